/*
 * Hosts the weekly appointment scheduling screen. The static builders pack a service plan id, an
 * optional appointment id and a for-result flag into the intent, and onCreate passes them to the
 * fragment placed in R.id.content. The floating button asks for confirmation, then shows a
 * progress dialog and calls the fragment's save. Failures arrive in onError, which picks a retry
 * action by request id, while the remaining methods show, hide or enable the button.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.util.ErrorHandler;
import com.bralelin.upp.util.Utils;
import com.bralelin.upp.bo.AppointmentBo;

public class ProScheduleWeeklyActivity extends BaseActivity {
    private static final String EXTRA_SERVICE_PLAN_ID = "service_plan_id";
    private static final String EXTRA_APPOINTMENT_ID = "appointment_id";
    private static final String EXTRA_FOR_RESULT = "for_result";

    public static final String APPOINTMENT = "appointment";
    public static final int APPOINTMENT_REQUEST_CODE = 3291;

    @Bind(R.id.fab) FloatingActionButton fab;
    @Bind(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;

    public static Intent buildIntent(Context context, long servicePlanId) {
        return buildIntent(context, servicePlanId, false);
    }

    /**
     * Builds an intent for editing: the two-argument builder leaves forResult false, and the
     * appointment id is added on top.
     */
    public static Intent buildIntentEdit(Context context, long servicePlanId, long appointmentId){
        Intent intent=buildIntent(context, servicePlanId);
        intent.putExtra(EXTRA_APPOINTMENT_ID, appointmentId);
        return intent;
    }

    public static Intent buildIntent(Context context, long servicePlanId, boolean forResult) {
        Intent intent = new Intent(context, ProScheduleWeeklyActivity.class);
        intent.putExtra(EXTRA_SERVICE_PLAN_ID, servicePlanId);
        intent.putExtra(EXTRA_FOR_RESULT, forResult);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_schedule_weekly);
        // The fragment is added only on first creation. After a restore the fragment manager
        // re-creates the existing one, and adding again would stack a second fragment in
        // R.id.content.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Missing extras fall back to 0 for both ids and false for the flag. For example, an
            // intent from buildIntent carries no appointment id, so the fragment receives
            // appointment id 0.
            ft.add(R.id.content, ProScheduleWeeklyActivityFragment.newInstance(getIntent().getLongExtra
                    (EXTRA_SERVICE_PLAN_ID, 0),
                    getIntent().getLongExtra(EXTRA_APPOINTMENT_ID, 0),
                    getIntent().getBooleanExtra(EXTRA_FOR_RESULT, false)));
            ft.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows no items. The base version is not
        // called, so nothing BaseActivity would add to the menu appears here.
        return true;
    }

    @OnClick(R.id.fab)
    public void onSaveClick() {
        // Clears any retry snackbar left by an earlier failure before asking the question again.
        dismissSnackbar();
        new AlertDialog.Builder(this)
            .setMessage(R.string.schedule_weekly_appointment_question)
            .setPositiveButton(R.string.to_schedule, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgressDialog();
                    // The cast expects the fragment added in onCreate to still sit in
                    // R.id.content; any other fragment type there makes it fail.
                    ProScheduleWeeklyActivityFragment myFragment = (ProScheduleWeeklyActivityFragment)getSupportFragmentManager().findFragmentById(R.id.content);
                    myFragment.save();
                }
            })
            .setNegativeButton(R.string.cancel, null).create().show();
    }

    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        // Request id 0 is handled as the list load, and its retry re-runs the fragment's list(). A
        // save failure retries by reopening the confirmation dialog, so the user confirms again.
        // Any other id only dismisses the progress dialog. The snackbar is kept in mSnackbar so
        // that onSaveClick can dismiss it.
        if (requestId == 0) {
            mSnackbar = ErrorHandler.with(e, mCoordinatorLayout).retry(new ErrorHandler.RetryListener() {
                @Override
                public void onRetry(View v) {
                    ProScheduleWeeklyActivityFragment myFragment = (ProScheduleWeeklyActivityFragment) getSupportFragmentManager().findFragmentById(R.id.content);
                    myFragment.list();
                }
            }).handle();
        } else if (requestId == AppointmentBo.SAVE_REQUEST_ID) {
            mSnackbar = ErrorHandler.with(e, mCoordinatorLayout).retry(new ErrorHandler.RetryListener() {
                @Override
                public void onRetry(View v) {
                    onSaveClick();
                }
            }).handle();
        }
    }


    @Override
    public void showContent() {
        fab.setVisibility(View.VISIBLE);
    }

    public void showProgressBar() {
        // Hiding the button while loading keeps save unreachable until showContent makes it
        // visible again.
        fab.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {
        fab.setVisibility(View.GONE);
    }

    public void enableFab(boolean enable) {
        Utils.enableButton(fab, enable);
    }
}
