package com.bralelin.upp.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.app.App;
import com.bralelin.upp.di.AppComponent;

/**
 * Base for the app's dialogs: view binding, access to the application component and a progress
 * dialog. Several dialogs close themselves and keep waiting for their request, so the progress
 * dialog belongs to the host activity's window and is dismissed only when asked.
 */
public class BaseDialogFragment extends DialogFragment {

    private ProgressDialog mProgressDialog;

    /**
     * Binds the dialog's @Bind fields and listeners to its inflated layout.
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

    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            // The activity outlives this dialog, which may already be dismissed when the
            // request it started comes back.
            Context context = getActivity();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(context.getString(R.string.please_wait_ellipsis));
        }
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
