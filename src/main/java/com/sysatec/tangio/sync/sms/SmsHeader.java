/*
 * Encodes and decodes a fixed 14-byte header with these fields: a message type code byte, a group
 * id byte, a two-byte message count, a two-byte order and an eight-byte user id. The multi-byte
 * fields are big-endian, the ByteBuffer default. One constructor checks typed values and packs
 * them. The other parses the first 28 hex characters of a string without range checks. The getters
 * unpack the stored bytes, and toByteArray concatenates them in the same order.
 */
package com.sysatec.tangio.sync.sms;

import com.sysatec.tangio.common.DataConversionUtils;

import java.nio.ByteBuffer;

public class SmsHeader {

    public static final int HEADER_NUMBER_OF_BYTES = 14;
    public static final int MAX_GROUP_ID_SIZE = 128;
    public static final int MAX_NUMBER_OF_MESSAGES_PER_GROUP = 1024;

    private final byte messageTypeCode;
    private final byte groupId;
    private final byte[] numberOfMessages;
    private final byte[] order;
    private final byte[] userId;

    /**
     * Allowed ranges are groupId 0 to 128, numberOfMessages 1 to 1024, order 0 to 1024, and order
     * no greater than numberOfMessages. Example: order 5 with numberOfMessages 4 is rejected.
     */
    public SmsHeader(SmsMessageTypeEnum messageType, int groupId, int numberOfMessages, int order, long userId) {
        if (messageType == null) {
            throw new IllegalArgumentException("messageType cannot be null.");
        }

        if (groupId > MAX_GROUP_ID_SIZE || groupId < 0) {
            throw new IllegalArgumentException("Invalid groupId - must be between 0 and 128 inclusive.");
        }

        if (numberOfMessages > MAX_NUMBER_OF_MESSAGES_PER_GROUP || numberOfMessages < 1) {
            throw new IllegalArgumentException("Invalid numberOfMessages - must be between 1 and 1024 inclusive.");
        }

        if (order > MAX_NUMBER_OF_MESSAGES_PER_GROUP || order < 0) {
            throw new IllegalArgumentException("Invalid order - must be between 0 and 1024 inclusive.");
        }

        if (order > numberOfMessages) {
            throw new IllegalArgumentException("oder cannot be greater than numberOfMessages");
        }

        this.messageTypeCode = Integer.valueOf(messageType.getMessageTypeCode()).byteValue();
        // byteValue keeps only the low 8 bits, so a groupId of 128 is stored as -128 and restored
        // to 128 by the mask in getGroupId.
        this.groupId = Integer.valueOf(groupId).byteValue();
        // 1024 fits in a short and is stored big-endian as the bytes 0x04, 0x00.
        this.numberOfMessages = ByteBuffer.allocate(2).putShort((short)numberOfMessages).array();
        this.order = ByteBuffer.allocate(2).putShort((short)order).array();
        this.userId = ByteBuffer.allocate(8).putLong(userId).array();
    }

    /**
     * Only the first 28 hex characters, two per header byte, are parsed, so any trailing text is
     * ignored. Field values are not range-checked here, unlike in the typed constructor.
     */
    public SmsHeader(String hexString) {
        if (hexString == null || hexString.trim().isEmpty()) {
            throw  new IllegalArgumentException("hexString cannot be null or empty.");
        }

        if (hexString.length() < (HEADER_NUMBER_OF_BYTES * 2)) {
            throw new IllegalArgumentException("hexString does not contain a valid sms header - size mismatch");
        }

        hexString = hexString.substring(0, (HEADER_NUMBER_OF_BYTES * 2));
        byte[] dataBytes = DataConversionUtils.hexStringToByteArray(hexString);
        // Rejects a conversion that does not yield exactly 14 bytes from the 28 characters.
        if (dataBytes.length != HEADER_NUMBER_OF_BYTES) {
            throw new IllegalArgumentException("hexString does not contain valid sms header.");
        }

        this.messageTypeCode = dataBytes[0];
        this.groupId = dataBytes[1];
        // Offsets match toByteArray: 0 type, 1 group, 2-3 count, 4-5 order, 6-13 user id.
        this.numberOfMessages = ByteBuffer.allocate(2).put(dataBytes[2]).put(dataBytes[3]).array();
        this.order = ByteBuffer.allocate(2).put(dataBytes[4]).put(dataBytes[5]).array();
        this.userId = ByteBuffer.allocate(8).put(dataBytes[6]).put(dataBytes[7]).put(dataBytes[8]).put(dataBytes[9]).put(dataBytes[10]).put(dataBytes[11]).put(dataBytes[12]).put(dataBytes[13]).array();
    }

    public SmsMessageTypeEnum getMessageType() {
        // Returns null for a code that matches no constant, for example a parsed header whose
        // first byte is 0.
        return SmsMessageTypeEnum.getMessageType(this.messageTypeCode);
    }

    public int getGroupId() {
        return this.groupId & 0xFF;
    }

    public short getNumberOfMessages() {
        ByteBuffer dataBuf = ByteBuffer.wrap(this.numberOfMessages);
        // Read as a signed short; any count the typed constructor accepts (up to 1024) reads back
        // exactly.
        return dataBuf.getShort(0);
    }

    public int getOrder() {
        ByteBuffer dataBuf = ByteBuffer.wrap(this.order);
        return dataBuf.getShort(0);
    }

    public long getUserId() {
        ByteBuffer userIdBuf = ByteBuffer.wrap(this.userId);
        return userIdBuf.getLong(0);
    }

    /**
     * Writes the fields in the order the hex constructor reads them, so a header keeps its values
     * across a round trip through its bytes.
     */
    public byte[] toByteArray() {
        ByteBuffer  headerBuffer = ByteBuffer.allocate(HEADER_NUMBER_OF_BYTES);
        headerBuffer.put(this.messageTypeCode).put(this.groupId).put(this.numberOfMessages).put(this.order).put(this.userId);
        return headerBuffer.array();
    }

}
