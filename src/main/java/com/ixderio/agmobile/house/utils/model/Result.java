/*
 * Groups a formatted address string with its AddressComponent breakdown and a Location, each set
 * on its own and null until set. No field is derived from another, so callers must keep the three
 * consistent themselves.
 */
package com.ixderio.agmobile.house.utils.model;

public class Result {

    private String formatted_address;

    private AddressComponent addressComponent;

    private Location location;

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getFormatted_address() {
        return this.formatted_address;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return this.location;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    public AddressComponent getAddressComponent() {
        return this.addressComponent;
    }
}
