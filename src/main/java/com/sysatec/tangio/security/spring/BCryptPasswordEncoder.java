package com.sysatec.tangio.security.spring;

import org.springframework.security.crypto.bcrypt.BCrypt;

/**
 * BCrypt hashing through Spring Security's BCrypt. encode gives "$2a$10$..." hashes; matches
 * gives false for an empty or non-BCrypt encoded value.
 */
public class BCryptPasswordEncoder implements PasswordEncoder {

    public BCryptPasswordEncoder() {
    }

    @Override
    public String encode(CharSequence rawPassword) {
        return BCrypt.hashpw(rawPassword.toString(), BCrypt.gensalt());
    }

    @Override
    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        if (rawPassword == null || encodedPassword == null || encodedPassword.isEmpty()) {
            return false;
        }
        // A value that is not a BCrypt hash is refused by BCrypt with IllegalArgumentException.
        try {
            return BCrypt.checkpw(rawPassword.toString(), encodedPassword);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
