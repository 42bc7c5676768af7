/*
 * Builds an SMS pull request for the user and sends it through SmsSynchronizationProvider. It
 * reads the destination from a device-scoped property and asks RepositoryHelper for the entity
 * versions to pull. It keeps only entities whose class carries @Synchronizable with
 * canSyncOverSms, and encodes each one as its name and last-updated time. The entries are joined
 * into one string, gzipped and sent as a PULL_REQUEST data message. Between calls the class holds
 * nothing but its injected collaborators.
 */
package com.sysatec.tangio.sync.pull.sms;

import android.util.Log;

import com.sysatec.tangio.common.DataConversionUtils;
import com.sysatec.tangio.common.repo.EntityVersion;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.settings.Property;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyScopeTypeEnum;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestChannel;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.sms.SmsMessageTypeEnum;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SynchronizationPullRequestSMSChannel implements SynchronizationPullRequestChannel {

    private static final String LOG_TAG = "smspullchannel";

    private static final String SORT_ASC_BY_KEY = "sortAscendingBy";
    private static final String DATE_UPDATED_FILTER_FIELD = "dateUpdated";

    private final RepositoryHelper repositoryHelper;
    private final PropertyRepository propertyRepository;
    private final SmsSynchronizationProvider smsSynchronizationProvider;

    @Inject
    public SynchronizationPullRequestSMSChannel(
            RepositoryHelper repositoryHelper, PropertyRepository propertyRepository,
            SmsSynchronizationProvider smsSynchronizationProvider
    ) {

        this.repositoryHelper = repositoryHelper;
        this.propertyRepository = propertyRepository;
        this.smsSynchronizationProvider = smsSynchronizationProvider;

    }

    @Override
    public void sendPullRequest(User user, boolean refreshAllData, Long lastDeleteCommandProcessedTimestamp, String deviceId, SynchronizationPullRequestProvider pullRequestProvider) {

        // First read the property containing the address to send sms sync to...
        Property smsPropertyTo = propertyRepository
                .getPropertyBlocking("mobile.app.sms.sync.to.address", PropertyScopeTypeEnum.MOBILE_DEVICE, null);

        // Without a destination there is nowhere to send, so the request is dropped after logging
        // and no exception reaches the caller.
        if (smsPropertyTo == null) {
            Log.e(LOG_TAG, "SMS TO Address not configured.");
            return;
        }

        RestUtils.getObjectMapper();

        // refreshAllData is passed straight through, so RepositoryHelper alone decides which
        // entities and timestamps come back.
        List<EntityVersion> entityVersions = repositoryHelper.getEntityVersionMapForPullRequest(user, refreshAllData);

        List<String> entityAndAfterDateList = new ArrayList<>();

        for (EntityVersion entityVersion : entityVersions) {

            String entityName = entityVersion.getEntityName();
            Class<?> entityClass = RepositoryHelper.getEntityClassByName(entityName);

            Synchronizable synchronizableAnnotation = entityClass.getAnnotation(Synchronizable.class);

            // Entities without the annotation, or not flagged for SMS, are left out of the message
            // entirely.
            if (synchronizableAnnotation == null || !synchronizableAnnotation.canSyncOverSms())
                continue;

            // getLastUpdatedTimestamp is taken as epoch milliseconds, the form the java.util.Date
            // constructor expects.
            Date entityVersionLastUpdated = new Date(entityVersion.getLastUpdatedTimestamp());

            if (Log.isLoggable(LOG_TAG, Log.INFO)) {
                Log.i(LOG_TAG, "Generating Pull Request for: " + entityName +
                        " Using Date: " + entityVersionLastUpdated);
            }

            // Each entry is the name, a semicolon, then the ISO-8601 time, e.g. Task;<ISO-8601
            // timestamp>. A name containing ';' or ',' would blur the delimiters the message
            // relies on.
            entityAndAfterDateList.add(entityName + ";" + new ISO8601DateFormat().format(entityVersionLastUpdated));

        }

        // If no entity qualified, nothing is sent at all.
        if (!entityAndAfterDateList.isEmpty()) {

            StringBuilder messageBuilder = new StringBuilder();

            // Joins entries with commas and no trailing separator: two entries A;t1 and B;t2 give
            // A;t1,B;t2.
            for (int i = 0; i < entityAndAfterDateList.size(); i++) {

                if (i > 0) messageBuilder.append(",");

                messageBuilder.append(entityAndAfterDateList.get(i));

            }

            // gzipString compresses the UTF-8 text before sending. Any failure in compression or
            // sending is logged here and swallowed, so the caller cannot tell that no request went
            // out.
            try {

                smsSynchronizationProvider.sendDataMessage(user, smsPropertyTo.getValue(),
                        SmsMessageTypeEnum.PULL_REQUEST, DataConversionUtils.gzipString(messageBuilder.toString(),
                                "UTF-8"));

            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to send pull request for: Error: " +
                        e.getMessage(), e);
            }

        }

    }

}
