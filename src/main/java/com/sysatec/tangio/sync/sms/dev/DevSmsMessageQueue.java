package com.sysatec.tangio.sync.sms.dev;

import lombok.Getter;
import lombok.Setter;

/**
 * One message queued for this device on the development SMS endpoint. The message is HEX text when
 * it is binary.
 */
public class DevSmsMessageQueue {

    @Getter
    @Setter
    private String messageId;

    @Getter
    @Setter
    private String fromAddress;

    @Getter
    @Setter
    private String message;

    @Getter
    @Setter
    private Boolean isBinary;

}
