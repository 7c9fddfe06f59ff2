/*
 * Shows a confirmation dialog that cancels one appointment, using a reason the user types.
 * newInstance wraps the appointment into the fragment arguments. onCreateDialog inflates the
 * layout, binds views, runs injection, unwraps the appointment and attaches button handlers once
 * the dialog is shown. The positive button cancels directly, or, when a pro user acts on another
 * user's appointment, first asks whether to generate credit. cancelAppointment sends the request
 * through AppointmentBo and forwards the result to an optional caller-supplied callback.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;

import javax.inject.Inject;

import org.parceler.Parcels;

public class CancelAppointmentDialog extends BaseDialogFragment{

    /**
     * Argument key: newInstance stores the wrapped appointment under it and onCreateDialog reads
     * it back.
     */
    public static final String APPOINTMENT = "appointment";

    private AppointmentClientDto appointment;

    @Inject
    AppointmentBo appointmentBo;

    @Inject
    Context context;

    @Inject
    SecurityContext securityContext;

    /**
     * Optional listener set by the caller. cancelAppointment forwards success or error to it only
     * when it is non-null, and only after this dialog has been dismissed.
     */
    private RestCallbacks<Object> restCallbacks;

    public void setRestCallbacks(RestCallbacks<Object> restCallbacks) {
        this.restCallbacks = restCallbacks;
    }

    @Bind(R.id.txt_reason)
    EditText txtReason;

    public static CancelAppointmentDialog newInstance (AppointmentClientDto appointment){
        CancelAppointmentDialog dialog = new CancelAppointmentDialog();
        // With a null appointment no arguments are set, so onCreateDialog leaves the appointment
        // field null.
        if (appointment != null) {
            Bundle args = new Bundle();
            args.putParcelable(APPOINTMENT, Parcels.wrap(appointment));
            dialog.setArguments(args);
        }
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.cancel_appointment_dialog, null);

        // Views are bound and dependencies injected before the handlers below use txtReason,
        // appointmentBo or securityContext.
        injectViews(view);
        getAppComponent().inject(this);

        if(getArguments() != null) {
            appointment = Parcels.unwrap(getArguments().getParcelable(APPOINTMENT));
        }

        // Both buttons get null listeners here. The real handlers are set on the Button views in
        // onShow, so the dialog closes only when the code calls dismiss, not on every click.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.confirm, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // AlertDialog.getButton returns the buttons only once the dialog has been created
                // and shown, which is why the click handlers are attached inside onShow.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        hideKeyboard();

                        // Example: a pro user with id 5 cancelling an appointment owned by user 7
                        // gets the yes/no credit prompt. A pro cancelling an own appointment, or
                        // any non-pro user, goes straight to cancelAppointment(false).
                        if(isProEditingClient()){
                            // The neutral Close button closes only this prompt, so the cancel
                            // dialog stays open for another try.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.want_generate_credit_to_the_user)
                                    .setNeutralButton(R.string.close, null)
                                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            showProgressDialog();

                                            // Answering no cancels without credit. The progress
                                            // dialog is shown before the request and is cleared by
                                            // the callback in cancelAppointment.
                                            cancelAppointment(false);

                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            showProgressDialog();

                                            // Answering yes sends the same request with
                                            // generateCredit set to true.
                                            cancelAppointment(true);

                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        } else {
                            showProgressDialog();

                            cancelAppointment(false);

                            dialog.dismiss();
                        }
                    }
                });

                b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();

                        dialog.dismiss();
                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Sends the appointment, the reason text as typed (not trimmed) and the credit flag; the
     * result arrives in the anonymous callback below.
     */
    private void cancelAppointment(boolean generateCredit){
        appointmentBo.cancelAppointment(appointment, txtReason.getText().toString(), generateCredit, context, new RestCallbacks<Object>(){
            @Override
            public void onSuccess(Object data, int requestId) {
                // On success the progress dialog and this dialog close, a long toast is shown
                // through the injected context, and the result is then passed on to the caller's
                // callback.
                dismissProgressDialog();
                dismiss();
                Toast.makeText(context, R.string.appointment_successfully_canceled, Toast.LENGTH_LONG)
                        .show();

                if(restCallbacks != null) {
                    restCallbacks.onSuccess(data, requestId);
                }
            }

            @Override
            public void onError(UIException e, int requestId) {
                // On error no message is shown here; the exception reaches the user only through
                // the caller's restCallbacks, if one was set.
                dismissProgressDialog();
                dismiss();

                if(restCallbacks != null) {
                    restCallbacks.onError(e, requestId);
                }
            }
        });
    }

    private boolean isProEditingClient(){
        // Requires a non-null appointment, so it depends on the dialog having been created with
        // one. It is true only for a pro user whose own id differs from the appointment's user id.
        return securityContext.isPro() && securityContext.getUserId() != appointment.getUserId();
    }

    private void hideKeyboard(){
        // Uses txtReason's window token to hide the soft keyboard before a follow-up dialog opens
        // or this one closes.
        InputMethodManager imm = (InputMethodManager)getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtReason.getWindowToken(), 0);
    }
}
