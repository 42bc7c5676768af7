/*
 * Models a user account pulled from the server and stored, and also serves as the in-memory
 * session object for whoever is logged on. Persisted fields carry profile data, account state,
 * roles, credentials, client and sales structure. The unpersisted fields are filled only for the
 * session. hasRole and getFeatureByType scan their lists in order and treat a null list or a null
 * entry as absent. Identity is the uuid compared without case, matching Tag and UserCredential.
 */
package com.sysatec.tangio.user;

import android.accounts.Account;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.security.UserSecurityFeatureTypeEnum;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * Pulled from the server; pulled last, after the data it refers to. Only email is required when
 * stored. The login credentials, synchronization token, sync account and features are held in
 * memory for the logged-on user and never stored.
 */
@Entity
@Synchronizable(isInitializingData = true, pullUri = "api/sync/v2/token/pull/user", type = SynchronizableTypeEnum.PULL)
public class User extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private String email;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String firstName;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String middleName;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String lastName;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String description;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String phoneNumber;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isEnabled;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isAccountExpired;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isAccountLocked;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isPasswordExpired;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date lockedDate;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Integer failedAuthenticationAttempts;

    /**
     * May be null; hasRole treats a null list or null entries as having no role.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<Role> roles;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<UserCredential> credentials;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<SalesStructureGroup> salesStructureGroups;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String salesStructureGroupPath;

    /**
     * Seconds of the day.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Integer startTrackingTime;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Integer endTrackingTime;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isTrackingActive;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Outlet outlet;

    /**
     * The plain PIN the user logged on with.
     */
    @Getter
    @Setter
    private String loginCredentials;

    /**
     * Session-only, like the fields below it; the three-argument constructor sets it together with
     * uuid and email.
     */
    @Getter
    @Setter
    private String synchronizationToken;

    @Getter
    @Setter
    private Account syncAccount;

    /**
     * Session-only list read by hasFeature and getFeatureByType; null means the user has no
     * features.
     */
    @Getter
    @Setter
    private List<ClientFeature> clientFeatures;

    @Getter
    @Setter
    private List<UserSecurityFeatureTypeEnum> securityFeatures;

    public User() {
    }

    /**
     * Builds a minimal user carrying only uuid, email and token; every other field stays null, so
     * hasRole and hasFeature return false until their lists are set.
     */
    public User(String uuid, String email, String synchronizationToken) {
        this.uuid = uuid;
        this.email = email;
        this.synchronizationToken = synchronizationToken;
    }

    public boolean hasRole(String roleName) {
        final List<Role> userRoles = getRoles();
        if (userRoles != null) {
            for (Role role : userRoles) {
                // The match is exact and case-sensitive; a null roleName never matches, because
                // equals(null) on a non-null name is false.
                if (role != null && role.getName() != null && role.getName().equals(roleName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True exactly when getFeatureByType finds a non-null feature of that type.
     */
    public boolean hasFeature(ClientFeatureTypeEnum featureType) {
        return getFeatureByType(featureType) != null;
    }

    /**
     * The first client feature of the given type, or null.
     */
    public ClientFeature getFeatureByType(ClientFeatureTypeEnum featureType) {
        if (clientFeatures != null) {
            for (ClientFeature clientFeature : clientFeatures) {
                // Compares enum constants by identity; a null featureType matches a feature whose
                // own type is also null.
                if (clientFeature != null && clientFeature.getFeatureType() == featureType) {
                    return clientFeature;
                }
            }
        }
        return null;
    }

    /**
     * First and last name joined by a space, leaving out a missing part.
     */
    public String getFullName() {
        final StringBuilder fullName = new StringBuilder();
        if (getFirstName() != null) {
            fullName.append(getFirstName());
        }
        if (getLastName() != null) {
            // A space is added only between two present parts. First "A" and last "B" give "A B";
            // only a last name "B" gives "B"; neither gives an empty string. The middle name is
            // never included.
            if (fullName.length() > 0) {
                fullName.append(" ");
            }
            fullName.append(getLastName());
        }
        return fullName.toString();
    }

    // Users are equal when their uuids match, ignoring case.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof User) {
            // Reads the other uuid through AbstractEntity; a null uuid on this side gives false
            // even against a user whose uuid is also null.
            return uuid != null && uuid.equalsIgnoreCase(((AbstractEntity) o).getUuid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the root-locale lower-cased uuid so that users equal ignoring case share a hash;
        // with no uuid it uses the superclass hash.
        return getUuid() == null ? 85 + super.hashCode() : 85 + uuid.toLowerCase(Locale.ROOT).hashCode();
    }
}
