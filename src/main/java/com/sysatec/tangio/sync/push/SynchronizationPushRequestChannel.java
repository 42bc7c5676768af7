/*
 * Contract for running one push request of the given type for a user.
 */
package com.sysatec.tangio.sync.push;

import com.sysatec.tangio.user.User;

public interface SynchronizationPushRequestChannel {

    void executePushRequest(User user, SynchronizationPushRequestTypeEnum requestTypeEnum);

}
