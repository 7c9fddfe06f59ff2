/*
 * Screen that sends an invitation, splitting the work between itself and InviteActivityFragment. A
 * save click shows progress and hands off to the fragment, which validates the form and then
 * either reports failure straight back through onError with a null exception or starts the request
 * with itself as callback. The fragment then forwards the result here. Success clears the form,
 * and errors go to a snackbar whose retry repeats the whole click path.
 */
package com.bralelin.upp.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.InviteDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

public class InviteActivity extends BaseActivity implements RestCallbacks<InviteDto> {

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
    }

    /**
     * Looks the fragment up by its layout id on each call; if no fragment has that id, the cast
     * yields null and callers fail with a NullPointerException.
     */
    private InviteActivityFragment getFragment() {
        return (InviteActivityFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnSave)
    public void onInviteClick() {
        // Progress is shown before validation, so every outcome, including a failed local check,
        // must end in onSuccess or onError to dismiss it.
        showProgressDialog();
        dismissSnackbar();
        getFragment().sendEmailToInvite();
    }

    @Override
    public void onSuccess(InviteDto data, int requestId) {
        Toast.makeText(this, getString(R.string.invitation_sent, data.getEmail()), Toast.LENGTH_LONG)
                .show();
        getFragment().emailInvite.setText("");
        getFragment().nameInvite.setText("");
        dismissProgressDialog();
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();

        // A null exception comes from the fragment's own validation failure; its field errors are
        // already on screen, so only the progress dialog is dismissed.
        if (e != null) {
            mSnackbar = ErrorHandler.with(e, coordinatorLayout)
                .validation(new ErrorHandler.ValidationListener() {
                    @Override
                    public void onValidation(Response.Validation validation) {
                        getFragment().onValidation(validation);
                    }
                })
                .retry(new ErrorHandler.RetryListener() {
                    @Override
                    public void onRetry(View view) {
                        // Retry goes through the full click path again, so the form is revalidated
                        // and the progress dialog shown anew.
                        onInviteClick();
                    }
                })
                .handle();
        }
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_invite;
    }
}
