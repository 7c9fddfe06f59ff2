/*
 * Screen that hosts an address form fragment. The save button asks the fragment to send its data
 * and shows a progress dialog only when that call returns true. The REST callbacks close the
 * dialog. Success finishes the activity, and an error shows a snackbar built by ErrorHandler.
 */
package com.bralelin.upp.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

public class AddressEditionActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, RestCallbacks<Void> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edition);
    }

    @OnClick(R.id.btnSave)
    public void onClickSaveButton() {
        dismissSnackbar();
        AddressEditionActivityFragment addressEditionActivityFragment
                = (AddressEditionActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // A false result means no request was started, so no callback will come and the dialog is
        // hidden here instead.
        if (addressEditionActivityFragment.sendAddressInformation()) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onSuccess(Void data, int requestId) {
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        // The snackbar is kept in mSnackbar, and the next save press calls dismissSnackbar before
        // trying again.
        mSnackbar = ErrorHandler.with(e, findViewById(R.id.coordinatorLayout)).handle();
    }
}
