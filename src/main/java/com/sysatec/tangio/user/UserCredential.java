package com.sysatec.tangio.user;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.Date;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * A credential of a user; a PIN is held as its BCrypt hash.
 */
@Entity
@Getter
@Setter
public class UserCredential extends EmbeddedEntity {

    @Persisted(nullable = false)
    private User user;

    @Persisted
    @Synchronizable
    private String credentials;

    @Persisted
    @Synchronizable
    private CredentialsTypeEnum credentialsType;

    @Persisted
    @Synchronizable
    private Date credentialsExpirationDate;

    /**
     * The owner must be a non-null User, otherwise IllegalArgumentException; it is stored as this
     * credential's user.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        }
        if (!(entityOwner instanceof User)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setUser((User) entityOwner);
    }

    // Credentials are equal when their uuids match, ignoring case.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UserCredential) {
            return uuid != null && uuid.equalsIgnoreCase(((EmbeddedEntity) o).getUuid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getUuid() == null ? 85 + super.hashCode() : 85 + uuid.toLowerCase(Locale.ROOT).hashCode();
    }
}
