/*
 * Hosts the clients list fragment and serves as its REST error handler. The fragment casts its
 * activity to RestCallbacks in onAttach and forwards its own errors and its dialogs' errors here.
 * Each error is shown through ErrorHandler on the coordinator layout with a retry action, which
 * reopens the progress dialog and asks the fragment to request the client list again.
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

public class ClientsActivity extends BaseActivity implements RestCallbacks<Response> {
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Looks up the fragment by the layout's fragment id. The retry path assumes it is present once
     * the layout is set.
     */
    private ClientsActivityFragment getFragment() {
        return (ClientsActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clients);
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_clients;
    }

    /**
     * Left empty because the fragment handles list results itself; only onError is used by the
     * fragment.
     */
    @Override
    public void onSuccess(Response data, int requestId) {
    }

    @Override
    public void onError(UIException e, int requestId) {
        ErrorHandler.with(e, coordinatorLayout).retry(new ErrorHandler.RetryListener() {
            @Override
            public void onRetry(View view) {
                showProgressDialog();
                getFragment().getClientsList();
            }
        }).handle();
    }
}
