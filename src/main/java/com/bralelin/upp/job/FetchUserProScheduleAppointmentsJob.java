/*
 * Fetches a schedule for a day window through AppointmentBo.proSchedule, using an
 * AppointmentProScheduleFilter built from the chained settings. It posts the result on the
 * EventBus in a FetchUserProScheduleAppointmentsEvent that echoes those settings. onRun catches
 * nothing, so any throwable goes to the queue, which stores it in lastError and retries. After the
 * queue cancels the job, onCancel posts an event carrying that error. The appointmentBo and
 * eventBus fields must be injected before onRun.
 */
package com.bralelin.upp.job;

import android.support.annotation.NonNull;

import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.event.FetchUserProScheduleAppointmentsEvent;
import com.bralelin.upp.model.dto.AppointmentProScheduleFilter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public class FetchUserProScheduleAppointmentsJob extends BaseJob {
    private static final String GROUP_ID = FetchUserProScheduleAppointmentsJob.class.getSimpleName();
    public static final String TAG = GROUP_ID;

    @Inject
    AppointmentBo appointmentBo;
    @Inject
    EventBus eventBus;

    private LocalDate day;
    private Integer beforeDays;
    private Integer afterDays;
    private Integer horizontalDirection;
    private Long serviceId;
    private Long proId;
    private boolean loadServices;
    private boolean reloadDays;
    private boolean newServiceId;
    private boolean invalidate;
    private boolean goToDay;
    private boolean silentUpdate;

    public FetchUserProScheduleAppointmentsJob(long jobId) {
        super(new Params(JobPriority.HIGH).groupBy(GROUP_ID).addTags(TAG));
        this.jobId = jobId;
    }

    public FetchUserProScheduleAppointmentsJob day(LocalDate day) {
        this.day = day;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob beforeDays(Integer beforeDays) {
        this.beforeDays = beforeDays;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob afterDays(Integer afterDays) {
        this.afterDays = afterDays;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob horizontalDirection(Integer horizontalDirection) {
        this.horizontalDirection = horizontalDirection;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob serviceId(Long serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob proId(Long proId) {
        this.proId = proId;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob loadServices(boolean loadServices) {
        this.loadServices = loadServices;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob reloadDays(boolean reloadDays) {
        this.reloadDays = reloadDays;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob newServiceId(boolean newServiceId) {
        this.newServiceId = newServiceId;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob invalidate(boolean invalidate) {
        this.invalidate = invalidate;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob goToDay(boolean goToDay) {
        this.goToDay = goToDay;
        return this;
    }

    public FetchUserProScheduleAppointmentsJob silentUpdate(boolean silentUpdate) {
        this.silentUpdate = silentUpdate;
        return this;
    }

    public boolean isSilentUpdate() {
        return silentUpdate;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Unlike the other fetch job, a missing day selects today's date instead of a flag doing
        // so, and the event then reports that date.
        if (day == null) {
            day = LocalDate.now();
        }
        AppointmentProScheduleFilter filter = new AppointmentProScheduleFilter();
        filter.setDate(day);
        // newServiceId and loadServices become the filter's request flags for service detail and
        // for the service list.
        filter.setReturnServiceDetail(newServiceId);
        filter.setReturnServices(loadServices);
        // A reload always asks for three days after the selected day and ignores the caller's
        // afterDays, although the event still reports the caller's value.
        if (reloadDays) {
            filter.setAfterDays(3);
            // days back from the selected day, capped at three
            beforeDays = (int) ChronoUnit.DAYS.between(LocalDate.now(), day);
            if (beforeDays > 3) beforeDays = 3;
            filter.setBeforeDays(beforeDays);
        } else {
            filter.setBeforeDays(beforeDays);
            filter.setAfterDays(afterDays);
        }
        // Null or non-positive ids are left off the filter. The same rule holds for proId below,
        // which, unlike serviceId, is never copied into the event.
        if (serviceId != null && serviceId > 0)
            filter.setServiceId(serviceId);
        if (proId != null && proId > 0)
            filter.setProId(proId);
        // The event is built after the filter so it sees the defaulted day and any recomputed
        // beforeDays.
        FetchUserProScheduleAppointmentsEvent event = getEvent();
        event.setResult(appointmentBo.proSchedule(filter));
        eventBus.post(event);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Each failure overwrites lastError, so onCancel reports the latest one. The limit below
        // caps retries at two before the queue cancels the job.
        lastError = throwable;
        return RetryConstraint.RETRY;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }

    @Override
    protected void onCancel() {
        FetchUserProScheduleAppointmentsEvent event = getEvent();
        addErrorToEvent(event);
        eventBus.post(event);
    }

    @NonNull
    private FetchUserProScheduleAppointmentsEvent getEvent() {
        FetchUserProScheduleAppointmentsEvent event = new FetchUserProScheduleAppointmentsEvent();
        fillEvent(event);
        event.setDay(day);
        event.setBeforeDays(beforeDays);
        event.setAfterDays(afterDays);
        event.setHorizontalDirection(horizontalDirection);
        event.setServiceId(serviceId);
        event.setLoadServices(loadServices);
        event.setReloadDays(reloadDays);
        event.setNewServiceId(newServiceId);
        event.setInvalidate(invalidate);
        event.setGoToDay(goToDay);
        event.setSilentUpdate(silentUpdate);
        return event;
    }


}
