/*
 * Shows a form for editing an address, fills it from the user's default address and saves it.
 * onAttach keeps the host activity as the receiver of save results. onCreateView binds the views,
 * injects addressBo and locationBo, wires the city autocomplete and starts the loader, whose
 * cursor onLoadFinished copies into the fields. sendAddressInformation validates the form, builds
 * an Address and passes it to addressBo.save with this fragment as callback. onSuccess and onError
 * hand the outcome on to the host. selectedCity holds the picked city suggestion and is reset on
 * every change to the city text.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.LocationAdapter;
import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.LocationBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.dto.PlaceAutocompleteResponse;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.view.DelayAutoCompleteTextView;

import javax.inject.Inject;

public class AddressEditionActivityFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, RestCallbacks<Void> {

    /**
     * This is the only loader id; onCreateLoader returns null for any other id.
     */
    private static final int ADDRESS_LOADER_ID = 0;

    @Inject
    AddressBo addressBo;

    @Inject
    LocationBo locationBo;

    @Bind(R.id.et_desc)
    EditText etDesc;

    @Bind(R.id.et_desc_error)
    TextInputLayout etDescError;

    @Bind(R.id.et_address)
    EditText etAddress;

    @Bind(R.id.et_address_error)
    TextInputLayout etAddressError;

    @Bind(R.id.et_complement)
    EditText etComplement;

    @Bind(R.id.et_complement_error)
    TextInputLayout etComplementError;

    @Bind(R.id.et_neighborhood)
    EditText etNeighborhood;

    @Bind(R.id.et_neighborhood_error)
    TextInputLayout etNeighborhoodError;

    @Bind(R.id.et_postal_code)
    EditText etPostalCode;

    @Bind(R.id.et_postal_code_error)
    TextInputLayout etPostalCodeError;

    @Bind(R.id.ac_city)
    DelayAutoCompleteTextView acCity;

    @Bind(R.id.ac_city_error)
    TextInputLayout acCityError;

    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    @Bind(R.id.img_google)
    ImageView imgGoogle;

    /**
     * Null until a suggestion is picked and again after any city text change; validate rejects the
     * form while it is null.
     */
    private PlaceAutocompleteResponse.Prediction selectedCity;
    /**
     * Cast from the host activity in onAttach; receives the outcome of every save.
     */
    private RestCallbacks<Void> activityRestCallbacks;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_address_edition, container, false);
        // Views are bound first, so the widget fields below are non-null when used.
        injectViews(view);

        // Injection has to happen before setAdapter, because the adapter is built with locationBo.
        getAppComponent().inject(this);

        acCity.setAdapter(new LocationAdapter(locationBo, getActivity()));
        // Suggestions start only after at least two characters, e.g. after "Sa".
        acCity.setThreshold(2);
        acCity.setLoadingIndicator(pbLoading);
        acCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole suggestion object is kept rather than its text, because the save needs
                // its place id and description.
                selectedCity = (PlaceAutocompleteResponse.Prediction) parent.getItemAtPosition(position);
            }
        });

        // These arguments reach onCreateLoader, which ignores them.
        getLoaderManager().initLoader(ADDRESS_LOADER_ID, getArguments(), this);

        return view;
    }

    /**
     * Returns true when the form passed validation and the save was handed to addressBo, not when
     * the save finished; the result arrives later through onSuccess or onError. Returns false
     * after validate has marked the failing fields.
     */
    public boolean sendAddressInformation() {
        boolean success = true;

        if (validate()) {
            Address address = new Address();
            // Only the description is trimmed; street, neighborhood and postal code are stored
            // exactly as typed.
            address.setDescription(etDesc.getText().toString().trim());
            address.setStreetAddress(etAddress.getText().toString());

            // A complement of only spaces is stored as null, e.g. "  " becomes null, while " Apt 2
            // " is kept untrimmed.
            if (etComplement.getText().toString().trim().equals(""))
                address.setComplement(null);
            else
                address.setComplement(etComplement.getText().toString());

            address.setNeighborhood(etNeighborhood.getText().toString());
            address.setPostalCode(etPostalCode.getText().toString());
            // validate returned true, which happens only when selectedCity is non-null, so these
            // calls cannot hit a null pick.
            address.setPlaceId(selectedCity.getPlaceId());
            address.setCityStateCountry(selectedCity.getDescription());
            address.setDef(true);

            // Passing this fragment as callback routes the result to onSuccess or onError, which
            // forward it to the host.
            addressBo.save(address, this);
        }
        else {
            success = false;
        }

        return success;
    }

    /**
     * Checks every required field instead of stopping at the first failure, so all errors show at
     * once; complement is never checked. Each failure overwrites focusView, so focus goes to the
     * last failing field in the order city, postal code, neighborhood, address, description. For
     * example, with city and description both empty, description gets the focus.
     */
    private boolean validate() {
        View focusView = null;
        boolean cancel = false;

        // The city must be typed and picked from the suggestions.
        if (TextUtils.isEmpty(acCity.getText())) {
            acCityError.setError(getString(R.string.error_field_required));
            focusView = acCity;
            cancel = true;
        }
        else if (selectedCity == null) {
            // Typed text alone is not enough; even a city restored by onLoadFinished lands here
            // until a suggestion is picked.
            acCityError.setError(getString(R.string.error_field_required));
            focusView = acCity;
            cancel = true;
        }
        else {
            // Passing fields clear any error left from an earlier attempt.
            acCityError.setError(null);
        }

        // isEmpty only tests length, so a value made of spaces passes this and the later checks.
        if (TextUtils.isEmpty(etPostalCode.getText())) {
            etPostalCodeError.setError(getString(R.string.error_field_required));
            focusView = etPostalCode;
            cancel = true;
        }
        else {
            etPostalCodeError.setError(null);
        }

        if (TextUtils.isEmpty(etNeighborhood.getText())) {
            etNeighborhoodError.setError(getString(R.string.error_field_required));
            focusView = etNeighborhood;
            cancel = true;
        }
        else {
            etNeighborhoodError.setError(null);
        }

        if (TextUtils.isEmpty(etAddress.getText())) {
            etAddressError.setError(getString(R.string.error_field_required));
            focusView = etAddress;
            cancel = true;
        }
        else {
            etAddressError.setError(null);
        }

        if (TextUtils.isEmpty(etDesc.getText())) {
            etDescError.setError(getString(R.string.error_field_required));
            focusView = etDesc;
            cancel = true;
        }
        else {
            etDescError.setError(null);
        }

        if (cancel) {
            // There was an error;
            focusView.requestFocus();
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == ADDRESS_LOADER_ID) {
            return addressBo.getUserDefaultLoader(getActivity());
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty cursor leaves the form blank. Columns 1 to 6 are read by position, so the
        // loader's projection must keep this order; column 0 is not read.
        if (loader.getId() == ADDRESS_LOADER_ID && data.moveToFirst()) {
            etDesc.setText(data.getString(1));
            etAddress.setText(data.getString(2));
            etComplement.setText(data.getString(3));
            etNeighborhood.setText(data.getString(4));
            etPostalCode.setText(data.getString(5));
            // Setting the city text fires the text watcher and clears selectedCity. The user must
            // then pick the restored city again before validate accepts it.
            acCity.setText(data.getString(6));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnTextChanged(R.id.ac_city)
    public void acCityOnTextChanged() {
        // Any edit drops the earlier pick, since the text may no longer match that suggestion.
        selectedCity = null;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Uses getActivity rather than the Context argument. A host that does not implement
        // RestCallbacks fails here with ClassCastException; the type argument is not checked at
        // runtime.
        activityRestCallbacks = (RestCallbacks<Void>) getActivity();
    }

    @Override
    public void onSuccess(Void data, int codigoRequest) {
        // Passes the data and request code on to the host unchanged.
        activityRestCallbacks.onSuccess(data, codigoRequest);
    }

    @Override
    public void onError(UIException exception, int codigoRequest) {
        activityRestCallbacks.onError(exception, codigoRequest);
    }
}
