/*
 * Builds the content-provider operations and cursor loaders for work-hour groups, their work
 * hours, the services attached to each work hour and the plans of those services. Insert methods
 * copy a model or sync object column by column into ContentValues, aimed at an entry URI built
 * from the row's own ids. Delete methods either build deferred operations or delete at once
 * through the ContentResolver. Operations are only built here, so the caller chooses the batch and
 * its order; group, hour, service and plan rows are linked only through the ids each insert
 * writes. Loaders query one user's groups, one group joined with its hours, or a per-user count.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.WorkHour;
import com.bralelin.upp.model.WorkHourGroup;
import com.bralelin.upp.model.WorkHourService;
import com.bralelin.upp.model.sync.WorkHourGroupSync;
import com.bralelin.upp.model.sync.WorkHourServiceSync;
import com.bralelin.upp.model.sync.WorkHourSync;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means a component with this scope hands out one shared instance; the shown code
 * keeps no mutable state of its own.
 */
@Singleton
public class WorkHourGroupDao extends BaseDao {

    /**
     * The empty injectable constructor lets the injection framework create the DAO; the inherited
     * databaseHelper is set afterwards by its members injector.
     */
    @Inject
    public WorkHourGroupDao() {

    }

    /**
     * Maps a WorkHourGroup into an insert on the group URI built from its own id. A missing start
     * or end date is stored as null instead of being passed to persistDate, and userId ties the
     * group to the owner that the per-user loaders filter on.
     */
    public ContentProviderOperation insertOperation(WorkHourGroup workHourGroup, Long userId) {
        final ContentValues cv = new ContentValues();
        cv.put("_id", workHourGroup.getId());
        cv.put("name", workHourGroup.getName());
        cv.put("start_date_time", workHourGroup.getStartDateTime() != null ? persistDate(workHourGroup.getStartDateTime()) : null);
        cv.put("end_date_time", workHourGroup.getEndDateTime() != null ? persistDate(workHourGroup.getEndDateTime()) : null);
        cv.put("def", persistBoolean(workHourGroup.isDef()));
        cv.put("version", workHourGroup.getVersion());
        cv.put("user_id", userId);

        return ContentProviderOperation.newInsert(
                KoniggContract.WorkHourGroupEntry
                        .buildUri(workHourGroup.getId()))
                .withValues(cv)
                .build();
    }

    /**
     * Inserts one work hour under the given group, taking the group id from the argument rather
     * than from the WorkHour, while the row keeps the WorkHour's own id. Each weekday is a
     * separate boolean column, so one row can cover several days with the same start and end time.
     */
    public ContentProviderOperation insertWorkHourOperation(Long workHourGroupId, WorkHour workHour) {
        final ContentValues cv = new ContentValues();
        cv.put("_id", workHour.getId());
        cv.put("work_hour_group_id", workHourGroupId);
        cv.put("start_time", persistTimeNoSec(workHour.getStartTime()));
        cv.put("end_time", persistTimeNoSec(workHour.getEndTime()));

        cv.put("monday", persistBoolean(workHour.isMonday()));
        cv.put("tuesday", persistBoolean(workHour.isTuesday()));
        cv.put("wednesday", persistBoolean(workHour.isWednesday()));
        cv.put("thursday", persistBoolean(workHour.isThursday()));
        cv.put("friday", persistBoolean(workHour.isFriday()));
        cv.put("saturday", persistBoolean(workHour.isSaturday()));
        cv.put("sunday", persistBoolean(workHour.isSunday()));
        cv.put("all_services_and_plans", persistBoolean(workHour.isAllServicesAndPlans()));

        return ContentProviderOperation.newInsert(
                KoniggContract.WorkHourEntry
                        .buildUri(workHour.getId()))
                .withValues(cv)
                .build();
    }

    /**
     * Link row between a work hour and a service. It writes no _id column, and its URI is keyed by
     * the pair of work hour id and service id.
     */
    public ContentProviderOperation insertWorkHourServiceOperation(Long workHourId, WorkHourService workHourService) {
        final ContentValues cv = new ContentValues();
        cv.put("work_hour_id", workHourId);
        cv.put("service_id", workHourService.getServiceId());
        cv.put("all_plans", persistBoolean(workHourService.isAllPlans()));

        return ContentProviderOperation.newInsert(
                KoniggContract.WorkHourServiceEntry
                        .buildUri(workHourId, workHourService.getServiceId()))
                .withValues(cv)
                .build();
    }

    /**
     * Same columns as the model overload, read from the sync object; here both dates go to
     * persistDate without a null check.
     */
    public ContentProviderOperation insertOperation(WorkHourGroupSync workHourGroup, Long userId) {
        final ContentValues cv = new ContentValues();
        cv.put("_id", workHourGroup.getId());
        cv.put("name", workHourGroup.getName());
        cv.put("start_date_time", persistDate(workHourGroup.getStartDateTime()));
        cv.put("end_date_time", persistDate(workHourGroup.getEndDateTime()));
        cv.put("def", persistBoolean(workHourGroup.isDef()));
        cv.put("user_id", userId);
        cv.put("version", workHourGroup.getVersion());

        return ContentProviderOperation.newInsert(
                KoniggContract.WorkHourGroupEntry
                        .buildUri(workHourGroup.getId()))
                .withValues(cv)
                .build();
    }

    /**
     * Sync variant in which the parent group id is read from the sync object itself instead of
     * being passed in.
     */
    public ContentProviderOperation insertWorkHourOperation(WorkHourSync workHour) {
        final ContentValues cv = new ContentValues();
        cv.put("_id", workHour.getId());
        cv.put("work_hour_group_id", workHour.getWorkHourGroupId());
        cv.put("start_time", persistTimeNoSec(workHour.getStartTime()));
        cv.put("end_time", persistTimeNoSec(workHour.getEndTime()));

        cv.put("monday", persistBoolean(workHour.isMonday()));
        cv.put("tuesday", persistBoolean(workHour.isTuesday()));
        cv.put("wednesday", persistBoolean(workHour.isWednesday()));
        cv.put("thursday", persistBoolean(workHour.isThursday()));
        cv.put("friday", persistBoolean(workHour.isFriday()));
        cv.put("saturday", persistBoolean(workHour.isSaturday()));
        cv.put("sunday", persistBoolean(workHour.isSunday()));
        cv.put("all_services_and_plans", persistBoolean(workHour.isAllServicesAndPlans()));

        return ContentProviderOperation.newInsert(
                KoniggContract.WorkHourEntry
                        .buildUri(workHour.getId()))
                .withValues(cv)
                .build();
    }

    /**
     * Sync variant keyed by the work hour id stored in the sync object.
     */
    public ContentProviderOperation insertWorkHourServiceOperation(WorkHourServiceSync workHourService) {
        final ContentValues cv = new ContentValues();
        cv.put("work_hour_id", workHourService.getWorkHourId());
        cv.put("service_id", workHourService.getServiceId());
        cv.put("all_plans", persistBoolean(workHourService.isAllPlans()));

        return ContentProviderOperation.newInsert(
                KoniggContract.WorkHourServiceEntry
                        .buildUri(workHourService.getWorkHourId(), workHourService.getServiceId()))
                .withValues(cv)
                .build();
    }

    /**
     * Deepest link level: one row per work hour, service and plan triple, with the URI built from
     * all three ids.
     */
    public ContentProviderOperation insertWorkHourServicePlanOperation(Long workHourId, Long serviceId, Long servicePlanId) {
        final ContentValues cv = new ContentValues();
        cv.put("work_hour_id", workHourId);
        cv.put("service_id", serviceId);
        cv.put("service_plan_id", servicePlanId);

        return ContentProviderOperation.newInsert(
                KoniggContract.WorkHourServicePlanEntry.buildUri(workHourId, serviceId, servicePlanId))
                .withValues(cv)
                .build();
    }

    /**
     * Deferred delete of one group by id, returned for the caller to place in a batch; nothing
     * runs until that operation is applied.
     */
    public ContentProviderOperation deleteOperation(Long workHourGroupId) {
        return ContentProviderOperation.newDelete(KoniggContract.WorkHourGroupEntry.buildUri(workHourGroupId)).build();
    }

    /**
     * Immediate counterpart of deleteOperation: it runs the delete through the ContentResolver now
     * and returns the number of rows removed, for example 1 when the group existed and 0 when it
     * did not.
     */
    public int delete(Long workHourGroupId, Context context) {
        return context.getContentResolver().delete(KoniggContract.WorkHourGroupEntry.buildUri(workHourGroupId), null, null);
    }

    /**
     * Builds a delete of every work hour in the group whose id is absent from workHours, so only
     * the listed hours survive. Each FieldIds id is a string read with Long.parseLong, which
     * throws NumberFormatException on a non-numeric value.
     */
    public ContentProviderOperation deleteWorkHourByNotInIds(Context context, Long workHourGroupId,List<Response.FieldIds> workHours, Long userId){
        Long[] workHoursIds = new Long[workHours.size()];
        for(int i = 0; i < workHours.size(); i++){
            Long workHourId = Long.parseLong(workHours.get(i).getId());
            workHoursIds[i] = workHourId;
        }

        // one placeholder per kept id, each bound separately
        StringBuilder placeholders = new StringBuilder();
        // Slot 0 binds the group id for work_hour_group_id=?, so the kept ids start at index 1 and
        // the array is one longer than the id list.
        String[] selectionArgs = new String[workHoursIds.length + 1];
        selectionArgs[0] = String.valueOf(workHourGroupId);

        for (int i = 0; i < workHoursIds.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            selectionArgs[i + 1] = String.valueOf(workHoursIds[i]);
        }

        // Example: group 7 keeping ids "3" and "5" gives the selection work_hour_group_id=? AND
        // _id not in(?,?) with the args ["7", "3", "5"].
        String selection = "work_hour_group_id=? AND _id not in(" + placeholders + ") ";

        // The delete targets the whole work-hour table URI; only the selection limits it to the
        // one group.
        return ContentProviderOperation.newDelete(KoniggContract.WorkHourEntry.CONTENT_URI)
                .withSelection(selection, selectionArgs)
                .build();
    }

    /**
     * Same scheme one level down: it deletes the service links of one work hour whose service id
     * is missing from workHourServices. Matching uses service id because that is the value each
     * link row is inserted with.
     */
    public ContentProviderOperation deleteWorkHourServiceByNotInIds(Context context, Long workHoursId, List<WorkHourService> workHourServices) {
        Long[] workHourServiceIds = new Long[workHourServices.size()];

        for (int i = 0; i < workHourServices.size(); i++) {
            WorkHourService workHoursServices = workHourServices.get(i);
            workHourServiceIds[i] = workHoursServices.getServiceId();
        }

        // one placeholder per kept service id, each bound separately
        StringBuilder placeholders = new StringBuilder();
        String[] selectionArgs = new String[workHourServiceIds.length + 1];
        selectionArgs[0] = String.valueOf(workHoursId);

        for (int i = 0; i < workHourServiceIds.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            selectionArgs[i + 1] = String.valueOf(workHourServiceIds[i]);
        }

        // Example: work hour 4 keeping services 10 and 12 gives the selection work_hour_id=? AND
        // service_id not in(?,?) with the args ["4", "10", "12"].
        String selection = "work_hour_id=? AND service_id not in(" + placeholders + ") ";

        return ContentProviderOperation.newDelete(KoniggContract.WorkHourServiceEntry.CONTENT_URI)
                .withSelection(selection, selectionArgs)
                .build();
    }

    /**
     * Lists one user's groups using group columns only, qualified with the table name; the null
     * sort order leaves row order to the provider.
     */
    public Loader<Cursor> getWorkHourGroupsListLoader(Context context, Long userId) {
        return new CursorLoader(
                context,
                KoniggContract.WorkHourGroupEntry.CONTENT_URI,
                new String[]{
                        "work_hour_group._id",
                        "work_hour_group.name",
                        "work_hour_group.start_date_time",
                        "work_hour_group.end_date_time",
                        "work_hour_group.def",
                        "work_hour_group.version"
                },
                "work_hour_group.user_id = ?",
                new String[]{String.valueOf(userId)},
                null);
    }

    /**
     * Loads one group joined with its work hours and their service ids through the join URI, so
     * one group can span several cursor rows. Sorting by group id first keeps those rows together,
     * and the weekday flags and then start time order the hours within the group.
     */
    public Loader<Cursor> getWorkHourGroupLoader(Context context, Long workHourGroupId) {
        return new CursorLoader(
                context,
                KoniggContract.WorkHourGroupEntry.buildUriJoinWorkHour(workHourGroupId),
                new String[]{
                        "work_hour_group._id",
                        "work_hour_group.name",
                        "work_hour_group.start_date_time",
                        "work_hour_group.end_date_time",
                        "work_hour_group.def",
                        "work_hour_group.version",
                        "work_hour._id",
                        "work_hour.all_services_and_plans",
                        "work_hour.monday",
                        "work_hour.tuesday",
                        "work_hour.wednesday",
                        "work_hour.thursday",
                        "work_hour.friday",
                        "work_hour.saturday",
                        "work_hour.sunday",
                        "work_hour.start_time",
                        "work_hour.end_time",
                        "work_hour_service.service_id"
                },
                null,
                null,
                "work_hour_group._id ASC, "
                        + "work_hour.monday ASC,"
                        + "work_hour.tuesday ASC,"
                        + "work_hour.wednesday ASC,"
                        + "work_hour.thursday ASC,"
                        + "work_hour.friday ASC,"
                        + "work_hour.saturday ASC, "
                        + "work_hour.sunday ASC, "
                        + "work_hour.start_time ASC ");
    }

    /**
     * Returns a loader rather than a boolean: its cursor holds a single row whose Count column is
     * the number of groups the user owns, which is 0 when there are none.
     */
    public Loader<Cursor> existsWorkHourGroup(Context context, Long userId){
        return new CursorLoader(
                context,
                KoniggContract.WorkHourGroupEntry.CONTENT_URI,
                new String[]{
                        "count(work_hour_group._id) AS Count "
                },
                "work_hour_group.user_id = ?",
                new String[]{String.valueOf(userId)},
                null);
    }
}
