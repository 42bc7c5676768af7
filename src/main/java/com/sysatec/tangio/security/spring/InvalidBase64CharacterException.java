package com.sysatec.tangio.security.spring;

/**
 * Unchecked, so callers need not declare it; only this package can construct it.
 */
class InvalidBase64CharacterException extends IllegalArgumentException {

	/**
	 * Constructs a <code>IllegalArgumentException</code> with the
	 * specified detail message.
	 *
	 * @param s the detail message.
	 */
	InvalidBase64CharacterException(String s) {
		super(s);
	}
}
