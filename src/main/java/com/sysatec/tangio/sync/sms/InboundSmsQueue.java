package com.sysatec.tangio.sync.sms;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;

import java.util.Date;

/**
 * One received SMS queued for processing, or one part of a concatenated message whose parts share
 * messageGroupId and carry their own messageOrder.
 */
@Entity
public class InboundSmsQueue extends AbstractEntity {

    /**
     * Must match the name of the messageGroupId field below, so rename both together.
     */
    public static final String COL_MSG_GROUP_ID = "messageGroupId";

    /**
     * SMS Type: Text or Binary.
     */
    @Persisted
    private SmsMessageTypeEnum messageType;

    /**
     * Is the message a binary message?
     */
    @Persisted
    private Boolean isBinary;

    /**
     * The string message, if it is a text message.
     */
    @Persisted
    private String message;

    /**
     * The address the message came from.
     */
    @Persisted
    private String fromAddress;

    /**
     * The date we received the message on our end.
     */
    @Persisted
    private Date receivedDate;

    /**
     * Date message was sent.
     */
    @Persisted
    private Date sentDate;

    /**
     * If the message has concatenated Message Parts as part of it, all messages having the same parts will have this same group id.
     */
    @Persisted
    private Integer messageGroupId;

    /**
     * Order of the message.
     */
    @Persisted
    private Integer messageOrder;

    /**
     * Number of messages in this group of messages.
     */
    @Persisted
    private Integer numberOfMessagesInThisGroup;

    ///////////////
    // ACCESSORS //
    ///////////////

    
    
    public SmsMessageTypeEnum getMessageType() {
        return messageType;
    }

    
    
    public void setMessageType(SmsMessageTypeEnum messageType) {
        this.messageType = messageType;
    }

    
    
    public Boolean getIsBinary() {
        return isBinary;
    }

    
    
    public void setIsBinary(Boolean isBinary) {
        this.isBinary = isBinary;
    }

    
    
    public String getMessage() {
        return message;
    }

    
    
    public void setMessage(String message) {
        this.message = message;
    }

    
    
    public String getFromAddress() {
        return fromAddress;
    }

    
    
    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    
    
    public Date getReceivedDate() {
        return receivedDate;
    }

    
    
    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    
    
    public Date getSentDate() {
        return sentDate;
    }

    
    
    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    
    
    public Integer getMessageGroupId() {
        return messageGroupId;
    }

    
    
    public void setMessageGroupId(Integer messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    
    
    public Integer getMessageOrder() {
        return messageOrder;
    }

    
    
    public void setMessageOrder(Integer messageOrder) {
        this.messageOrder = messageOrder;
    }
    
    
    
    public Integer getNumberOfMessagesInThisGroup() {
        return numberOfMessagesInThisGroup;
    }
    
    
    
    public void setNumberOfMessagesInThisGroup(Integer numberOfMessagesInThisGroup) {
        this.numberOfMessagesInThisGroup = numberOfMessagesInThisGroup;
    }

    //////////////////////////
    // HASH AND EQUALS      //
    //////////////////////////

    @Override
    public boolean equals(Object that) {

        if (that == this) {
            return true;
        }
        boolean ret = false;
        // instanceof alone also rejects null, and it accepts subclasses of this class.
        if (that != null && that instanceof InboundSmsQueue) {

            final InboundSmsQueue myBase =
                    (InboundSmsQueue) that;

            // Equal only when this entry has a uuid that matches the other's, ignoring case, so an
            // entry whose uuid is null equals only itself.
            if ((uuid != null) && uuid.equalsIgnoreCase(myBase.getUuid())) {
                ret = true;
            }

        }

        return ret;
    }

    @Override
    public int hashCode() {

        // With a uuid the result is 85 plus the lower-cased uuid's hashCode(), wrapping on int
        // overflow; for uuid "a" or "A" that is 85 + 97 = 182. Without one it falls back to
        // super.hashCode() plus 85.
        int hashcode = 85;
        if (null == getUuid()) {
            hashcode = hashcode + super.hashCode();
        } else {
            hashcode = hashcode + uuid.toLowerCase(java.util.Locale.ROOT).hashCode();
        }
        return hashcode;
    }

}
