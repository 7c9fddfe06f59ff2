/*
 * Lets the user choose where a service takes place: either their stored default address, shown
 * read-only, or a custom address typed into editable fields with a city picked from autocomplete
 * suggestions. On view creation one of two cursor loaders runs: the service's own location when a
 * positive service id was passed, otherwise the user's default address. onLoadFinished then fills
 * the views and checks a radio button, and the radio selection toggles which group of views is
 * enabled. A caller later invokes setService to validate the custom fields and copy the chosen
 * location into a Service, while selectedCity holds the picked suggestion and is cleared whenever
 * the city text changes.
 */
package com.bralelin.upp.ui;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.LocationAdapter;
import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.LocationBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.dto.PlaceAutocompleteResponse;
import com.bralelin.upp.ui.view.DelayAutoCompleteTextView;

import javax.inject.Inject;

public class ServiceDetailLocationFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Both loaders report to the same callbacks, so these ids tell onCreateLoader and
     * onLoadFinished which query is meant.
     */
    private static final String SERVICE_ID = "service_id";
    private static final int SERVICE_LOADER_ID = 0;
    private static final int ADDRESS_LOADER_ID = 1;

    /**
     * A null id leaves the fragment without arguments, which onCreateView treats like a new
     * service and loads only the user's default address.
     */
    public static ServiceDetailLocationFragment newInstance(Long serviceId) {
        ServiceDetailLocationFragment fragment = new ServiceDetailLocationFragment();
        if (serviceId != null) {
            Bundle args = new Bundle();
            args.putLong(SERVICE_ID, serviceId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Fields stay package-visible so the generated binder can assign them; they are null before
     * binding and after unbinding.
     */
    @Bind(R.id.rg_address)
    RadioGroup rgAddress;
    @Bind(R.id.rb_default_address)
    RadioButton rbDefaultAddress;
    @Bind(R.id.rb_other_address)
    RadioButton rbOtherAddress;
    @Bind(R.id.txt_default_description)
    TextView txtDefaultDescription;
    @Bind(R.id.txt_default_address)
    TextView txtDefaultAddress;
    @Bind(R.id.txt_default_complement)
    TextView txtDefaultComplement;
    @Bind(R.id.txt_default_neighborhood)
    TextView txtDefaultNeighborhood;
    @Bind(R.id.txt_default_postal_code)
    TextView txtDefaultPostalCode;
    @Bind(R.id.txt_default_city)
    TextView txtDefaultCity;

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
    /**
     * Text typed here does not by itself count as a chosen city; selectedCity must also be set.
     */
    @Bind(R.id.ac_city)
    DelayAutoCompleteTextView acCity;
    @Bind(R.id.ac_city_error)
    TextInputLayout acCityError;

    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.img_google)
    ImageView imgGoogle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_service_detail_location, container, false);
        // Views are bound right after inflating, before any bound field is used below.
        injectViews(root);

        // Injection must precede the adapter creation below, which reads locationBo.
        getAppComponent().inject(this);

        rgAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                handleRadioGroupChecked(checkedId);
            }
        });


        acCity.setAdapter(new LocationAdapter(locationBo, getActivity()));
        // Suggestions are requested only once at least two characters have been typed.
        acCity.setThreshold(2);
        acCity.setLoadingIndicator(pbLoading);
        acCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on a suggestion records a city; typing afterwards clears it again
                // through acCityOnTextChanged.
                selectedCity = (PlaceAutocompleteResponse.Prediction) parent.getItemAtPosition(position);
            }
        });

        // getLong returns 0 for a missing key, so zero or negative ids fall through to the
        // default-address loader. For example, newInstance(42L) starts the service loader, while
        // newInstance(null) leaves arguments null and starts the address loader.
        if (getArguments() != null && getArguments().getLong(SERVICE_ID) > 0L) {
            getLoaderManager().initLoader(SERVICE_LOADER_ID, getArguments(), this);
        } else {
            getLoaderManager().initLoader(ADDRESS_LOADER_ID, getArguments(), this);
        }

        return root;
    }

    /**
     * Checking the default option enables the read-only summary and disables every editable field,
     * the city input and the image. Any other id does the reverse, including -1 when no button is
     * checked.
     */
    private void handleRadioGroupChecked(int checkedId) {
        boolean enable = R.id.rb_default_address == checkedId;

        txtDefaultDescription.setEnabled(enable);
        txtDefaultAddress.setEnabled(enable);
        txtDefaultComplement.setEnabled(enable);
        txtDefaultNeighborhood.setEnabled(enable);
        txtDefaultPostalCode.setEnabled(enable);
        txtDefaultCity.setEnabled(enable);

        etDesc.setEnabled(!enable);
        etAddress.setEnabled(!enable);
        etComplement.setEnabled(!enable);
        etNeighborhood.setEnabled(!enable);
        etPostalCode.setEnabled(!enable);
        acCity.setEnabled(!enable);
        imgGoogle.setEnabled(!enable);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the service loader reads args, and it is reached only when the arguments hold a
        // positive id.
        if (id == SERVICE_LOADER_ID) {
            return serviceBo.getServiceDetailLocationLoader(getActivity(),
                    args.getLong(SERVICE_ID));
        } else if (id == ADDRESS_LOADER_ID){
            return addressBo.getUserDefaultLoader(getActivity());
        }
        // Unknown ids get no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Reads at most two rows of the service cursor, using columns 1 to 7 as description,
        // street, complement, neighborhood, postal code, city text and place id.
        if (loader.getId() == SERVICE_LOADER_ID) {
            if (data.moveToFirst()) {
                // column 10 flags whether this row is the user's default address
                if (data.getInt(10) == 1) {
                    rbDefaultAddress.setChecked(true);

                    txtDefaultDescription.setText(data.getString(1));
                    txtDefaultAddress.setText(data.getString(2));
                    // A null complement hides the line instead of showing it empty. VISIBLE is set
                    // explicitly because the same view may have been hidden by an earlier load.
                    if (data.isNull(3)) {
                        txtDefaultComplement.setVisibility(View.GONE);
                    } else {
                        txtDefaultComplement.setVisibility(View.VISIBLE);
                        txtDefaultComplement.setText(data.getString(3));
                    }
                    txtDefaultNeighborhood.setText(data.getString(4));
                    txtDefaultPostalCode.setText(data.getString(5));
                    txtDefaultCity.setText(data.getString(6));
                } else {
                    // When the row is not flagged as default, the default option is disabled, its
                    // summary hidden, and the row's values go into the editable fields.
                    rbDefaultAddress.setEnabled(false);
                    txtDefaultDescription.setVisibility(View.GONE);
                    txtDefaultAddress.setVisibility(View.GONE);
                    txtDefaultComplement.setVisibility(View.GONE);
                    txtDefaultNeighborhood.setVisibility(View.GONE);
                    txtDefaultPostalCode.setVisibility(View.GONE);
                    txtDefaultCity.setVisibility(View.GONE);

                    rbOtherAddress.setChecked(true);

                    etDesc.setText(data.getString(1));
                    etAddress.setText(data.getString(2));
                    etComplement.setText(data.getString(3));
                    etNeighborhood.setText(data.getString(4));
                    etPostalCode.setText(data.getString(5));
                    String city = data.getString(6);
                    // setText fires the text watcher, which nulls selectedCity, so the prediction
                    // must be built after this line. Building it first would leave selectedCity
                    // null, and validate would reject the city that is displayed.
                    acCity.setText(city);
                    // Rebuilds a prediction from the stored description and place id, so
                    // setService can save the same city without a new suggestion tap.
                    selectedCity = new PlaceAutocompleteResponse.Prediction();
                    selectedCity.setDescription(city);
                    selectedCity.setPlaceId(data.getString(7));
                }

                // A second row overwrites the custom fields and switches to the other-address
                // option, while the default summary filled from the first row remains.
                if (data.moveToNext()) {
                    rbOtherAddress.setChecked(true);

                    etDesc.setText(data.getString(1));
                    etAddress.setText(data.getString(2));
                    etComplement.setText(data.getString(3));
                    etNeighborhood.setText(data.getString(4));
                    etPostalCode.setText(data.getString(5));
                    String city = data.getString(6);
                    acCity.setText(city);
                    selectedCity = new PlaceAutocompleteResponse.Prediction();
                    selectedCity.setDescription(city);
                    selectedCity.setPlaceId(data.getString(7));
                }
            }
        } else if (loader.getId() == ADDRESS_LOADER_ID){
            // An empty default-address cursor disables the default option, so the user has to
            // enter a custom address.
            if (data.moveToFirst()) {
                rbDefaultAddress.setChecked(true);

                txtDefaultDescription.setText(data.getString(1));
                txtDefaultAddress.setText(data.getString(2));
                if (data.isNull(3)) {
                    txtDefaultComplement.setVisibility(View.GONE);
                } else {
                    txtDefaultComplement.setVisibility(View.VISIBLE);
                    txtDefaultComplement.setText(data.getString(3));
                }
                txtDefaultNeighborhood.setText(data.getString(4));
                txtDefaultPostalCode.setText(data.getString(5));
                txtDefaultCity.setText(data.getString(6));
            } else {
                rbDefaultAddress.setEnabled(false);
                txtDefaultDescription.setVisibility(View.GONE);
                txtDefaultAddress.setVisibility(View.GONE);
                txtDefaultComplement.setVisibility(View.GONE);
                txtDefaultNeighborhood.setVisibility(View.GONE);
                txtDefaultPostalCode.setVisibility(View.GONE);
                txtDefaultCity.setVisibility(View.GONE);

                rbOtherAddress.setChecked(true);
            }
        }
        // Re-applies enablement for whichever button ended up checked. If the service cursor was
        // empty, nothing was checked, so -1 enables the custom fields.
        handleRadioGroupChecked(rgAddress.getCheckedRadioButtonId());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Inject
    ServiceBo serviceBo;
    @Inject
    AddressBo addressBo;
    @Inject
    LocationBo locationBo;

    /**
     * Set by a suggestion tap or by loading a stored custom address, and cleared by any change to
     * the city text; validate treats null as a missing city.
     */
    private PlaceAutocompleteResponse.Prediction selectedCity;

    /**
     * Called from the binder's text watcher on every city text change.
     */
    @OnTextChanged(R.id.ac_city)
    public void acCityOnTextChanged() {
        selectedCity = null;
    }

    /**
     * With the default option checked, the service is flagged as using it and its address is
     * cleared without looking at the editable fields. Otherwise a failed validation returns false
     * and leaves the service untouched.
     */
    public boolean setService(Service service) {
        if (rbDefaultAddress.isChecked()) {
            service.setDefaultAddress(true);
            service.setAddress(null);
        } else {
            if (!validate()) {
                return false;
            }

            Address address = new Address();
            // Only the description is trimmed; street, neighborhood and postal code are stored as
            // typed.
            address.setDescription(etDesc.getText().toString().trim());
            address.setStreetAddress(etAddress.getText().toString());

            // A complement of only whitespace is stored as null; any other value is stored
            // untrimmed.
            if (etComplement.getText().toString().trim().equals("")) {
                address.setComplement(null);
            } else {
                address.setComplement(etComplement.getText().toString());
            }

            address.setNeighborhood(etNeighborhood.getText().toString());
            address.setPostalCode(etPostalCode.getText().toString());
            // selectedCity is non-null here, because validate fails on a null city whenever it
            // would otherwise return true.
            address.setPlaceId(selectedCity.getPlaceId());
            address.setCityStateCountry(selectedCity.getDescription());

            service.setDefaultAddress(false);
            service.setAddress(address);
        }

        return true;
    }

    /**
     * Checks run from the city up to the description, and each failure overwrites focusView, so
     * the last failing check wins. For example, with an empty postal code and an empty description
     * both fields show errors, but focus lands on the description. Passing fields have their error
     * cleared so stale messages disappear.
     */
    private boolean validate() {
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(acCity.getText())) {

            acCityError.setError(getString(R.string.error_field_required));
            focusView = acCity;
            cancel = true;
        } else if (selectedCity == null) {
            acCityError.setError(getString(R.string.error_field_required));
            focusView = acCity;
            cancel = true;
        } else {
            acCityError.setError(null);
        }

        if (TextUtils.isEmpty(etPostalCode.getText())) {
            etPostalCodeError.setError(getString(R.string.error_field_required));
            focusView = etPostalCode;
            cancel = true;
        } else {
            etPostalCodeError.setError(null);
        }

        if (TextUtils.isEmpty(etNeighborhood.getText())) {
            etNeighborhoodError.setError(getString(R.string.error_field_required));
            focusView = etNeighborhood;
            cancel = true;
        } else {
            etNeighborhoodError.setError(null);
        }

        if (TextUtils.isEmpty(etAddress.getText())) {
            etAddressError.setError(getString(R.string.error_field_required));
            focusView = etAddress;
            cancel = true;
        } else {
            etAddressError.setError(null);
        }

        if (TextUtils.isEmpty(etDesc.getText())) {
            etDescError.setError(getString(R.string.error_field_required));
            focusView = etDesc;
            cancel = true;
        } else {
            etDescError.setError(null);
        }

        if (cancel) {
            // focusView is non-null here, because every branch that sets cancel also sets it.
            focusView.requestFocus();
            return false;
        }

        return true;
    }

}
