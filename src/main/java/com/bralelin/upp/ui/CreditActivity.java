/*
 * Shows the user's available credits, loading them through ServiceBo and passing them to the
 * embedded credit fragment. A load runs on create, on every resume after the first, and when the
 * schedule screen returns USED_CREDIT_RESULT_OK. Each load shows the progress dialog first. A
 * failure dismisses the dialog and keeps the error snackbar in mSnackbar.
 */
package com.bralelin.upp.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.CreditAvailableDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import javax.inject.Inject;

public class CreditActivity extends BaseActivity  {

    @Inject
    ServiceBo serviceBo;

    /**
     * False until the first onResume, so the load started in onCreate is not repeated; every later
     * resume reloads.
     */
    private boolean reloadContent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credit);
        getAppComponent().inject(this);

        showProgressDialog();
        getCredits();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadContent) {
            showProgressDialog();
            getCredits();
        } else
            reloadContent = true;
    }

    public void getCredits() {
        serviceBo.getCredits(new RestCallbacks<CreditAvailableDto[]>() {
            @Override
            public void onSuccess(CreditAvailableDto[] data, int requestId) {
                CreditActivityFragment fragment = (CreditActivityFragment) getSupportFragmentManager().findFragmentById(R.id
                        .fragment_credit);
                // The progress dialog is dismissed only when the fragment is found; with no
                // fragment the data is dropped and the dialog stays.
                if (fragment != null) {
                    fragment.setCredits(data);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(UIException e, int requestId) {
                dismissProgressDialog();
                // The snackbar is anchored to the coordinatorLayout view found in this activity's
                // layout.
                mSnackbar = ErrorHandler.with(e, findViewById(R.id.coordinatorLayout)).handle();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment starts the schedule screen from the activity, so its result arrives here.
        // Only the used-credit result code reloads the list. super is not called.
        if(requestCode == UserProScheduleActivity.USED_CREDIT_REQUEST_CODE && resultCode == UserProScheduleActivity.USED_CREDIT_RESULT_OK){
            showProgressDialog();
            getCredits();
        }
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_credit;
    }
}
