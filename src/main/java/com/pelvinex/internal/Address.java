package com.pelvinex.internal;

/**
 * No getter is declared for postalCode. Every getter returns null for a field that was never set.
 */
public final class Address {
    /**
     * Name of the street
     */
    private String streetName;

    /**
     * Name of a town or city
     */
    private String city;

    /**
     * Name of a state, province, or sub-national division
     */
    private String stateProvinceCode;

    /**
     * Name of a neighborhood within a town or city
     */
    private String neighborhood;

    /**
     * A postal code
     */
    private String postalCode;

    /**
     * An additional portion of the place name or region
     */
    private String additionalLocation;

    public final String getStreetName() {
        return streetName;
    }

    public final String getCity() {
        return city;
    }

    public final String getStateProvinceCode() {
        return stateProvinceCode;
    }

    public final String getNeighborhood() {
        return neighborhood;
    }

    public final String getAdditionalLocation() {
        return additionalLocation;
    }
}
