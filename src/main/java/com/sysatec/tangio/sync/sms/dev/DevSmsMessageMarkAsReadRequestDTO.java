package com.sysatec.tangio.sync.sms.dev;

import lombok.Getter;
import lombok.Setter;

/**
 * Request body for marking a message of the development SMS endpoint as read.
 */
public class DevSmsMessageMarkAsReadRequestDTO {

    @Getter
    @Setter
    private String to;

    @Getter
    @Setter
    private String messageId;

}
