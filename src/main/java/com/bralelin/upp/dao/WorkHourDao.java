/*
 * Reads a user's work hours from SQLite and folds the joined rows into WorkHourDto objects. Each
 * query joins hours with their group, linked services and service durations, and sorts by work
 * hour id. The loop then turns consecutive rows with the same id into one DTO whose service id
 * list grows by one entry per row. One method reads the default group, optionally filtered by
 * service; the other reads non-default groups whose dates overlap a range. Hours open to all
 * services take minServiceTime as their service time.
 */
package com.bralelin.upp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.bralelin.upp.model.dto.WorkHourDto;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class WorkHourDao extends BaseDao {
    @Inject
    public WorkHourDao() {
        super();
    }

    /**
     * Returns default-group hours for userId, one DTO per work hour. Rows (5, service 2), (5,
     * service 3) and (7, service 2) give two DTOs: id 5 with service ids [2, 3] and id 7 with [2].
     * A null servicesIds skips the service filter.
     */
    public List<WorkHourDto> listDefaultsByUserAndServices(Long userId, List<Long> servicesIds, int minServiceTime) {
        List<WorkHourDto> list = new ArrayList<>();
        // The DTO most recently added to the list; a row whose id equals its id is merged into it
        // instead of starting a new DTO.
        WorkHourDto workHour = null;

        String[] projection = new String[]{
                "work_hour._id",
                "work_hour.start_time",
                "work_hour.end_time",
                "work_hour.monday",
                "work_hour.tuesday",
                "work_hour.wednesday",
                "work_hour.thursday",
                "work_hour.friday",
                "work_hour.saturday",
                "work_hour.sunday",
                "work_hour.all_services_and_plans",
                "work_hour_service.service_id",
                "service.service_time"};

        String selection = "work_hour_group.user_id = " + userId +
                " and work_hour_group.def = 1";

        // With ids 2 and 3, the filter adds "and (work_hour.all_services_and_plans = 1 or
        // work_hour_service.service_id in (2,3))". Hours open to all services pass whatever their
        // service links are.
        if(servicesIds != null) {
            selection += " and (work_hour.all_services_and_plans = 1" +
                    " or work_hour_service.service_id in (" + TextUtils.join(",", servicesIds) + "))";
        }

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Distinct collapses identical joined rows, so an identical repeated row adds no extra
        // service id.
        queryBuilder.setDistinct(true);
        // work_hour is the left side of the joins, so an hour with no linked service still gives
        // one row, with a null service_id and service_time.
        queryBuilder.setTables("work_hour" +
                " left join work_hour_group on work_hour.work_hour_group_id = work_hour_group._id" +
                " left join work_hour_service on work_hour_service.work_hour_id = work_hour._id" +
                " left join service on work_hour_service.service_id = service._id");

        // Sorting by id keeps all rows of one hour next to each other, which the merge loop relies
        // on; with another order, one hour could be split into several DTOs.
        String sortOrder = "work_hour._id";
        Cursor cursor = queryBuilder.query(databaseHelper.getWritableDatabase(), projection, selection, null, null, null, sortOrder);

        try {
            if (cursor.moveToFirst()) {
                // rows are sorted by work hour id; one row per linked service
                while (!cursor.isAfterLast()) {
                    WorkHourDto wh = new WorkHourDto();
                    wh.setId(loadLong(cursor, 0));
                    // Only the first row of each id fills in the fields and is added to the list.
                    // Later rows with the same id skip this block and only add their service id to
                    // the DTO held in workHour.
                    if(workHour == null || !workHour.getId().equals(wh.getId())){
                        wh.setStartTime(loadTimeNoSec(cursor, 1));
                        wh.setEndTime(loadTimeNoSec(cursor, 2));
                        wh.setMonday(loadBoolean(cursor, 3));
                        wh.setTuesday(loadBoolean(cursor, 4));
                        wh.setWednesday(loadBoolean(cursor, 5));
                        wh.setThursday(loadBoolean(cursor, 6));
                        wh.setFriday(loadBoolean(cursor, 7));
                        wh.setSaturday(loadBoolean(cursor, 8));
                        wh.setSunday(loadBoolean(cursor, 9));
                        wh.setAllServicesAndPlans(loadBoolean(cursor, 10));
                        // Taken from the service joined on this first row.
                        wh.setServiceTime(loadInt(cursor, 12));

                        // hours open to all services use the minimum service time
                        if(wh.isAllServicesAndPlans()){
                            wh.setServiceTime(minServiceTime);
                        }

                        list.add(wh);
                        workHour = wh;
                    }
                    // Runs for every row, the first included, so each hour gets one service id per
                    // row.
                    workHour.getServiceIds().add(loadLong(cursor, 11));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns hours from non-default groups of userId whose date range overlaps startDate to
     * endDate. No service filter is applied, so every linked service id is collected.
     */
    public List<WorkHourDto> listByUserAndServicesAndBetweenDates(Long userId, LocalDate startDate, LocalDate endDate, int minServiceTime) {
        List<WorkHourDto> list = new ArrayList<>();
        WorkHourDto workHour = null;

        String[] projection = new String[]{
                "work_hour._id",
                "work_hour.start_time",
                "work_hour.end_time",
                "work_hour.monday",
                "work_hour.tuesday",
                "work_hour.wednesday",
                "work_hour.thursday",
                "work_hour.friday",
                "work_hour.saturday",
                "work_hour.sunday",
                "work_hour.all_services_and_plans",
                "work_hour_service.service_id",
                "work_hour_group.start_date_time",
                "work_hour_group.end_date_time",
                "service.service_time"};

        String selection = "work_hour_group.user_id = " + userId +
                " and work_hour_group.def = 0" +
                " and work_hour_group.start_date_time <= ?" +
                " and work_hour_group.end_date_time >= ?";

        // The order of the arguments matters. The first ? is compared with start_date_time and
        // gets endDate; the second is compared with end_date_time and gets startDate. Together
        // they give the overlap test "group starts on or before endDate and ends on or after
        // startDate". The comparison is between the stored values and ISO local date strings.
        String[] selectionArgs = {endDate.format(DateTimeFormatter.ISO_LOCAL_DATE), startDate.format(DateTimeFormatter.ISO_LOCAL_DATE)};

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setDistinct(true);
        // Here the group is the left side of the joins, so a group with no hours still gives one
        // row with null work_hour columns. For that reason the loop reads the day flags with a
        // false default.
        queryBuilder.setTables("work_hour_group" +
                " left join work_hour on work_hour.work_hour_group_id = work_hour_group._id" +
                " left join work_hour_service on work_hour_service.work_hour_id = work_hour._id" +
                " left join service on work_hour_service.service_id = service._id");

        // Keeps rows of one hour adjacent for the merge loop; the null id from an hour-less group
        // sorts ahead of real ids.
        String sortOrder = "work_hour._id";

        Cursor cursor = queryBuilder.query(databaseHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);

        try {
            if (cursor.moveToFirst()) {
                // rows are sorted by work hour id; one row per linked service
                while (!cursor.isAfterLast()) {
                    WorkHourDto wh = new WorkHourDto();
                    wh.setId(loadLong(cursor, 0));
                    // A group without hours gives one row with a null id, sorted first; it is
                    // kept as an hour-less entry.
                    if(workHour == null || workHour.getId() == null || !workHour.getId().equals(wh.getId())){
                        wh.setStartTime(loadTimeNoSec(cursor, 1));
                        wh.setEndTime(loadTimeNoSec(cursor, 2));
                        wh.setMonday(loadBoolean(cursor, 3, false));
                        wh.setTuesday(loadBoolean(cursor, 4, false));
                        wh.setWednesday(loadBoolean(cursor, 5, false));
                        wh.setThursday(loadBoolean(cursor, 6, false));
                        wh.setFriday(loadBoolean(cursor, 7, false));
                        wh.setSaturday(loadBoolean(cursor, 8, false));
                        wh.setSunday(loadBoolean(cursor, 9, false));
                        wh.setAllServicesAndPlans(loadBoolean(cursor, 10, false));
                        // The group's start and end are copied onto each hour, so a caller can
                        // tell which dated period an hour belongs to.
                        wh.setGroupStartDateTime(loadDate(cursor, 12));
                        wh.setGroupEndDateTime(loadDate(cursor, 13));
                        wh.setServiceTime(loadInt(cursor, 14));

                        // hours open to all services use the minimum service time
                        if(wh.isAllServicesAndPlans()){
                            wh.setServiceTime(minServiceTime);
                        }

                        list.add(wh);
                        workHour = wh;
                    }
                    // Runs for every row, so each hour gets one service id per joined service row.
                    workHour.getServiceIds().add(loadLong(cursor, 11));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
