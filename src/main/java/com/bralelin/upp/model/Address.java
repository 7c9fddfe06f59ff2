/*
 * Holds one address as plain mutable fields, each behind a getter and setter pair, with no checks
 * or logic of its own. Gson reads and writes the fields directly by name, so renaming a field
 * changes its JSON key and breaks the exchange with the server. Every setter stores the value as
 * given, including null.
 */
package com.bralelin.upp.model;

/**
 * A postal address: the user's default address (def) or the address of one service. Gson sends it
 * under the field names inside Service and in POST /address. The administrative areas, country
 * and coordinates are filled from the place picked for the city; latitude and longitude are text,
 * as they are stored.
 */
public class Address {

    /**
     * Boxed, so it can be null, which keeps an address without an id apart from any real id,
     * including 0.
     */
    private Long id;

    private String description;

    private String streetAddress;

    private String complement;

    private String neighborhood;

    private String postalCode;

    /**
     * Kept beside country, so the code and the name are two separate values that nothing here
     * keeps in step.
     */
    private String countryCode;

    private String country;

    private String admAreaLevel1;

    /**
     * Kept beside admAreaLevel1, and no setter checks that the two describe the same area.
     */
    private String admAreaLevel1Code;

    private String admAreaLevel2;

    private String locality;

    private String placeId;

    private String cityStateCountry;

    /**
     * Neither setter parses or validates the text, so a malformed coordinate is stored and sent on
     * unchanged.
     */
    private String latitude;

    private String longitude;

    /**
     * A primitive, so an address read from JSON that lacks this key ends up false, never null.
     */
    private boolean def;

    /**
     * Boxed like id, so it can be null.
     */
    private Long userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdmAreaLevel1() {
        return admAreaLevel1;
    }

    public void setAdmAreaLevel1(String admAreaLevel1) {
        this.admAreaLevel1 = admAreaLevel1;
    }

    public String getAdmAreaLevel1Code() {
        return admAreaLevel1Code;
    }

    public void setAdmAreaLevel1Code(String admAreaLevel1Code) {
        this.admAreaLevel1Code = admAreaLevel1Code;
    }

    public String getAdmAreaLevel2() {
        return admAreaLevel2;
    }

    public void setAdmAreaLevel2(String admAreaLevel2) {
        this.admAreaLevel2 = admAreaLevel2;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getCityStateCountry() {
        return cityStateCountry;
    }

    public void setCityStateCountry(String cityStateCountry) {
        this.cityStateCountry = cityStateCountry;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Uses the is prefix that the bean convention gives a boolean property, not getDef.
     */
    public boolean isDef() {
        return def;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Only stores the value, and nothing checks that it matches any other user id held by the app.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
