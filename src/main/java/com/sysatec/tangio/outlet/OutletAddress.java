package com.sysatec.tangio.outlet;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.Locale;

@Entity
@Internationalizable
public class OutletAddress extends EmbeddedEntity {

	public static final String INTENT_LOCATION = "location";
	public static final String INTENT_UUID = "outletAddressUuid";
	public static final String INTENT_HOUSE_NUMBER = "houseNumber";
	
	@Persisted
	@Synchronizable
	private Double accuracy;
	
	@Persisted
	@Synchronizable
	private Double latitude;
	
	@Persisted
	@Synchronizable
	private String line1;
	
	@Persisted
	@Synchronizable
	private String line2;
	
	@Persisted
	@Synchronizable
	private Location location;
	
	@Persisted
	@Synchronizable
	private Double longitude;
	
	/**
	 * Unlike the other fields, the owning outlet is persisted but not marked for synchronization.
	 */
	@Persisted(nullable = false)
	private Outlet outlet;

	/**
	 * @param accuracy the accuracy to set
	 */
	public void setAccuracy(Double accuracy) {
		this.accuracy = accuracy;
	}

	@Override
	public void setEntityOwner(com.sysatec.tangio.common.Entity owningEntity) {

		// The outlet field is persisted as non-nullable, so a missing or non-Outlet owner is
		// rejected here rather than at save time.
		if (owningEntity == null) {
			
			throw new IllegalArgumentException("entityOwner cannot be null");
			
		}

		if (!(owningEntity instanceof Outlet)) {
			
			throw new IllegalArgumentException("invalid entityOwner type");
			
		}
		
		setOutlet((Outlet)owningEntity);
		
	}
	
	/**
	 * A method useful a partir dos dados de localização obtidos através da interface GPS.
	 * Basta informar a instância de {@link android.location.Location} obtida através da interface.
	 */
	public void setGPSLocation(android.location.Location fromAndroid) {
		
		// A null fix leaves the stored coordinates and accuracy unchanged instead of clearing
		// them.
		if (fromAndroid != null) {
			
			setLongitude(Double.valueOf(fromAndroid.getLongitude()));
			setLatitude(Double.valueOf(fromAndroid.getLatitude()));
			// Android reports accuracy as a float, so it is widened before boxing.
			setAccuracy(Double.valueOf(fromAndroid.getAccuracy()));
			
		}
		
	}
		
	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param line1 the line1 to set
	 */
	public void setLine1(String line1) {
		this.line1 = line1;
	}

	/**
	 * @param line2 the line2 to set
	 */
	public void setLine2(String line2) {
		this.line2 = line2;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param outlet the outlet to set
	 */
	public void setOutlet(Outlet outlet) {
		this.outlet = outlet;
	}

	@Override
	public boolean equals(final Object that) {
		
		boolean result = false;
		
		if (that != null && that instanceof OutletAddress) {
			
			// Addresses match only by uuid, ignoring case; an address whose uuid is null equals no
			// other address.
			result = (this == that || (this.uuid != null && this.uuid.equalsIgnoreCase(((OutletAddress)that).getUuid())));
			
		}
		
		return result;
		
	}
	
	@Override
	public int hashCode() {

		// Without a uuid the hash falls back to the inherited one, offset by the same 5 * 17 as
		// the uuid-based hash.
		if (getUuid() == null) {
		
			return 5 * 17 + super.hashCode();
			
		} else {
			
			return 5 * 17 + this.uuid.toLowerCase(Locale.ROOT).hashCode();
			
		}
	}
	
	/**
	 * @return the outlet
	 */
	public Outlet getOutlet() {
		return outlet;
	}

	/**
	 * @return the line1
	 */
	public String getLine1() {
		return line1;
	}

	/**
	 * @return the line2
	 */
	public String getLine2() {
		return line2;
	}

	/**
	 * @return the location
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * @return the accuracy
	 */
	public Double getAccuracy() {
		return accuracy;
	}

	/**
	 * @return the latitude
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public Double getLongitude() {
		return longitude;
	}
	
	/**
	 * Indica se o endereço possui dados de localização através da interface GPS ou não.
	 */
	public boolean hasGpsLocation() {
		
		// Only both coordinates are required; accuracy may still be null.
		return (latitude != null && longitude != null);
		
	}
}
