/*
 * Defines the repository-layer exception, which carries a numeric error code alongside the message
 * and cause, plus named constants for the codes callers pass in.
 */
package com.sysatec.tangio.common.repo;

import com.sysatec.tangio.common.TangioMobileException;

/**
 * {@link RepositoryException} class.
 *
 * This class is a generic repository exception.
 */
public class RepositoryException extends TangioMobileException {

    /**
     * A fixed value keeps serialised instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -8615889638202632117L;

    /**
     * Codes are grouped by leading digits: 11xx for HTTP, login and storage access, 13xx for
     * system lookup data, 14xx for database work, and 15xx for JSON service calls.
     */
    public static final int DB_SQL_EXECUTION_ERROR = 1401;
    public static final int DB_HELPER_ALTER_TABLE_ADD_FIELD_ERROR = 1402;
    public static final int JSON_DOWNLOAD_ERROR = 1501;
    public static final int JSON_REQUEST_EXECUTION_ERROR = 1502;
    public static final int JSON_SERVICE_RESULT_TRANSLATION_ERROR = 1503;
    public static final int SYSTEM_DATA_LOOKUP_DATA_READ_ERROR = 1301;
    public static final int HTTP_FILE_DOWNLOAD_ERROR = 1101;
    public static final int HTTP_CLIENT_PROTOCOL_ERROR = 1102;
    public static final int HTTP_RETRY_EXCEEDED_ERROR = 1103;
    public static final int HTTP_SOCKET_TIMEOUT_ERROR = 1104;
    public static final int HTTP_SOCKET_ERROR = 1105;
    public static final int HTTP_CONNECTION_TIMEOUT_ERROR = 1106;
    public static final int HTTP_IO_ERROR = 1107;
    public static final int ERROR_LOGIN_REQUIRED = 1108;
    public static final int ERROR_STORAGE_ACCESS_DENIED = 1109;

    /**
     * Creates a new instance of exception.
     *
     * @param msg exception message.
     * @param code exception code.
     * @param cause exception cause.
     */
    public RepositoryException(String msg, int code, Throwable cause) {
        // Message, code and cause are handed unchanged to the superclass constructor.
        super(msg, code, cause);
    }
}
