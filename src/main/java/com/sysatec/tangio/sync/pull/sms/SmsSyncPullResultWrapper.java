package com.sysatec.tangio.sync.pull.sms;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Payload of an SMS pull response: the pulled items of one entity, as raw maps.
 */
public class SmsSyncPullResultWrapper {

    @Getter
    @Setter
    private String entityName;

    @Getter
    @Setter
    private List<Map<String, Object>> items;

}
