/*
 * Holds one address entry of a sync response as Gson fills it. Each field is bound to a short JSON
 * key by @SerializedName, and the class only stores and returns values, with no checks or
 * conversions. Gson sets the fields directly, using the implicit no-argument constructor. A key
 * missing from the JSON therefore leaves a reference field null and def false. The setters let the
 * same object be built by hand with the same wire names.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

/**
 * An address in a sync result: the user's own addresses ("a") and the address of a service ("add").
 * The owner is not carried; the reader passes the user id. Latitude and longitude are text, as
 * they are stored.
 */
public class AddressSync {

    /**
     * Boxed Long, so an entry without "i" gives null here rather than 0, and callers must check
     * for null before using it as a key.
     */
    @SerializedName("i")
    private Long id;

    @SerializedName("ds")
    private String description;

    /**
     * Each JSON key maps to exactly one field, and Gson rejects a class where two fields share a
     * serialized name. A new field therefore needs a key not already used here; for example, "s",
     * "ds" and "csc" are all taken.
     */
    @SerializedName("s")
    private String streetAddress;

    @SerializedName("c")
    private String complement;

    @SerializedName("n")
    private String neighborhood;

    @SerializedName("pc")
    private String postalCode;

    /**
     * countryCode ("cc") and country ("co") arrive under separate keys. Nothing here derives one
     * from the other or checks that they agree; the same holds for admAreaLevel1 and
     * admAreaLevel1Code.
     */
    @SerializedName("cc")
    private String countryCode;

    @SerializedName("co")
    private String country;

    @SerializedName("a1")
    private String admAreaLevel1;

    @SerializedName("a1c")
    private String admAreaLevel1Code;

    @SerializedName("a2")
    private String admAreaLevel2;

    @SerializedName("l")
    private String locality;

    @SerializedName("p")
    private String placeId;

    @SerializedName("csc")
    private String cityStateCountry;

    /**
     * Gson reads a JSON number into a String field as its literal text, so both -23.55 and
     * "-23.55" give "-23.55". No parsing or range check happens in this class.
     */
    @SerializedName("la")
    private String latitude;

    @SerializedName("lo")
    private String longitude;

    /**
     * True for the user's default address. A missing "d" reads as false.
     */
    @SerializedName("d")
    private boolean def;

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

    public boolean isDef() {
        return def;
    }

    /**
     * This only sets the flag on this object. Nothing here clears def on other addresses, so
     * keeping a single default is left to the caller.
     */
    public void setDef(boolean def) {
        this.def = def;
    }
}
