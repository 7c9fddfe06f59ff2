/*
 * Loads schedule appointments for a day window, and optionally the service list, on the job queue,
 * then posts the outcome on the EventBus as a FetchProScheduleAppointmentsEvent that echoes the
 * request settings. Callers set the options through the chained setters before adding the job, and
 * the bo and bus fields are filled by injection before onRun. Inside onRun a
 * ProWithoutServiceException becomes an error event. Any other throwable goes to the queue, which
 * stores it in lastError and retries; once the queue cancels the job, onCancel posts the event
 * with that error.
 */
package com.bralelin.upp.job;

import android.support.annotation.NonNull;

import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.event.FetchProScheduleAppointmentsEvent;
import com.bralelin.upp.exception.ProWithoutServiceException;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;

public class FetchProScheduleAppointmentsJob extends BaseJob {

    private static final String GROUP_ID = FetchProScheduleAppointmentsJob.class.getSimpleName();
    public static final String TAG = GROUP_ID;

    @Inject
    AppointmentBo appointmentBo;
    @Inject
    ServiceBo serviceBo;
    @Inject
    EventBus eventBus;

    /**
     * day, beforeDays, afterDays, serviceIds, currentDay, reloadDays and loadServices shape the
     * fetch. horizontalDirection, newServiceIds, invalidate, goToDay and silentUpdate are only
     * copied into the event for its subscriber.
     */
    private LocalDate day;
    private Integer beforeDays;
    private Integer afterDays;
    private Integer horizontalDirection;
    private List<Long> serviceIds;
    private boolean currentDay;
    private boolean loadServices;
    private boolean reloadDays;
    private boolean newServiceIds;
    private boolean invalidate;
    private boolean goToDay;
    private boolean silentUpdate;

    public FetchProScheduleAppointmentsJob(long jobId) {
        // HIGH priority puts these jobs ahead of lower ones. Grouping by class name makes the
        // queue run them one at a time, so one fetch ends before the next in the group starts. The
        // tag lets callers find or cancel them.
        super(new Params(JobPriority.HIGH).groupBy(GROUP_ID).addTags(TAG));
        this.jobId = jobId;
    }

    public FetchProScheduleAppointmentsJob day(LocalDate day) {
        this.day = day;
        return this;
    }

    public FetchProScheduleAppointmentsJob beforeDays(Integer beforeDays) {
        this.beforeDays = beforeDays;
        return this;
    }

    public FetchProScheduleAppointmentsJob afterDays(Integer afterDays) {
        this.afterDays = afterDays;
        return this;
    }

    public FetchProScheduleAppointmentsJob horizontalDirection(Integer horizontalDirection) {
        this.horizontalDirection = horizontalDirection;
        return this;
    }

    public FetchProScheduleAppointmentsJob serviceIds(List<Long> serviceIds) {
        this.serviceIds = serviceIds;
        return this;
    }

    public FetchProScheduleAppointmentsJob currentDay(boolean currentDay) {
        this.currentDay = currentDay;
        return this;
    }

    public FetchProScheduleAppointmentsJob loadServices(boolean loadServices) {
        this.loadServices = loadServices;
        return this;
    }

    public FetchProScheduleAppointmentsJob reloadDays(boolean reloadDays) {
        this.reloadDays = reloadDays;
        return this;
    }

    public FetchProScheduleAppointmentsJob newServiceIds(boolean newServiceIds) {
        this.newServiceIds = newServiceIds;
        return this;
    }

    public FetchProScheduleAppointmentsJob invalidate(boolean invalidate) {
        this.invalidate = invalidate;
        return this;
    }

    public FetchProScheduleAppointmentsJob goToDay(boolean goToDay) {
        this.goToDay = goToDay;
        return this;
    }

    public FetchProScheduleAppointmentsJob silentUpdate(boolean silentUpdate) {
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
        // Replacing day here, before getEvent, makes the posted event carry today's date rather
        // than the date the caller set.
        if (currentDay) {
            day = LocalDate.now();
        }
        // The event is built before the call so the error branch can reuse it. If any other
        // exception escapes, this event is dropped, and any error event comes from onCancel.
        FetchProScheduleAppointmentsEvent event = getEvent();
        try {
            event.setAppointments(appointmentBo.getProScheduleAppointments(day, beforeDays, afterDays, reloadDays, serviceIds));
            if (loadServices) {
                event.setServices(serviceBo.serviceListItemDto());
            }
            eventBus.post(event);
        } catch (ProWithoutServiceException ex) {
            lastError = ex;
            addErrorToEvent(event);
            eventBus.post(event);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Each failure overwrites lastError, so onCancel reports the most recent one.
        lastError = throwable;
        return RetryConstraint.RETRY;
    }

    @Override
    protected int getRetryLimit() {
        // Caps the retries at two; after that the queue cancels the job.
        return 2;
    }

    @Override
    protected void onCancel() {
        FetchProScheduleAppointmentsEvent event = getEvent();
        addErrorToEvent(event);
        eventBus.post(event);
    }

    @NonNull
    private FetchProScheduleAppointmentsEvent getEvent() {
        FetchProScheduleAppointmentsEvent event = new FetchProScheduleAppointmentsEvent();
        fillEvent(event);
        event.setDay(day);
        event.setBeforeDays(beforeDays);
        event.setAfterDays(afterDays);
        event.setHorizontalDirection(horizontalDirection);
        event.setServiceIds(serviceIds);
        event.setLoadServices(loadServices);
        event.setReloadDays(reloadDays);
        event.setNewServiceIds(newServiceIds);
        event.setInvalidate(invalidate);
        event.setGoToDay(goToDay);
        event.setSilentUpdate(silentUpdate);
        return event;
    }


}
