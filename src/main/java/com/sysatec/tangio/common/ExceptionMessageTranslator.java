/*
 * Turns a throwable into a user-facing message for an error dialog, using the activity's string
 * resources. Web service and repository errors are mapped by numeric code, invalid PIN errors by
 * whether the account is about to lock, and security provider errors keep their own message. Other
 * TangioMobileException instances show their code. A blank or missing result falls back to a
 * generic unknown-error text, and null is returned when either argument is null.
 */
package com.sysatec.tangio.common;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryException;
import com.sysatec.tangio.security.InvalidPinException;
import com.sysatec.tangio.security.SecurityProviderException;

public class ExceptionMessageTranslator {
	/**
	 * Longer messages keep their first 300 characters and get "..." appended, so the returned text
	 * is at most 303 characters.
	 */
	private static final int ERROR_DIALOG_MESSAGE_MAX_LENGTH = 300;
	
	public static String getMessage(Context currentActivity, Throwable t) {
		if (t != null) {
			if (currentActivity != null) {
				String result = null;
				
				// The branches are tested in this order, so a throwable matching an earlier type
				// never reaches the general TangioMobileException branch at the end; any other
				// throwable leaves result null.
				if (t instanceof WebServiceException) {
					int code = ((WebServiceException) t).getCode();
					switch (code) {
					case 99002:
					case 99004:
						result = currentActivity.getResources().getString(R.string.security_error_invalid_username_or_pin);
						break;
					
					case 99003:
						result = currentActivity.getResources().getString(R.string.security_error_access_denied);
						break;
						
					case 99005:
						result = currentActivity.getResources().getString(R.string.security_error_account_locked);
						break;
						
					case 99006:
						result = currentActivity.getResources().getString(R.string.security_error_account_disabled);
						break;
						
					case 99007:
						result = currentActivity.getResources().getString(R.string.security_error_credentials_expired);
						break;
						
					case 99008:
						result = currentActivity.getResources().getString(R.string.security_error_authentication_error);
						break;
						
					case 99009:
						result = currentActivity.getResources().getString(R.string.security_error_unsupported_app_version);
						break;
						
					case 100000:
						result = currentActivity.getResources().getString(R.string.security_error_client_account_disabled);
						break;
					
					// Unmapped codes show the exception's own message, which may be null or blank
					// and then falls back to the generic text below.
					default:
						result = t.getMessage();
					}
					
				} else if (t instanceof RepositoryException) {
					int code = ((RepositoryException) t).getCode();
					switch (code) {
					case 1102:
					case 1103:
					case 1104:
					case 1105:
					case 1106:
					case 1107:
						result = currentActivity.getResources().getString(R.string.network_error_connection_error);
						break;
					
					case 1108:
						result = currentActivity.getResources().getString(R.string.security_error_login_required);
						break;
						
					case 1109:
						result = currentActivity.getResources().getString(R.string.storage_error_access_denied);
						break;
						
					default:
						// Unmapped repository codes show the generic mobile-exception text with
						// the numeric code filled in.
						result = currentActivity.getResources().getString(R.string.mobile_exception, String.valueOf(((TangioMobileException) t).getCode()));
					}
					
				} else if (t instanceof InvalidPinException) {
					InvalidPinException exc = ((InvalidPinException) t);
					
					if (exc.isAccountToBeLocked()) {
						result = currentActivity.getResources().getString(R.string.security_error_invalid_username_or_pin_about_to_lock);
					} else {
						// Fills the remaining attempt count, as text, into the resource string.
						result = currentActivity.getResources().getString(R.string.security_error_invalid_username_or_pin_n_attempts_left, String.valueOf(exc.getAttemptsLeft()));
					}
					
				} else if (t instanceof SecurityProviderException) {
					result = t.getMessage();
					
				} else if (t instanceof TangioMobileException) {
					result = currentActivity.getResources().getString(R.string.mobile_exception, String.valueOf(((TangioMobileException) t).getCode()));
				}
				if (result == null || result.trim().length() == 0) {
					result = currentActivity.getResources().getString(R.string.general_unknown_error_msg);
				}
				
				return result.length() > ERROR_DIALOG_MESSAGE_MAX_LENGTH ? result.substring(0, ERROR_DIALOG_MESSAGE_MAX_LENGTH) + "..." : result;
			}
		}
		
		return null;
	}
}
