/*
 * Hosts a personal profile form held in a fragment and saves it when the save button is tapped.
 * The save button asks the fragment at R.id.fragment to send the profile. As a RestCallbacks
 * target, the activity shows a toast and navigates back on success, and shows an error snackbar on
 * failure.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.rest.callback.RestCallbacks;

import javax.inject.Inject;

public class PersonalProfileActivity extends BaseActivity implements RestCallbacks<UserInfoDto> {

    public static final int REQUEST_CODE = 6911;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Inject
    ErrorHandlerBo errorHandlerBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);

        // Injection follows setContentView, so errorHandlerBo, which onError needs, is set only
        // once onCreate has run.
        getAppComponent().inject(this);
    }

    @Override
    protected void onNavigationIconClicked() {
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        // The keyboard is hidden before leaving so it does not stay open; onSuccess leaves through
        // this same path.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onNavigationIconClicked();
    }

    @OnClick(R.id.btnSave)
    public void sendPersonalInformation() {
        showProgressDialog();
        // The cast assumes that R.id.fragment holds a PersonalProfileActivityFragment.
        PersonalProfileActivityFragment mFragment = (PersonalProfileActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        mFragment.sendPersonalProfile();
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(UserInfoDto data, int requestId) {
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.informations_updated), Toast.LENGTH_LONG).show();
        onNavigationIconClicked();
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        if (e != null) {
            mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
        }
    }
}
