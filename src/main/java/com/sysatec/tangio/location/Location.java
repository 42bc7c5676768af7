/*
 * Defines a location record that the sync layer pulls from a remote endpoint, holding a required
 * type and country configuration, a name, and a parent location that lets locations nest. Identity
 * rests on the uuid alone, compared without regard to case.
 */
package com.sysatec.tangio.location;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.country.CountryConfiguration;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import lombok.Getter;
import lombok.Setter;

import java.util.Locale;

@Entity
@Synchronizable(
		pullUri = "api/sync/v2/token/pull/location",
		type = SynchronizableTypeEnum.PULL
)
public class Location extends AbstractEntity {

	public static final String INTENT_UUID = "locationUuid";

	@Persisted(nullable=false)
	@Synchronizable
	@Getter
	@Setter
	private LocationType locationType;

	@Persisted
	@Synchronizable
	@Getter
	@Setter
	private String name;

	/**
	 * Points at another Location, so locations can form a chain of parents.
	 */
	@Persisted
	@Getter
	@Setter
	@Synchronizable
	private Location parent;

	@Persisted(nullable=false)
	@Synchronizable
	@Getter
	@Setter
	private CountryConfiguration countryConfiguration;

	@Override
	public boolean equals(Object obj){
		if (obj == this) return true;
		boolean response = false;

		if (obj == null || !(obj instanceof Location)) return response;

		// se não possuem uuid não são iguais
		if(uuid == null){
			return response;
		}

		// Comparison ignores case, so uuids "ABC" and "abc" make two locations equal.
		if(!uuid.equalsIgnoreCase(((AbstractEntity)obj).getUuid())){
			return response;

		}else return true;

	}

	@Override
	public int hashCode(){
		int iBase = 85;

		int iHash = iBase;

		if (this.getUuid() != null) {
			// Lower-casing with Locale.ROOT gives "AB" and "ab" the same hash, matching the
			// case-insensitive equals.
			iHash += uuid.toLowerCase(Locale.ROOT).hashCode();
		}else{
			// Without a uuid the hash is 85 plus super.hashCode(); with one it is 85 plus the
			// hash of the lower-cased uuid.
			iHash = iBase + super.hashCode();
		}
		return iHash;
	}
}
