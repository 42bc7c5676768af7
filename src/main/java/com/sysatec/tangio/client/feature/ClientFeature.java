/*
 * An entity pulled from the server during sync that records one feature enabled for a client,
 * along with a string-to-string map of settings for that feature. Equality and hashing go by uuid.
 * The key constants name entries in the value map. getFeatureValueAsLong reads through
 * getFeatureValue and parses the text, so a null key, a null map, a missing entry and unparseable
 * text all come back as null.
 */
package com.sysatec.tangio.client.feature;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.util.Map;

@Entity
@Synchronizable(type = SynchronizableTypeEnum.PULL, pullUri = "api/sync/v2/token/pull/clientFeature", canSyncOverSms = true, isInitializingData = true)
public class ClientFeature extends AbstractEntity {

    public static final String LOCATION_TRACKING = "location.tracking";
    /**
     * Derived from the prefix, so the key is "location.tracking.frequency.seconds".
     */
    public static final String LOCATION_TRACKING_FREQUENCY_IN_SECONDS_KEY = LOCATION_TRACKING + ".frequency.seconds";

    public static final String POS_INTEGRATION_PRINTER_DEVICE_TYPE_KEY = "invoice.printer.device.type";
    public static final String POS_RECEIPT_PRINTING_WAITING_TIME_IN_MS = "invoice.printing.waiting.type";

    public static final String OUTLET_LOCK_BY_DISTANCE_KEY = "outlet.lock.distance";

    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Persisted(nullable = false)
    @Synchronizable
    private ClientFeatureTypeEnum featureType;

    /**
     * May be null; the value getters below check for that rather than assuming an empty map.
     */
    @Persisted
    @Synchronizable
    private Map<String, String> featureValueMap;

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }
        if(!(o instanceof ClientFeature)) {
            return false;
        }
        // Uuids are compared ignoring case, so "AB12" and "ab12" count as the same entity; an
        // entity whose uuid is null matches nothing here.
        if(uuid != null && uuid.equalsIgnoreCase(((AbstractEntity) o).getUuid()))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        int basePrimeNumber = 85;

        // Without a uuid the hash falls back to the superclass hash, offset by the same base of
        // 85.
        if (getUuid() == null)
            return basePrimeNumber + super.hashCode();

        return basePrimeNumber + uuid.hashCode();
    }

    public String getFeatureValue(String featureValuePropertyName){
        // Both the key and the map are checked, so callers get null instead of an exception when
        // either is missing.
        if(featureValuePropertyName != null && featureValueMap != null){
            return featureValueMap.get(featureValuePropertyName);
        } else {
            return null;
        }
    }

    public Long getFeatureValueAsLong(String featureValuePropertyName){
        String featureValueAsString = getFeatureValue(featureValuePropertyName);
        Long featureValueAsLong = null;

        if(featureValueAsString != null){
            try{
                // For example "30" parses to 30L, while "30s" throws and leaves the result null.
                featureValueAsLong = Long.parseLong(featureValueAsString);
            } catch (NumberFormatException e){
                // not a number: treated as no value
            }
        }

        return featureValueAsLong;
    }

    // Getters are woven with lazy reference fetching, setters with dirty marking.
    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public ClientFeatureTypeEnum getFeatureType() {
        return featureType;
    }

    public void setFeatureType(ClientFeatureTypeEnum featureType) {
        this.featureType = featureType;
    }

    public Map<String, String> getFeatureValueMap() {
        return featureValueMap;
    }

    public void setFeatureValueMap(Map<String, String> featureValueMap) {
        this.featureValueMap = featureValueMap;
    }
}
