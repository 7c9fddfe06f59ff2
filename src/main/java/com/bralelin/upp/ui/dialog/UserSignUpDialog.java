/*
 * Shows a registration dialog that collects email, password with confirmation, first and last name
 * and gender, checks them locally and sends a sign-up request through userBo. onCreateDialog
 * inflates and binds the views, injects userBo and takes over the positive button once the dialog
 * is shown. validateInfos either flags bad fields or builds a UserSignUpDto and passes this dialog
 * to userBo.signUp as the callback. onSuccess and onError then hide the progress dialog, close the
 * dialog or display errors.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.enums.Gender;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.model.dto.UserSignUpDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.LoginActivity;
import com.bralelin.upp.util.ErrorHandler;
import com.bralelin.upp.util.ValidationUtils;

import javax.inject.Inject;

public class UserSignUpDialog extends BaseDialogFragment implements RestCallbacks<UserInfoDto> {

    /**
     * Request ids that onSuccess switches on to choose its reaction.
     */
    public static final int LOGIN_REQUEST_ID = 0;
    public static final int FORGOT_PASSWORD_REQUEST_ID = 1;
    public static final int USER_SIGN_UP_REQUEST_ID = 2;

    @Inject
    UserBo userBo;
    @Bind(R.id.email)
    AutoCompleteTextView email;
    @Bind(R.id.emailInput)
    TextInputLayout emailInput;
    @Bind(R.id.password)
    AutoCompleteTextView password;
    @Bind(R.id.passwordInput)
    TextInputLayout passwordInput;

    @Bind(R.id.confirmPassword)
    AutoCompleteTextView confirmPassword;
    @Bind(R.id.confirmPasswordInput)
    TextInputLayout confirmpasswordInput;
    @Bind(R.id.firstName)
    AutoCompleteTextView firstName;
    @Bind(R.id.firstNameInput)
    TextInputLayout firstNameInput;
    @Bind(R.id.lastName)
    AutoCompleteTextView lastName;
    @Bind(R.id.lastNameInput)
    TextInputLayout lastNameInput;
    @Bind(R.id.radioMale)
    RadioButton radioMale;
    @Bind(R.id.radioFemale)
    RadioButton radioFemale;

    @Bind(R.id.error)
    TextView error;

    public static UserSignUpDialog newInstance(){
        UserSignUpDialog dialog = new UserSignUpDialog();
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_fragment_new_user_invited, null);
        // Views must be bound before radioMale is touched below, and injection must run before
        // validateInfos uses userBo.
        injectViews(view);
        getAppComponent().inject(this);
        // Male is preselected, so one gender radio is checked unless the user changes it.
        radioMale.setChecked(true);
        // Back presses and outside touches cannot close the dialog, leaving only the buttons or
        // dismiss().
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.user_registration);
        builder.setView(view).setPositiveButton(R.string.register, null)
                .setNegativeButton(R.string.cancel, null);
        final AlertDialog d = builder.create();
        // Attach the click listener after showing so the dialog is not dismissed on invalid input
        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        validateInfos();
                    }
                });
            }
        });
        // Lets the window resize when the keyboard opens so the form fields stay reachable.
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return d;
    }

    /**
     * Every field is checked on each click, so all errors appear at once and stale errors are
     * cleared with setError(null).
     */
    private void validateInfos() {
        String mail = email.getText().toString();
        String name = firstName.getText().toString();
        String lstName = lastName.getText().toString();
        String passwrd = password.getText().toString();
        boolean male = radioMale.isChecked();
        boolean female = radioFemale.isChecked();
        boolean cancel = false;
        View focusView = null;
        // Each failing check overwrites focusView, so the last failure checked wins focus. The
        // order is last name, first name, confirmation, password, email; an invalid email with an
        // empty last name focuses email.
        if (TextUtils.isEmpty(lstName)) {
            lastNameInput.setError(getString(R.string.error_field_required));
            focusView = lastName;
            cancel = true;
        } else {
            lastNameInput.setError(null);
        }

        if (TextUtils.isEmpty(name)) {
            firstNameInput.setError(getString(R.string.error_field_required));
            focusView = firstName;
            cancel = true;
        } else {
            firstNameInput.setError(null);
        }
        if (TextUtils.isEmpty(confirmPassword.getText().toString())) {
            confirmpasswordInput.setError(getString(R.string.error_field_required));
            focusView = confirmPassword;
            cancel = true;
        } else if (!confirmPassword.getText().toString().equals(password.getText().toString())) {
            confirmpasswordInput.setError(getString(R.string.confirm_password));
            passwordInput.setError(getString(R.string.confirm_password));
            focusView = confirmPassword;
            cancel = true;
        }else {
            confirmpasswordInput.setError(null);
            passwordInput.setError(null);
        }
        if (TextUtils.isEmpty(passwrd)) {
            passwordInput.setError(getString(R.string.error_field_required));
            focusView = password;
            cancel = true;
        } else if (!ValidationUtils.isPasswordValid(passwrd)) {
            passwordInput.setError(getString(R.string.error_invalid_password));
            focusView = password;
            cancel = true;
        } else {
            passwordInput.setError(null);
        }
        if (!ValidationUtils.isEmailValid(mail)) {
            emailInput.setError(getString(R.string.error_invalid_email));
            focusView = email;
            cancel = true;
        } else {
            emailInput.setError(null);
        }
        // focusView is non-null whenever cancel is true, because every branch that sets cancel
        // also sets focusView.
        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgressDialog();
            UserSignUpDto dto = new UserSignUpDto();
            dto.setEmail(mail);
            dto.setFirstName(name);
            dto.setLastName(lstName);
            dto.setPassword(passwrd);
            // Gender is sent as the enum ordinal. If neither radio is checked, setGender is never
            // called.
            if(male){
                dto.setGender(Gender.MALE.ordinal());
            }else if(female){
                dto.setGender(Gender.FEMALE.ordinal());
            }
            userBo.signUp(dto, this);
        }
    }

    @Override
    public void onSuccess(UserInfoDto data, int requestId) {
        // Runs first on every outcome to undo the showProgressDialog call made in validateInfos.
        dismissProgressDialog();
        switch (requestId) {
            case LOGIN_REQUEST_ID:
                ((LoginActivity) getActivity()).handleSuccessfullyLogin();
                break;
            case FORGOT_PASSWORD_REQUEST_ID:
                dismiss();
                break;
            case USER_SIGN_UP_REQUEST_ID:
                dismiss();
                break;
        }
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        // The exception and the error TextView go to ErrorHandler. For validation responses, each
        // server field named "email" puts its message on emailInput and focuses the email box;
        // other field names are ignored.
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
