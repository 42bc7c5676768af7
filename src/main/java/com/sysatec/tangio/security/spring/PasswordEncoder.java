package com.sysatec.tangio.security.spring;

/**
 * Implementations must keep encode and matches consistent: a value returned by encode must later
 * match the same raw password, even when encode adds a random salt.
 */
public interface PasswordEncoder {

	/**
	 * Encode the raw password. Generally, a good encoding algorithm applies a
	 * SHA-1 or greater hash combined with an 8-byte or greater randomly
	 * generated salt.
	 */
	String encode(CharSequence rawPassword);

	/**
	 * Verify the encoded password obtained from storage matches the submitted
	 * raw password after it too is encoded. Returns true if the passwords
	 * match, false if they do not. The stored password itself is never
	 * decoded.
	 *
	 * @param rawPassword     the raw password to encode and match
	 * @param encodedPassword the encoded password from storage to compare
	 *                        with
	 * @return true if the raw password, after encoding, matches the encoded
	 * password from storage
	 */
	boolean matches(CharSequence rawPassword, String encodedPassword);
}
