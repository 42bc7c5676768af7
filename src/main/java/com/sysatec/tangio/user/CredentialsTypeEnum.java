/*
 * Enumerates three credential kinds: PIN, password and sync token.
 */
package com.sysatec.tangio.user;

public enum CredentialsTypeEnum {
	PIN,
	PASSWORD,
	SYNC_TOKEN
}
