/*
 * Shows an add-or-edit form for a service plan in an AlertDialog and hands the validated result to
 * a registered listener. newInstance packs an optional existing plan into the arguments.
 * onCreateDialog binds the views and fills the two spinners. When a plan was passed, it also
 * prefills the fields and labels the positive button edit rather than add. Choosing the package
 * plan periodicity locks payment periodicity and shows the credit limit field. The positive button
 * runs onSaveClick, which validates the fields, then either focuses an invalid one or writes the
 * inputs into the plan, notifies the listener and dismisses.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemSelected;

import com.bralelin.upp.R;
import com.bralelin.upp.enums.ServicePaymentPeriodicity;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.model.dto.ItemDto;
import com.bralelin.upp.util.CurrencyTextWatcher;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import java.math.BigDecimal;
import java.util.List;

import org.parceler.Parcels;

public class PlanDialog extends BaseDialogFragment {

    /**
     * Argument key under which newInstance stores the Parceler-wrapped plan and onCreateDialog
     * reads it back.
     */
    public static final String SERVICE_PLAN = "service_plan";

    @Bind(R.id.payment_periodicity)
    Spinner paymentPeriodicity;

    @Bind(R.id.payment_frequency)
    TextView paymentFrequency;

    @Bind(R.id.service_periodicity_quantity)
    EditText servicePeriodicityQuantity;

    @Bind(R.id.service_periodicity_quantity_error)
    TextView servicePeriodicityQuantityError;

    @Bind(R.id.service_periodicity)
    Spinner servicePeriodicity;

    @Bind(R.id.value)
    EditText value;

    @Bind(R.id.value_error)
    TextView valueError;

    @Bind(R.id.credit_limit)
    TextView creditLimit;

    @Bind(R.id.credit_limit_error)
    TextView creditLimitError;

    /**
     * Receives the filled plan on a valid save; when unset, a valid save still dismisses the
     * dialog without reporting anything.
     */
    private OnSaveClickListener listener;
    /**
     * Null for a new plan until onSaveClick creates one; for an edit it holds the plan unwrapped
     * from the arguments, and onSaveClick mutates that same object before passing it on.
     */
    private ServicePlan servicePlan;

    public interface OnSaveClickListener {
        void onSaveClick(ServicePlan servicePlan);
    }

    public void setOnSaveClickListener(OnSaveClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null plan leaves the arguments unset, which onCreateDialog treats as a new plan.
     */
    public static PlanDialog newInstance(ServicePlan servicePlan) {
        PlanDialog planDialog = new PlanDialog();
        if (servicePlan != null) {
            Bundle args = new Bundle();
            args.putParcelable(SERVICE_PLAN, Parcels.wrap(servicePlan));
            planDialog.setArguments(args);
        }
        return planDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_plan, null);
        // Views must be bound before initSpinners and the text watcher touch the fields below.
        injectViews(view);

        boolean newPlan = true;

        // Spinners get their adapters before any prefill, since selecting an item by id needs the
        // adapter's entries in place.
        initSpinners();
        value.addTextChangedListener(new CurrencyTextWatcher(value));

        if (getArguments() != null) {
            servicePlan = Parcels.unwrap(getArguments().getParcelable(SERVICE_PLAN));

            if (servicePlan != null) {
                newPlan = false;
                Utils.selectItemDtoInSpinner(paymentPeriodicity, servicePlan.getPaymentPeriodicity());
                servicePeriodicityQuantity.setText(servicePlan.getServicePeriodicityQuantity().toString());
                Utils.selectItemDtoInSpinner(servicePeriodicity, servicePlan.getServicePeriodicity());

                // A plan without a days limit leaves the credit limit field empty.
                if (servicePlan.getDaysLimit() != null) {
                    creditLimit.setText(servicePlan.getDaysLimit().toString());
                }

                // The value is floored to two decimals before display, so 10.999 shows as 10.99.
                value.setText(String.valueOf(servicePlan.getValue().setScale(2, BigDecimal.ROUND_FLOOR)));
            }
        }

        // Both buttons get null listeners here; the real handlers are attached in onShow because
        // AlertDialog's own button handling dismisses after any click, which would close the
        // dialog even when validation fails.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(R.string.plan_setting)
            .setView(view)
            .setPositiveButton(newPlan ? R.string.add : R.string.edit, null)
            .setNegativeButton(R.string.cancel, null)
            .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSaveClick();
                        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden through the value field's window token whether or
                        // not onSaveClick dismissed the dialog.
                        im.hideSoftInputFromWindow(value.getWindowToken(), 0);
                    }
                });

                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(value.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Checks the value, the service periodicity quantity and, for package plans only, the credit
     * limit; each failing check shows its error text and each passing check hides it. focusView
     * ends at the last invalid field in that order, so with both value and quantity invalid the
     * quantity field gets focus.
     */
    public void onSaveClick() {
        boolean cancel = false;
        View focusView = null;

        // Validate the plan value.
        if (TextUtils.isEmpty(value.getText())) {
            valueError.setVisibility(View.VISIBLE);
            valueError.setText(R.string.error_field_required);

            focusView = value;
            cancel = true;
        } else if (value.getText().toString().equals(".")) {
            valueError.setVisibility(View.VISIBLE);
            valueError.setText(R.string.invalid_value);

            focusView = value;
            cancel = true;
        } else if (Double.parseDouble(value.getText().toString().replace("R$", "").replace(".", "").replace(",", ".")) < 0) {
            valueError.setVisibility(View.VISIBLE);
            valueError.setText(getContext().getString(R.string.min_value, 0));

            focusView = value;
            cancel = true;
        } else if (Double.parseDouble(value.getText().toString().replace("R$", "").replace(".", "").replace(",", ".")) > 999999.99) {
            valueError.setVisibility(View.VISIBLE);
            valueError.setText(getContext().getString(R.string.max_value, 999999.99));

            focusView = value;
            cancel = true;
        } else {
            valueError.setVisibility(View.GONE);
        }

        // The quantity must be a whole number from 1 to 800 inclusive.
        if (TextUtils.isEmpty(servicePeriodicityQuantity.getText().toString())) {
            servicePeriodicityQuantityError.setVisibility(View.VISIBLE);
            servicePeriodicityQuantityError.setText(R.string.error_field_required);

            focusView = servicePeriodicityQuantity;
            cancel = true;
        } else if (Integer.valueOf(servicePeriodicityQuantity.getText().toString()) < 1) {
            servicePeriodicityQuantityError.setVisibility(View.VISIBLE);
            servicePeriodicityQuantityError.setText(getContext().getString(R.string.min_value, 1));

            focusView = servicePeriodicityQuantity;
            cancel = true;
        } else if (Integer.valueOf(servicePeriodicityQuantity.getText().toString()) > 800) {
            servicePeriodicityQuantityError.setVisibility(View.VISIBLE);
            servicePeriodicityQuantityError.setText(getContext().getString(R.string.max_value, 800));

            focusView = servicePeriodicityQuantity;
            cancel = true;
        } else {
            servicePeriodicityQuantityError.setVisibility(View.GONE);
        }

        // The credit limit is validated only when the selected row id equals the package plan
        // value; otherwise its error is hidden and its text ignored.
        if (servicePeriodicity.getSelectedItemId() == ServicePeriodicity.PACKAGE_PLAN.getValue()) {
            if (TextUtils.isEmpty(creditLimit.getText())) {
                creditLimitError.setVisibility(View.VISIBLE);
                creditLimitError.setText(R.string.error_field_required);

                focusView = creditLimit;
                cancel = true;
            } else if (creditLimit.getText().toString().equals(".")) {
                creditLimitError.setVisibility(View.VISIBLE);
                creditLimitError.setText(R.string.invalid_value);

                focusView = creditLimit;
                cancel = true;
            } else if (creditLimit.getText().toString().contains(".")) {
                creditLimitError.setVisibility(View.VISIBLE);
                creditLimitError.setText(R.string.invalid_value);

                focusView = creditLimit;
                cancel = true;
            } else if (Double.parseDouble(creditLimit.getText().toString()) < 1) {
                creditLimitError.setVisibility(View.VISIBLE);
                creditLimitError.setText(getContext().getString(R.string.min_value, 1));

                focusView = creditLimit;
                cancel = true;
            } else if (Double.parseDouble(creditLimit.getText().toString()) > 9999) {
                creditLimitError.setVisibility(View.VISIBLE);
                creditLimitError.setText(getContext().getString(R.string.max_value, 9999));

                focusView = creditLimit;
                cancel = true;
            } else {
                creditLimitError.setVisibility(View.GONE);
            }
        } else {
            creditLimitError.setVisibility(View.GONE);
        }

        // focusView is non-null here because every branch that sets cancel also sets it.
        if (cancel) {
            focusView.requestFocus();
        } else {
            if (listener != null) {
                // Reuses the edited plan, so fields this form does not set keep their prior
                // values.
                servicePlan = (servicePlan == null) ? new ServicePlan() : servicePlan;

                if (servicePeriodicity.getSelectedItemId() == ServicePeriodicity.PACKAGE_PLAN.getValue()) {
                    servicePlan.setDaysLimit(Integer.valueOf(creditLimit.getText().toString()));
                }

                // Spinner rows are the ItemDto entries installed by initSpinners, and their ids
                // are cast to Integer.
                servicePlan.setPaymentPeriodicity((Integer) ((ItemDto) paymentPeriodicity.getSelectedItem()).getId());
                servicePlan.setServicePeriodicityQuantity(Integer.valueOf(servicePeriodicityQuantity.getText().toString()));
                servicePlan.setServicePeriodicity((Integer) ((ItemDto) servicePeriodicity.getSelectedItem()).getId());
                // Type is set to 0 for every plan saved from this dialog.
                servicePlan.setType(0);

                // Same normalization as in validation, and the result goes straight into
                // BigDecimal, so R$1.234,56 is stored as exactly 1234.56.
                String val = value.getText().toString().replace("R$", "").replace(".", "").replace(",", ".");

                servicePlan.setValue(new BigDecimal(val));

                listener.onSaveClick(servicePlan);
            }
            // Dismissal follows any valid save, even when no listener is registered.
            dismiss();
        }
    }

    /**
     * Runs on each service periodicity selection through the binder's listener. For a package plan
     * it forces payment periodicity to the ACT entry, disables that spinner and shows the credit
     * limit field. Any other choice enables the payment spinner again and hides the credit limit
     * field.
     */
    @OnItemSelected(R.id.service_periodicity)
    public void OnSelectedServicePeriodicity() {
        if (servicePeriodicity.getSelectedItemId() == ServicePeriodicity.PACKAGE_PLAN.getValue()) {
            Utils.selectItemDtoInSpinner(paymentPeriodicity, ServicePaymentPeriodicity.ACT.getValue());
            paymentPeriodicity.setEnabled(false);
            creditLimit.setVisibility(View.VISIBLE);
        } else {
            paymentPeriodicity.setEnabled(true);
            creditLimit.setVisibility(View.GONE);
        }
    }

    /* SPINNERS */
    private void initSpinners() {
        // Each spinner's rows come from I18NUtils as ItemDto lists for the given enum class; the
        // id lookups in onCreateDialog, OnSelectedServicePeriodicity and onSaveClick work on these
        // entries.
        List<ItemDto> paymentPeriodicityList = I18NUtils.getI18nEnumList(ServicePaymentPeriodicity.class);
        List<ItemDto> periodicityList = I18NUtils.getI18nEnumList(ServicePeriodicity.class);

        ArrayAdapter<ItemDto> paymentPeriodicityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, paymentPeriodicityList);
        ArrayAdapter<ItemDto> servicePeriodicityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, periodicityList);

        // Specify the layout to use when the list of choices appears
        paymentPeriodicityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        servicePeriodicityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        paymentPeriodicity.setAdapter(paymentPeriodicityAdapter);
        servicePeriodicity.setAdapter(servicePeriodicityAdapter);
    }
}
