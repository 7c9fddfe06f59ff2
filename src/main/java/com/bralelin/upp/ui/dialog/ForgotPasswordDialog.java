/*
 * Asks the user for an email address to recover a password. The address is validated locally, then
 * sent with UserBo.forgotPassword. On success the dialog closes and shows a toast with the
 * address. On failure the server message goes into the error view, and validation errors on the
 * email field are marked on the input layout. The dialog itself is the REST callback for its own
 * request.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.EmailDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;
import com.bralelin.upp.util.ValidationUtils;

import javax.inject.Inject;

public class ForgotPasswordDialog extends BaseDialogFragment implements RestCallbacks<EmailDto> {

    @Inject
    UserBo userBo;

    @Bind (R.id.email)
    AutoCompleteTextView email;
    @Bind(R.id.emailInput)
    TextInputLayout emailInput;
    @Bind (R.id.error)
    TextView error;

    public static ForgotPasswordDialog newInstance() {
        ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog();
        return forgotPasswordDialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_forgot_password, null);

        // Views must be bound and dependencies injected before the dialog is shown, because the
        // click handler reads the bound fields and userBo.
        injectViews(view);
        getAppComponent().inject(this);

        builder.setTitle(R.string.recover_password);
        // Both buttons get null listeners here, and the positive one is rewired in onShow.
        builder.setView(view)
                .setPositiveButton(R.string.send, null)
                .setNegativeButton(R.string.cancel, null);

        final AlertDialog d = builder.create();

        // getButton only returns the button once the dialog is shown. Replacing its click listener
        // there means a click no longer closes the dialog on its own, so it stays open while
        // validation and the request run.
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides any error from an earlier attempt before a new one starts.
                        error.setVisibility(View.GONE);
                        validateMail();
                    }
                });
            }
        });

        return d;
    }

    /**
     * Sends the request only for an address that passes ValidationUtils.isEmailValid after
     * trimming. A bad address gets an input error and focus, and no request is made.
     */
    private void validateMail() {
        View focusView = null;
        boolean cancel = false;
        String emailStr = email.getText().toString().trim();

        if (!ValidationUtils.isEmailValid(emailStr)) {
            emailInput.setError(getString(R.string.error_invalid_email));
            focusView = email;
            cancel = true;
        } else {
            emailInput.setError(null);
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgressDialog();
            // The progress dialog shown just before is dismissed again in onSuccess or onError.
            userBo.forgotPassword(new EmailDto(email.getText().toString().trim()), this);
        }
    }

    @Override
    public void onSuccess(EmailDto data, int requestId) {
        dismissProgressDialog();
        dismiss();
        // The recovery message is filled with the email echoed back in the response, not with the
        // text typed into the field.
        Toast.makeText(getContext(), getContext().getString(R.string.forgot_password_msg, data.getEmail()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        // Server validation errors are matched by field name, and only the field named "email" is
        // mapped onto the input.
        ErrorHandler.withTextView(e, error).validation(new ErrorHandler.ValidationListener() {
            @Override
            public void onValidation(Response.Validation validation) {
                for (Response.Validation.Field field : validation.getFields()) {
                    if ("email".equals(field.getName())) {
                        emailInput.setError(field.getMsg());
                        email.requestFocus();
                    }
                }
            }
        }).handle();
    }
}
