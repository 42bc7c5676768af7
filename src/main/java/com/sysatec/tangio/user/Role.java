/*
 * Models a role held by a user as an embedded entity, with a required, synchronizable name and
 * constants for the known role names. The owning user is attached through setEntityOwner. Identity
 * rests on the inherited uuid compared without regard to letter case, and equals and hashCode
 * follow the same rule.
 */
package com.sysatec.tangio.user;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Role extends EmbeddedEntity {

    public static final String ROLE_SALES_PERSON = "ROLE_SALES_PERSON";
    public static final String ROLE_DEVICE_ADMIN = "ROLE_DEVICE_ADMIN";
    public static final String ROLE_SUPERVISOR = "ROLE_SUPERVISOR";
    public static final String ROLE_ROOT = "ROLE_ROOT";
    public static final String ROLE_STORE_KEEPER = "ROLE_STORE_KEEPER";
    public static final String ROLE_STORE_MANAGER = "ROLE_STORE_MANAGER";
    public static final String ROLE_DELIVERY_PERSON = "ROLE_DELIVERY_PERSON";

    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    @Persisted(nullable = false)
    private User user;

    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        // Rejects null and non-User owners before the cast, so this path attaches only a User and
        // never throws ClassCastException.
        if(entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        }
        if (!(entityOwner instanceof User)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setUser((User) entityOwner);
    }

    // Roles are equal when their uuids match, ignoring case.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Role) {
            // A role without a uuid equals no other role.
            return uuid != null && uuid.equalsIgnoreCase(((EmbeddedEntity) o).getUuid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Lowercasing with Locale.ROOT gives "AB" and "ab" the same hash, matching equals; a role
        // without a uuid falls back to the inherited hash.
        return getUuid() == null ? 85 + super.hashCode() : 85 + uuid.toLowerCase(Locale.ROOT).hashCode();
    }
}
