/*
 * Shows the professionals screen and acts as its list fragment's error callback; the fragment is
 * found by id R.id.fragment. onError shows a snackbar whose retry brings up the progress dialog
 * and asks the fragment to reload the list. getMenuItemId marks the my-professionals navigation
 * entry.
 */
package com.bralelin.upp.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

public class ProfessionalsActivity extends BaseActivity implements RestCallbacks<Response> {

    @Bind(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;

    private ProfessionalsActivityFragment getFragment(){
        // The cast expects a ProfessionalsActivityFragment under R.id.fragment. The result is null
        // if no fragment has that id.
        return (ProfessionalsActivityFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professionals);
    }

    @Override
    public void onSuccess(Response data, int requestId) {

    }

    @Override
    public void onError(UIException e, int requestId) {
        ErrorHandler.with(e, coordinatorLayout).retry(new ErrorHandler.RetryListener() {
            @Override
            public void onRetry(View v) {
                showProgressDialog();
                getFragment().getProList();
            }
        }).handle();
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_my_professionals;
    }
}
