package com.bralelin.upp.ui;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.bralelin.upp.R;
import com.bralelin.upp.app.App;
import com.bralelin.upp.di.AppComponent;

/**
 * Base for the screens' fragments: view binding, access to the application component, one reused
 * progress dialog and the last error snackbar. Being an RxFragment, subscriptions can be bound to
 * the fragment's lifecycle with bindToLifecycle().
 */
public class BaseFragment extends RxFragment {

    private ProgressDialog mProgressDialog;

    protected Snackbar mSnackbar;

    @Override
    public void onPause() {
        // Same as BaseActivity: nothing shown by this fragment outlives the visible screen.
        dismissProgressDialog();
        dismissSnackbar();
        super.onPause();
    }

    /**
     * Binds the fragment's @Bind fields and listeners to the inflated layout. Must be called from
     * onCreateView before any bound field is read.
     */
    protected void injectViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Get the Main Application component for dependency injection.
     *
     * @return {@link com.bralelin.upp.di.AppComponent}
     */
    protected AppComponent getAppComponent() {
        return App.getAppComponent();
    }

    /**
     * One dialog is reused across calls; only its message changes. The user cannot cancel it, so
     * callers must dismiss it.
     */
    protected void showProgressDialog(@StringRes int messageId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(getString(messageId));
        mProgressDialog.show();
    }

    protected void showProgressDialog() {
        showProgressDialog(R.string.please_wait_ellipsis);
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void dismissSnackbar() {
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
    }
}
