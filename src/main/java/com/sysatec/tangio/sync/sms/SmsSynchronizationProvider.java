/*
 * Moves sync data over SMS in both directions. Outbound, sendDataMessage cuts a byte array into
 * slices of at most 119 bytes and puts an SmsHeader with a per-type group id in front of each. It
 * sends each part through the platform SmsManager or DevSmsManager, depending on the channel
 * property. Inbound, receiveSms keeps binary parts from the configured sync address as
 * InboundSmsQueue rows, and processQueuedMessages later rebuilds each group, gunzips it to JSON
 * and hands the items to SynchronizationPullRequestProvider. Both processQueuedMessages methods,
 * sendDataMessage and getMessageGroupId are synchronized on this instance, so a poll pass and a
 * send never overlap.
 */
package com.sysatec.tangio.sync.sms;

import android.content.Context;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.DataConversionUtils;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.settings.Property;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyScopeTypeEnum;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.pull.SynchronizationPullResponseTypeEnum;
import com.sysatec.tangio.sync.pull.sms.SmsSyncPullResultWrapper;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;
import com.sysatec.tangio.sync.sms.dev.DevSmsManager;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SmsSynchronizationProvider {
    private static final String LOG_TAG = "smssyncprovider";

    /**
     * Prefix of the device-scoped property key that holds the last used group id. The message type
     * name is appended, for example sms.message.group.id.PULL_RESPONSE.
     */
    private static final String SMS_MESSAGE_GROUP_ID_PREFIX_PROPERTY_KEY = "sms.message.group.id.";

    /**
     * Largest payload slice per SMS part, which fills the 133-byte buffer in sendDataMessage
     * together with the header.
     */
    private static final int MAX_SMS_BYTES_PER_MESSAGE = 119;

    private final Context context;
    private final RepositoryHelper repositoryHelper;
    private final PropertyRepository propertyRepository;
    private final SynchronizationPushRequestProvider synchronizationPushRequestProvider;
    private final SynchronizationPullRequestProvider synchronizationPullRequestProvider;


    @Inject
    public SmsSynchronizationProvider(Context context, RepositoryHelper repositoryHelper,
                                      PropertyRepository propertyRepository,
                                      SynchronizationPushRequestProvider synchronizationPushRequestProvider,
                                      SynchronizationPullRequestProvider synchronizationPullRequestProvider) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.propertyRepository = propertyRepository;
        this.synchronizationPushRequestProvider = synchronizationPushRequestProvider;
        this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
    }

    private boolean isQueuedPullResultMessageAvailable() {
        Cursor cursor = null;
        try {
            cursor = getPullResponseSmsMessageCursor();

            return cursor.moveToNext();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the rows of inbound binary PULL_RESPONSE messages that the named SQL treats as
     * available. The caller must close the cursor.
     */
    private Cursor getPullResponseSmsMessageCursor() {
        return repositoryHelper.getCursor(R.string.sql_get_available_inbound_binary_sms_messages,
                new String[]{SmsMessageTypeEnum.PULL_RESPONSE.name()});
    }

    /**
     * Runs one poll pass. For each available pull-response row it processes that row's whole
     * message group, then closes the cursor. Only on the DEV channel does it then ask
     * DevSmsManager for simulated messages, and it logs that step's failures instead of throwing
     * them. If several rows share a group id, the later calls find the group already deleted and
     * return early.
     */
    public synchronized void processQueuedMessages(Context context) {
        Cursor cursor = null;
        try {
            cursor = getPullResponseSmsMessageCursor();

            while (cursor != null && cursor.moveToNext()) {
                processQueuedMessages(cursor.getString(cursor.getColumnIndex("messageGroupId")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (getSmsChannelType(context) == MobileAppSmsChannelTypeEnum.DEV) {
            try {
                DevSmsManager.pollForMessage(propertyRepository, this);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to poll for simulator sms messages. Error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Rebuilds one message group. It joins the hex text of the rows in cursor order, converts it
     * to bytes, gunzips it to JSON and reads an SmsSyncPullResultWrapper. It queues the items as
     * DELETE_DATA for SynchronizationDeleteRecord and as UPDATE_DATA otherwise, then runs
     * processQueuedResponses. Every exit, including an empty group, bad compression, an unknown
     * entity or a parse error, passes through the finally block that deletes the group's rows, so
     * a failed group is dropped rather than retried.
     */
    private synchronized void processQueuedMessages(String messageGroupId) {
        Cursor cursor = null;
        try {
            cursor = repositoryHelper.getCursor(R.string.sql_get_inbound_sms_messages_by_message_group_id, new String[]{messageGroupId});

            List<InboundSmsQueue> queuedList = repositoryHelper.getList(cursor, InboundSmsQueue.class);

            if (queuedList == null || queuedList.isEmpty()) {
                return;
            }

            StringBuilder data = new StringBuilder();

            for (InboundSmsQueue inboundSmsQueue : queuedList) {
                data.append(inboundSmsQueue.getMessage());
            }

            byte[] rawData = DataConversionUtils.hexStringToByteArray(data.toString());

            String jsonData;

            try {
                jsonData = DataConversionUtils.gunzipString(rawData);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to unzip pull request data. Error: " + e.getMessage(), e);
                return;
            }

            ObjectMapper objectMapper = RestUtils.getObjectMapper();

            try {
                SmsSyncPullResultWrapper smsSyncPullResultWrapper = objectMapper.readValue(
                        jsonData, SmsSyncPullResultWrapper.class);

                Class<?> entityClass = RepositoryHelper.getEntityClassByName(smsSyncPullResultWrapper.getEntityName());

                if (entityClass == null) {
                    Log.e(LOG_TAG, "Unsupported entity: " + smsSyncPullResultWrapper.getEntityName());
                    return;
                }

                // A wrapper with null items queues nothing, and processQueuedResponses runs only
                // after items were queued.
                if (smsSyncPullResultWrapper.getItems() != null) {
                    if (smsSyncPullResultWrapper.getEntityName().equals("SynchronizationDeleteRecord")) {
                        synchronizationPullRequestProvider.queue(SynchronizationPullResponseTypeEnum.DELETE_DATA, smsSyncPullResultWrapper.getEntityName(), smsSyncPullResultWrapper.getItems());
                    } else {
                        synchronizationPullRequestProvider.queue(SynchronizationPullResponseTypeEnum.UPDATE_DATA, smsSyncPullResultWrapper.getEntityName(), smsSyncPullResultWrapper.getItems());
                    }

                    synchronizationPullRequestProvider.processQueuedResponses();
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to parse pull request data. Error: " + e.getMessage(), e);
                return;
            }

        } finally {
            // A failed delete is only logged, so the rows stay and may be picked up again on a
            // later pass.
            try {
                repositoryHelper.executeSQL(R.string.sql_delete_inbound_sms_messages_by_group_id, new String[]{messageGroupId});
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to delete queued sms message. " +
                        "Group Id: " + messageGroupId + " " +
                        "Error: " + e.getMessage(), e);
            }

            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * A separate group id counter is kept for each SMS message type.
     */
    private synchronized int getMessageGroupId(SmsMessageTypeEnum messageTypeEnum) {
        // Reads the last id, then stores and returns the next one. No property gives 0, a stored 5
        // gives 6, and a value above SmsHeader.MAX_GROUP_ID_SIZE wraps to 0, so ids run from 0 to
        // that maximum inclusive. A stored value that is not an integer makes parseInt throw.
        String propertyKey = SMS_MESSAGE_GROUP_ID_PREFIX_PROPERTY_KEY + messageTypeEnum.name();

        Property propertyMessageGroupId = propertyRepository.getPropertyBlocking(propertyKey, PropertyScopeTypeEnum.MOBILE_DEVICE, null);

        Integer messageGroupId = propertyMessageGroupId != null ? Integer.parseInt(propertyMessageGroupId.getValue()) : null;

        messageGroupId = messageGroupId == null ? 0 : messageGroupId + 1;

        if (messageGroupId > SmsHeader.MAX_GROUP_ID_SIZE) {
            messageGroupId = 0;
        }

        // TODO: do we have to worry about 2 synchronization runs executing at the same time and getting the same group id?
        propertyRepository.setPropertyBlocking(propertyKey, String.valueOf(messageGroupId), PropertyScopeTypeEnum.MOBILE_DEVICE, null);

        return messageGroupId;
    }

    /**
     * Maps the mobile.app.sms.channel.type property by enum constant name. A missing property
     * means DEV, and a value that names no constant makes valueOf throw IllegalArgumentException.
     */
    private MobileAppSmsChannelTypeEnum getSmsChannelType(Context context) {
        Property propertySmsChannelType = propertyRepository.getPropertyBlocking("mobile.app.sms.channel.type", PropertyScopeTypeEnum.MOBILE_DEVICE, null);

        return propertySmsChannelType != null ? MobileAppSmsChannelTypeEnum.valueOf(propertySmsChannelType.getValue()) :
                                                MobileAppSmsChannelTypeEnum.DEV;
    }

    /**
     * Sends rawBytes to destinationAddress as one group of numbered parts. A missing user or
     * primary key sends nothing and uses no group id. Otherwise a group id is taken even when
     * rawBytes is empty; the loop then never runs and no part is sent.
     */
    public synchronized void sendDataMessage(User user, String destinationAddress, SmsMessageTypeEnum messageTypeEnum, byte[] rawBytes) {
        if (user == null || user.getMrpPrimaryKey() == null) {
            Log.e(LOG_TAG, "User or UserId is null - message will not be sent");
            return;
        }

        // DEV is for emulator testing
        MobileAppSmsChannelTypeEnum smsChannelTypeEnum = getSmsChannelType(context);

        // The platform SmsManager is fetched only for REAL, and the send step uses it only in that
        // case, so a null here is never dereferenced.
        SmsManager smsManager = smsChannelTypeEnum == MobileAppSmsChannelTypeEnum.REAL ? SmsManager.getDefault() : null;

        // create a new ByteBuffer with a capacity of 133 bytes
        ByteBuffer byteBuffer = ByteBuffer.allocate(133);

        // The 133-byte buffer leaves 14 bytes beyond a full 119-byte slice, which matches the 28
        // hex header characters that receiveSms skips. currentIndex marks the start of the next
        // unsent slice.
        int currentIndex = 0;

        int sliceLength = rawBytes.length <= MAX_SMS_BYTES_PER_MESSAGE ? rawBytes.length : MAX_SMS_BYTES_PER_MESSAGE;

        int messageGroupId = getMessageGroupId(messageTypeEnum);

        // Part count written into every header. For example, 300 bytes gives ceil(300/119) = 3
        // parts of 119, 119 and 62 bytes, with orders 0, 1 and 2.
        int numberOfPartSms = (int) Math.ceil(rawBytes.length / (double) MAX_SMS_BYTES_PER_MESSAGE);

        int order = 0;

        // break the bytes into several buffers
        while (sliceLength != 0) {
            // clear the buffer, and set the position back to starting position. we will reuse the buffer
            byteBuffer.clear(); // position = 0; limit = capactity (133)
            byteBuffer.put(new SmsHeader(messageTypeEnum, messageGroupId, numberOfPartSms, order++, user.getMrpPrimaryKey()).toByteArray());
            byteBuffer.put(Arrays.copyOfRange(rawBytes, currentIndex, currentIndex + sliceLength));
            currentIndex += sliceLength;

            // The next slice is whatever remains, capped at 119 bytes. It reaches 0 exactly when
            // every byte is used, which ends the loop.
            sliceLength = rawBytes.length - currentIndex <= MAX_SMS_BYTES_PER_MESSAGE ? rawBytes.length - currentIndex : MAX_SMS_BYTES_PER_MESSAGE;

            // Copies only the bytes written so far, so the last, shorter part is not padded to 133
            // bytes.
            byte[] partBytes = Arrays.copyOf(byteBuffer.array(), byteBuffer.position());

            if (smsChannelTypeEnum == MobileAppSmsChannelTypeEnum.REAL) {
                // Sent as a data SMS to destination port 6734, with no service centre address and
                // no sent or delivery intents.
                smsManager.sendDataMessage(destinationAddress, null, (short) 6734, partBytes, null, null);
            } else {
                DevSmsManager.sendDataMessage(propertyRepository, user, destinationAddress, partBytes);
            }
        }
    }

    private void sendStringMessage(Context context, User user, String destinationAddress, String message) {
        MobileAppSmsChannelTypeEnum smsChannelTypeEnum = getSmsChannelType(context);

        SmsManager smsManager = SmsManager.getDefault();

        ArrayList<String> stringArrayList = smsManager.divideMessage(message);

        if (smsChannelTypeEnum == MobileAppSmsChannelTypeEnum.REAL) {
            smsManager.sendMultipartTextMessage(destinationAddress, null, stringArrayList, null, null);
        } else {
            DevSmsManager.sendStringMessage(propertyRepository, user, destinationAddress, stringArrayList);
        }
    }

    /**
     * Stores one incoming part for later rebuilding. Null text is ignored, and text messages are
     * logged and dropped. A binary message is kept only when its sender equals the
     * mobile.app.sms.sync.from.address property, so a missing property rejects every sender. The
     * message is hex text whose first 28 characters encode the header that SmsHeader parses.
     */
    public void receiveSms(Date sentDate, String fromAddress, String message, boolean isBinaryMessage) {
        if (message == null) {
            return;
        }

        if (!isBinaryMessage) {
            Log.i(LOG_TAG, "Non-binary messages are currently not supported - "
                    + "From Address: " + fromAddress);
            return;
        }

        Property mobileAppSyncFromAddress = propertyRepository.getPropertyBlocking("mobile.app.sms.sync.from.address", PropertyScopeTypeEnum.MOBILE_DEVICE, null);

        String mobileAppSyncFromAddressValue = mobileAppSyncFromAddress != null ? mobileAppSyncFromAddress.getValue() : null;

        if (mobileAppSyncFromAddressValue == null || !mobileAppSyncFromAddressValue.equals(fromAddress)) {
            if (Log.isLoggable(LOG_TAG, Log.INFO)) {
                Log.i(LOG_TAG, "From Address: " + fromAddress + " does not match " + mobileAppSyncFromAddressValue);
            }
            return;
        }

        SmsHeader smsHeader;

        try {
            // A header that cannot be parsed drops the message, with an info-level log.
            smsHeader = new SmsHeader(message);
        } catch (Exception e) {
            Log.i(LOG_TAG, "Unable to parse message header. "
                    + "From Address: " + fromAddress + " "
                    + "Error: " + e.getMessage(), e);
            return;
        }

        // Each row keeps the group id, part count and order from the header, so
        // processQueuedMessages can find all parts of a group. The body holds only the hex text
        // after the header.
        InboundSmsQueue inboundSmsQueue = new InboundSmsQueue();
        inboundSmsQueue.setFromAddress(fromAddress);
        inboundSmsQueue.setIsBinary(isBinaryMessage);
        // skip the hex-encoded header
        inboundSmsQueue.setMessage(message.substring(28));
        inboundSmsQueue.setMessageType(smsHeader.getMessageType());
        inboundSmsQueue.setMessageGroupId(smsHeader.getGroupId());
        inboundSmsQueue.setNumberOfMessagesInThisGroup((int) smsHeader.getNumberOfMessages());
        inboundSmsQueue.setMessageOrder(smsHeader.getOrder());
        inboundSmsQueue.setSentDate(sentDate);
        inboundSmsQueue.setReceivedDate(new Date());
        // Saved at once; rebuilding the group happens on a later poll pass, not here.
        repositoryHelper.save(inboundSmsQueue);
    }
}
