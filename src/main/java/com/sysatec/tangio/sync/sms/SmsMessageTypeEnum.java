/*
 * Pairs each SMS message type with its numeric wire code, 1, 2 or 3. Each constant overrides
 * getMessageTypeCode, and getMessageType maps a code back to its constant.
 */
package com.sysatec.tangio.sync.sms;

public enum SmsMessageTypeEnum {

    PULL_REQUEST() {
        @Override
        public int getMessageTypeCode() {
            return MESSAGE_TYPE_PULL_REQUEST;
        }
    }, PULL_RESPONSE() {
        @Override
        public int getMessageTypeCode() {
            return MESSAGE_TYPE_PULL_RESPONSE;
        }
    }, PUSH_REQUEST() {
        @Override
        public int getMessageTypeCode() {
            return MESSAGE_TYPE_PUSH_REQUEST;
        }
    };

    /**
     * Codes must stay distinct and fit in one byte, since SmsHeader stores the code in a single
     * byte.
     */
    private static final int MESSAGE_TYPE_PULL_REQUEST = 1;
    private static final int MESSAGE_TYPE_PULL_RESPONSE = 2;
    private static final int MESSAGE_TYPE_PUSH_REQUEST = 3;

    public abstract int getMessageTypeCode();

    /**
     * Returns null instead of throwing for any code other than 1, 2 or 3, so callers must handle
     * an unknown type.
     */
    public static SmsMessageTypeEnum getMessageType(int value) {
        switch (value) {
            case MESSAGE_TYPE_PULL_REQUEST:
                return PULL_REQUEST;
            case MESSAGE_TYPE_PULL_RESPONSE:
                return PULL_RESPONSE;
            case MESSAGE_TYPE_PUSH_REQUEST:
                return PUSH_REQUEST;
            default:
                return null;
        }
    }

}
