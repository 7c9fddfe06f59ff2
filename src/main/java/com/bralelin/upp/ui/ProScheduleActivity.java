/*
 * Shows a day-by-day appointment schedule in a DayView, loading its data through
 * FetchProScheduleAppointmentsJob background jobs whose results come back on the event bus as
 * FetchProScheduleAppointmentsEvent. Every job carries the jobId fixed on the first onStart, and
 * onEventAsync ignores events with any other id. DayView callbacks drive paging, clicks, the
 * header and snackbars; the menu, the filter dialog and returning screens enqueue reloads, often
 * after cancelling pending fetch jobs by tag. The event handler, the filter dialog and the click
 * handlers share the loaded services, the checked-service flags and the service id filter. A
 * reschedule appointment in the intent sends clicks to scheduling dialogs instead of detail
 * screens, and hides the filter and the navigation view.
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.path.android.jobqueue.CancelResult;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.TagConstraint;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.event.FetchProScheduleAppointmentsEvent;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.job.FetchProScheduleAppointmentsJob;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.dialog.MyScheduleDialog;
import com.bralelin.upp.ui.dialog.ProSchedulePreInvitationDialog;
import com.bralelin.upp.ui.dialog.ScheduleDialog;
import com.bralelin.upp.ui.view.DayView;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.ErrorHandler;

import java.util.ArrayList;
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
import org.threeten.bp.LocalTime;
import org.threeten.bp.temporal.ChronoUnit;

public class ProScheduleActivity extends BaseActivity implements RestCallbacks<Object>, DayView.OnDayEventClickListener, DayView.OnLoadDayListener, DayView.OnAvailableDayListener, DayView.OnDayChangeListener, DayView.OnHeaderClickListener {
    private static final String EXTRA_DAY = "day";
    private static final String EXTRA_SERVICE_ID = "service_id";
    private static final String EXTRA_RESCHEDULE_APPOINTMENT = "reschedule_appointment";
    @Inject
    EventBus eventBus;
    @Inject
    AppointmentBo appointmentBo;
    @Inject
    JobManager jobManager;
    @Inject
    ServiceBo serviceBo;
    @Inject
    UserBo userBo;
    @Bind(R.id.txt_service_filter)
    TextView mTxtServiceFilter;
    @Bind(R.id.content)
    DayView mDayView;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    /**
     * Service ids sent with each fetch job, replaced from every successful event. Null means no
     * filter, and then every loaded service counts as checked.
     */
    private List<Long> serviceIds;
    private List<ServiceDto> services;
    /**
     * Parallel to services by index: the names feed the filter dialog and the flags mark which
     * services are shown. Both are rebuilt only when an event has loaded services.
     */
    private CharSequence[] serviceNames;
    private boolean[] serviceCheckedItems;
    /**
     * Set once from the clock on the first onStart. Results of jobs created with any other id are
     * ignored.
     */
    private long jobId;
    private boolean firstRun = true;
    /**
     * Set when a returning screen has already enqueued a fetch, so the next onStart only redraws
     * instead of enqueueing its own silent reload.
     */
    private boolean hasUpdated = false;
    /**
     * A non-null value puts the screen in reschedule mode, which changes click handling, menu
     * items and navigation.
     */
    private AppointmentDto rescheduleAppointment;
    /**
     * Kept so the error snackbar's retry can enqueue the same reload job again.
     */
    private FetchProScheduleAppointmentsJob lastReloadDaysJob;
    /**
     * Days requested while paging left or right that have no result yet. These are sorted
     * concurrent sets because onLoadDay adds to them on the UI thread and onEventAsync removes
     * from them on a background thread.
     */
    private final ConcurrentSkipListSet<LocalDate> leftDaysRequested = new ConcurrentSkipListSet<>();
    private final ConcurrentSkipListSet<LocalDate> rightDaysRequested = new ConcurrentSkipListSet<>();

    public ProScheduleActivity() {
    }

    /**
     * Extras are put only for non-null arguments. onStart reads a missing service id as 0 and a
     * missing day as null.
     */
    public static Intent buildIntentReschedule(Context context, LocalDate day, Long serviceId, AppointmentDto appointment) {
        Intent intent = new Intent(context, ProScheduleActivity.class);
        if (day != null) {
            intent.putExtra(EXTRA_DAY, day);
        }
        if (serviceId != null) {
            intent.putExtra(EXTRA_SERVICE_ID, (long) serviceId);
        }
        if (appointment != null) {
            intent.putExtra(EXTRA_RESCHEDULE_APPOINTMENT, Parcels.wrap(appointment));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pro_schedule);
        this.getAppComponent().inject(this);
        this.mDayView.setUser(this.securityContext.getUser());
        // The activity registers itself for every DayView callback it implements, so paging,
        // clicks, day changes and header taps all come back here.
        this.mDayView.setOnEventClickListener(this);
        this.mDayView.setOnLoadDayListener(this);
        this.mDayView.setOnAvailableDayListener(this);
        this.mDayView.setOnDayChangeListener(this);
        this.mDayView.setOnHeaderClickListener(this);
    }

    @Override
    protected void beforeSetup() {
        // Unwraps the appointment put by buildIntentReschedule; later branches treat a non-null
        // value as reschedule mode.
        this.rescheduleAppointment = (AppointmentDto) Parcels.unwrap(this.getIntent().getParcelableExtra(EXTRA_RESCHEDULE_APPOINTMENT));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; onStop unregisters, so events from jobs that finish while
        // stopped are not delivered here.
        this.eventBus.register(this);
        if (this.firstRun) {
            this.firstRun = false;
            // The job id stays fixed for the activity's life, and every job below reuses it so
            // that onEventAsync accepts their results.
            this.jobId = System.currentTimeMillis();
            if (this.rescheduleAppointment == null) {
                // Normal start: the current day, a full reload and the service list, with no
                // service filter because serviceIds is still null.
                this.lastReloadDaysJob = (new FetchProScheduleAppointmentsJob(this.jobId)).currentDay(true).reloadDays(true).loadServices(true);
            } else {
                // Reschedule start: go to the intent's day and filter by the single intent service
                // id, which is 0 if that extra is absent.
                this.lastReloadDaysJob = (new FetchProScheduleAppointmentsJob(this.jobId)).day((LocalDate) this.getIntent().getSerializableExtra(EXTRA_DAY)).goToDay(true).reloadDays(true).serviceIds(Collections.singletonList(this.getIntent().getLongExtra(EXTRA_SERVICE_ID, 0L))).loadServices(true);
            }

            this.jobManager.addJobInBackground(this.lastReloadDaysJob);
        } else {
            // On a later start the now marker is refreshed and the current day is reloaded
            // silently, keeping the user's position, unless a returning screen has already
            // enqueued a fetch.
            this.mDayView.refreshNowHour();
            if (!this.hasUpdated) {
                this.lastReloadDaysJob = (new FetchProScheduleAppointmentsJob(this.jobId)).day(this.mDayView.getCurrentDay()).serviceIds(this.serviceIds).reloadDays(true).silentUpdate(true);
                this.jobManager.addJobInBackground(this.lastReloadDaysJob);
            } else {
                this.mDayView.invalidate();
                this.hasUpdated = false;
            }
        }

    }

    @Override
    public void onStop() {
        this.eventBus.unregister(this);
        // All pending fetch jobs are cancelled here, so the days still waiting for results are
        // handed to the DayView as not loaded. The next onLoadDay in that direction then widens
        // its range to cover them.
        this.jobManager.cancelJobsInBackground(null, TagConstraint.ANY, FetchProScheduleAppointmentsJob.TAG);
        this.mDayView.addRightDaysNotLoaded(this.rightDaysRequested);
        this.mDayView.addLeftDaysNotLoaded(this.leftDaysRequested);
        this.leftDaysRequested.clear();
        this.rightDaysRequested.clear();
        super.onStop();
    }

    /**
     * Dispatches on the event type code to the matching handler; any other code is ignored.
     */
    public void onDayEventClick(AppointmentDto event) {
        switch (event.getType()) {
            case 0:
                this.onSimpleEventClick(event);
                break;
            case 1:
                this.onGroupEventClick(event);
                break;
            case 2:
                this.onAvailableEventClick(event);
                break;
            case 4:
                this.onSelfEventClick(event);
        }

    }

    /**
     * Enqueues one fetch for day, widened to cover earlier failed or unloaded days so they are
     * retried in the same job. Going right (direction 1), the earliest day among the right error
     * and not-loaded sets gives beforeDays: day D with earliest pending day D-3 gives beforeDays
     * 3. Going left (direction 0), the latest day among the left sets gives afterDays. Any other
     * direction sends neither value and records nothing.
     */
    public void onLoadDay(final LocalDate day, final int horizontalDirection) {
        Integer beforeDays = null;
        Integer afterDays = null;
        if (horizontalDirection == 1) {
            LocalDate beforeDay = null;
            if (!this.mDayView.getRightDaysError().isEmpty()) {
                beforeDay = this.mDayView.getRightDaysError().first();
            }

            if (!this.mDayView.getRightDaysNotLoaded().isEmpty()) {
                if (beforeDay == null) {
                    beforeDay = this.mDayView.getRightDaysNotLoaded().first();
                } else {
                    LocalDate first = this.mDayView.getRightDaysNotLoaded().first();
                    if (first.compareTo(beforeDay) < 0) {
                        beforeDay = first;
                    }
                }
            }

            if (beforeDay != null) {
                beforeDays = (int) ChronoUnit.DAYS.between(beforeDay, day);
            }
        } else if (horizontalDirection == 0) {
            LocalDate afterDay = null;
            if (!this.mDayView.getLeftDaysError().isEmpty()) {
                afterDay = this.mDayView.getLeftDaysError().last();
            }

            if (!this.mDayView.getLeftDaysNotLoaded().isEmpty()) {
                if (afterDay == null) {
                    afterDay = this.mDayView.getLeftDaysNotLoaded().last();
                } else {
                    LocalDate last = this.mDayView.getLeftDaysNotLoaded().last();
                    if (last.compareTo(afterDay) > 0) {
                        afterDay = last;
                    }
                }
            }

            if (afterDay != null) {
                afterDays = (int) ChronoUnit.DAYS.between(day, afterDay);
            }
        }

        this.jobManager.addJobInBackground((new FetchProScheduleAppointmentsJob(this.jobId)).day(day).beforeDays(beforeDays).afterDays(afterDays).horizontalDirection(horizontalDirection).serviceIds(this.serviceIds));
        // Every day the job covers is recorded as requested: for beforeDays 3 that is D, D-1, D-2
        // and D-3. onEventAsync removes the same days when the result arrives.
        if (horizontalDirection == 1) {
            this.rightDaysRequested.add(day);
            if (beforeDays != null) {
                for (int i = 1; i <= beforeDays; ++i) {
                    this.rightDaysRequested.add(day.minusDays((long) i));
                }
            }
        } else if (horizontalDirection == 0) {
            this.leftDaysRequested.add(day);
            if (afterDays != null) {
                for (int i = 1; i <= afterDays; ++i) {
                    this.leftDaysRequested.add(day.plusDays((long) i));
                }
            }
        }

    }

    /**
     * With showErrorMsg set, shows an error snackbar whose retry loads the latest right error day
     * or the earliest left error day; onLoadDay then widens that request back over the other error
     * days. Otherwise it shows a plain message for the direction.
     */
    public void onUnavailableDay(LocalDate day, final int horizontalDirection, boolean showErrorMsg) {
        if (showErrorMsg) {
            if (horizontalDirection == 1) {
                this.mSnackbar = Snackbar.make(this.mCoordinatorLayout, R.string.day_view_on_unavailable_next_day_error_msg, -2).setAction(R.string.retry, new View.OnClickListener() {
                    public void onClick(View v) {
                        ProScheduleActivity.this.onLoadDay(ProScheduleActivity.this.mDayView.getRightDaysError().last(), 1);
                    }
                });
                this.mSnackbar.show();
            } else if (horizontalDirection == 0) {
                this.mSnackbar = Snackbar.make(this.mCoordinatorLayout, R.string.day_view_on_unavailable_previous_day_error_msg, -2).setAction(R.string.retry, new View.OnClickListener() {
                    public void onClick(View v) {
                        ProScheduleActivity.this.onLoadDay(ProScheduleActivity.this.mDayView.getLeftDaysError().first(), 0);
                    }
                });
                this.mSnackbar.show();
            }
        } else {
            this.mSnackbar = Snackbar.make(this.mCoordinatorLayout, horizontalDirection == 1 ? R.string.day_view_on_unavailable_next_day_msg : R.string.day_view_on_unavailable_previous_day_msg, 0);
            this.mSnackbar.show();
        }

    }

    public void onAvailableDay(LocalDate day) {
        this.mSnackbar = Snackbar.make(this.mCoordinatorLayout, R.string.day_view_on_available_day_msg, 0);
        this.mSnackbar.show();
    }

    public void onDayChange(LocalDate day, int horizontalDirection) {
        this.dismissSnackbar();
    }

    /**
     * A tap on the day header opens the same calendar picker as the month menu item, and its
     * result is handled in onActivityResult.
     */
    public void onHeaderClick() {
        // 9632: request code of the calendar date picker
        this.startActivityForResult(CalendarActivity.buildIntent(this), CalendarActivity.DAY_REQUEST_CODE);
    }

    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void onEventAsync(final FetchProScheduleAppointmentsEvent event) {
        if (this.jobId == event.getJobId()) {
            this.mDayView.refreshNowHour();
            // Only paging jobs carry a direction. These removals mirror the days onLoadDay added
            // for the same beforeDays or afterDays.
            if (event.getHorizontalDirection() != null) {
                if (event.getHorizontalDirection() == 1) {
                    this.rightDaysRequested.remove(event.getDay());
                    if (event.getBeforeDays() != null) {
                        for (int i = 1; i <= event.getBeforeDays(); ++i) {
                            this.rightDaysRequested.remove(event.getDay().minusDays(i));
                        }
                    }
                } else if (event.getHorizontalDirection() == 0) {
                    this.leftDaysRequested.remove(event.getDay());
                    if (event.getAfterDays() != null) {
                        for (int i = 1; i <= event.getAfterDays(); ++i) {
                            this.leftDaysRequested.remove(event.getDay().plusDays(i));
                        }
                    }
                }
            }

            if (!event.hasError()) {
                this.dismissSnackbar();
                // The filter is taken from the event on every success, which is how a filter
                // chosen in the dialog becomes the new serviceIds.
                this.serviceIds = event.getServiceIds();
                if (event.isLoadServices()) {
                    this.services = event.getServices();
                    this.serviceNames = new CharSequence[this.services.size()];
                    this.serviceCheckedItems = new boolean[this.services.size()];

                    for (int i = 0; i < this.services.size(); ++i) {
                        this.serviceNames[i] = this.services.get(i).getName();
                        // With services A, B and C and a filter holding only B's id, the flags
                        // become false, true, false; with a null filter all three are true.
                        this.serviceCheckedItems[i] = this.serviceIds == null || this.serviceIds.contains(this.services.get(i).getId());
                    }
                }

                // The DayView columns are rebuilt from the checked services whenever the service
                // list or the filter changed. When only the filter changed, this relies on
                // serviceCheckedItems from an earlier load.
                if (event.isLoadServices() || event.isNewServiceIds()) {
                    List<ServiceDto> selectedServices = new ArrayList<>();

                    for (int i = 0; i < this.serviceCheckedItems.length; ++i) {
                        if (this.serviceCheckedItems[i]) {
                            selectedServices.add(this.services.get(i));
                        }
                    }

                    this.mDayView.config(0, selectedServices);
                }

                // A reload replaces all DayView data; a paging or update result adds days, passing
                // on the event's invalidate flag.
                if (event.isReloadDays()) {
                    this.mDayView.swapData(event.getAppointments());
                } else {
                    this.mDayView.addDays(event.getAppointments(), event.isInvalidate());
                }
            } else if (event.isReloadDays()) {
                this.mSnackbar = ErrorHandler.with(event.getUiException(), this.mCoordinatorLayout).retry(new ErrorHandler.RetryListener() {
                    public void onRetry(View view) {
                        if (!ProScheduleActivity.this.lastReloadDaysJob.isSilentUpdate()) {
                            ProScheduleActivity.this.showProgress();
                        }

                        ProScheduleActivity.this.jobManager.addJobInBackground(ProScheduleActivity.this.lastReloadDaysJob);
                    }
                }).handle();
            } else {
                this.mDayView.addDayError(event.getDay(), event.getHorizontalDirection());
            }

            this.runOnUiThread(new Runnable() {
                public void run() {
                    // After a service load, the filter text lists the checked service names, and
                    // the options menu is rebuilt so that onPrepareOptionsMenu decides again which
                    // items show.
                    if (event.isLoadServices()) {
                        if (!event.hasError()) {
                            List<String> serviceNames = new ArrayList<>();

                            for (int i = 0; i < ProScheduleActivity.this.serviceCheckedItems.length; ++i) {
                                if (ProScheduleActivity.this.serviceCheckedItems[i]) {
                                    serviceNames.add(ProScheduleActivity.this.services.get(i).getName());
                                }
                            }

                            ProScheduleActivity.this.mTxtServiceFilter.setText(TextUtils.join(", ", serviceNames));
                            ProScheduleActivity.this.invalidateOptionsMenu();
                            ProScheduleActivity.this.showContent();
                        } else if (ProScheduleActivity.this.firstRun) {
                            ProScheduleActivity.this.hideAll();
                        }
                    } else {
                        ProScheduleActivity.this.showContent();
                    }

                    // The position moves only for visible, successful results: goToDay jumps to
                    // the event's day, and any full reload scrolls to the current hour.
                    if (!event.hasError() && !event.isSilentUpdate()) {
                        if (event.isGoToDay()) {
                            ProScheduleActivity.this.mDayView.goToDate(DateUtils.toCalendar(event.getDay()));
                        }

                        if (event.isReloadDays()) {
                            ProScheduleActivity.this.mDayView.goToHour(Calendar.getInstance());
                        }
                    }

                }
            });
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_calendar_day_client, menu);
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {

        // The filter needs more than one service and is hidden in reschedule mode; the month item
        // needs at least one service. Both stay hidden until an event has loaded services.
        boolean showFilter = this.rescheduleAppointment == null && this.services != null && this.services.size() > 1;
        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(showFilter);
        filterMenuItem.setEnabled(showFilter);

        boolean hasServices = this.services != null && this.services.size() > 0;
        MenuItem calDayMenuItem = menu.findItem(R.id.action_month);
        calDayMenuItem.setVisible(hasServices);
        calDayMenuItem.setEnabled(hasServices);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            // The dialog edits a copy, so cancelling leaves the current selection untouched.
            // AlertDialog writes each toggle into that array itself, which is why the item
            // listener is empty.
            final boolean[] checkedItems = this.serviceCheckedItems.clone();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.filter_by_service);
            builder.setMultiChoiceItems(this.serviceNames, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                }
            });
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel, null);
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface dialogInterface) {
                    // Own click handler so the dialog stays open when nothing is selected
                    Button b = dialog.getButton(-1);
                    b.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            int numSelected = 0;
                            final List<Long> serviceIds = new ArrayList<>();
                            final List<String> serviceNames = new ArrayList<>();

                            for (int i = 0; i < checkedItems.length; ++i) {
                                if (checkedItems[i]) {
                                    ServiceDto service = ProScheduleActivity.this.services.get(i);
                                    serviceIds.add(service.getId());
                                    serviceNames.add(service.getName());
                                    ++numSelected;
                                }
                            }

                            // With nothing checked, OK does nothing and the dialog stays open.
                            // Otherwise the copy becomes the selection and pending fetches are
                            // cancelled. Only once cancelling completes is the reload with
                            // newServiceIds enqueued; serviceIds itself changes when that job's
                            // event arrives.
                            if (numSelected > 0) {
                                ProScheduleActivity.this.showProgress();
                                ProScheduleActivity.this.mTxtServiceFilter.setText(TextUtils.join(", ", serviceNames));
                                ProScheduleActivity.this.serviceCheckedItems = checkedItems;
                                dialog.dismiss();
                                ProScheduleActivity.this.jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                    public void onCancelled(CancelResult cancelResult) {
                                        ProScheduleActivity.this.lastReloadDaysJob = (new FetchProScheduleAppointmentsJob(ProScheduleActivity.this.jobId)).day(ProScheduleActivity.this.mDayView.getCurrentDay()).serviceIds(serviceIds).reloadDays(true).newServiceIds(true);
                                        ProScheduleActivity.this.jobManager.addJobInBackground(ProScheduleActivity.this.lastReloadDaysJob);
                                    }
                                }, TagConstraint.ANY, FetchProScheduleAppointmentsJob.TAG);
                            }
                        }
                    });
                }
            });
            dialog.show();
        } else if (id == R.id.action_month) {
            this.startActivityForResult(CalendarActivity.buildIntent(this), CalendarActivity.DAY_REQUEST_CODE);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // calendar date picker
            case CalendarActivity.DAY_REQUEST_CODE:
                // Follows the same pattern as the filter: pending fetches are cancelled before the
                // reload for the picked day is enqueued, and goToDay moves the view there when the
                // result arrives. A null day changes nothing.
                final Calendar day = CalendarActivity.getDay(requestCode, resultCode, data);
                if (day != null) {
                    this.showProgress();
                    this.jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                        public void onCancelled(CancelResult cancelResult) {
                            ProScheduleActivity.this.lastReloadDaysJob = (new FetchProScheduleAppointmentsJob(ProScheduleActivity.this.jobId)).day(DateUtils.toLocalDate(day)).serviceIds(ProScheduleActivity.this.serviceIds).reloadDays(true).goToDay(true);
                            ProScheduleActivity.this.jobManager.addJobInBackground(ProScheduleActivity.this.lastReloadDaysJob);
                        }
                    }, TagConstraint.ANY, FetchProScheduleAppointmentsJob.TAG);
                    this.hasUpdated = true;
                }
                break;
            // service group detail
            case ServiceGroupDetailActivity.GROUP_REQUEST_CODE:
                // The reload result triggers a full reload with progress; any other result only
                // refreshes the current day in place. Either way the next onStart skips its own
                // reload.
                if (resultCode == ServiceGroupDetailActivity.RELOAD_RESULT) {
                    this.showProgress();
                    this.updateCurrentDay(true);
                    this.hasUpdated = true;
                } else {
                    this.updateCurrentDay(false);
                    this.hasUpdated = true;
                }
                break;
            // service invitation
            case 4257:
                // The first result code reloads fully with progress, RESULT_OK refreshes in place,
                // and any other code does nothing.
                if (resultCode == 7418) {
                    this.showProgress();
                    this.updateCurrentDay(true);
                    this.hasUpdated = true;
                } else if (resultCode == RESULT_OK) {
                    this.updateCurrentDay(false);
                    this.hasUpdated = true;
                }
                break;
            case MyScheduleDialog.RESCHEDULE_REQUEST_CODE:
                if (resultCode == MyScheduleDialog.RESCHEDULE_RESULT_OK) {
                    this.updateCurrentDay(false);
                    this.hasUpdated = true;
                    // After a successful reschedule, closes the dialog that the simple or self
                    // event click opened under this tag.
                    Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("my_schedule_dialog");
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).getDialog().dismiss();
                    }
                }
        }

    }

    /**
     * Handles results of requests made by dialogs that received this activity as RestCallbacks. A
     * reschedule passes its result back to the caller and closes this screen; a cancelled plan
     * reloads fully with progress; cancel, absent and confirm refresh the current day in place.
     */
    public void onSuccess(Object data, int requestId) {
        switch (requestId) {
            case AppointmentBo.RESCHEDULE_REQUEST_ID:
                this.setResult(MyScheduleDialog.RESCHEDULE_RESULT_OK);
                this.finish();
                Toast.makeText(this, this.getString(R.string.appointment_successfully_rescheduled), Toast.LENGTH_LONG).show();
                break;
            case AppointmentBo.CANCEL_REQUEST_ID:
                this.updateCurrentDay(false);
                break;
            case AppointmentBo.CANCEL_PLAN_REQUEST_ID:
                this.showProgress();
                this.updateCurrentDay(true);
                break;
            case AppointmentBo.ABSENT_REQUEST_ID:
            case AppointmentBo.CONFIRM_REQUEST_ID:
                this.updateCurrentDay(false);
        }

    }

    public void onError(UIException e, int requestId) {
        // Stored in mSnackbar like every snackbar here, so a day change or a successful event
        // dismisses it.
        this.mSnackbar = ErrorHandler.with(e, this.mCoordinatorLayout).handle();
    }

    protected int getMenuItemId() {
        // Returns 0 instead of the schedule item in reschedule mode, so no navigation item is
        // marked.
        return this.rescheduleAppointment == null ? R.id.nav_item_schedule : 0;
    }

    protected boolean hideNavigationView() {
        return this.rescheduleAppointment != null;
    }

    private void onSimpleEventClick(AppointmentDto event) {
        this.fillAppointment(event);
        if (this.rescheduleAppointment == null) {
            MyScheduleDialog dialog = MyScheduleDialog.newInstance(new AppointmentClientDto(event));
            dialog.setRestCallbacks(this);
            dialog.show(this.getSupportFragmentManager(), "my_schedule_dialog");
        }

    }

    /**
     * Outside reschedule mode, opens the group detail screen for the event's service, preferring
     * the full entry from the loaded services over one built from the event's id and name;
     * services must already be loaded. In reschedule mode a full group only shows a message;
     * otherwise a schedule dialog receives the clone of the event.
     */
    private void onGroupEventClick(AppointmentDto event) {
        this.fillAppointment(event);
        if (this.rescheduleAppointment == null) {
            ServiceDto service = new ServiceDto();
            service.setId(event.getServiceId());
            service.setName(event.getServiceName());

            for (ServiceDto s : services) {
                if (event.getServiceId() == s.getId().longValue()) {
                    service = s;
                    break;
                }
            }
            this.startActivityForResult(ServiceGroupDetailActivity.buildIntent(this, service, DateUtils.toLocalDate(event.getDate()), DateUtils.toLocalTime(event.getStartTime()), DateUtils.toLocalTime(event.getEndTime()), event.isAllVacanciesOccupied()), ServiceGroupDetailActivity.GROUP_REQUEST_CODE);
        } else {
            AppointmentDto dto = event.clone();
            if (dto.isAllVacanciesOccupied()) {
                Toast.makeText(ProScheduleActivity.this, R.string.all_vacancies_occupied_msg, Toast.LENGTH_LONG).show();
            } else {
                ScheduleDialog dialog = ScheduleDialog.newInstance(dto);
                dialog.setRestCallbacks(ProScheduleActivity.this);
                dialog.show(ProScheduleActivity.this.getSupportFragmentManager(), "dialog_fragment_schedule");
            }
        }

    }

    /**
     * Exactly one checked service leads straight to an invitation, or in reschedule mode to a
     * schedule dialog, using the clicked date and the slot's times. With any other count, the
     * pre-invitation dialog gets the checked list to choose from.
     */
    private void onAvailableEventClick(AppointmentDto event) {
        this.fillAppointment(event);
        List<ServiceDto> selectedServices = new ArrayList<>();

        for (int i = 0; i < this.serviceCheckedItems.length; ++i) {
            if (this.serviceCheckedItems[i]) {
                selectedServices.add(this.services.get(i));
            }
        }

        if (selectedServices.size() == 1) {
            LocalDate date = event.getAvailableClickedDateTime().toLocalDate();
            LocalTime startTime = DateUtils.toLocalTime(event.getStartTime());
            LocalTime endTime = DateUtils.toLocalTime(event.getEndTime());
            if (this.rescheduleAppointment == null) {
                this.startActivityForResult(ServiceInviteActivity.buildIntent(this, selectedServices.get(0), date, startTime, endTime), 4257);
            } else {
                AppointmentDto dto = event.clone();
                dto.setDate(DateUtils.toDate(date));
                dto.setStartTime(DateUtils.toDate(startTime));
                dto.setEndTime(DateUtils.toDate(endTime));
                ScheduleDialog dialog = ScheduleDialog.newInstance(dto);
                dialog.setRestCallbacks(this);
                dialog.show(this.getSupportFragmentManager(), "dialog_fragment_schedule");
            }
        } else {
            ProSchedulePreInvitationDialog dialog = ProSchedulePreInvitationDialog.newInstance(event, selectedServices);
            dialog.show(this.getSupportFragmentManager(), "dialog_fragment_pro_schedule_pre_invitation");
        }

    }

    /**
     * Self events skip fillAppointment and do nothing in reschedule mode.
     */
    private void onSelfEventClick(AppointmentDto event) {
        if (this.rescheduleAppointment == null) {
            MyScheduleDialog dialog = MyScheduleDialog.newInstance(new AppointmentClientDto(event));
            dialog.setRestCallbacks(this);
            dialog.show(this.getSupportFragmentManager(), "my_schedule_dialog");
        }

    }

    private void fillAppointment(AppointmentDto event) {
        // Attaches the reschedule appointment, which is null outside reschedule mode, to the
        // clicked event before it reaches a dialog or screen.
        event.setRescheduleAppointment(this.rescheduleAppointment);
    }

    private void updateCurrentDay(boolean reloadDays) {
        // With reloadDays true the result replaces all DayView data; with false it is added with
        // invalidate set, refreshing the current day in place.
        this.jobManager.addJobInBackground((new FetchProScheduleAppointmentsJob(this.jobId)).day(this.mDayView.getCurrentDay()).serviceIds(this.serviceIds).reloadDays(reloadDays).invalidate(!reloadDays));
    }
}
