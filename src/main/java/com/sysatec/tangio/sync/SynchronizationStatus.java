package com.sysatec.tangio.sync;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.user.User;

import java.util.Date;
import java.util.Locale;

/**
 * This class is intended to hold the state about the
 * synchronization operations (pull, push, blob download
 * and blob upload).
 */
@Entity
public class SynchronizationStatus extends AbstractEntity {
	/**
	 * Property name for {@link #user}.
	 */
	public static final String PROP_USER = "user";

	/**
	 * The last time when a pull was executed
	 * successfully.
	 */
	@Persisted
	protected Date lastPullSuccessDate;
	
	/**
	 * The last time when a pull was attempted
	 * to take place, but it failed.
	 */
	@Persisted
	protected Date lastPullErrorDate;
	
	/**
	 * The last time when a push was executed
	 * successfully.
	 */
	@Persisted
	protected Date lastPushSuccessDate;
	
	/**
	 * The last time when a push was attempted
	 * to take place, but it failed.
	 */
	@Persisted
	protected Date lastPushErrorDate;
	
	/**
	 * The last time when a download was executed
	 * successfully.
	 */
	@Persisted
	protected Date lastBlobDownloadSuccessDate;
	
	/**
	 * The last time when a download was attempted
	 * to take place, but it failed.
	 */
	@Persisted
	protected Date lastBlobDownloadErrorDate;
	
	/**
	 * The last time when an upload was executed
	 * successfully.
	 */
	@Persisted
	protected Date lastBlobUploadSuccessDate;
	
	/**
	 * The last time when an upload was attempted
	 * to take place, but it failed.
	 */
	@Persisted
	protected Date lastBlobUploadErrorDate;

	/**
	 * The user this state belongs to.
	 */
	@Persisted
	protected User user;

	/**
	 * The exception code at the last error when
	 * performing a pull operation.
	 */
	@Persisted
	protected Integer lastPullErrorCode;
	
	/**
	 * The exception message at the last error when
	 * performing a pull operation.
	 */
	@Persisted
	protected String lastPullErrorMessage;
	
	/**
	 * The exception code at the last error when
	 * performing a push operation.
	 */
	@Persisted
	protected Integer lastPushErrorCode;
	
	/**
	 * The exception message at the last error when
	 * performing a push operation.
	 */
	@Persisted
	protected String lastPushErrorMessage;
	
	/**
	 * The exception code at the last error when performing
	 * a blob download operation.
	 */
	@Persisted
	protected Integer lastBlobDownloadErrorCode;
	
	/**
	 * The exception message at the last error when performing
	 * a blob download operation.
	 */
	@Persisted
	protected String lastBlobDownloadErrorMessage;
	
	/**
	 * The exception code at the last error when performing
	 * a blob upload operation.
	 */
	@Persisted
	protected Integer lastBlobUploadErrorCode;
	
	/**
	 * The exception message at the last error when performing
	 * a blob upload operation.
	 */
	@Persisted
	protected String lastBlobUploadErrorMessage;

	/**
	 * @return the lastPullSuccessDate
	 */
	public Date getLastPullSuccessDate() {
		// The stored Date object itself is handed out and every date setter keeps the caller's
		// object, so changing such a Date afterwards changes this status too.
		return lastPullSuccessDate;
	}

	/**
	 * @param lastPullSuccessDate the lastPullSuccessDate to set
	 */
	public void setLastPullSuccessDate(Date lastPullSuccessDate) {
		this.lastPullSuccessDate = lastPullSuccessDate;
	}

	/**
	 * @return the lastPullErrorDate
	 */
	public Date getLastPullErrorDate() {
		return lastPullErrorDate;
	}

	/**
	 * @param lastPullErrorDate the lastPullErrorDate to set
	 */
	public void setLastPullErrorDate(Date lastPullErrorDate) {
		this.lastPullErrorDate = lastPullErrorDate;
	}

	/**
	 * @return the lastPushSuccessDate
	 */
	public Date getLastPushSuccessDate() {
		return lastPushSuccessDate;
	}

	/**
	 * @param lastPushSuccessDate the lastPushSuccessDate to set
	 */
	public void setLastPushSuccessDate(Date lastPushSuccessDate) {
		this.lastPushSuccessDate = lastPushSuccessDate;
	}

	/**
	 * @return the lastPushErrorDate
	 */
	public Date getLastPushErrorDate() {
		return lastPushErrorDate;
	}

	/**
	 * @param lastPushErrorDate the lastPushErrorDate to set
	 */
	public void setLastPushErrorDate(Date lastPushErrorDate) {
		this.lastPushErrorDate = lastPushErrorDate;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the lastPullErrorCode
	 */
	public Integer getLastPullErrorCode() {
		return lastPullErrorCode;
	}

	/**
	 * @param lastPullErrorCode the lastPullErrorCode to set
	 */
	public void setLastPullErrorCode(Integer lastPullErrorCode) {
		// The code, message and date of the last pull error are set one by one; nothing in this
		// class keeps them in step or clears the others.
		this.lastPullErrorCode = lastPullErrorCode;
	}

	/**
	 * @return the lastPullErrorMessage
	 */
	public String getLastPullErrorMessage() {
		return lastPullErrorMessage;
	}

	/**
	 * @param lastPullErrorMessage the lastPullErrorMessage to set
	 */
	public void setLastPullErrorMessage(String lastPullErrorMessage) {
		this.lastPullErrorMessage = lastPullErrorMessage;
	}

	/**
	 * @return the lastPushErrorCode
	 */
	public Integer getLastPushErrorCode() {
		return lastPushErrorCode;
	}

	/**
	 * @param lastPushErrorCode the lastPushErrorCode to set
	 */
	public void setLastPushErrorCode(Integer lastPushErrorCode) {
		this.lastPushErrorCode = lastPushErrorCode;
	}

	/**
	 * @return the lastPushErrorMessage
	 */
	public String getLastPushErrorMessage() {
		return lastPushErrorMessage;
	}

	/**
	 * @param lastPushErrorMessage the lastPushErrorMessage to set
	 */
	public void setLastPushErrorMessage(String lastPushErrorMessage) {
		this.lastPushErrorMessage = lastPushErrorMessage;
	}

	/**
	 * @return the lastBlobDownloadSuccessDate
	 */
	public Date getLastBlobDownloadSuccessDate() {
		return lastBlobDownloadSuccessDate;
	}

	/**
	 * @param lastBlobDownloadSuccessDate the lastBlobDownloadSuccessDate to set
	 */
	public void setLastBlobDownloadSuccessDate(Date lastBlobDownloadSuccessDate) {
		this.lastBlobDownloadSuccessDate = lastBlobDownloadSuccessDate;
	}

	/**
	 * @return the lastBlobDownloadErrorDate
	 */
	public Date getLastBlobDownloadErrorDate() {
		return lastBlobDownloadErrorDate;
	}

	/**
	 * @param lastBlobDownloadErrorDate the lastBlobDownloadErrorDate to set
	 */
	public void setLastBlobDownloadErrorDate(Date lastBlobDownloadErrorDate) {
		this.lastBlobDownloadErrorDate = lastBlobDownloadErrorDate;
	}

	/**
	 * @return the lastBlobUploadSuccessDate
	 */
	public Date getLastBlobUploadSuccessDate() {
		return lastBlobUploadSuccessDate;
	}

	/**
	 * @param lastBlobUploadSuccessDate the lastBlobUploadSuccessDate to set
	 */
	public void setLastBlobUploadSuccessDate(Date lastBlobUploadSuccessDate) {
		this.lastBlobUploadSuccessDate = lastBlobUploadSuccessDate;
	}

	/**
	 * @return the lastBlobUploadErrorDate
	 */
	public Date getLastBlobUploadErrorDate() {
		return lastBlobUploadErrorDate;
	}

	/**
	 * @param lastBlobUploadErrorDate the lastBlobUploadErrorDate to set
	 */
	public void setLastBlobUploadErrorDate(Date lastBlobUploadErrorDate) {
		this.lastBlobUploadErrorDate = lastBlobUploadErrorDate;
	}

	/**
	 * @return the lastBlobDownloadErrorCode
	 */
	public Integer getLastBlobDownloadErrorCode() {
		return lastBlobDownloadErrorCode;
	}

	/**
	 * @param lastBlobDownloadErrorCode the lastBlobDownloadErrorCode to set
	 */
	public void setLastBlobDownloadErrorCode(Integer lastBlobDownloadErrorCode) {
		this.lastBlobDownloadErrorCode = lastBlobDownloadErrorCode;
	}

	/**
	 * @return the lastBlobDownloadErrorMessage
	 */
	public String getLastBlobDownloadErrorMessage() {
		return lastBlobDownloadErrorMessage;
	}

	/**
	 * @param lastBlobDownloadErrorMessage the lastBlobDownloadErrorMessage to set
	 */
	public void setLastBlobDownloadErrorMessage(String lastBlobDownloadErrorMessage) {
		this.lastBlobDownloadErrorMessage = lastBlobDownloadErrorMessage;
	}

	/**
	 * @return the lastBlobUploadErrorCode
	 */
	public Integer getLastBlobUploadErrorCode() {
		return lastBlobUploadErrorCode;
	}

	/**
	 * @param lastBlobUploadErrorCode the lastBlobUploadErrorCode to set
	 */
	public void setLastBlobUploadErrorCode(Integer lastBlobUploadErrorCode) {
		this.lastBlobUploadErrorCode = lastBlobUploadErrorCode;
	}

	/**
	 * @return the lastBlobUploadErrorMessage
	 */
	public String getLastBlobUploadErrorMessage() {
		return lastBlobUploadErrorMessage;
	}

	/**
	 * @param lastBlobUploadErrorMessage the lastBlobUploadErrorMessage to set
	 */
	public void setLastBlobUploadErrorMessage(String lastBlobUploadErrorMessage) {
		this.lastBlobUploadErrorMessage = lastBlobUploadErrorMessage;
	}
	
	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object other) {
		// Null is turned away here before the cast. Because the test is instanceof and not an
		// exact class match, an instance of a subclass can compare equal to a plain
		// SynchronizationStatus.
		if (other == null || !(other instanceof SynchronizationStatus)) {
			return false;
		}
		SynchronizationStatus that = (SynchronizationStatus) other;
		// Uuids are compared without regard to letter case, so "A1b" and "a1B" name the same
		// status. When this object has no uuid the result is true only for the object itself.
		if (this == that) {
			return true;
		}
		if (this.uuid != null && this.uuid.equalsIgnoreCase(that.getUuid())) {
			return true;
		}
		return false;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is 17 * 5 = 85 plus the hash of the lower-cased uuid; a lower-cased hash of 10 gives 95, and
		// large hashes wrap around on int overflow. Without a uuid it falls back to 85 plus the
		// superclass hash.
		return this.getUuid() == null ? 17 * 5 + super.hashCode() : 17 * 5 + this.uuid.toLowerCase(Locale.ROOT).hashCode();
	}
}
