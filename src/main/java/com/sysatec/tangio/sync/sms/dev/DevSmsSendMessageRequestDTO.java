package com.sysatec.tangio.sync.sms.dev;

import lombok.Getter;
import lombok.Setter;

/**
 * Request body for sending a message through the development SMS endpoint. A binary message is sent
 * as HEX text.
 */
public class DevSmsSendMessageRequestDTO {

    @Getter
    @Setter
    private String from;

    @Getter
    @Setter
    private String to;

    @Getter
    @Setter
    private String message;

    @Getter
    @Setter
    private Boolean isBinary;

}
