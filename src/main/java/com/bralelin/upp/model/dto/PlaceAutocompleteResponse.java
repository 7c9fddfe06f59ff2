package com.bralelin.upp.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the place autocomplete web API: one Prediction per suggested place.
 */
public class PlaceAutocompleteResponse {

    private static final String STATUS_OK = "OK";

    private String status;
    private List<Prediction> predictions;

    /**
     * Only "OK" carries predictions. "ZERO_RESULTS" and the error statuses leave the list empty or
     * absent.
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

    public List<Prediction> getPredictions() {
        return predictions;
    }

    public void setPredictions(List<Prediction> predictions) {
        this.predictions = predictions;
    }

    /**
     * A suggested place. The description is the text shown and stored as the city; placeId is
     * what the place details call takes.
     */
    public static class Prediction {

        private String description;

        @SerializedName("place_id")
        private String placeId;

        public Prediction() {
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        /**
         * The drop-down of suggestions shows this text.
         */
        @Override
        public String toString() {
            return description;
        }
    }
}
