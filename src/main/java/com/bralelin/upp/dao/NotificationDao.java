/*
 * Reads and writes notification rows through the app's ContentProvider. Sync objects become
 * ContentProviderOperations for batch inserts: one for the notification row, and one for each
 * recurrent day, linked by notification_id. DTOs mark a notification as viewed and handled by
 * inserting directly through the ContentResolver. Queries come back as CursorLoaders filtered by
 * receiver, type and handled state. toNotification then turns the joined cursor into Notification
 * objects, merging the rows that belong to one notification.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.NotificationDay;
import com.bralelin.upp.model.dto.AppointmentNotificationResponseDto;
import com.bralelin.upp.model.dto.NotificationDto;
import com.bralelin.upp.model.sync.NotificationDaySync;
import com.bralelin.upp.model.sync.NotificationSync;
import com.bralelin.upp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.LocalDateTime;

/**
 * Notification(notification) [Notificações]
 */
@Singleton
public class NotificationDao extends BaseDao {

    @Inject
    public NotificationDao() {
    }

    /**
     * Builds, but does not execute, an insert addressed to the notification's own id URI with
     * every synced field. Dates go through persistDateTimeWithMillis and flags through
     * persistBoolean, so absent values are stored as NULL. Nothing is written until the caller
     * applies the returned operation.
     */
    public ContentProviderOperation insertOperation(NotificationSync notification) {
        ContentValues value = new ContentValues();
        value.put("_id", notification.getId());
        value.put("date", persistDateTimeWithMillis(notification.getDate()));
        value.put("type", notification.getType());
        value.put("user_receiver_id", notification.getUserReceiverId());
        value.put("user_related_id", notification.getUserRelatedId());
        value.put("user_related_name", notification.getUserRelatedName());
        value.put("service_related_id", notification.getServiceRelatedId());
        value.put("service_related_name", notification.getServiceRelatedName());
        value.put("appointment_related_id", notification.getAppointmentId());
        value.put("text_related", notification.getTextRelated());
        value.put("rate_related", notification.getRateRelated());
        value.put("date_time_related", persistDateTimeWithMillis(notification.getDateTimeRelated()));
        value.put("viewed", persistBoolean(notification.isViewed()));
        value.put("handled", persistBoolean(notification.isHandled()));
        value.put("operation", notification.getOperation());
        value.put("profile_url", notification.getProfileUrl());
        value.put("value_related", notification.getValueRelated());
        value.put("plan_contracted", notification.getPlanContracted());
        value.put("qtd_plan_contracted", notification.getQtdPlanContracted());
        value.put("plan_old_contracted", notification.getOldPlanContracted());
        value.put("old_qtd_plan_contracted", notification.getQtdOldPlanContracted());
        value.put("date_time_reschedule", persistDateTimeWithMillis(notification.getDateTimeReschedule()));
        value.put("date_initial", persistDateTimeWithMillis(notification.getDateInitial()));
        value.put("old_date_initial", persistDateTimeWithMillis(notification.getOldDateInitial()));
        value.put("new_date_initial", persistBoolean(notification.isNewInitialDate()));


        return ContentProviderOperation.newInsert(
                KoniggContract.NotificationEntry.buildUri(notification.getId()))
                .withValues(value)
                .build();
    }

    /**
     * Builds one insert for each weekday slot, linked to its notification by notification_id and
     * sent to the collection CONTENT_URI. No _id is put, unlike insertOperation. Start and end
     * times are stored without seconds, matching the loadTimeNoSec reads at columns 21 and 22 in
     * toNotification.
     */
    public ContentProviderOperation insertRecurrentDayOperation(NotificationDaySync notificationDaySync) {
        ContentValues value = new ContentValues();
        value.put("notification_id", notificationDaySync.getNotificationId());
        value.put("week_day", notificationDaySync.getWeekDay());
        value.put("start_time", persistTimeNoSec(notificationDaySync.getStartTime()));
        value.put("end_time", persistTimeNoSec(notificationDaySync.getEndTime()));

        return ContentProviderOperation.newInsert(
                KoniggContract.NotificationDayEntry.CONTENT_URI)
                .withValues(value)
                .build();

    }

    /**
     * Marks the notification as viewed and handled, stores the DTO's type as the operation, and
     * stamps the current local time. The write is an insert on the id URI with _id in the values,
     * so whether it replaces the existing row is decided by the provider's insert. It runs
     * immediately on the calling thread.
     */
    public void notificationUpdate(Context context, NotificationDto notificationDto) {
        ContentValues value = new ContentValues();
        value.put("_id", notificationDto.getId());
        value.put("viewed", true);
        value.put("handled", true);
        value.put("operation", Integer.valueOf(notificationDto.getType()));
        // LocalDateTime.now() is rendered with toString, parsed back to a Date by DateUtils and
        // formatted again, so the stamp uses the same millisecond layout as dates written by
        // insertOperation.
        value.put("date", persistDateTimeWithMillis(DateUtils.parseISO8601DateTimeWithMillis(LocalDateTime.now().toString())));

        context.getContentResolver().insert(KoniggContract.NotificationEntry.buildUri(notificationDto.getId()), value);
    }

    /**
     * Same write as notificationUpdate, except that the id comes from getNotificationId and the
     * operation value is taken from the response DTO as given.
     */
    public void notificationUpdateLocal(Context context, AppointmentNotificationResponseDto notificationDto) {
        ContentValues value = new ContentValues();
        value.put("_id", notificationDto.getNotificationId());
        value.put("viewed", true);
        value.put("handled", true);
        value.put("operation", notificationDto.getOperation());
        value.put("date", persistDateTimeWithMillis(DateUtils.parseISO8601DateTimeWithMillis(LocalDateTime.now().toString())));

        context.getContentResolver().insert(KoniggContract.NotificationEntry.buildUri(notificationDto.getNotificationId()), value);
    }

    public List<Notification> listAllUnhandled() {
        return null;
    }

    /**
     * Loader over every notification of userId, with no sort order and only the first twelve
     * columns. userId is bound as a selection argument, so a null userId throws
     * NullPointerException at userId.toString().
     */
    public Loader<Cursor> listAll(Context context, Long userId) {
        return new CursorLoader(
                context,
                KoniggContract.NotificationEntry.CONTENT_URI,
                new String[]{
                        "_id",
                        "date",
                        "type",
                        "user_receiver_id",
                        "user_related_id",
                        "user_related_name",
                        "service_related_id",
                        "service_related_name",
                        "appointment_related_id",
                        "text_related",
                        "rate_related",
                        "date_time_related",
                },
                "user_receiver_id" + " = ?",
                new String[]{userId.toString()}, null);
    }

    /**
     * Pending notifications: rows for the receiver whose type is in the given list and whose
     * handled flag is 0, newest first. The type ids are joined straight into the SQL text, so {1,
     * 4} gives "type in (1,4)", while userId is bound through ?.
     */
    public Loader<Cursor> listImportant(Context context, Long userId, Integer[] type) {
        // _id is qualified with the notification table because the projection also takes day
        // columns (week_day, start_time, end_time). The 28-column order here is exactly what
        // toNotification reads by index, so adding or moving a column means shifting those indexes
        // too.
        return new CursorLoader(
                context,
                KoniggContract.NotificationEntry.CONTENT_URI,
                new String[]{
                        "notification" + "." + "_id",
                        "date",
                        "type",
                        "user_receiver_id",
                        "user_related_id",
                        "user_related_name",
                        "service_related_id",
                        "service_related_name",
                        "appointment_related_id",
                        "text_related",
                        "rate_related",
                        "date_time_related",
                        "viewed",
                        "handled",
                        "operation",
                        "profile_url",
                        "value_related",
                        "date_time_reschedule",
                        "plan_contracted",
                        "qtd_plan_contracted",
                        "week_day",
                        "start_time",
                        "end_time",
                        "plan_old_contracted",
                        "old_qtd_plan_contracted",
                        "date_initial",
                        "old_date_initial",
                        "new_date_initial",

                },
                "user_receiver_id" + " = ? and "
                        + "type" + " in (" + TextUtils.join(",", type) + ") and "
                        + "handled" + " = 0 ",
                new String[]{userId.toString()},
                "date" + " DESC");
    }

    /**
     * The parentheses make the filter receiver AND (listed type OR handled = 1). Without them,
     * "and" would bind tighter and handled rows of other receivers would match. A handled row of
     * any type appears here, and so does an unhandled row of a listed type, which therefore shows
     * in both this loader and listImportant.
     */
    public Loader<Cursor> listHistory(Context context, Long userId, Integer[] type) {
        // Uses the same projection as listImportant, so toNotification can read cursors from
        // either loader.
        return new CursorLoader(
                context,
                KoniggContract.NotificationEntry.CONTENT_URI,
                new String[]{
                        "notification" + "." + "_id",
                        "date",
                        "type",
                        "user_receiver_id",
                        "user_related_id",
                        "user_related_name",
                        "service_related_id",
                        "service_related_name",
                        "appointment_related_id",
                        "text_related",
                        "rate_related",
                        "date_time_related",
                        "viewed",
                        "handled",
                        "operation",
                        "profile_url",
                        "value_related",
                        "date_time_reschedule",
                        "plan_contracted",
                        "qtd_plan_contracted",
                        "week_day",
                        "start_time",
                        "end_time",
                        "plan_old_contracted",
                        "old_qtd_plan_contracted",
                        "date_initial",
                        "old_date_initial",
                        "new_date_initial",
                },
                "user_receiver_id" + " = ? and ("
                        + "type" + " in (" + TextUtils.join(",", type) + ") or "
                        + "handled" + " = 1 ) ",
                new String[]{userId.toString()},
                "date" + " DESC");
    }

    public Notification getById(String id) {
        return null;
    }

    /**
     * Reads positions 0 to 11 in this order: id, type, receiver, related user, related name,
     * message, service name, service id, date, handled, profile URL, value. The cursor passed in
     * must use that column order.
     */
    protected Notification getFromCursor(Cursor cursor) {
        Notification entity = new Notification();
        entity.setId(loadString(cursor, 0));
        entity.setNotificationType(loadInt(cursor, 1));
        entity.setUserReceiverId(loadLong(cursor, 2));
        entity.setUserRelatedId(loadLong(cursor, 3));
        entity.setUserRelatedName(loadString(cursor, 4));
        entity.setMessage(loadString(cursor, 5));
        entity.setServiceName(loadString(cursor, 6));
        entity.setServiceId(loadLong(cursor, 7));
        entity.setDateTime(loadDateTimeWithMillis(cursor, 8));
        entity.setHandled(loadBoolean(cursor, 9));
        entity.setProfileUrl(loadString(cursor, 10));
        entity.setValueRelated(loadInt(cursor, 11));
        return entity;
    }

    protected ContentValues getContentValues(Notification entity) {
        ContentValues value = new ContentValues();
        return value;
    }

    /**
     * Walks the cursor from its first row and keeps cursor order. Because of the day join, a
     * notification with three recurrent days arrives as three rows with the same _id. The first of
     * those rows becomes the list entry, and each later adjacent row only adds its week day to
     * that entry.
     */
    public List<Notification> toNotification(Cursor c) {
        List<Notification> list = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the loop is skipped and an empty list
        // is returned.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                Notification notification = new Notification();
                notification.setId(loadString(c, 0));
                notification.setDateTime(loadDateTime(c, 1));
                notification.setNotificationType(loadInt(c, 2));
                notification.setUserRelatedName(loadString(c, 5));
                notification.setServiceName(loadString(c, 7));
                notification.setAppointmentId(loadLong(c, 8));
                notification.setMessage(loadString(c, 9));
                notification.setDateTimeRelated(loadDateTime(c, 11));
                notification.setViewed(loadBoolean(c, 12));
                notification.setHandled(loadBoolean(c, 13));
                notification.setOperation(loadInt(c, 14));
                notification.setProfileUrl(loadString(c, 15));
                notification.setValueRelated(loadInt(c, 16));
                notification.setDateTimeReschedule(loadDateTime(c, 17));
                notification.setPlanContracted(loadInt(c, 18));
                notification.setQtdPlanContracted(loadInt(c, 19));

                NotificationDay notificationDay = new NotificationDay();
                notificationDay.setWeekDay(loadInt(c, 20));
                notificationDay.setStartTime(loadTimeNoSec(c, 21));
                notificationDay.setEndTime(loadTimeNoSec(c, 22));

                // A NULL week_day means the row carries no day, so days stays null for that
                // notification rather than holding an empty slot.
                if (notificationDay.getWeekDay() != null) {
                    if (notification.getDays() == null) {
                        notification.setDays(new ArrayList<>());
                    }
                    notification.getDays().add(notificationDay);
                }

                // Linhas consecutivas da mesma notificação (join com os dias) são agrupadas
                if (!list.isEmpty()) {
                    Notification notificationBefore = list.get(list.size() - 1);
                    if (notification.getId().equals(notificationBefore.getId())) {
                        if (notificationDay.getWeekDay() != null) {
                            // A week day already present on the earlier entry is not added again,
                            // so a join that repeats a day does not create a duplicate.
                            if (!exist(notificationBefore.getDays(), notificationDay)) {
                                notificationBefore.getDays().add(notificationDay);
                            }
                        } else {
                            // With the same id but no week day, the row is appended as a separate
                            // entry instead of being merged.
                            list.add(notification);
                        }
                    } else {
                        list.add(notification);
                    }
                } else {
                    list.add(notification);
                }


                // These fields are set after the add but still reach the list, because the entry
                // is the same object reference. For a merged row, the earlier entry already
                // received these values from its own first row.
                notification.setOldPlanContracted(loadInt(c, 23));
                notification.setQtdOldPlanContracted(loadInt(c, 24));
                notification.setDateInitial(loadDateTime(c, 25));
                notification.setOldDateInitial(loadDateTime(c, 26));
                notification.setNewInitialDate(loadBoolean(c, 27));
                // Advancing at the end of each pass lets isAfterLast end the loop after the last
                // row.
                c.moveToNext();
            }
        }
        return list;
    }

    /**
     * Linear scan that stops at the first day whose week day matches; an empty list gives false
     * without looping.
     */
    private boolean exist(List<NotificationDay> days, NotificationDay notificationDay) {
        boolean exist = false;
        if (!days.isEmpty()) {
            for (NotificationDay notification : days) {
                if (notification.getWeekDay() == notificationDay.getWeekDay()) {
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }
}
