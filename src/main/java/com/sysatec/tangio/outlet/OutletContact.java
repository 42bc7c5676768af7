package com.sysatec.tangio.outlet;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

@Entity
@Internationalizable
public class OutletContact extends EmbeddedEntity {
    
    /**
     * This parameter is used as a foreign reference to the Outlet that this contact is associated with
     */
    @Persisted(nullable=false)
    private Outlet outlet;

    /**
     * This property corresponds to the contact's email address
     */    
    @Persisted
    @Synchronizable
    private String email;

    /**
     * This property corresponds to the contact's first name
     */
    @Persisted
    @Synchronizable
    private String firstName;

    /**
     * This property corresponds to the contact's last name
     */
    @Persisted
    @Synchronizable
    private String lastName;

    /**
     * This property corresponds to the contact's middle name (or initial)
     */
    @Persisted
    @Synchronizable
    private String middleName;
    
    /**
     * This property corresponds to the contact's phone number
     */
    @Persisted
    @Synchronizable
    private String phoneNumber;

    /**
     * This property corresponds to the contact position (with respect to the outlet associated with this contact)
     */
    @Persisted
    @Synchronizable
    private OutletContactPositionEnum contactPosition;

    /**
     * This property corresponds to the contact's title
     */
    @Persisted
    @Synchronizable
    private OutletContactTitleEnum contactTitle;
    
    /**
     * These strings are column names, so they must stay in step with the persisted field names,
     * such as contactPosition and contactTitle.
     */
    public static final String CONTACT_POSITION_COL_NAME = "contactPosition";
    public static final String CONTACT_TITLE_COL_NAME = "contactTitle";
    public static final String CONTACT_TYPE_COL_NAME = "contactType";
    
    /**
     * The owner must be an Outlet, because outlet is persisted as non-nullable and this contact is
     * always embedded under one outlet.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner){
        // Null is refused here even though setOutlet itself accepts null.
        if(entityOwner == null){
            throw new IllegalArgumentException("entityOwner cannot be null");
        }
        if(!(entityOwner instanceof Outlet)){
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        // Assigning the owner only sets the outlet reference; the outlet's own contact list is not
        // touched here.
        this.setOutlet((Outlet)entityOwner);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this){
            return true;
        }
        boolean retVal = false;
        if(obj != null){
            if(obj instanceof OutletContact){
                // A contact with a null uuid equals only itself, and uuids are matched
                // ignoring case, so "AB" and "ab" give the same contact.
                if(uuid != null && uuid.equalsIgnoreCase(((EmbeddedEntity)obj).getUuid())){
                    retVal = true;
                }
            }
        }
        return retVal;
    }
    
    @Override
    public int hashCode(){
        // Adds 85 to the lower-cased uuid's hash, or to the superclass hash while no uuid is set.
        return (getUuid() == null) ? (85 + super.hashCode()) : (85 + uuid.toLowerCase(java.util.Locale.ROOT).hashCode());
    }

    public Outlet getOutlet() {
        return outlet;
    }

    /**
     * Unlike setEntityOwner, this setter takes any value, including null.
     */
    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public OutletContactPositionEnum getContactPosition() {
        return contactPosition;
    }

    public void setContactPosition(OutletContactPositionEnum contactPosition) {
        this.contactPosition = contactPosition;
    }

    public OutletContactTitleEnum getContactTitle() {
        return contactTitle;
    }

    public void setContactTitle(OutletContactTitleEnum contactTitle) {
        this.contactTitle = contactTitle;
    }
}
