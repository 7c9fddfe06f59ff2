/*
 * Shows one pro's appointments for one service, day by day, and opens booking, rescheduling or
 * own-appointment dialogs for a tapped slot. Loads run as FetchUserProScheduleAppointmentsJob on
 * the job queue. Results come back as FetchUserProScheduleAppointmentsEvent on the event bus, are
 * kept only when the job id matches, and are fed to the DayView, while title and text changes are
 * posted to the main thread. The DayView asks for more days through onLoadDay, and two sets hold
 * days requested but not yet answered so onStop can hand them back as not loaded. Dialogs report
 * to onSuccess/onError, which queue a refresh of the current day or a full reload.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.path.android.jobqueue.CancelResult;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.TagConstraint;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.event.FetchUserProScheduleAppointmentsEvent;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.job.FetchUserProScheduleAppointmentsJob;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.AppointmentProScheduleResult;
import com.bralelin.upp.model.dto.CreditAvailableDto;
import com.bralelin.upp.model.dto.ItemDto;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.model.dto.ServiceProScheduleDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.dialog.MyScheduleDialog;
import com.bralelin.upp.ui.dialog.ScheduleDialog;
import com.bralelin.upp.ui.view.DayView;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.ErrorHandler;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Acts as every DayView listener it registers in onCreate. The screen runs in one of three modes,
 * chosen by which extras the launching intent carries: plain browsing, rescheduling an
 * appointment, or spending a credit.
 */
public class UserProScheduleActivity extends BaseActivity implements RestCallbacks<Object>,
        DayView.OnDayEventClickListener, DayView.OnLoadDayListener, DayView.OnAvailableDayListener, DayView.OnDayChangeListener, DayView.OnHeaderClickListener {

    @Inject
    EventBus eventBus;

    @Inject
    JobManager jobManager;

    @Inject
    AppointmentBo appointmentBo;

    private static final String EXTRA_PRO_ID = "pro_id";
    private static final String EXTRA_SERVICE_ID = "service_id";

    private static final String EXTRA_DAY = "day";
    private static final String EXTRA_RESCHEDULE_APPOINTMENT = "reschedule_appointment";
    private static final String EXTRA_CREDIT = "credit";
    private static final String USED_CREDIT = "used_credit";

    /**
     * Returned by finish() as the result code when a save used up the credit, so the caller can
     * tell the credit is gone.
     */
    public static final int USED_CREDIT_REQUEST_CODE = 1978;
    public static final int USED_CREDIT_RESULT_OK = 8474;

    /**
     * Index into services of the choice in the filter dialog. It stays null until the dialog first
     * opens, when setSelectedServiceFilter derives it from the current service.
     */
    private Integer selectedServiceFilter;

    /**
     * Set once a save has consumed the credit. It is saved across recreation so onCreate does not
     * read the credit extra again.
     */
    private boolean usedCredit;

    @Bind(R.id.txt_service_filter)
    TextView mTxtServiceFilter;

    @Bind(R.id.content)
    DayView mDayView;

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    /**
     * Filter choices, replaced only by results of jobs queued with loadServices.
     */
    private List<ItemDto<Long>> services;
    /**
     * Current service, replaced only by results of jobs queued with newServiceId; fillAppointment,
     * updateCurrentDay and the reload paths read it and need it set.
     */
    private ServiceProScheduleDto service;
    private AppointmentDto rescheduleAppointment;
    private CreditAvailableDto credit;

    /**
     * Cleared by the first onStart. onStart also repeats the full load while service is still
     * null.
     */
    private boolean firstRun = true;
    /**
     * Set when onActivityResult has already queued a refresh, so the next onStart only invalidates
     * the view instead of queuing another reload.
     */
    private boolean hasUpdated = false;

    /**
     * Timestamp taken on the full load in onStart and given to every job this instance queues;
     * onEventAsync compares against it.
     */
    private long jobId;

    /**
     * Most recent full-reload job, kept so the error handler's retry can queue the same job again.
     */
    private FetchUserProScheduleAppointmentsJob lastReloadDaysJob;

    /**
     * Days asked of jobs but not yet answered, split by direction. Sorted concurrent sets, because
     * onEventAsync removes entries on a bus thread while the activity's callbacks add and clear
     * them.
     */
    private final ConcurrentSkipListSet<LocalDate> leftDaysRequested = new ConcurrentSkipListSet<>();
    private final ConcurrentSkipListSet<LocalDate> rightDaysRequested = new ConcurrentSkipListSet<>();


    /**
     * Each extra is put only when non-null. onStart reads missing service and pro ids as 0L and a
     * missing day as null.
     */
    public static Intent buildIntent(Context context, LocalDate day, Long serviceId, Long proId) {
        Intent intent = new Intent(context, UserProScheduleActivity.class);

        if (day != null) {
            intent.putExtra(EXTRA_DAY, day);
        }

        if (serviceId != null) {
            intent.putExtra(EXTRA_SERVICE_ID, serviceId.longValue());
        }

        if (proId != null) {
            intent.putExtra(EXTRA_PRO_ID, proId.longValue());
        }

        return intent;
    }

    /**
     * Reschedule mode: no pro id is put, and the wrapped appointment later disables the filter and
     * own-appointment clicks and is attached to every slot opened.
     */
    public static Intent buildIntentReschedule(Context context, LocalDate day, Long serviceId, AppointmentDto rescheduleAppointment) {
        Intent intent = new Intent(context, UserProScheduleActivity.class);

        if (day != null) {
            intent.putExtra(EXTRA_DAY, day);
        }

        if (serviceId != null) {
            intent.putExtra(EXTRA_SERVICE_ID, serviceId.longValue());
        }

        if (rescheduleAppointment != null) {
            intent.putExtra(EXTRA_RESCHEDULE_APPOINTMENT, Parcels.wrap(rescheduleAppointment));
        }

        return intent;
    }

    /**
     * Credit mode carries no day or pro id, so the first load gets a null day and 0L pro id.
     */
    public static Intent buildIntentCredit(Context context, Long serviceId, CreditAvailableDto credit) {
        Intent intent = new Intent(context, UserProScheduleActivity.class);

        if (serviceId != null) {
            intent.putExtra(EXTRA_SERVICE_ID, serviceId.longValue());
        }

        if (credit != null) {
            intent.putExtra(EXTRA_CREDIT, Parcels.wrap(credit));
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pro_schedule);

        // Injection must run before onStart, which uses the event bus and job manager.
        getAppComponent().inject(this);

        if (savedInstanceState != null) {
            usedCredit = savedInstanceState.getBoolean(USED_CREDIT, false);
        }

        rescheduleAppointment = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_RESCHEDULE_APPOINTMENT));

        // After a recreation with usedCredit set, the credit extra is ignored, so a spent credit
        // is not offered again.
        if (!usedCredit) {
            credit = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CREDIT));
        }

        mDayView.setUser(securityContext.getUser());
        // Past days are blocked in the view, so slots before today cannot be opened.
        mDayView.setBlockPastDays(true);

        mDayView.setOnEventClickListener(this);
        mDayView.setOnLoadDayListener(this);
        mDayView.setOnAvailableDayListener(this);
        mDayView.setOnDayChangeListener(this);
        mDayView.setOnHeaderClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        eventBus.register(this);

        // Full load from the intent extras: it also loads the services list, adopts the returned
        // service and jumps to the requested day.
        if (firstRun || service == null) {
            firstRun = false;

            // A fresh id here means any event from jobs queued before this point is ignored.
            jobId = System.currentTimeMillis();
            lastReloadDaysJob = new FetchUserProScheduleAppointmentsJob(
                    jobId)
                    .day((LocalDate) getIntent().getSerializableExtra(EXTRA_DAY))
                    .serviceId(getIntent().getLongExtra(EXTRA_SERVICE_ID, 0L))
                    .proId(getIntent().getLongExtra(EXTRA_PRO_ID, 0L))
                    .goToDay(true)
                    .reloadDays(true)
                    .loadServices(true)
                    .newServiceId(true);
            jobManager.addJobInBackground(lastReloadDaysJob);

            // Pending sets are cleared whenever a full reload is queued, since the reload replaces
            // all days and makes older partial requests moot.
            leftDaysRequested.clear();
            rightDaysRequested.clear();
        } else {
            mDayView.refreshNowHour();

            // On a plain return to the screen, the current day is reloaded silently, without
            // moving the view to a day or hour.
            if (!hasUpdated) {
                lastReloadDaysJob = new FetchUserProScheduleAppointmentsJob(jobId)
                        .day(mDayView.getCurrentDay())
                        .serviceId(service.getId())
                        .reloadDays(true)
                        .silentUpdate(true);
                jobManager.addJobInBackground(lastReloadDaysJob);

                leftDaysRequested.clear();
                rightDaysRequested.clear();
            } else {
                // onActivityResult already queued a load, so this only redraws and resets the flag
                // for the next return.
                mDayView.invalidate();
                hasUpdated = false;
            }
        }
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);

        // All fetch jobs are cancelled, so their days would never be answered. Handing the pending
        // days back to the view lets the next onLoadDay request them again as part of a range.
        jobManager.cancelJobsInBackground(null, TagConstraint.ANY, FetchUserProScheduleAppointmentsJob.TAG);

        mDayView.addRightDaysNotLoaded(rightDaysRequested);
        mDayView.addLeftDaysNotLoaded(leftDaysRequested);

        leftDaysRequested.clear();
        rightDaysRequested.clear();

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the credit state read back in onCreate.
        outState.putBoolean(USED_CREDIT, usedCredit);
    }

    @Override
    public void finish() {
        // The result code is set here so every path out of the screen reports the used credit, not
        // only the save path.
        if (usedCredit) {
            setResult(USED_CREDIT_RESULT_OK);
        }

        super.finish();
    }

    @Override
    public void onDayEventClick(AppointmentDto event) {
        // Only types 2, 3 and 4 have handlers; any other type is ignored.
        switch (event.getType()) {
            case 2:
                onAvailableEventClick(event);
                break;

            case 3:
                onUnavailableEventClick();
                break;

            case 4:
                onSelfEventClick(event);
                break;

            default:
                break;
        }
    }

    /**
     * Requests one day plus any earlier failed or unloaded days in the same direction, in one job.
     * For direction 1 it uses the earliest entry of the view's right error and not-loaded sets;
     * for direction 0 the latest entry of the left sets. Example: direction 1, day D, right error
     * set starting at D-2 and not-loaded set starting at D-3 gives beforeDay D-3, so beforeDays is
     * 3.
     */
    @Override
    public void onLoadDay(final LocalDate day, int horizontalDirection) {
        Integer beforeDays = null;
        Integer afterDays = null;

        if (horizontalDirection == 1) {
            LocalDate beforeDay = null;

            if (!mDayView.getRightDaysError().isEmpty()) {
                beforeDay = mDayView.getRightDaysError().first();
            }

            if (!mDayView.getRightDaysNotLoaded().isEmpty()) {
                if (beforeDay == null) {
                    beforeDay = mDayView.getRightDaysNotLoaded().first();
                } else {
                    LocalDate first = mDayView.getRightDaysNotLoaded().first();
                    if (first.compareTo(beforeDay) < 0) {
                        beforeDay = first;
                    }
                }
            }

            if (beforeDay != null) {
                // The cast assumes the gap fits in an int; the value counts back from day, so with
                // beforeDay equal to day it is 0 and no extra days are recorded below.
                beforeDays = (int) ChronoUnit.DAYS.between(beforeDay, day);
            }
        } else if (horizontalDirection == 0) {
            LocalDate afterDay = null;

            if (!mDayView.getLeftDaysError().isEmpty()) {
                afterDay = mDayView.getLeftDaysError().last();
            }

            if (!mDayView.getLeftDaysNotLoaded().isEmpty()) {
                if (afterDay == null) {
                    afterDay = mDayView.getLeftDaysNotLoaded().last();
                } else {
                    LocalDate last = mDayView.getLeftDaysNotLoaded().last();
                    if (last.compareTo(afterDay) > 0) {
                        afterDay = last;
                    }
                }
            }

            if (afterDay != null) {
                // Counts forward from day: with day D and afterDay D+2, afterDays is 2.
                afterDays = (int) ChronoUnit.DAYS.between(day, afterDay);
            }
        }

        // With any direction other than 0 or 1, both counts stay null and the job asks for the
        // single day.
        jobManager.addJobInBackground(new FetchUserProScheduleAppointmentsJob(jobId)
                .day(day)
                .beforeDays(beforeDays)
                .afterDays(afterDays)
                .horizontalDirection(horizontalDirection)
                .serviceId(service.getId()));

        // Records the same span the job covers, day and D-1 through D-beforeDays, so onEventAsync
        // can remove exactly these days when the reply arrives.
        if (horizontalDirection == 1) {
            rightDaysRequested.add(day);

            if (beforeDays != null) {
                for (int i = 1; i <= beforeDays; i++) {
                    rightDaysRequested.add(day.minusDays(i));
                }
            }
        } else if (horizontalDirection == 0) {
            leftDaysRequested.add(day);

            if (afterDays != null) {
                for (int i = 1; i <= afterDays; i++) {
                    leftDaysRequested.add(day.plusDays(i));
                }
            }
        }
    }

    @Override
    public void onUnavailableDay(LocalDate day, int horizontalDirection, boolean showErrorMsg) {
        // A day equal to yesterday gets no message at all.
        if (LocalDate.now().minusDays(1).compareTo(day) == 0) {
            return;
        }

        // With showErrorMsg set, the message stays until dismissed and offers a retry; otherwise a
        // plain long message tells that no further day is available in that direction.
        if (showErrorMsg) {
            if (horizontalDirection == 1) {
                mSnackbar = Snackbar.make(mCoordinatorLayout, R.string.day_view_on_unavailable_next_day_error_msg, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry reloads the latest failed right-hand day. onLoadDay
                                // then widens the request back to the earliest failed or unloaded
                                // right-hand day.
                                onLoadDay(mDayView.getRightDaysError().last(), 1);
                            }
                        });
                mSnackbar.show();
            } else if (horizontalDirection == 0) {
                mSnackbar = Snackbar.make(mCoordinatorLayout, R.string.day_view_on_unavailable_previous_day_error_msg, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Mirror of the right-hand retry: reloads the earliest failed
                                // left-hand day, and onLoadDay widens the request forward to the
                                // latest one.
                                onLoadDay(mDayView.getLeftDaysError().first(), 0);
                            }
                        });
                mSnackbar.show();
            }
        } else {
            mSnackbar = Snackbar.make(mCoordinatorLayout,
                    horizontalDirection == 1 ?
                            R.string.day_view_on_unavailable_next_day_msg
                            :
                            R.string.day_view_on_unavailable_previous_day_msg,
                    Snackbar.LENGTH_LONG);
            mSnackbar.show();
        }
    }

    @Override
    public void onAvailableDay(LocalDate day) {
        mSnackbar = Snackbar.make(mCoordinatorLayout, R.string.day_view_on_available_day_msg, Snackbar.LENGTH_LONG);
        mSnackbar.show();
    }

    @Override
    public void onDayChange(LocalDate day, int horizontalDirection) {
        // Any message about the previous day is dropped as soon as the view moves to another day.
        dismissSnackbar();
    }

    @Override
    public void onHeaderClick() {
        // The header and the month menu item both come back through onActivityResult with
        // DAY_REQUEST_CODE.
        startActivityForResult(CalendarActivity.buildIntent(this), CalendarActivity.DAY_REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(final FetchUserProScheduleAppointmentsEvent event) {
        // Only results of jobs carrying this instance's jobId are used. jobId is set per
        // instance, on the first onStart or when no service has loaded yet, so results of jobs
        // queued by an earlier instance are dropped.
        if (jobId == event.getJobId()) {
            // This handler runs on an event-bus background thread; only the toolbar and text
            // updates further down are posted to the main thread.
            mDayView.refreshNowHour();

            // Full reloads queue no direction, so only per-direction page loads clear entries from
            // the pending sets, using the same day span onLoadDay added.
            if (event.getHorizontalDirection() != null) {
                if (event.getHorizontalDirection() == 1) {
                    rightDaysRequested.remove(event.getDay());

                    if (event.getBeforeDays() != null) {
                        for (int i = 1; i <= event.getBeforeDays(); i++) {
                            rightDaysRequested.remove(event.getDay().minusDays(i));
                        }
                    }
                } else if (event.getHorizontalDirection() == 0) {
                    leftDaysRequested.remove(event.getDay());

                    if (event.getAfterDays() != null) {
                        for (int i = 1; i <= event.getAfterDays(); i++) {
                            leftDaysRequested.remove(event.getDay().plusDays(i));
                        }
                    }
                }
            }

            // On success, the event flags say what to update: a new service reconfigures the view,
            // loadServices replaces the filter list, and reloadDays replaces all days instead of
            // merging them.
            if (!event.hasError()) {
                dismissSnackbar();

                AppointmentProScheduleResult result = event.getResult();

                if (event.isNewServiceId()) {
                    service = result.getService();

                    // The view is configured with a single column built from the service's
                    // capacity and slot length only.
                    ServiceDto serviceDto = new ServiceDto();
                    serviceDto.setMaxNumPeople(service.getMaxNumPeople());
                    serviceDto.setServiceTime(service.getServiceTime());
                    mDayView.config(1, Collections.singletonList(serviceDto));
                }

                if (event.isLoadServices()) {
                    services = result.getServices();
                }

                if (event.isReloadDays()) {
                    mDayView.swapData(result.getAppointmentsByDay());
                } else {
                    // Merges the returned days into those already shown; updateCurrentDay sets the
                    // invalidate flag to true whenever it does not reload days.
                    mDayView.addDays(result.getAppointmentsByDay(), event.isInvalidate());
                }
            } else {
                // A failed full reload goes to the error handler with a retry that queues
                // lastReloadDaysJob again. A failed page load is only recorded on the view, so the
                // next onLoadDay in that direction includes that day again.
                if (event.isReloadDays()) {
                    mSnackbar = ErrorHandler.with(event.getUiException(), mCoordinatorLayout)
                            .retry(new ErrorHandler.RetryListener() {

                                @Override
                                public void onRetry(View view) {
                                    // Silent reloads, queued from onStart on return, retry without
                                    // showing progress, matching how they were first run.
                                    if (!lastReloadDaysJob.isSilentUpdate()) {
                                        showProgress();
                                    }

                                    jobManager.addJobInBackground(lastReloadDaysJob);

                                    leftDaysRequested.clear();
                                    rightDaysRequested.clear();
                                }
                            }).resourceNotFound(new ErrorHandler.ResourceNotFoundListener() {
                                @Override
                                public void onResourceNotFound(Response.Error error) {
                                    // If the server reports the resource as not found, the screen
                                    // closes instead of showing an empty schedule.
                                    finish();
                                }
                            }).handle();
                } else {
                    mDayView.addDayError(event.getDay(), event.getHorizontalDirection());
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no service, the title and filter text are reset and all content is
                    // hidden, whether the load failed or not.
                    if (service == null) {
                        getToolbar().setTitle(R.string.schedule);
                        mTxtServiceFilter.setText(null);

                        hideAll();
                    } else {
                        if (event.isLoadServices()) {
                            if (!event.hasError()) {
                                getToolbar().setTitle(service.getUserName());
                                mTxtServiceFilter.setText(service.getName());

                                invalidateOptionsMenu();

                                showContent();
                            } else {
                                // A failed services load hides everything only while firstRun is
                                // still set; otherwise the earlier content stays visible.
                                if (firstRun) {
                                    getToolbar().setTitle(R.string.schedule);
                                    mTxtServiceFilter.setText(null);

                                    hideAll();
                                }
                            }
                        } else {
                            showContent();
                        }

                        // Navigation to the requested day and the current hour is skipped for
                        // silent updates, so a refresh on return keeps the user's position.
                        if (!event.hasError()) {
                            if (!event.isSilentUpdate()) {
                                if (event.isGoToDay()) {
                                    mDayView.goToDate(DateUtils.toCalendar(event.getDay()));
                                }

                                if (event.isReloadDays()) {
                                    mDayView.goToHour(Calendar.getInstance());
                                }
                            }

                            mTxtServiceFilter.setText(service.getName());
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar_day_client, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The service filter is offered only in plain mode and only with more than one service.
        // The month picker needs at least one loaded service; both values are recomputed when a
        // services load calls invalidateOptionsMenu.
        boolean showFilter = credit == null && rescheduleAppointment == null
                && services != null && services.size() > 1;

        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(showFilter);
        filterMenuItem.setEnabled(showFilter);

        boolean enableMenuItems = services != null && services.size() > 0;

        MenuItem calDayMenuItem = menu.findItem(R.id.action_month);
        calDayMenuItem.setVisible(enableMenuItems);
        calDayMenuItem.setEnabled(enableMenuItems);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        int id = item.getItemId();

        if (id == R.id.action_filter) {
            // Computes the preselected row before building the dialog, which unboxes
            // selectedServiceFilter and needs it non-null.
            setSelectedServiceFilter();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.filter_by_service);

            builder.setSingleChoiceItems(new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, services), selectedServiceFilter,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int which) {
                            showProgress();
                            dialog.dismiss();

                            selectedServiceFilter = which;

                            // Pending fetch jobs are cancelled first and the new reload is queued
                            // only in the cancel callback, so an older job for the previous
                            // service cannot be queued after it.
                            jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                @Override
                                public void onCancelled(CancelResult cancelResult) {
                                    lastReloadDaysJob = new FetchUserProScheduleAppointmentsJob(
                                            jobId)
                                            .day(mDayView.getCurrentDay())
                                            .serviceId(services.get(which).getId())
                                            .reloadDays(true)
                                            .newServiceId(true);
                                    jobManager.addJobInBackground(lastReloadDaysJob);

                                    leftDaysRequested.clear();
                                    rightDaysRequested.clear();
                                }
                            }, TagConstraint.ANY, FetchUserProScheduleAppointmentsJob.TAG);
                        }
                    });

            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();
        } else if (id == R.id.action_month) {
            startActivityForResult(CalendarActivity.buildIntent(this, true), CalendarActivity.DAY_REQUEST_CODE);
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    private void setSelectedServiceFilter() {
        // Computed only once: later openings reuse the index last picked in the dialog. Example:
        // services with ids 5, 8 and 9 and a current service id of 8 give index 1; with no match
        // it stays 0.
        if (selectedServiceFilter == null) {
            selectedServiceFilter = 0;

            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).getId().equals(service.getId())) {
                    selectedServiceFilter = i;
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CalendarActivity.DAY_REQUEST_CODE:
                // A null day means nothing was picked, and nothing is reloaded.
                final Calendar day = CalendarActivity.getDay(requestCode, resultCode, data);

                if (day != null) {
                    showProgress();

                    // Same cancel-then-queue order as the filter dialog, here jumping to the
                    // picked day for the current service.
                    jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                        @Override
                        public void onCancelled(CancelResult cancelResult) {
                            LocalDate localDate = DateUtils.toLocalDate(day);
                            lastReloadDaysJob = new FetchUserProScheduleAppointmentsJob(
                                    jobId)
                                    .day(localDate)
                                    .serviceId(service.getId())
                                    .goToDay(true)
                                    .reloadDays(true);
                            jobManager.addJobInBackground(lastReloadDaysJob);

                            leftDaysRequested.clear();
                            rightDaysRequested.clear();
                        }
                    }, TagConstraint.ANY, FetchUserProScheduleAppointmentsJob.TAG);

                    // Set right away, not in the callback, so the next onStart sees it and does
                    // not queue its own silent reload.
                    hasUpdated = true;
                }
                break;

            case MyScheduleDialog.RESCHEDULE_REQUEST_CODE:
                if (resultCode == MyScheduleDialog.RESCHEDULE_RESULT_OK) {
                    // The own-appointment dialog reports a finished reschedule here; the current
                    // day is refreshed and that dialog, found by the tag given in
                    // onSelfEventClick, is closed.
                    updateCurrentDay(false);

                    hasUpdated = true;

                    Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("my_schedule_dialog");
                    if (fragmentByTag instanceof DialogFragment) {
                        DialogFragment dialog = (DialogFragment) fragmentByTag;
                        dialog.getDialog().dismiss();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object data, int requestId) {
        switch (requestId) {
            case AppointmentBo.SAVE_REQUEST_ID:
                // Saving with a credit spends it: the credit is cleared, the flag set, and a full
                // reload including services is queued, so the menu filter, hidden while a credit
                // was held, can come back.
                if (credit != null) {
                    credit = null;
                    usedCredit = true;

                    showProgress();

                    lastReloadDaysJob = new FetchUserProScheduleAppointmentsJob(jobId)
                            .day(mDayView.getCurrentDay())
                            .serviceId(service.getId())
                            .reloadDays(true)
                            .loadServices(true)
                            .newServiceId(true);
                    jobManager.addJobInBackground(lastReloadDaysJob);

                    leftDaysRequested.clear();
                    rightDaysRequested.clear();
                } else {
                    // A save without a credit only merges in fresh data for the current day.
                    updateCurrentDay(false);
                }
                break;

            case AppointmentBo.RESCHEDULE_REQUEST_ID:
                // The result is set before finish(), which keeps it unless usedCredit is also set.
                setResult(MyScheduleDialog.RESCHEDULE_RESULT_OK);
                finish();

                Toast.makeText(this, getString(R.string.appointment_successfully_rescheduled), Toast.LENGTH_LONG).show();
                break;

            case AppointmentBo.CANCEL_PLAN_REQUEST_ID:
                // Cancelling a plan replaces all loaded days rather than only the current one.
                updateCurrentDay(true);
                break;

            case AppointmentBo.CANCEL_REQUEST_ID:
                updateCurrentDay(false);
                break;

            case AppointmentBo.ABSENT_REQUEST_ID:
            // Absence and confirmation share the same current-day refresh.
            case AppointmentBo.CONFIRM_REQUEST_ID:
                updateCurrentDay(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(UIException e, int requestId) {
        // Failures from every dialog request are shown the same way, with no retry or per-request
        // handling.
        mSnackbar = ErrorHandler.with(e, mCoordinatorLayout)
                .handle();
    }

    private void onAvailableEventClick(final AppointmentDto event) {
        // Fills the slot from the current service first, so the plan ids checked below come from
        // the service.
        fillAppointment(event);

        // In credit mode the plan checks are skipped and the dialog opens directly.
        if (credit != null) {
            handleScheduleDialog(event);
        } else {
            if (event.getServicePlanIndependentId() != null || event.getServicePlanExperimentalId() != null) {
                // With both plan ids present, the user chooses whether to use the experimental
                // plan before the dialog opens; with only one present, it opens as is.
                if (event.getServicePlanIndependentId() != null && event.getServicePlanExperimentalId() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.entitled_to_trial_service_question));
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            event.setUseExperimental(true);

                            handleScheduleDialog(event);
                        }
                    });

                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            event.setUseExperimental(false);

                            handleScheduleDialog(event);
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    handleScheduleDialog(event);
                }
            } else {
                Toast.makeText(this, R.string.requires_independent_or_experimental_service_to_schedule_msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onUnavailableEventClick() {
        Toast.makeText(this, R.string.day_view_unavailable_time_msg, Toast.LENGTH_LONG).show();
    }

    private void onSelfEventClick(AppointmentDto event) {
        // Own-appointment slots open nothing in credit or reschedule mode.
        if (credit == null && rescheduleAppointment == null) {
            fillAppointment(event);

            MyScheduleDialog dialog = MyScheduleDialog.newInstance(new AppointmentClientDto(event));
            dialog.setRestCallbacks(this);
            dialog.show(getSupportFragmentManager(), "my_schedule_dialog");
        }
    }

    /**
     * Copies service details, the reschedule target and the credit onto the tapped slot, so the
     * dialog and its request carry the current mode; it needs service to be set.
     */
    private void fillAppointment(AppointmentDto event) {
        event.setServiceId(service.getId());
        event.setServiceName(service.getName());
        event.setServiceValue(service.getValue());
        event.setProName(service.getUserName());
        event.setProProfileUrl(service.getUserProfileUrl());
        event.setServicePlanIndependentId(service.getServicePlanIndependentId());
        event.setServicePlanExperimentalId(service.getServicePlanExperimentalId());
        event.setServicePrivateValue(service.getServicePrivateValue());
        event.setRescheduleAppointment(rescheduleAppointment);
        event.setCredit(credit);
    }

    private void handleScheduleDialog(AppointmentDto event) {
        ScheduleDialog dialog = ScheduleDialog.newInstance(event);
        dialog.setRestCallbacks(this);
        dialog.show(getSupportFragmentManager(), "dialog_fragment_schedule");
    }

    /**
     * reloadDays true replaces all days; false merges only the current day with the invalidate
     * flag set, as onEventAsync chooses between swapData and addDays on that flag.
     */
    private void updateCurrentDay(boolean reloadDays) {
        jobManager.addJobInBackground(new FetchUserProScheduleAppointmentsJob(
                jobId)
                .day(mDayView.getCurrentDay())
                .serviceId(service.getId())
                .reloadDays(reloadDays)
                .invalidate(!reloadDays));
    }
}
