/*
 * Supplies place predictions to an autocomplete text field. Typing runs the Filter:
 * performFiltering calls locationBo.autocomplete off the UI thread and wraps the predictions.
 * publishResults then swaps them into resultList and notifies the view. getCount and getItem read
 * only resultList, so the base class's own item storage is not used.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.bralelin.upp.bo.LocationBo;
import com.bralelin.upp.model.dto.PlaceAutocompleteResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * City suggestions for an autocomplete field. The items are the place predictions returned by
 * locationBo.autocomplete for the typed text, shown by their description.
 */
public class LocationAdapter extends ArrayAdapter<PlaceAutocompleteResponse.Prediction> implements Filterable {
    private final LocationBo locationBo;
    /**
     * Null until the first non-empty result is published. After that it is replaced as a whole,
     * and an empty result leaves it as it was.
     */
    private List<PlaceAutocompleteResponse.Prediction> resultList;

    public LocationAdapter(LocationBo locationBo, Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.locationBo = locationBo;
    }

    @Override
    public int getCount() {
        // Before any results arrive this reports 0 rows, so getItem is not reached.
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public PlaceAutocompleteResponse.Prediction getItem(int index) {
        // Indexes the last published list, so index must be below getCount().
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is built on every call.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // With a null constraint or a failed request, count stays 0 and values stays
                // unset, so publishResults takes the invalidate branch.
                FilterResults filterResults = new FilterResults();
                // Filter runs this on a worker thread, so the blocking request is allowed here.
                if (constraint != null) {
                    try {
                        PlaceAutocompleteResponse response = locationBo.autocomplete(constraint.toString());
                        List<PlaceAutocompleteResponse.Prediction> list = new ArrayList<>();
                        // Any status other than OK (ZERO_RESULTS included) gives no suggestions.
                        if (response != null && response.isStatusOk() && response.getPredictions() != null) {
                            list.addAll(response.getPredictions());
                        }
                        filterResults.values = list;
                        filterResults.count = list.size();
                    } catch (Exception e) {
                        // The error is only logged, so the user sees no suggestions rather than a
                        // failure.
                        Log.e("performFiltering", String.valueOf(e.getMessage()), e);
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // For example, "Par" returning 3 predictions gives count 3 and replaces the list.
                // An empty result skips the assignment and only invalidates the data, which hides
                // the dropdown.
                if (results != null && results.count > 0) {
                    // The unchecked cast holds because performFiltering only ever stores an
                    // ArrayList of Prediction in values.
                    resultList = (List<PlaceAutocompleteResponse.Prediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The picked suggestion's description is what the field shows.
                return resultValue instanceof PlaceAutocompleteResponse.Prediction
                        ? ((PlaceAutocompleteResponse.Prediction) resultValue).getDescription()
                        : super.convertResultToString(resultValue);
            }
        };
        return filter;
    }
}
