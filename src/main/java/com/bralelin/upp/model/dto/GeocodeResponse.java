package com.bralelin.upp.model.dto;

import java.util.List;

/**
 * Answer of the geocoding web API. Only the coordinates of each result are read. The nesting
 * mirrors the JSON: results[].geometry.location.{lat,lng}.
 */
public class GeocodeResponse {

    private static final String STATUS_OK = "OK";

    private String status;
    private List<Result> results;

    /**
     * The API answers HTTP 200 for failures too. Only the status text "OK" means results were
     * found.
     */
    public boolean isStatusOk() {
        return STATUS_OK.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public static class Result {

        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }

        public static class Geometry {

            private Location location;

            public Location getLocation() {
                return location;
            }

            public void setLocation(Location location) {
                this.location = location;
            }

            /**
             * Boxed, so a missing coordinate reads as null rather than 0.
             */
            public static class Location {

                private Double lat;
                private Double lng;

                public Double getLat() {
                    return lat;
                }

                public void setLat(Double lat) {
                    this.lat = lat;
                }

                public Double getLng() {
                    return lng;
                }

                public void setLng(Double lng) {
                    this.lng = lng;
                }
            }
        }
    }
}
