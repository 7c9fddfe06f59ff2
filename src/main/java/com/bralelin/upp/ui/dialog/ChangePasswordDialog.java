/*
 * Shows a change-password form with current, new and repeated new password, checks it locally and
 * submits it through UserBo. onCreateDialog binds views and injects userBo. Once the dialog is
 * shown, it replaces the positive button's handler, so a click hides the last server error and
 * runs validatePassword instead of closing the dialog. validatePassword marks each invalid field
 * and focuses one of them, or shows progress and sends the trimmed passwords with this dialog as
 * the callback. onSuccess closes the dialog; onError keeps it open and reports through the error
 * view.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.UserChangePasswordDTO;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;
import com.bralelin.upp.util.ValidationUtils;

import javax.inject.Inject;

public class ChangePasswordDialog extends BaseDialogFragment implements RestCallbacks<Void> {

    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.passwordInput)
    TextInputLayout passwordInput;

    @Bind(R.id.newPassword)
    EditText newPassword;
    @Bind(R.id.newPasswordInput)
    TextInputLayout newPasswordInput;

    @Bind(R.id.newPasswordRepeat)
    EditText newPasswordRepeat;
    @Bind(R.id.newPasswordRepeatInput)
    TextInputLayout newPasswordRepeatInput;

    @Bind(R.id.error)
    TextView error;

    @Inject
    UserBo userBo;

    public static ChangePasswordDialog newInstance(){
        return new ChangePasswordDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_change_password, null);

        injectViews(view);
        getAppComponent().inject(this);

        // Only the positive button is overridden in onShow; the negative button keeps its default
        // behaviour and simply closes the dialog.
        builder.setTitle(getString(R.string.change_password));
        builder.setView(view)
                .setPositiveButton(R.string.change, null)
                .setNegativeButton(R.string.cancel, null);

        final AlertDialog d = builder.create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        error.setVisibility(View.GONE);
                        validatePassword();
                    }
                });
            }
        });
        return d;
    }

    /**
     * The checks run from the last field up to the first, and each failing check overwrites
     * focusView, so focus lands on the topmost invalid field. Example: an empty current password
     * with a mismatched repeat shows the confirm message on the repeat field and the required
     * message on the current one, and focus ends on password.
     */
    public void validatePassword(){
        boolean cancel = false;
        View focusView = null;

        // The repeat field is checked for emptiness first, then against ValidationUtils' password
        // rules, then for a match with the new password. Both values are trimmed, so "abc " and
        // "abc" count as equal.
        if (TextUtils.isEmpty(newPasswordRepeat.getText().toString().trim())) {
            // Check for a valid password.
            newPasswordRepeatInput.setError(getString(R.string.error_field_required));
            focusView = newPasswordRepeat;
            cancel = true;
        } else if (!ValidationUtils.isPasswordValid(newPasswordRepeat.getText().toString().trim())) {
            newPasswordRepeatInput.setError(getString(R.string.error_invalid_password));
            focusView = newPasswordRepeat;
            cancel = true;
        } else if(!TextUtils.equals(newPassword.getText().toString().trim(), newPasswordRepeat.getText().toString().trim())){
            newPasswordRepeatInput.setError(getString(R.string.confirm_password));
            focusView = newPasswordRepeatInput;
            cancel = true;
        } else {
            // Clearing the error on a passing field removes a message left over from an earlier
            // attempt.
            newPasswordRepeatInput.setError(null);
        }

        if (TextUtils.isEmpty(newPassword.getText().toString().trim())) {
            // Check for a valid password.
            newPasswordInput.setError(getString(R.string.error_field_required));
            focusView = newPassword;
            cancel = true;
        } else if (!ValidationUtils.isPasswordValid(newPassword.getText().toString().trim())) {
            newPasswordInput.setError(getString(R.string.error_invalid_password));
            focusView = newPassword;
            cancel = true;
        } else {
            newPasswordInput.setError(null);
        }



        // The current password is checked only for being non-empty, not against the password
        // rules.
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            // Check for a valid password.
            passwordInput.setError(getString(R.string.error_field_required));
            focusView = password;
            cancel = true;
        } else {
            passwordInput.setError(null);
        }

        // focusView is never null when cancel is true, because every branch that sets cancel also
        // sets focusView.
        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgressDialog();
            // Sends only the trimmed current and new passwords; the repeated value is used only
            // for the local match check.
            userBo.changePassword(new UserChangePasswordDTO(password.getText().toString().trim(), newPassword.getText().toString().trim()), this);
        }
    }

    @Override
    public void onSuccess(Void data, int requestId) {
        // On success the progress dialog and the form both close, and nothing else is reported to
        // the user.
        dismissProgressDialog();
        dismiss();
    }

    @Override
    public void onError(UIException e, int requestId) {
        // The form stays open so the user can retry. ErrorHandler is given the error view to
        // report into, and its validation listener is empty, so no input layout receives a
        // server-side message here.
        dismissProgressDialog();

        ErrorHandler.withTextView(e, error)
                .validation(new ErrorHandler.ValidationListener() {
                    @Override
                    public void onValidation(Response.Validation validation) {

                    }
                })
                .handle();
    }
}
