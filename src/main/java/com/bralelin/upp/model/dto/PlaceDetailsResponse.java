package com.bralelin.upp.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the place details web API. Only the address components of the result are read.
 */
public class PlaceDetailsResponse {

    private static final String STATUS_OK = "OK";

    private String status;
    private Result result;

    public boolean isStatusOk() {
        return STATUS_OK.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        @SerializedName("address_components")
        private List<AddressComponent> addressComponents;

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        public void setAddressComponents(List<AddressComponent> addressComponents) {
            this.addressComponents = addressComponents;
        }

        /**
         * One part of the address, such as the city or the country. types says which part it is,
         * e.g. "locality" or "administrative_area_level_1"; shortName holds codes such as "SC" or
         * "BR".
         */
        public static class AddressComponent {

            @SerializedName("long_name")
            private String longName;

            @SerializedName("short_name")
            private String shortName;

            private List<String> types;

            public String getLongName() {
                return longName;
            }

            public void setLongName(String longName) {
                this.longName = longName;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public List<String> getTypes() {
                return types;
            }

            public void setTypes(List<String> types) {
                this.types = types;
            }
        }
    }
}
