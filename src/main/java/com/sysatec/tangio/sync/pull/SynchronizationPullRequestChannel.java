/*
 * Declares how one pull request is sent for a user, with a full-sync flag, last delete timestamp,
 * device id and provider.
 */
package com.sysatec.tangio.sync.pull;

import com.sysatec.tangio.user.User;

public interface SynchronizationPullRequestChannel {
    String LAST_DELETE_COMMAND_PROCESSED_TIMESTAMP_ENTITY_NAME = "LAST_DELETE_COMMAND_PROCESSED_TS";

    void sendPullRequest(User user, boolean needsFullSync, Long lastDeleteCommandProcessedTimestamp, String deviceId, SynchronizationPullRequestProvider synchronizationPullRequestProvider);
}
