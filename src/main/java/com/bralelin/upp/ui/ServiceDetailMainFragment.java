/*
 * Shows and edits the main details of a service and copies them into a Service on request.
 * onCreateView binds the widgets and fills every spinner's adapter in populateViews. It then
 * starts a loader for the category list and, when a positive service id was passed, a second
 * loader for that service's rows. onLoadFinished fills the widgets from those cursors, and either
 * loader may finish first. selectedCategoryId and selectedPaymentForms are shared between the
 * loaders, the payment-form dialog and setService, which writes the widget state into a Service
 * and returns whether validate accepted it.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.ServiceCategoryBo;
import com.bralelin.upp.enums.PaymentForms;
import com.bralelin.upp.enums.ServiceStartTimeType;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.ServiceCategory;
import com.bralelin.upp.model.dto.IdDto;
import com.bralelin.upp.model.dto.ItemDto;
import com.bralelin.upp.util.CurrencyTextWatcher;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServiceDetailMainFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument key for the service id. The same Bundle is handed to the service loader, which
     * reads the id back under this key.
     */
    private static final String SERVICE_ID = "service_id";
    /**
     * Loader ids that onCreateLoader and onLoadFinished dispatch on.
     */
    private static final int CATEGORY_LOADER_ID = 0;
    private static final int SERVICE_LOADER_ID = 1;

    @Inject
    ServiceCategoryBo serviceCategoryBo;

    @Inject
    ServiceBo serviceBo;

    @Bind(R.id.et_name)
    EditText etServiceName;

    @Bind(R.id.et_nameInput)
    TextInputLayout etServiceNameInput;

    @Bind(R.id.spn_categories)
    Spinner spnCategories;

    @Bind(R.id.spn_hour)
    Spinner spnHour;

    @Bind(R.id.spn_minute)
    Spinner spnMinute;

    @Bind(R.id.spn_minuteError)
    TextView spnMinuteError;

    @Bind(R.id.spn_hour_extra)
    Spinner spnHourExtra;

    @Bind(R.id.spn_minute_extra)
    Spinner spnMinuteExtra;

    @Bind(R.id.et_max_num_people)
    EditText etMaxNumPeople;

    @Bind(R.id.et_max_num_peopleError)
    TextInputLayout etMaxNumPeopleError;

    @Bind(R.id.sw_experimental)
    SwitchCompat swExperimental;

    @Bind(R.id.sw_restrict_time)
    SwitchCompat swRestrictTime;

    @Bind(R.id.spn_restrict_time)
    Spinner spnRestrictTime;

    @Bind(R.id.sw_loose_service)
    SwitchCompat swLooseService;

    @Bind(R.id.txt_loose_service_value)
    TextView txtLooseServiceValue;

    @Bind(R.id.et_loose_service_value)
    EditText etLooseServiceValue;

    @Bind(R.id.sw_private_value)
    SwitchCompat swPrivateValue;

    @Bind(R.id.et_loose_service_valueError)
    TextView swPrivateValueError;

    @Bind(R.id.tv_add_payment_forms)
    TextView tvAddPaymentForms;

    private List<ItemDto> paymentForms;
    private ArrayAdapter<ItemDto> paymentFormAdapter;
    private ArrayAdapter<ServiceCategory> serviceCategoryAdapter;

    /**
     * Category id from the loaded service, kept so the category spinner can be reselected when the
     * category list arrives after the service row.
     */
    private Long selectedCategoryId;
    /**
     * Currently chosen payment forms. The service loader fills it, the dialog's OK button replaces
     * it and setService reads it. It holds the same ItemDto instances as paymentForms.
     */
    private List<ItemDto> selectedPaymentForms = new ArrayList<>();

    /**
     * A null id leaves the fragment without arguments, which onCreateView treats as a new service,
     * skipping the service loader.
     */
    public static ServiceDetailMainFragment newInstance(Long serviceId){
        ServiceDetailMainFragment fragment = new ServiceDetailMainFragment();
        if (serviceId != null) {
            Bundle arguments = new Bundle();
            arguments.putLong(SERVICE_ID, serviceId);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail_main, container, false);
        // Views are bound before populateViews sets adapters on these spinners. Injection precedes
        // initLoader because onCreateLoader calls the injected business objects.
        injectViews(view);

        getAppComponent().inject(this);

        populateViews();

        getLoaderManager().initLoader(CATEGORY_LOADER_ID, null, this);
        // An id of 0 or below also counts as no service, and getLong returns 0 when the key is
        // absent.
        if (getArguments() != null && getArguments().getLong(SERVICE_ID) > 0) {
            getLoaderManager().initLoader(SERVICE_LOADER_ID, getArguments(), this);
        }

        // setService parses this field's text after removing "R$" and dots and turning the comma
        // into a decimal point, so text shaped by this watcher must follow that form.
        etLooseServiceValue.addTextChangedListener(new CurrencyTextWatcher(etLooseServiceValue));

        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than the two constants yields null.
        return (id == CATEGORY_LOADER_ID)?
                serviceCategoryBo.listLoader(getActivity())
                : (id == SERVICE_LOADER_ID)?
                serviceBo.getServiceDetailMainLoader(getActivity(), args.getLong(SERVICE_ID))
                : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        if (loader.getId() == CATEGORY_LOADER_ID) {
            // The adapter is cleared first so that a reloaded cursor replaces the categories
            // instead of appending duplicates.
            serviceCategoryAdapter.clear();
            serviceCategoryAdapter.addAll(serviceCategoryBo.toList(data));
            // Reapplies the service's category when the service row loaded before the categories
            // did.
            if (selectedCategoryId != null) {
                Utils.selectIdentifiableInSpinner(spnCategories, selectedCategoryId);
            }
        } else if (loader.getId() == SERVICE_LOADER_ID) {
            // An empty cursor leaves the form untouched, but the payment-form label below is still
            // reset.
            if (data.moveToFirst()) {
                etServiceName.setText(data.getString(0));
                selectedCategoryId = data.getLong(1);
                Utils.selectIdentifiableInSpinner(spnCategories, selectedCategoryId);
                int duration = data.getInt(2);
                // Spinner positions equal the value in hours or minutes, so a 95-minute duration
                // selects hour position 1 and minute position 35.
                spnHour.setSelection(duration/60);
                spnMinute.setSelection(duration%60);

                // Column 3 is the total service time, and the extra-time spinners show only the
                // part beyond the duration: 120 − 95 = 25 selects hour 0, minute 25.
                int serviceEffectiveTime = data.getInt(3)-duration;
                spnHourExtra.setSelection(serviceEffectiveTime/60);
                spnMinuteExtra.setSelection(serviceEffectiveTime%60);
                etMaxNumPeople.setText(String.valueOf(data.getInt(4)));
                swExperimental.setChecked(data.getInt(5) == 1);

                int startTimeType = data.getInt(6);
                // A start-time type of 0 means unrestricted. Any other value turns the switch on
                // and is the id to select in the spinner.
                if (startTimeType == 0) {
                    swRestrictTime.setChecked(false);
                    spnRestrictTime.setEnabled(false);
                } else {
                    swRestrictTime.setChecked(true);
                    spnRestrictTime.setEnabled(true);
                    Utils.selectItemDtoInSpinner(spnRestrictTime, startTimeType);
                }

                swPrivateValue.setChecked(data.getInt(7) == 1);
                // The value is shown only when column 8 is not null and column 10 equals 1;
                // otherwise the value widgets are disabled.
                if (!data.isNull(8) && data.getInt(10) == 1) {
                    swLooseService.setChecked(true);
                    txtLooseServiceValue.setEnabled(true);
                    etLooseServiceValue.setEnabled(true);
                    // The float goes through its string form and is floored to two decimals, so
                    // 12.5 becomes "12.50".
                    String vl = String.valueOf(data.getFloat(8));
                    vl = new BigDecimal(vl).setScale(2, BigDecimal.ROUND_FLOOR).toString();
                    etLooseServiceValue.setText(vl);
                } else {
                    txtLooseServiceValue.setEnabled(false);
                    etLooseServiceValue.setEnabled(false);
                }

                selectedPaymentForms.clear();
                // Each row carries one payment form id in column 9. The cursor is already on the
                // first row, so every row is scanned, and ids absent from paymentForms are
                // skipped.
                while(!data.isAfterLast()) {
                    for (ItemDto paymentForm : paymentForms) {
                        if (paymentForm.getId().equals(data.getInt(9))) {
                            selectedPaymentForms.add(paymentForm);
                            break;
                        }
                    }
                    data.moveToNext();
                }
            }
            // Runs for any service result, so the label shows the placeholder when no payment
            // forms were found.
            setPaymentFormsText();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Every field is written into service before validation, so service is changed even when false
     * is returned.
     */
    public boolean setService(final Service service) {
        service.setName(etServiceName.getText().toString());
        service.setServiceCategory(new ItemDto<>(((ServiceCategory)(spnCategories).getSelectedItem()).getId()));
        // Positions map directly to hours and minutes: hour 1, minute 35 gives 95. The extra
        // spinners add on top of that, for example 95 + 25 = 120 for the service time.
        service.setDuration(spnHour.getSelectedItemPosition() * 60 + spnMinute.getSelectedItemPosition());
        service.setServiceTime(service.getDuration() + spnHourExtra.getSelectedItemPosition() * 60 + spnMinuteExtra.getSelectedItemPosition());
        // An empty field leaves the service's existing maximum untouched.
        if (!TextUtils.isEmpty(etMaxNumPeople.getText())) {
            service.setMaxNumPeople(Integer.valueOf(etMaxNumPeople.getText().toString()));
        }
        service.setExperimental(swExperimental.isChecked());
        if (swRestrictTime.isChecked()) {
            service.setStartTimeType((Integer) ((ItemDto) spnRestrictTime.getSelectedItem()).getId());
        } else {
            service.setStartTimeType(0);
        }

        if (swLooseService.isChecked()) {
            service.setIndependent(true);
            // A lone "." is not parsed here; validate reports it instead.
            if (!TextUtils.isEmpty(etLooseServiceValue.getText()) && !etLooseServiceValue.getText().toString().equals(".")) {
                // Removes the currency prefix and the dot separators, then makes the comma the
                // decimal point, so "R$1.234,56" becomes "1234.56".
                String vl = etLooseServiceValue.getText().toString().replace("R$", "").replace(".", "").replace(",", ".");
                service.setValue(new BigDecimal(vl));
            }
        } else {
            service.setIndependent(false);
            // When the service is not independent, its value is cleared whatever the field holds.
            service.setValue(null);
        }
        service.setPrivateValue(swPrivateValue.isChecked());

        // An empty selection leaves the service's existing payment form list as it was.
        if (!selectedPaymentForms.isEmpty()) {
            service.setPaymentForms(new ArrayList<IdDto>());
            for (ItemDto form : selectedPaymentForms) {
                service.getPaymentForms().add(new IdDto(form.getId()));
            }
        }
        return validate(service);
    }

    /**
     * Checks run in this order: value, maximum people, duration, then name. Every failure shows
     * its error, and the last failing check sets focusView, so a missing name takes focus over the
     * others.
     */
    private boolean validate(Service service) {
        View focusView = null;
        boolean cancel = false;

        if (service.isIndependent()) {
            if (TextUtils.isEmpty(etLooseServiceValue.getText())) {
                swPrivateValueError.setVisibility(View.VISIBLE);
                swPrivateValueError.setText(R.string.error_field_required);
                focusView = swPrivateValue;
                cancel = true;
            } else if (etLooseServiceValue.getText().toString().equals(".")) {
                swPrivateValueError.setVisibility(View.VISIBLE);
                swPrivateValueError.setText(R.string.invalid_value);
                focusView = swPrivateValue;
                cancel = true;
            } else if (service.getValue().longValue() < 0) {
                swPrivateValueError.setVisibility(View.VISIBLE);
                swPrivateValueError.setText(getContext().getString(R.string.min_value, 0));
                focusView = swPrivateValue;
                cancel = true;
            } else if (service.getValue().longValue() > 999999.99) {
                swPrivateValueError.setVisibility(View.VISIBLE);
                swPrivateValueError.setText(getContext().getString(R.string.max_value, 999999.99));
                focusView = swPrivateValue;
                cancel = true;
            } else {
                swPrivateValueError.setVisibility(View.GONE);
            }
        } else {
            swPrivateValueError.setVisibility(View.GONE);
        }

        // Only values above 255 fail, so 255 itself is accepted.
        if (service.getMaxNumPeople() > 255) {
            etMaxNumPeopleError.setError(getContext().getString(R.string.max_value, 255));
            focusView = etMaxNumPeople;
            cancel = true;
        } else {
            etMaxNumPeopleError.setError(null);
        }

        // Only 0 hours with 0 minutes gives a duration below 1.
        if (service.getDuration() < 1) {
            spnMinuteError.setVisibility(View.VISIBLE);
            spnMinuteError.setText(getContext().getString(R.string.service_duration_min, 1));
            focusView = spnMinute;
            cancel = true;
        } else {
            spnMinuteError.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(service.getName())) {
            etServiceNameInput.setError(getString(R.string.error_field_required));
            focusView = etServiceName;
            cancel = true;
        } else {
            etServiceNameInput.setError(null);
        }

        // cancel is set only together with focusView, so focusView is non-null here.
        if (cancel) {
            focusView.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @OnCheckedChanged(R.id.sw_restrict_time)
    public void OnSwRestrictTimeCheckedChanged() {
        // Keeps the spinner usable only while the restriction switch is on; setService ignores the
        // spinner when the switch is off.
        spnRestrictTime.setEnabled(swRestrictTime.isChecked());
    }

    @OnCheckedChanged(R.id.sw_loose_service)
    public void OnSwLooseServiceCheckedChanged() {
        // Enables or disables the label and field together. The field keeps its text, but
        // setService clears the value while the switch is off.
        boolean isChecked = swLooseService.isChecked();
        txtLooseServiceValue.setEnabled(isChecked);
        etLooseServiceValue.setEnabled(isChecked);
    }

    @OnClick(R.id.tv_add_payment_forms)
    public void OnTvAddPaymentFormsClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.payment_forms);
        // The adapter is given a null listener, so it only supplies rows; the checked state is
        // read back from the list view when OK is pressed.
        builder.setAdapter(paymentFormAdapter, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedPaymentForms.clear();
                ListView listView = ((AlertDialog) dialog).getListView();
                SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
                // The array can hold entries for positions that were unchecked again, so only true
                // values are collected, in ascending position order.
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        selectedPaymentForms.add((ItemDto) listView.getItemAtPosition(checkedItemPositions.keyAt(i)));
                    }
                }
                setPaymentFormsText();
            }
        });

        final AlertDialog alertDialog = builder.create();
        // Multiple choice is set on the created dialog's list so rows can be checked. Cancel
        // leaves selectedPaymentForms unchanged.
        alertDialog.getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The rows for the saved selection are checked each time the dialog appears,
                // because a new dialog is built on every click.
                Utils.selectItemDtosInListView(((AlertDialog) dialog).getListView(), selectedPaymentForms);
            }
        });
        alertDialog.show();
    }

    private void setPaymentFormsText() {
        if (selectedPaymentForms.isEmpty()) {
            tvAddPaymentForms.setText(R.string.add_payment_forms);
        } else {
            // Each entry is rendered with its toString, separated by commas.
            tvAddPaymentForms.setText(TextUtils.join(", ", selectedPaymentForms));
        }
    }

    private void populateViews() {
        serviceCategoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);

        ArrayAdapter<CharSequence> hoursAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.hours, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> minutesAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.minutes, android.R.layout.simple_spinner_item);

        // The extra-time spinners get their own adapters over the same hour and minute arrays, so
        // their positions mean the same values.
        ArrayAdapter<CharSequence> serviceHourExtraAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.hours, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> serviceMinuteExtraAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.minutes, android.R.layout.simple_spinner_item);

        ArrayAdapter<ItemDto> restrictTimeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                I18NUtils.getI18nEnumList(ServiceStartTimeType.class));

        serviceCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minutesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceHourExtraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceMinuteExtraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        restrictTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnCategories.setAdapter(serviceCategoryAdapter);
        spnHour.setAdapter(hoursAdapter);
        spnMinute.setAdapter(minutesAdapter);
        spnHourExtra.setAdapter(serviceHourExtraAdapter);
        spnMinuteExtra.setAdapter(serviceMinuteExtraAdapter);
        spnRestrictTime.setAdapter(restrictTimeAdapter);

        paymentFormAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice);
        paymentFormAdapter.clear();
        // paymentForms is kept beside the adapter because the service loader matches cursor ids
        // against it.
        paymentForms = I18NUtils.getI18nEnumList(PaymentForms.class);
        paymentFormAdapter.addAll(paymentForms);
    }

}
