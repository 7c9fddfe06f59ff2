/*
 * Login screen that validates an email and password locally, calls UserBo.login with itself as
 * callback, and moves to HomeActivity on success. Results arrive through the RestCallbacks methods
 * tagged with a request id. Only the login id does anything beyond dismissing the shared progress
 * dialog. Login failures are mapped to a short message in a snackbar, chosen from the Volley
 * error's text, type or HTTP status. Forgot-password and sign-up flows open as dialogs from here.
 */
package com.bralelin.upp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bralelin.upp.R;
import com.bralelin.upp.app.App;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.dialog.ForgotPasswordDialog;
import com.bralelin.upp.ui.dialog.UserSignUpDialog;
import com.bralelin.upp.util.ErrorHandler;
import com.bralelin.upp.util.ValidationUtils;

import javax.inject.Inject;

public class LoginActivity extends AppCompatActivity implements RestCallbacks<UserInfoDto> {

    /**
     * Callbacks compare requestId against these values to pick a branch; any other value matches
     * no case in either switch and leaves the progress dialog showing.
     */
    public static final int LOGIN_REQUEST_ID = 0;
    public static final int FORGOT_PASSWORD_REQUEST_ID = 1;
    public static final int USER_SIGN_UP_REQUEST_ID = 2;

    @Inject
    UserBo userBo;

    // UI references.
    @Bind(R.id.email)
    AutoCompleteTextView mEmailView;
    @Bind(R.id.emailInput)
    TextInputLayout mEmailInput;
    @Bind(R.id.password)
    EditText mPasswordView;
    @Bind(R.id.passwordInput)
    TextInputLayout mPasswordInput;
    @Bind(R.id.forgotPassword)
    TextView forgotPassword;
    @Bind(R.id.newUserInvited)
    TextView newUserInvited;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    protected Snackbar mSnackbar;

    private ProgressDialog mProgressDialog;

    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens before the layout is set, so userBo is ready before any view handler
        // can fire.
        App.getAppComponent().inject(this);

        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled by back press or an outside touch, so it stays until a
        // callback or onPause dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.please_wait_ellipsis));
    }

    @OnClick(R.id.forgotPassword)
    public void forgotPassword() {
        ForgotPasswordDialog forgotPasswordDialog = ForgotPasswordDialog.newInstance();
        forgotPasswordDialog.show(getSupportFragmentManager(), "dialog_fragment_forgot_password");
    }

    @OnClick(R.id.newUserInvited)
    public void showNewUserInvited() {
        UserSignUpDialog userSignUpDialog = UserSignUpDialog.newInstance();
        userSignUpDialog.show(getSupportFragmentManager(), "dialog_fragment_new_user_invited");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause also covers the success path, where handleSuccessfullyLogin starts
        // HomeActivity without dismissing the dialog itself.
        mProgressDialog.dismiss();
    }

    @OnEditorAction(R.id.password)
    public boolean passwordOnEditorAction(int id) {
        boolean handled = false;
        // Any action other than IME_ACTION_PREVIOUS starts a login, including Done, Go or IME_NULL
        // (0); returning true marks the action as consumed.
        if (id != EditorInfo.IME_ACTION_PREVIOUS) {
            attemptLogin();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.login)
    public void loginOnClick() {
        // Only the button path clears an earlier error snackbar; the keyboard action path leaves
        // it showing.
        dismissSnackbar();
        attemptLogin();
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    public void attemptLogin() {
        // Hide soft keyboard
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the step is
        // skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Store values at the time of the login attempt.
        String email = mEmailView.getText().toString();
        // Unlike the invite form, neither value is trimmed, so a password made of spaces reaches
        // ValidationUtils as typed.
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            mPasswordInput.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!ValidationUtils.isPasswordValid(password)) {
            mPasswordInput.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        } else {
            mPasswordInput.setError(null);
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailInput.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!ValidationUtils.isEmailValid(email)) {
            mEmailInput.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        } else {
            mEmailInput.setError(null);
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The modal, non-cancellable dialog blocks a second submission while the request is in
            // flight.
            mProgressDialog.show();
            userBo.login(email, password, this);
        }
    }

    @Override
    public void onSuccess(UserInfoDto data, int requestId) {
        switch (requestId) {
            case LOGIN_REQUEST_ID:
                handleSuccessfullyLogin();
                break;
            case FORGOT_PASSWORD_REQUEST_ID:
                mProgressDialog.dismiss();
                break;
            case USER_SIGN_UP_REQUEST_ID:
                mProgressDialog.dismiss();
                break;
        }
    }

    @Override
    public void onError(UIException e, int requestId) {
        switch (requestId) {
            case LOGIN_REQUEST_ID:
                // A null exception skips the error handler, but the dialog is still dismissed
                // below.
                if (e != null) {
                    mSnackbar = ErrorHandler.with(e, coordinatorLayout)
                            .volleyError(new ErrorHandler.VolleyErrorListener() {
                                @Override
                                public void onVolleyError(VolleyError volleyError) {
                                    // The message text is matched exactly and before any type
                                    // check, so an error with either of these messages is reported
                                    // as bad credentials whatever its class.
                                    if (volleyError.getMessage() != null &&
                                            (volleyError.getMessage().equals("java.io.IOException: No authentication challenges found") ||
                                                    volleyError.getMessage().equals("java.io.IOException: Received authentication challenge is null"))) {
                                        showMessage(R.string.user_or_password_invalid, false);
                                    } else if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                                        showMessage(R.string.cant_connect_to_server_check_connection, true);
                                    } else if (volleyError.networkResponse != null) {
                                        // In this branch, 401 and 403 mean invalid credentials
                                        // and other codes a communication error.
                                        if (volleyError.networkResponse.statusCode == 401 || volleyError.networkResponse.statusCode == 403) {
                                            showMessage(R.string.user_or_password_invalid, false);
                                        } else {
                                            showMessage(R.string.communication_error_msg, true);
                                        }
                                    } else {
                                        showMessage(R.string.communication_error_msg, true);
                                    }
                                }
                            })
                            .handle();
                }
                // Dismissed after the handler in every login outcome, whether or not e was null.
                mProgressDialog.dismiss();
                break;
            case FORGOT_PASSWORD_REQUEST_ID:
                mProgressDialog.dismiss();
                break;
            case USER_SIGN_UP_REQUEST_ID:
                mProgressDialog.dismiss();
                break;
        }
    }

    public void handleSuccessfullyLogin() {
        userBo.handleSuccessfullyLogin(false, this);
        // Finishing after starting HomeActivity keeps back navigation from returning to the login
        // screen; the progress dialog is cleared by onPause as this screen leaves.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    protected void dismissSnackbar() {
        // The isShown check skips snackbars that are already gone or were never shown.
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
    }

    private Snackbar showMessage(final int resId, boolean retry) {
        Snackbar snackbar = null;

        if (textView == null) {
            // mPasswordView only gives Snackbar.make a view from which to find a parent to attach
            // to; LENGTH_INDEFINITE keeps the message up until it is dismissed.
            snackbar = Snackbar.make(mPasswordView, resId, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        } else {
            // In this branch the message is written into textView and null is returned, so callers
            // must allow a null result.
            textView.setText(resId);
            textView.setVisibility(View.VISIBLE);
        }

        return snackbar;
    }
}
