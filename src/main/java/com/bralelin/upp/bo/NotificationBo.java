/*
 * Handles notifications for the signed-in user. The list, listImportant and listHistory methods
 * build cursor loaders through the notification DAO, filtered by the user id read from the
 * security context on each call. notificationUpdate sends a status change to the server on a
 * background AsyncTask, then mirrors it into local notification storage and, depending on the
 * notification type and the returned appointment status, into local appointment rows. Plan changes
 * become content provider operations applied in a single applyBatch call. Results and failures
 * reach the caller through RestCallbacks, with NOTIFICATION_UPDATE_ID for updates and 0 for follow
 * requests.
 */
package com.bralelin.upp.bo;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.support.v4.content.Loader;

import com.android.volley.TimeoutError;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.NotificationDao;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.AppointmentPlanCancelItemDto;
import com.bralelin.upp.model.dto.AppointmentPlanEditDto;
import com.bralelin.upp.model.dto.AppointmentRecurrentDayDto;
import com.bralelin.upp.model.dto.AsyncTaskResult;
import com.bralelin.upp.model.dto.NotificationDto;
import com.bralelin.upp.model.dto.NotificationResponseDto;
import com.bralelin.upp.model.sync.AppointmentRecurrentDaySync;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.model.sync.ProfileSync;
import com.bralelin.upp.rest.NotificationRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.util.DateUtils;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class NotificationBo {
    /**
     * Tag set on Timber just before logging a failure in notificationUpdate.
     */
    private static final String TAG = NotificationBo.class.getSimpleName();

    /**
     * Request id passed to both onSuccess and onError from notificationUpdate, so a callback
     * shared by several requests can tell this result apart; it evaluates to 83762.
     */
    public static final int NOTIFICATION_UPDATE_ID = 13 + 83749;

    private final NotificationRest notificationRest;
    private final NotificationDao notificationDao;
    private final AppointmentDao appointmentDao;
    private final SecurityContext securityContext;
    /**
     * Context captured at injection; only requestToFollow uses it, while the other methods take
     * their own context argument.
     */
    private final Context context;

    @Inject
    public NotificationBo(
            NotificationRest notificationRest,
            NotificationDao notificationDao,
            AppointmentDao appointmentDao,
            SecurityContext securityContext,
            Context context) {
        this.notificationRest = notificationRest;
        this.notificationDao = notificationDao;
        this.appointmentDao = appointmentDao;
        this.securityContext = securityContext;
        this.context = context;
    }

    public Loader<Cursor> list(Context context) {
        return notificationDao.listAll(context, securityContext.getUserId());
    }

    /**
     * The type codes here and in listHistory don't overlap, so a notification type appears in at
     * most one of the two lists, and type 22 appears in neither.
     */
    public Loader<Cursor> listImportant(Context context) {
        // Notification type codes listed as important
        Integer[] type = {
                9, 0, 1, 2, 3, 4, 5, 14, 16, 17, 18, 20, 28, 29
        };
        return notificationDao.listImportant(context, securityContext.getUserId(), type);
    }

    public Loader<Cursor> listHistory(Context context) {
        // Notification type codes listed in the history
        Integer[] type = {
                6, 24, 7, 8, 10, 11, 12, 13, 15, 19, 21, 23, 25, 26, 27, 30, 31, 32
        };
        return notificationDao.listHistory(context, securityContext.getUserId(), type);
    }

    public List<Notification> toNotification(Cursor c) {
        return notificationDao.toNotification(c);
    }

    /**
     * Every call creates and executes its own AsyncTask: the server call and all local writes run
     * in doInBackground, and the callback is invoked from onPostExecute, which AsyncTask runs on
     * the main thread.
     */
    public void notificationUpdate(final NotificationDto dto, final Context context,
                                   final RestCallbacks<NotificationResponseDto> restCallbacks) {
        new AsyncTask<Void, Void, AsyncTaskResult<NotificationResponseDto>>() {

            @Override
            protected AsyncTaskResult<NotificationResponseDto> doInBackground(Void... params) {
                // Raw type; every path through the try and its catches assigns it before the
                // return.
                AsyncTaskResult result;
                try {
                    // The server call comes first, so if it throws, nothing below runs and local
                    // storage is left as it was.
                    NotificationResponseDto response = notificationRest.updateStatus(dto);

                    // The local notification row changes only after the server accepted the
                    // update, and before any appointment handling.
                    notificationDao.notificationUpdate(context, dto);

                    // Type 3 maps the most statuses: ABSENT marks the appointment absent, and any
                    // of CANCELED, DENIED_BY_PRO or DISCARDED_BY_CLIENT cancels it; any status not
                    // handled leaves the appointment unchanged.
                    if (dto.getNotificationType() == 3) {
                        if (response.getStatus() == AppointmentStatus.CONFIRMED) {
                            appointmentDao.confirmAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.AUTHORIZED) {
                            appointmentDao.authorizeAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.ABSENT) {
                            appointmentDao.absent(context, response.getAppointmentId());
                        } else if
                                (
                                (response.getStatus() == AppointmentStatus.CANCELED) ||
                                        (response.getStatus() == AppointmentStatus.DENIED_BY_PRO) ||
                                        (response.getStatus() == AppointmentStatus.DISCARDED_BY_CLIENT)
                                ) {
                            appointmentDao.cancelAppointment(context, response.getAppointmentId());
                        }
                    } else if (dto.getNotificationType() == 20) {
                        // Types 20, 18 and 14 share one mapping: CONFIRMED, AUTHORIZED or CANCELED
                        // update the appointment named in the response, and any other status is
                        // ignored.
                        if (response.getStatus() == AppointmentStatus.CONFIRMED) {
                            appointmentDao.confirmAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.AUTHORIZED) {
                            appointmentDao.authorizeAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.CANCELED) {
                            appointmentDao.cancelAppointment(context, response.getAppointmentId());
                        }
                    } else if (dto.getNotificationType() == 18) {
                        if (response.getStatus() == AppointmentStatus.CONFIRMED) {
                            appointmentDao.confirmAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.AUTHORIZED) {
                            appointmentDao.authorizeAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.CANCELED) {
                            appointmentDao.cancelAppointment(context, response.getAppointmentId());
                        }
                    } else if (dto.getNotificationType() == 14) {
                        if (response.getStatus() == AppointmentStatus.CONFIRMED) {
                            appointmentDao.confirmAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.AUTHORIZED) {
                            appointmentDao.authorizeAppointment(context, response.getAppointmentId());
                        } else if (response.getStatus() == AppointmentStatus.CANCELED) {
                            appointmentDao.cancelAppointment(context, response.getAppointmentId());
                        }
                    } else if (dto.getNotificationType() == 4) {
                        // For type 4, a CONFIRMED response rebuilds appointments from the plan
                        // edit; a null plan edit throws inside the try and ends in the generic
                        // UIException path.
                        if (response.getStatus() == AppointmentStatus.CONFIRMED) {
                            AppointmentPlanEditDto appointmentPlanEditDto = response.getPlanEdit();
                            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                            // A single ProfileSync, with only its id set, is shared by every
                            // appointment inserted in the loop.
                            ProfileSync p = new ProfileSync();
                            p.setId(appointmentPlanEditDto.getUserId());

                            for (AppointmentPlanCancelItemDto item : appointmentPlanEditDto.getItem()) {
                                // Items that are CONFIRMED or AUTHORIZED are queued as inserts
                                // that keep their own status, CANCELED items are cancelled, and
                                // any other status is skipped.
                                if (
                                        (item.getStatus() == AppointmentStatus.CONFIRMED.getValue()) ||
                                                (item.getStatus() == AppointmentStatus.AUTHORIZED.getValue())
                                        ) {
                                    AppointmentSync appointmentSync = new AppointmentSync();
                                    appointmentSync.setId(item.getId());
                                    appointmentSync.setServicePlanId(appointmentPlanEditDto.getServicePlanId());
                                    appointmentSync.setDate(DateUtils.toDate(item.getDate()));
                                    appointmentSync.setStartTime(DateUtils.toDate(item.getStartTime()));
                                    appointmentSync.setEndTime(DateUtils.toDate(item.getEndTime()));
                                    appointmentSync.setUser(p);

                                    // Each inserted appointment points back at the response's
                                    // appointment through the reschedule id.
                                    appointmentSync.setRescheduleAppointmentId(response.getAppointmentId());
                                    appointmentSync.setStatus(item.getStatus());

                                    appointmentSync.setRecurrent(false);
                                    appointmentSync.setVersion(0L);

                                    operations.add(appointmentDao.insertOperation(appointmentSync));
                                } else if (item.getStatus() == AppointmentStatus.CANCELED.getValue()) {
                                    // Cancellations run right away during the loop, ahead of the
                                    // batch below, and are not part of it.
                                    appointmentDao.cancelAppointment(context, item.getId());
                                }
                            }

                            // All queued inserts go to the provider in one batch; if no item was
                            // confirmed or authorized, the list is empty.
                            context.getContentResolver().applyBatch("com.bralelin.konigg.provider", operations);
                        }

                        // A separate if rather than an else: a CANCELED type 4 response cancels
                        // only the response's appointment, without touching any plan items.
                        if (response.getStatus() == AppointmentStatus.CANCELED) {
                            appointmentDao.cancelAppointment(context, response.getAppointmentId());
                        }
                    } else if (dto.getNotificationType() == 28) {
                        // Types 28 and 29 handle a confirmed plan change the same way; any other
                        // status changes nothing locally.
                        if (response.getStatus() == AppointmentStatus.CONFIRMED) {
                            handlePlanChange(response, context);
                        }
                    } else if (dto.getNotificationType() == 29) {
                        if (response.getStatus() == AppointmentStatus.CONFIRMED) {
                            handlePlanChange(response, context);
                        }
                    }

                    // Reached only when the server call and every local write succeeded.
                    result = new AsyncTaskResult<>(response);

                } catch (UIException e) {
                    // A UIException passes through unchanged, so its details reach onError.
                    result = new AsyncTaskResult<>(e);
                } catch (TimeoutException e) {
                    // A TimeoutException becomes a UIException carrying a Volley TimeoutError
                    // response.
                    result = new AsyncTaskResult<>(new UIException(new Response(new TimeoutError())));
                } catch (Exception e) {
                    // Anything else, including provider batch failures, is logged and replaced by
                    // a UIException with no details.
                    Timber.tag(TAG);
                    Timber.e(e, "notificationUpdate");
                    result = new AsyncTaskResult<>(new UIException());
                }
                return result;
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<NotificationResponseDto> result) {
                // Exactly one of onError or onSuccess runs for each task.
                if (result.hasException()) {
                    restCallbacks.onError(result.getException(), NOTIFICATION_UPDATE_ID);
                } else {
                    restCallbacks.onSuccess(result.getResult(), NOTIFICATION_UPDATE_ID);
                }
            }
        }.execute();
    }

    /**
     * Writes a confirmed plan change as one batch. Each plan item is inserted as a CONFIRMED,
     * non-recurrent appointment linked to the source appointment. The appointment's recurrent days
     * are deleted, its date is updated, and the response's recurrent days are inserted. For
     * example, two items and three recurrency days give 2 + 1 + 1 + 3 = 7 operations. With a null
     * plan edit, nothing is written. Provider exceptions propagate to notificationUpdate's generic
     * catch.
     */
    private void handlePlanChange(NotificationResponseDto response, Context context) throws RemoteException, OperationApplicationException {
        if (response.getPlanEdit() != null) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            AppointmentPlanEditDto planEdit = response.getPlanEdit();

            if (planEdit != null) {
                // With a null or empty item list, only the date and recurrent-day operations are
                // queued.
                if ((planEdit.getItem() != null) && (!planEdit.getItem().isEmpty())) {
                    ProfileSync p = new ProfileSync();
                    p.setId(planEdit.getUserId());

                    for (AppointmentPlanCancelItemDto item : planEdit.getItem()) {
                        AppointmentSync a = new AppointmentSync();
                        a.setServicePlanId(planEdit.getServicePlanId());
                        a.setUser(p);
                        a.setSourceAppointmentId(planEdit.getSourceAppointmentId());
                        a.setId(item.getId());
                        a.setDate(DateUtils.toDate(item.getDate()));
                        a.setStartTime(DateUtils.toDate(item.getStartTime()));
                        a.setEndTime(DateUtils.toDate(item.getEndTime()));
                        // Status is forced to CONFIRMED whatever status the item carries.
                        a.setStatus(AppointmentStatus.CONFIRMED.getValue());
                        a.setRecurrent(false);
                        a.setVersion(0L);

                        operations.add(appointmentDao.insertOperation(a));
                    }
                }

                // The delete is queued before the re-inserts, and applyBatch runs operations in
                // list order, so afterwards the appointment's recurrent days are exactly those in
                // the response.
                operations.add(appointmentDao.deleteRecurrentDayByAppointmentOperation(response.getAppointmentId()));
                operations.add(appointmentDao.updateDate(response.getAppointmentId(), DateUtils.toDate(planEdit.getDate())));

                if ((planEdit.getRecurrencyDays() != null) && (!planEdit.getRecurrencyDays().isEmpty())) {
                    for (AppointmentRecurrentDayDto recurrentDay : planEdit.getRecurrencyDays()) {
                        AppointmentRecurrentDaySync rec = new AppointmentRecurrentDaySync();
                        rec.setId(recurrentDay.getId());
                        rec.setAppointmentId(response.getAppointmentId());
                        rec.setWeekday(recurrentDay.getWeekday());
                        rec.setStartTime(recurrentDay.getStartTime());
                        rec.setEndTime(recurrentDay.getEndTime());
                        operations.add(appointmentDao.insertRecurrentDayOperation(rec));
                    }
                }
            }

            context.getContentResolver().applyBatch("com.bralelin.konigg.provider", operations);
        }
    }

    /**
     * Unlike notificationUpdate, there is no AsyncTask here: the rest layer invokes the listeners.
     * The local row is updated only on success, using the injected context because no context
     * parameter is given. Both outcomes report 0 as the id.
     */
    public void requestToFollow(final NotificationDto dto, final RestCallbacks<Void> restCallbacks) {
        notificationRest.requestToFollow(dto, new com.android.volley.Response.Listener<Void>() {

            @Override
            public void onResponse(Void data) {
                notificationDao.notificationUpdate(context, dto);
                restCallbacks.onSuccess(data, 0);
            }
        }, new ResponseErrorListener() {

            @Override
            public void onResponseError(ResponseError responseError) {
                // The error is wrapped in a UIException carrying the server response.
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }
}
