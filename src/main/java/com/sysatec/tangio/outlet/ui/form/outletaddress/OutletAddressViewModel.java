/*
 * Parcelable holder of an outlet address's uuid, two lines and location uuid. writeToParcel writes
 * the four strings in a fixed order. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * Address lines and location of an outlet, handed between the outlet form and the address screen.
 */
public class OutletAddressViewModel implements Parcelable {

    public static final Creator<OutletAddressViewModel> CREATOR = new Creator<OutletAddressViewModel>() {
        @Override
        public OutletAddressViewModel createFromParcel(Parcel in) {
            return new OutletAddressViewModel(in);
        }

        @Override
        public OutletAddressViewModel[] newArray(int size) {
            return new OutletAddressViewModel[size];
        }
    };

    /**
     * Only a setter is generated, yet the value still goes through the parcel with the other
     * fields.
     */
    @Setter
    private String uuid;

    @Getter
    @Setter
    private String line1;

    @Getter
    @Setter
    private String line2;

    @Getter
    @Setter
    private String locationUuid;

    public OutletAddressViewModel() {
    }

    /**
     * Reads must follow the write order in writeToParcel; swapping two reads would swap those
     * fields' values after the trip.
     */
    protected OutletAddressViewModel(Parcel in) {
        uuid = in.readString();
        line1 = in.readString();
        line2 = in.readString();
        locationUuid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(line1);
        dest.writeString(line2);
        dest.writeString(locationUuid);
    }
}
