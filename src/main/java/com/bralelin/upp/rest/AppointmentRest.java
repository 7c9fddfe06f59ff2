/*
 * Wraps the backend's appointment endpoints. Most methods block through BaseRest's post or put,
 * and either return the parsed result or throw a UIException or TimeoutException. The two
 * weekly-schedule calls instead queue an asynchronous POST with no body and report back through
 * the listeners they are given. Every call carries the auth token header when the security context
 * has a user.
 */
package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.dto.AppointmentCancelVirtualDto;
import com.bralelin.upp.model.dto.AppointmentCanceledDto;
import com.bralelin.upp.model.dto.AppointmentNotificationResponseDto;
import com.bralelin.upp.model.dto.AppointmentPlanCancelDto;
import com.bralelin.upp.model.dto.AppointmentProScheduleFilter;
import com.bralelin.upp.model.dto.AppointmentProScheduleResult;
import com.bralelin.upp.model.dto.AppointmentProScheduleWeeklyResult;
import com.bralelin.upp.model.dto.AppointmentRescheduleDto;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.AppointmentVirtualCancelDto;
import com.bralelin.upp.model.dto.ServicePlanCancelDto;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class AppointmentRest extends BaseRest {

    @Inject
    public AppointmentRest() {
        super();
    }

    /**
     * Blocking POST of the schedule filter; it waits up to 15 seconds for the
     * AppointmentProScheduleResult.
     */
    public AppointmentProScheduleResult proSchedule(AppointmentProScheduleFilter filter) throws TimeoutException {
        return post(CLOUD_URL + "/appointment/pro/schedule", filter, AppointmentProScheduleResult.class);
    }

    /**
     * The plan id is appended to the path as is, so a null id yields a path ending in "null". The
     * body is null, and the result arrives only on the listener or the error listener.
     */
    public void proScheduleWeekly(Long servicePlanId, Response.Listener<AppointmentProScheduleWeeklyResult> listener, ResponseErrorListener errorListener) {
        postAsync(CLOUD_URL + "/appointment/pro/scheduleWeekly/" + servicePlanId, null, AppointmentProScheduleWeeklyResult.class, listener, errorListener);
    }

    /**
     * Same request shape as proScheduleWeekly, but the appointment id goes after
     * /scheduleWeekly/edit/ in the path.
     */
    public void proScheduleWeeklyEdit(Long appointmentId, Response.Listener<AppointmentProScheduleWeeklyResult> listener, ResponseErrorListener errorListener) {
        postAsync(CLOUD_URL + "/appointment/pro/scheduleWeekly/edit/" + appointmentId, null, AppointmentProScheduleWeeklyResult.class, listener, errorListener);
    }

    public AppointmentSync save(AppointmentScheduleDto appointment) throws TimeoutException {
        return post(CLOUD_URL + "/appointment", appointment, AppointmentSync.class);
    }

    /**
     * Uses PUT on the path that save POSTs to. The response class argument is null, so T is
     * inferred as AppointmentSync from the return type.
     */
    public AppointmentSync update(AppointmentScheduleDto appointment) throws TimeoutException {
        return put(CLOUD_URL + "/appointment", appointment, null);
    }

    /**
     * The appointment id goes in the path and the cancellation DTO goes in the body of a blocking
     * PUT.
     */
    public AppointmentNotificationResponseDto cancelAppointment(Long id, AppointmentCanceledDto dto) throws TimeoutException {
        return put(CLOUD_URL + "/appointment/cancel/"+id, dto, AppointmentNotificationResponseDto.class);
    }

    public AppointmentVirtualCancelDto cancelAppointmentVirtual(AppointmentCancelVirtualDto dto) throws TimeoutException {
        return post(CLOUD_URL + "/appointment/cancelVirtual", dto, AppointmentVirtualCancelDto.class);
    }

    /**
     * Blocking PUT with no body; the id in the path alone selects the appointment to confirm.
     */
    public AppointmentNotificationResponseDto confirmAppointment(Long id) throws TimeoutException {
        return put(CLOUD_URL + "/appointment/confirm/"+id, null, AppointmentNotificationResponseDto.class);
    }

    /**
     * Written fully qualified because the short name Response is taken by the imported
     * com.android.volley.Response.
     */
    public com.bralelin.upp.model.Response reschedule(AppointmentRescheduleDto dto) throws TimeoutException {
        return post(CLOUD_URL + "/appointment/reschedule", dto, com.bralelin.upp.model.Response.class);
    }

    /**
     * Takes the same DTO type as cancelAppointmentVirtual and returns the same result type, but
     * sends it with PUT to /appointment/absent.
     */
    public AppointmentVirtualCancelDto absent(AppointmentCancelVirtualDto dto) throws TimeoutException {
        return put(CLOUD_URL + "/appointment/absent", dto, AppointmentVirtualCancelDto.class);
    }

    public AppointmentPlanCancelDto cancelPlan(ServicePlanCancelDto dto) throws TimeoutException {
        return post(CLOUD_URL + "/appointment/cancelPlan", dto, AppointmentPlanCancelDto.class);
    }
}
