/*
 * Builds content-provider writes and reads for appointments, their recurring weekday slots and
 * their notifications. Write methods copy sync or DTO fields into ContentValues. They either
 * return a ContentProviderOperation for a batch or call the ContentResolver's insert at once, and
 * status or date changes also go through insert on the row URI with "_id" set. Read methods either
 * run a joined SQLite query directly and group the rows by day, or return CursorLoaders whose
 * cursors toAppointmentClient maps by fixed column position. The two excluded-status strings are
 * shared by every query, and the persist/load converters and databaseHelper are inherited.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.bralelin.upp.data.KoniggContract.AppointmentEntry;
import com.bralelin.upp.data.KoniggContract.AppointmentNotificationEntry;
import com.bralelin.upp.data.KoniggContract.AppointmentRecurrentDayEntry;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.AppointmentScheduleRecurrentDayDto;
import com.bralelin.upp.model.dto.InvitedAppointmentDto;
import com.bralelin.upp.model.sync.AppointmentNotificationSync;
import com.bralelin.upp.model.sync.AppointmentRecurrentDaySync;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

@Singleton
public class AppointmentDao extends BaseDao {

    /**
     * Comma-joined status codes spliced into SQL "not in (...)" for one-off appointments. Canceled
     * is absent here, so canceled one-off rows still reach getProScheduleAppointments, which
     * decides per row whether to drop them.
     */
    private static final String NORMAL_EXCLUDED_STATUSES = TextUtils.join(", ", new Integer[]{AppointmentStatus.DENIED_BY_PRO.getValue(), AppointmentStatus.DISCARDED_BY_CLIENT.getValue()});
    /**
     * Recurrent appointments also exclude canceled, so a canceled series yields no rows at all
     * from the queries below.
     */
    private static final String RECURRENT_EXCLUDED_STATUSES = TextUtils.join(", ", new Integer[]{AppointmentStatus.CANCELED.getValue(), AppointmentStatus.DENIED_BY_PRO.getValue(), AppointmentStatus.DISCARDED_BY_CLIENT.getValue()});

    /**
     * Empty constructor so the injector, through AppointmentDao_Factory, can create the instance.
     */
    @Inject
    public AppointmentDao() {}

    /**
     * Full row from a server sync object. "_id" is written as a value as well as carried in the
     * URI. Times are stored without seconds, confirmation_available as a date-time without
     * seconds, and recurrent through persistBoolean.
     */
    public ContentProviderOperation insertOperation(final AppointmentSync sync) {
        ContentValues cv = new ContentValues();
        cv.put("_id", sync.getId());
        cv.put("service_plan_id", sync.getServicePlanId());
        cv.put("date", persistDate(sync.getDate()));
        cv.put("start_time", persistTimeNoSec(sync.getStartTime()));
        cv.put("end_time", persistTimeNoSec(sync.getEndTime()));
        // sync.getUser() must be non-null or this throws before any operation is built.
        cv.put("user_id", sync.getUser().getId());
        cv.put("source_appointment_id", sync.getSourceAppointmentId());
        cv.put("reschedule_appointment_id", sync.getRescheduleAppointmentId());
        cv.put("status", sync.getStatus());
        cv.put("recurrent", persistBoolean(sync.isRecurrent()));
        cv.put("version", sync.getVersion());
        cv.put("confirmation_available", persistDateTimeNoSec(sync.getConfirmationAvailable()));
        return ContentProviderOperation.newInsert(AppointmentEntry.buildUri(sync.getId())).withValues(cv).build();
    }

    /**
     * Variant for a schedule DTO: the owner id is passed in and the plan id comes from the nested
     * service plan. source_appointment_id, reschedule_appointment_id and confirmation_available
     * are not written.
     */
    public ContentProviderOperation insertOperation(final AppointmentScheduleDto sync, Long userId) {
        ContentValues cv = new ContentValues();
        cv.put("_id", sync.getId());
        cv.put("service_plan_id", sync.getServicePlan().getId());
        cv.put("date", persistDate(sync.getDate()));
        cv.put("start_time", persistTimeNoSec(sync.getStartTime()));
        cv.put("end_time", persistTimeNoSec(sync.getEndTime()));
        cv.put("user_id", userId);
        cv.put("status", sync.getStatus());
        cv.put("recurrent", persistBoolean(sync.isRecurrent()));
        cv.put("version", sync.getVersion());
        return ContentProviderOperation.newInsert(AppointmentEntry.buildUri(sync.getId())).withValues(cv).build();
    }

    /**
     * One weekday slot of a recurring appointment, with its own start and end time; the weekday
     * number is stored as given.
     */
    public ContentProviderOperation insertRecurrentDayOperation(final AppointmentRecurrentDaySync sync) {
        ContentValues cv = new ContentValues();
        cv.put("_id", sync.getId());
        cv.put("appointment_id", sync.getAppointmentId());
        cv.put("weekday", sync.getWeekday());
        cv.put("start_time", persistTimeNoSec(sync.getStartTime()));
        cv.put("end_time", persistTimeNoSec(sync.getEndTime()));
        return ContentProviderOperation.newInsert(AppointmentRecurrentDayEntry.buildUri(sync.getId())).withValues(cv).build();
    }

    /**
     * Removes every weekday slot of one appointment, matching appointment_id through a bound
     * argument rather than the row URI.
     */
    public ContentProviderOperation deleteRecurrentDayByAppointmentOperation(long appointmentId) {
        return ContentProviderOperation.newDelete(AppointmentRecurrentDayEntry.CONTENT_URI).withSelection("appointment_id = ?", new String[] { String.valueOf(appointmentId)} ).build();
    }


    /**
     * Same columns as the sync overload, read from a schedule DTO.
     */
    public ContentProviderOperation insertRecurrentDayOperation(final AppointmentScheduleRecurrentDayDto sync) {
        ContentValues cv = new ContentValues();
        cv.put("_id", sync.getId());
        cv.put("appointment_id", sync.getAppointmentId());
        cv.put("weekday", sync.getWeekday());
        cv.put("start_time", persistTimeNoSec(sync.getStartTime()));
        cv.put("end_time", persistTimeNoSec(sync.getEndTime()));
        return ContentProviderOperation.newInsert(AppointmentRecurrentDayEntry.buildUri(sync.getId())).withValues(cv).build();
    }

    /**
     * Removes all notification rows of one appointment in one operation.
     */
    public ContentProviderOperation deleteNotificationByAppointmentOperation(long appointmentId) {
        return ContentProviderOperation.newDelete(AppointmentNotificationEntry.CONTENT_URI).withSelection("appointment_id = ?", new String[] { String.valueOf(appointmentId)} ).build();
    }

    /**
     * Notification row; time and time_type are stored raw, without conversion.
     */
    public ContentProviderOperation insertNotificationOperation(final AppointmentNotificationSync sync) {
        ContentValues cv = new ContentValues();
        cv.put("_id", sync.getId());
        cv.put("appointment_id", sync.getAppointmentId());
        cv.put("time", sync.getTime());
        cv.put("time_type", sync.getTimeType());
        return ContentProviderOperation.newInsert(AppointmentNotificationEntry.buildUri(sync.getId())).withValues(cv).build();
    }

    /**
     * Deletes a single appointment by its row URI, with no selection.
     */
    public ContentProviderOperation deleteOperation(Long id) {
        return ContentProviderOperation.newDelete(AppointmentEntry.buildUri(id)).build();
    }

    /**
     * Returns, per day in [start, end], the appointments in a professional's schedule, ordered by
     * day through the TreeMap. Each recurrent row is placed on one matching weekday in the range.
     * Rows that compare equal on the same day are merged through addMember.
     */
    public TreeMap<LocalDate, List<AppointmentDto>> getProScheduleAppointments(List<Long> serviceIds, Long userId, LocalDate start, LocalDate end) {

        // Positions are read by index below (0, 10, 17 marked); adding a column shifts every later
        // index.
        String[] projection = new String[] {
                "appointment._id", //0
                "appointment.service_plan_id",
                "appointment.date",
                "appointment.status",
                "appointment.recurrent",
                "appointment.start_time",
                "appointment.end_time",
                "appointment_recurrent_day.weekday",
                "appointment_recurrent_day.start_time",
                "appointment_recurrent_day.end_time",
                "user_appointment._id", //10
                "user_appointment.first_name",
                "user_appointment.last_name",
                "user_appointment.profile_url",
                "service._id",
                "service.name",
                "service.max_num_people",
                "appointment.source_appointment_id", //17
                "user_service._id",
                "user_service.first_name",
                "user_service.last_name",
                "user_service.profile_url",
        };

        // Either the listed services, or every service owned by userId; both branches also take
        // appointments booked by userId. The parenthesis opened here is closed by the next
        // statement.
        String selection;
        if (serviceIds != null && !serviceIds.isEmpty()) {
            // Service ids are joined straight into the SQL text, not bound.
            selection = "(service._id in (" + TextUtils.join(",", serviceIds) + ")";
        } else {
            selection = "(service.user_id = " + userId;
        }
        selection += " or user_appointment._id = " + userId + ")";

        // First ? is end, second is start. AND binds tighter than OR, so recurrent rows need only
        // begin on or before end, while one-off rows must fall in [start, end] and not be denied
        // or discarded.
        selection += " and appointment.date <= ? and (appointment.recurrent = 1 or appointment.date >= ? and appointment.status not in (" + NORMAL_EXCLUDED_STATUSES + "))";

        // Recurrent rows are kept only for weekly plans and outside the recurrent exclusions;
        // one-off rows pass this clause untouched.
        selection += " and (appointment.recurrent = 0 or service_plan.service_periodicity = " + ServicePeriodicity.WEEK.getValue() + " and appointment.status not in (" + RECURRENT_EXCLUDED_STATUSES + "))";

        // ISO dates compare correctly as strings, which is what the date placeholders rely on; the
        // order must match the ? marks.
        String[] selectionArgs = new String[]{end.format(DateTimeFormatter.ISO_LOCAL_DATE), start.format(DateTimeFormatter.ISO_LOCAL_DATE)};
        // Rows of one appointment end up adjacent, with its weekday slots in id order.
        String sortOrder = "appointment.date, appointment._id, appointment_recurrent_day._id";

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // DISTINCT collapses identical joined rows.
        builder.setDistinct(true);
        builder.setTables(
                "appointment left join appointment_recurrent_day"
                        + " on appointment_recurrent_day.appointment_id = appointment._id"
                        + " left join user as user_appointment"
                        + " on appointment.user_id = user_appointment._id"
                        + " left join service_plan"
                        + " on appointment.service_plan_id = service_plan._id"
                        + " left join service"
                        + " on service_plan.service_id = service._id"
                        + " left join user as user_service"
                        + " on service.user_id = user_service._id"
        );

        SQLiteDatabase database = databaseHelper.getReadableDatabase();

        Cursor c = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);

        // Per day, maps each DTO to itself so an equal one can be found and merged; grouping
        // follows AppointmentDto's equals and hashCode.
        Map<LocalDate, Map<AppointmentDto, AppointmentDto>> mapAux = new HashMap<>();
        TreeMap<LocalDate, List<AppointmentDto>> result = new TreeMap<>();
        try {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // A maximum of 1 gives type 0 (single); any other value gives type 1 (group).
                    Integer serviceMaxNumPeople = loadInt(c, 16);
                    // type 0 for single-person services, 1 for group services
                    AppointmentDto item = new AppointmentDto(serviceMaxNumPeople == 1 ? 0 : 1);
                    item.setId(loadLong(c, 0));
                    item.setServicePlanId(loadLong(c, 1));
                    item.setDate(loadDate(c, 2));
                    item.setStatus(loadInt(c, 3));
                    item.setRecurrent(loadBoolean(c, 4));
                    // One-off rows take times from the appointment; recurrent rows take weekday
                    // and times from the joined slot row.
                    if (!item.isRecurrent()) {
                        item.setStartTime(loadTimeNoSec(c, 5));
                        item.setEndTime(loadTimeNoSec(c, 6));
                    } else {
                        item.setRecurrentWeekDay(loadInt(c, 7));
                        item.setStartTime(loadTimeNoSec(c, 8));
                        item.setEndTime(loadTimeNoSec(c, 9));
                    }
                    item.setUserId(loadLong(c, 10));
                    item.setUserFirstName(loadString(c, 11));
                    item.setUserLastName(loadString(c, 12));
                    item.setUserProfileUrl(loadString(c, 13));
                    item.setServiceId(loadLong(c, 14));
                    item.setServiceName(loadString(c, 15));
                    item.setServiceMaxNumPeople(serviceMaxNumPeople);
                    item.setSourceAppointmentId(loadLong(c, 17));
                    item.setProId(loadLong(c, 18));
                    item.setProName(loadString(c, 19));
                    // The pro name becomes first plus " " plus last only when last is non-empty.
                    String lastName = loadString(c, 20);
                    if (!TextUtils.isEmpty(lastName)) {
                        item.setProName(item.getProName() + " " + lastName);
                    }
                    item.setProProfileUrl(loadString(c, 21));
                    // Canceled or absent rows are dropped for single-person appointments and for
                    // the viewer's own booking. In a group service another member's canceled row
                    // is kept, so it still reaches addMember.
                    if (item.getStatus() == AppointmentStatus.CANCELED.getValue() ||
                            item.getStatus() == AppointmentStatus.ABSENT.getValue()) {
                        if (item.getType() == 0 || item.getUserId() == userId.longValue()) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    // Scans day by day from the later of the appointment's date and start, up to
                    // end, and stops at the first day whose ISO day-of-week (Monday 1 to Sunday 7)
                    // equals the slot weekday. Example: range Monday–Sunday, weekday 3 sets the
                    // date to that Wednesday. Only one occurrence is produced per row, however
                    // long the range.
                    if (item.isRecurrent()) {
                        boolean foundDay = false;
                        LocalDate startTemp = DateUtils.toLocalDate(item.getDate());
                        if (startTemp.compareTo(start) < 0)
                            startTemp = start;
                        while (startTemp.compareTo(end) <= 0) {
                            if (startTemp.getDayOfWeek().getValue() == item.getRecurrentWeekDay()) {
                                item.setDate(DateUtils.toDate(startTemp));
                                foundDay = true;
                                break;
                            }
                            startTemp = startTemp.plusDays(1);
                        }
                        // No matching weekday in the range, e.g. a three-day range without that
                        // weekday, so the row is skipped.
                        if (!foundDay) {
                            c.moveToNext();
                            continue;
                        }
                    }
                    LocalDate date = DateUtils.toLocalDate(item.getDate());
                    Map<AppointmentDto, AppointmentDto> appointmentMap = mapAux.get(date);
                    // First appointment on this day: the day's map and result list are created,
                    // and the item is registered as its own first member.
                    if (appointmentMap == null) {
                        appointmentMap = new HashMap<>();
                        appointmentMap.put(item, item);
                        item.addMember(item, userId);
                        mapAux.put(date, appointmentMap);
                        List<AppointmentDto> list = new ArrayList<>();
                        list.add(item);
                        result.put(date, list);
                    } else {
                        // If an equal DTO is already on this day, the row is merged into it;
                        // otherwise the item is added to the day's list in cursor order.
                        AppointmentDto val = appointmentMap.get(item);
                        if (val == null) {
                            val = item;
                            appointmentMap.put(item, val);
                            result.get(date).add(item);
                        }
                        val.addMember(item, userId);
                    }
                    c.moveToNext();
                }
            }
        } finally {
            // Closes the cursor even when mapping throws.
            if (c != null)
                c.close();
        }
        return result;
    }

    /**
     * Loader for one service at one slot: one-off appointments on date starting at startTime, plus
     * recurrent ones whose slot weekday matches date's day-of-week and whose slot start equals
     * startTime. Rows come from the provider's pro-schedule-group URI and are read with
     * toAppointmentClient's column positions.
     */
    public Loader<Cursor> getProScheduleLoaderByDate(Context context, Long serviceId, LocalDate date, LocalTime startTime) {
        String[] projection = new String[] {
                "appointment._id", //0
                "appointment.date",
                "appointment.start_time",
                "appointment.end_time",
                "appointment.recurrent",
                "appointment.status",
                "appointment.service_plan_id",
                "appointment.confirmation_available",
                "appointment_recurrent_day.weekday",
                "appointment_recurrent_day.start_time",
                "appointment_recurrent_day.end_time",
                "user._id", //11
                "user.first_name",
                "user.last_name",
                "user.profile_url",
                "service._id",
                "service.name",
                "service.max_num_people",
                "address.latitude",
                "address.longitude",
                "appointment.source_appointment_id",  //20
                "service_plan.service_periodicity",
                "service.confirmation_value",
                "user_service.first_name as service_first_name",  //23
                "user_service.last_name as service_first_name",
                "user_service.profile_url as service_profile_url",
                "source_appointment.status as source_appointment_status"
        };

        // "recurrent <> ?" with "1" selects one-off rows. Times are compared in the no-seconds
        // format used when storing.
        String selection = "service._id = ? AND ( (appointment.date = ? AND appointment.recurrent <> ? AND appointment.status not in (" + NORMAL_EXCLUDED_STATUSES + ") AND appointment.start_time = ? ) OR (appointment.recurrent = ? AND appointment_recurrent_day.weekday = ? AND appointment.status not in (" + RECURRENT_EXCLUDED_STATUSES + ") AND appointment_recurrent_day.start_time = ? ) ) ";
        // Argument order: service, date, "1", time, "1", weekday (1–7), time.
        String[] selectionArgs = new String[]{String.valueOf(serviceId), DateUtils.formatISO8601Date(date), "1", DateUtils.formatISO8601TimeNoSec(startTime), "1", String.valueOf(date.getDayOfWeek().getValue()), DateUtils.formatISO8601TimeNoSec(startTime)};
        // Rows come out grouped by status code.
        String sortOrder = "appointment.status";
        CursorLoader cursorLoader = new CursorLoader(context, AppointmentEntry.CONTENT_URI_PRO_SCHEDULE_GROUP, projection, selection, selectionArgs, sortOrder);
        return cursorLoader;
    }

    /**
     * Loader for one user's appointments through the given uri. With baseDate it keeps one-off
     * rows from baseDate's time onward within the window, plus weekly recurrent rows outside the
     * recurrent exclusions. Without baseDate every appointment of the user is returned, with no
     * status filter.
     */
    public Loader<Cursor> getClientAppointments(Uri uri, Context context, Long userId, Date baseDate, int projectionDays) {
        String[] projection = new String[] {
                "appointment._id", //0
                "appointment.date",
                "appointment.start_time",
                "appointment.end_time",
                "appointment.recurrent",
                "appointment.status",
                "appointment.service_plan_id",
                "appointment.confirmation_available",
                "appointment_recurrent_day.weekday",
                "appointment_recurrent_day.start_time",
                "appointment_recurrent_day.end_time",
                "user._id", //11
                "user.first_name",
                "user.last_name",
                "user.profile_url",
                "service._id",
                "service.name",
                "service.max_num_people",
                "address.latitude",
                "address.longitude",
                "appointment.source_appointment_id",  //20
                "service_plan.service_periodicity",
                "service.confirmation_value",
                "user_service.first_name as service_first_name",  //23
                "user_service.last_name as service_first_name",
                "user_service.profile_url as service_profile_url",
                "source_appointment.status as source_appointment_status"
        };

        String selection;
        String[] selectionArgs;
        if (baseDate != null) {
            // A one-off row qualifies if it is on baseDate and ends at or after its time, or falls
            // on a later day, and is always before the window's upper bound.
            selection = "appointment.user_id = ? AND ((appointment.recurrent != ? AND appointment.status not in (" + NORMAL_EXCLUDED_STATUSES + ") AND (appointment.date = ? AND appointment.end_time >= ? OR appointment.date > ? ) AND appointment.date < ?) OR appointment.recurrent = ? AND service_plan.service_periodicity = ? AND appointment.status not in (" + RECURRENT_EXCLUDED_STATUSES + ")) ";
            selectionArgs = new String[]{String.valueOf(userId),
                    "1",
                    DateUtils.formatISO8601Date(baseDate),
                    DateUtils.formatISO8601Time(baseDate),
                    DateUtils.formatISO8601Date(baseDate),
                    DateUtils.formatISO8601Date(DateUtils.clearTime(DateUtils.addDays(baseDate, projectionDays + 1))),
                    "1", String.valueOf(ServicePeriodicity.WEEK.getValue())};

        } else {
            selection = "appointment.user_id = ?";
            selectionArgs = new String[]{String.valueOf(userId)};
        }

        String sortOrder = "appointment.date, appointment._id, appointment_recurrent_day._id";
        CursorLoader cursorLoader = new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder);
        return cursorLoader;
    }

    /**
     * Maps each row to a client DTO by position, matching both loader projections. Index 17 is not
     * read. The cursor is left after its last row and is not closed here.
     */
    public List<AppointmentClientDto> toAppointmentClient(Cursor cursor) {
        List<AppointmentClientDto> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                AppointmentClientDto item = new AppointmentClientDto();
                item.setId(loadLong(cursor, 0));
                item.setDate(loadDate(cursor, 1));
                item.setStartTime(loadTimeNoSec(cursor, 2));
                item.setEndTime(loadTimeNoSec(cursor, 3));
                item.setRecurrent(loadBoolean(cursor, 4));
                item.setStatus(loadInt(cursor, 5));
                item.setServicePlanId(loadLong(cursor, 6));
                item.setConfirmationAvaliable(loadDateTimeNoSec(cursor, 7));
                // Recurrent rows take weekday and times from the slot columns and are flagged
                // virtual, since they stand for a repeating slot rather than a dated row.
                if (item.isRecurrent()) {
                    item.setWeekDay(loadString(cursor, 8));
                    item.setStartTime(loadTimeNoSec(cursor, 9));
                    item.setEndTime(loadTimeNoSec(cursor, 10));
                    item.setVirtual(true);
                    item.setRecurrent(true);
                }
                item.setUserId(loadLong(cursor, 11));
                item.setUserFirstName(loadString(cursor, 12));
                item.setUserLastName(loadString(cursor, 13));
                item.setUserProfileUrl(loadString(cursor, 14));
                item.setServiceId(loadLong(cursor, 15));
                item.setServiceName(loadString(cursor, 16));
                item.setLatitude(loadString(cursor, 18));
                item.setLongitude(loadString(cursor, 19));
                item.setSourceAppointmentId(loadLong(cursor, 20));
                item.setServicePeriodicity(loadInt(cursor, 21));
                item.setServiceConfirmationValue(loadInt(cursor, 22));
                String firstName = loadString(cursor, 23);
                String lastName = loadString(cursor, 24);
                // Name is first plus " " plus last when last is non-null, otherwise first alone.
                if (lastName != null) {
                    item.setProfessionalName(firstName + " " + lastName);
                } else {
                    item.setProfessionalName(firstName);
                }
                item.setProProfileUrl(loadString(cursor, 25));
                item.setSourceAppointmentStatus(loadInt(cursor, 26));
                list.add(item);
                cursor.moveToNext();
            }
        }
        return list;
    }

    /**
     * Writes the DTO's fields synchronously through the resolver. Status is taken from app as
     * given rather than set here, and recurrent is not written.
     */
    public void cancelRecurrentAppointment(Context context, AppointmentClientDto app) {
        ContentValues cv = new ContentValues();
        cv.put("_id", app.getId());
        cv.put("service_plan_id", app.getServicePlanId());
        cv.put("date", persistDate(app.getDate()));
        cv.put("start_time", persistTimeNoSec(app.getStartTime()));
        cv.put("end_time", persistTimeNoSec(app.getEndTime()));
        cv.put("user_id", app.getUserId());
        cv.put("source_appointment_id", app.getSourceAppointmentId());
        cv.put("status", app.getStatus());
        cv.put("version", app.getVersion());
        context.getContentResolver().insert(AppointmentEntry.buildUri(app.getId().longValue()), cv);
    }

    /**
     * Batch insert for an invited appointment; recurrent is put as a raw boolean rather than
     * through persistBoolean.
     */
    public ContentProviderOperation createInvitedAppointment(InvitedAppointmentDto app) {
        ContentValues cv = new ContentValues();
        cv.put("_id", app.getId());
        cv.put("service_plan_id", app.getServicePlanId());
        cv.put("date", persistDate(app.getDate()));
        cv.put("start_time", persistTimeNoSec(app.getStartTime()));
        cv.put("end_time", persistTimeNoSec(app.getEndTime()));
        cv.put("user_id", app.getUserId());
        cv.put("status", app.getStatus());
        cv.put("recurrent", app.isRecurrent());
        cv.put("version", app.getVersion());
        return ContentProviderOperation.newInsert(AppointmentEntry.buildUri(app.getId())).withValues(cv).build();
    }

    /**
     * Only status and _id are written; the remaining columns are left to the provider's insert
     * handling for this row URI.
     */
    public void confirmAppointment(Context context, Long id) {
        ContentValues cv = new ContentValues();
        cv.put("status", AppointmentStatus.CONFIRMED.getValue());
        cv.put("_id", id);
        context.getContentResolver().insert(AppointmentEntry.buildUri(id.longValue()), cv);
    }

    /**
     * Same partial write as confirmAppointment, with the authorized status.
     */
    public void authorizeAppointment(Context context, Long id) {
        ContentValues cv = new ContentValues();
        cv.put("status", AppointmentStatus.AUTHORIZED.getValue());
        cv.put("_id", id);
        context.getContentResolver().insert(AppointmentEntry.buildUri(id.longValue()), cv);
    }

    /**
     * Immediate form; cancelAppointmentOperation builds the same values for a batch.
     */
    public void cancelAppointment(Context context, Long id) {
        ContentValues cv = new ContentValues();
        cv.put("status", AppointmentStatus.CANCELED.getValue());
        cv.put("_id", id);
        context.getContentResolver().insert(AppointmentEntry.buildUri(id.longValue()), cv);
    }

    /**
     * Batch form of cancelAppointment, applied only when the caller runs the operation.
     */
    public ContentProviderOperation cancelAppointmentOperation(Long id) {
        ContentValues cv = new ContentValues();
        cv.put("status", AppointmentStatus.CANCELED.getValue());
        cv.put("_id", id);
        return ContentProviderOperation.newInsert(AppointmentEntry.buildUri(id)).withValues(cv).build();
    }

    /**
     * Marks the appointment absent, which getProScheduleAppointments then hides for single-person
     * services and the viewer's own booking.
     */
    public void absent(Context context, Long id) {
        ContentValues cv = new ContentValues();
        cv.put("status", AppointmentStatus.ABSENT.getValue());
        cv.put("_id", id);
        context.getContentResolver().insert(AppointmentEntry.buildUri(id.longValue()), cv);
    }

    /**
     * Writes any status code as given, with no range check.
     */
    public void updateStatus(Context context, Long id, int status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        cv.put("_id", id);
        context.getContentResolver().insert(AppointmentEntry.buildUri(id.longValue()), cv);
    }

    /**
     * Batch operation changing only the date; times and other columns are not included.
     */
    public ContentProviderOperation updateDate(Long id, Date date) {
        ContentValues cv = new ContentValues();
        cv.put("date", persistDate(date));
        cv.put("_id", id);
        return ContentProviderOperation.newInsert(AppointmentEntry.buildUri(id)).withValues(cv).build();
    }
}
