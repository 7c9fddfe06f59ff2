/*
 * Builds the database work for services, their plans, plan payment terms and accepted payment
 * forms in three forms: ContentProviderOperation inserts and deletes for a caller to apply,
 * CursorLoaders that read the same tables through KoniggContract URIs for screens, and direct
 * SQLite queries through the inherited databaseHelper. The direct queries need databaseHelper set,
 * which ServiceDao_MembersInjector does after the no-arg constructor runs. Values are converted on
 * the way in with persistBoolean, persistTimeNoSec and persistBigDecimal, and on the way out with
 * the matching load helpers from BaseDao. Loader column orders are relied on by the cursor
 * readers, so toServicePlan must follow getServicePlanLoader's projection.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.model.sync.ServicePlanPaymentTermsSync;
import com.bralelin.upp.model.sync.ServicePlanSync;
import com.bralelin.upp.model.sync.ServiceSync;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per injector scope; it holds no state of its own beyond the injected
 * databaseHelper, so the same instance serves every screen and sync pass.
 */
@Singleton
public class ServiceDao extends BaseDao {

    /**
     * Constructor for DAO object. Instances of this class are created by dependency injection.
     */
    @Inject
    public ServiceDao() {
        // Constructor required for dependency injection.
    }

    /**
     * Maps every service column from a sync record into one insert aimed at that service's own
     * URI; the owner id comes from the userId argument, not from the record, and this overload is
     * the one that also writes enabled.
     */
    public ContentProviderOperation insertOperation(ServiceSync service, Long userId) {
        ContentValues cv = new ContentValues();
        cv.put("_id", service.getId());
        cv.put("name", service.getName());
        cv.put("service_category_id", service.getServiceCategoryId());
        cv.put("address_id", service.getAddressId());
        cv.put("max_num_people", service.getMaxNumPeople());
        cv.put("service_time", service.getServiceTime());
        cv.put("private_value", persistBoolean(service.isPrivateValue()));
        cv.put("confirm_scheduling", persistBoolean(service.isConfirmScheduling()));
        cv.put("duration", service.getDuration());
        cv.put("start_time_type", service.getStartTimeType());
        cv.put("is_public", persistBoolean(service.isPublic()));
        cv.put("experimental", persistBoolean(service.isExperimental()));
        cv.put("allowed_late_time", service.getAllowedLateTime());
        cv.put("confirmation_request", persistBoolean(service.isConfirmationRequest()));
        cv.put("confirmation_time", service.getConfirmationTime());
        cv.put("confirmation_time_type", service.getConfirmationTimeType());
        cv.put("allow_scheduling_days", persistBoolean(service.isAllowSchedulingDays()));
        cv.put("allow_scheduling_days_before", service.getAllowSchedulingDaysBefore());
        cv.put("allow_scheduling_last_day", persistBoolean(service.isAllowSchedulingLastDay()));
        cv.put("allow_scheduling_last_day_time", persistTimeNoSec(service.getAllowSchedulingLastDayTime()));
        cv.put("allow_scheduling_same_day", persistBoolean(service.isAllowSchedulingSameDay()));
        cv.put("allow_scheduling_same_day_type", service.getAllowSchedulingSameDayType());
        cv.put("allow_scheduling_same_day_time", persistTimeNoSec(service.getAllowSchedulingSameDayTime()));
        cv.put("phones", service.getPhones());
        cv.put("user_id", userId);
        cv.put("version", service.getVersion());
        cv.put("confirmation_value", service.getConfirmationValue());
        cv.put("enabled", service.isEnabled());
        return ContentProviderOperation.
                newInsert(KoniggContract.ServiceEntry.buildUri(service.getId())).
                withValues(cv).build();
    }

    /**
     * Same column mapping as the sync overload but from the model object, with the owner taken
     * from service.getUserId() and no enabled column written; getServiceCategory() and
     * getAddress() must be non-null or this throws NullPointerException.
     */
    public ContentProviderOperation insertOperation(Service service) {
        ContentValues cv = new ContentValues();
        cv.put("_id", service.getId());
        cv.put("name", service.getName());
        // The category id goes through its string form so any id type whose text is numeric works,
        // e.g. an id printing as 7 becomes 7L; non-numeric text throws NumberFormatException.
        cv.put("service_category_id", Long.valueOf(service.getServiceCategory().getId().toString()));
        cv.put("address_id", service.getAddress().getId());
        cv.put("max_num_people", service.getMaxNumPeople());
        cv.put("service_time", service.getServiceTime());
        cv.put("private_value", persistBoolean(service.isPrivateValue()));
        cv.put("confirm_scheduling", persistBoolean(service.isConfirmScheduling()));
        cv.put("duration", service.getDuration());
        cv.put("start_time_type", service.getStartTimeType());
        cv.put("is_public", persistBoolean(service.isPublic()));
        cv.put("experimental", persistBoolean(service.isExperimental()));
        cv.put("allowed_late_time", service.getAllowedLateTime());
        cv.put("confirmation_request", persistBoolean(service.isConfirmationRequest()));
        cv.put("confirmation_time", service.getConfirmationTime());
        cv.put("confirmation_time_type", service.getConfirmationTimeType());
        cv.put("allow_scheduling_days", persistBoolean(service.isAllowSchedulingDays()));
        cv.put("allow_scheduling_days_before", service.getAllowSchedulingDaysBefore());
        cv.put("allow_scheduling_last_day", persistBoolean(service.isAllowSchedulingLastDay()));
        cv.put("allow_scheduling_last_day_time", persistTimeNoSec(service.getAllowSchedulingLastDayTime()));
        cv.put("allow_scheduling_same_day", persistBoolean(service.isAllowSchedulingSameDay()));
        cv.put("allow_scheduling_same_day_type", service.getAllowSchedulingSameDayType());
        cv.put("allow_scheduling_same_day_time", persistTimeNoSec(service.getAllowSchedulingSameDayTime()));
        cv.put("phones", service.getPhones());
        cv.put("user_id", service.getUserId());
        cv.put("version", service.getVersion());
        cv.put("confirmation_value", service.getConfirmationValue());
        return ContentProviderOperation.
                newInsert(KoniggContract.ServiceEntry.buildUri(service.getId())).
                withValues(cv).build();
    }

    /**
     * Writes only the six columns needed to reference a service, reading user and address ids from
     * nested objects, so getUser() and getAddress() must be non-null.
     */
    public ContentProviderOperation serviceRefInsertOperation(ServiceSync service) {
        ContentValues cv = new ContentValues();
        cv.put("_id", service.getId());
        cv.put("name", service.getName());
        cv.put("max_num_people", service.getMaxNumPeople());
        cv.put("user_id", service.getUser().getId());
        cv.put("confirmation_value", service.getConfirmationValue());
        cv.put("address_id", service.getAddress().getId());
        return ContentProviderOperation.
                newInsert(KoniggContract.ServiceEntry.buildUri(service.getId())).
                withValues(cv).build();
    }

    /**
     * Plan insert from a sync record, including its enabled flag; the money value is stored
     * through persistBigDecimal.
     */
    public ContentProviderOperation insertPlanOperation(ServicePlanSync servicePlan) {
        ContentValues cv = new ContentValues();
        cv.put("_id", servicePlan.getId());
        cv.put("service_id", servicePlan.getServiceId());
        cv.put("payment_periodicity", servicePlan.getPaymentPeriodicity());
        cv.put("service_periodicity", servicePlan.getServicePeriodicity());
        cv.put("service_periodicity_quantity", servicePlan.getServicePeriodicityQuantity());
        cv.put("value", persistBigDecimal(servicePlan.getValue()));
        cv.put("type", servicePlan.getType());
        cv.put("days_limit", servicePlan.getDaysLimit());
        cv.put("enabled", persistBoolean(servicePlan.isEnabled()));
        return ContentProviderOperation.
                newInsert(KoniggContract.ServicePlanEntry.buildUri(servicePlan.getId())).
                withValues(cv).build();
    }

    /**
     * Model-object variant of the plan insert; it writes the same columns except enabled.
     */
    public ContentProviderOperation insertPlanOperation(ServicePlan servicePlan) {
        ContentValues cv = new ContentValues();
        cv.put("_id", servicePlan.getId());
        cv.put("service_id", servicePlan.getServiceId());
        cv.put("payment_periodicity", servicePlan.getPaymentPeriodicity());
        cv.put("service_periodicity", servicePlan.getServicePeriodicity());
        cv.put("service_periodicity_quantity", servicePlan.getServicePeriodicityQuantity());
        cv.put("value", persistBigDecimal(servicePlan.getValue()));
        cv.put("type", servicePlan.getType());
        cv.put("days_limit", servicePlan.getDaysLimit());
        return ContentProviderOperation.
                newInsert(KoniggContract.ServicePlanEntry.buildUri(servicePlan.getId())).
                withValues(cv).build();
    }

    /**
     * Payment-term rows have no _id column; the URI is built from the plan id plus times, so that
     * pair identifies the row.
     */
    public ContentProviderOperation insertPlanPaymentTermsOperation(ServicePlanPaymentTermsSync term) {
        ContentValues cv = new ContentValues();
        cv.put("service_plan_id", term.getServicePlanId());
        cv.put("times", term.getTimes());
        cv.put("value", persistBigDecimal(term.getValue()));
        return ContentProviderOperation.
                newInsert(KoniggContract.ServicePlanPaymentTermsEntry.buildUri(term.getServicePlanId(), term.getTimes())).
                withValues(cv).build();
    }

    /**
     * Link row between a service and a payment form, addressed by both ids.
     */
    public ContentProviderOperation insertServicePaymentFormsOperation(Long serviceId, Long paymentFormId) {
        ContentValues cv = new ContentValues();
        cv.put("service_id", serviceId);
        cv.put("payment_form_id", paymentFormId);
        return ContentProviderOperation.
                newInsert(KoniggContract.ServicePaymentFormEntry.buildUri(serviceId, paymentFormId)).
                withValues(cv).build();
    }

    /**
     * Removes the service row through the provider, unlike delete below, which only disables it.
     */
    public ContentProviderOperation deleteOperation(Long id) {
        return ContentProviderOperation.newDelete(KoniggContract.ServiceEntry.buildUri(id)).build();
    }

    /**
     * Runs immediately rather than as a batch operation, and goes through insert on the service
     * URI with just _id and enabled false; the list loaders and queries filter on enabled = 1, so
     * a disabled service drops out of them.
     */
    public void delete(Long id, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("enabled", false);
        context.getContentResolver().insert(KoniggContract.ServiceEntry.buildUri(id), cv);
    }

    /**
     * Deletes this service's plans whose ids are not kept; only serviceId is a bound argument and
     * the kept ids are joined into the SQL text, e.g. [4, 9] gives "_id not in (4,9)", and an
     * empty list gives "not in ()", which SQLite treats as true, removing every plan of the
     * service.
     */
    public ContentProviderOperation deletePlansNotInIdsOperation(Long serviceId, List<Long> notDeleteServicePlans) {
        return ContentProviderOperation.newDelete(KoniggContract.ServicePlanEntry.CONTENT_URI).
                withSelection("service_id = ? and " +
                        "_id not in (" + TextUtils.join(",", notDeleteServicePlans) + ")",
                        new String[]{String.valueOf(serviceId)}).build();
    }

    /**
     * Same pattern as the plan cleanup, keyed on payment_form_id, so an empty list removes every
     * payment form link of the service.
     */
    public ContentProviderOperation deletePaymentFormsNotInIdsOperation(Long serviceId, List<Long> notDeletePaymentForms) {
        return ContentProviderOperation.newDelete(KoniggContract.ServicePaymentFormEntry.CONTENT_URI).
                withSelection("service_id = ? and " +
                        "payment_form_id not in (" + TextUtils.join(",", notDeletePaymentForms) + ")",
                        new String[]{String.valueOf(serviceId)}).build();
    }

    /**
     * Enabled services of one user; the qualified names and service_category.name and def depend
     * on the join the provider performs for this URI, and enabled is compared as the string "1" to
     * match persistBoolean's stored form.
     */
    public Loader<Cursor> getServiceListLoader (Context context, Long userId) {
        return new CursorLoader(
                context,
                KoniggContract.ServiceEntry.CONTENT_URI,
                new String[] {
                        "service._id",
                        "service.name",
                        "max_num_people",
                        "service.version",
                        "service_category.name",
                        "def"
                },
                "service.user_id = ? and " +
                        "service.enabled = ?",
                new String[]{String.valueOf(userId), "1"},
                null);
    }

    /**
     * Reads from the service-plus-plan join URI, qualifying experimental and enabled because both
     * tables have those columns.
     */
    public Loader<Cursor> getServiceDetailMainLoader (Context context, Long serviceId) {
        return new CursorLoader(
                context,
                KoniggContract.ServiceEntry.buildUriJoinPlan(serviceId),
                new String[] {
                        "name",
                        "service_category_id",
                        "duration",
                        "service_time",
                        "max_num_people",
                        "service.experimental",
                        "start_time_type",
                        "private_value",
                        "value",
                        "service_payment_form.payment_form_id",
                        "service_plan.enabled"
                },
                null,
                null, null);
    }

    /**
     * Single-service URI returning the scheduling and confirmation settings written by
     * insertOperation.
     */
    public Loader<Cursor> getServiceDetailScheduleLoader (Context context, Long serviceId) {
        return new CursorLoader(
                context,
                KoniggContract.ServiceEntry.buildUri(serviceId),
                new String[] {
                        "is_public",
                        "confirm_scheduling",
                        "confirmation_request",
                        "confirmation_time",
                        "confirmation_time_type",
                        "allow_scheduling_days",
                        "allow_scheduling_days_before",
                        "allow_scheduling_last_day",
                        "allow_scheduling_last_day_time",
                        "allow_scheduling_same_day",
                        "allow_scheduling_same_day_type",
                        "allow_scheduling_same_day_time"
                },
                null,
                null, null);
    }

    /**
     * Active plans (type 0, enabled) of one service in a stable periodicity order; the six
     * projected columns are read by position in toServicePlan, so their order must stay in step
     * with it.
     */
    public Loader<Cursor> getServicePlanLoader (Context context, Long serviceId) {
        return new CursorLoader(
                context,
                KoniggContract.ServicePlanEntry.CONTENT_URI,
                new String[] {
                        "_id",
                        "payment_periodicity",
                        "service_periodicity",
                        "service_periodicity_quantity",
                        "value",
                        "days_limit"
                },
                "service_id = ? and " +
                        "type = ? and " +
                        "enabled = ?",
                new String[]{String.valueOf(serviceId), String.valueOf(0), "1"},
                "payment_periodicity, service_periodicity, " +
                "service_periodicity_quantity");
    }

    /**
     * Address details of the service, with the join URI scoped by both service and user id.
     */
    public Loader<Cursor> getServiceDetailLocationLoader (Context context, Long serviceId, Long userId) {
        return new CursorLoader(
                context,
                KoniggContract.ServiceEntry.buildUriJoinAddress(serviceId, userId),
                new String[] {
                        "address._id",
                        "description",
                        "street_address",
                        "complement",
                        "neighborhood",
                        "postal_code",
                        "city_state_country",
                        "place_id",
                        "latitude",
                        "longitude",
                        "def"
                },
                null,
                null, null);
    }

    /**
     * Loads a user's enabled services with their enabled plans in one query and groups the rows
     * into DTOs; because the where clause requires service_plan.enabled = 1, a service with no
     * plan rows has NULL there and is left out despite the left join.
     */
    public List<ServiceDto> serviceListItemDto(Long userId) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setDistinct(true);
        qb.setTables(
                "service" +
                        " left join service_plan on " +
                        "service_plan.service_id = " +
                        "service._id"
        );
        // Ordering by name then id keeps each service's rows adjacent, which the grouping loop
        // below depends on; the plan columns come out at indexes 4 to 10.
        Cursor c = qb.query(databaseHelper.getReadableDatabase(),
                new String[] {
                        "service._id",
                        "service.name",
                        "service.max_num_people",
                        "service.service_time",
                        "service_plan._id",
                        "service_plan.type",
                        "service_plan.service_periodicity_quantity",
                        "service_plan.service_periodicity",
                        "service_plan.payment_periodicity",
                        "service_plan.days_limit",
                        "service_plan.value"
                },
                "service.user_id = ? and " +
                        "service.enabled = ? and " +
                        "service_plan.enabled = ?",
                new String[]{String.valueOf(userId), "1", "1"},
                null, null,
                "service.name, " +
                        "service._id, " +
                        "payment_periodicity, service_periodicity" +
                        ", service_periodicity_quantity");
        List<ServiceDto> services = new ArrayList<>();
        try {
            ServiceDto lastService = null;
            if (c.moveToFirst()) {
                // Rows are ordered by service, so consecutive rows with the same id belong to one service
                while (!c.isAfterLast()) {
                    ServiceDto service = new ServiceDto();
                    service.setId(loadLong(c, 0));
                    // A new DTO is added only when the id changes; on later rows of the same
                    // service the freshly built object is dropped and lastService collects the
                    // plan.
                    if (lastService == null || !lastService.getId().equals(service.getId())) {
                        service.setName(loadString(c, 1));
                        service.setMaxNumPeople(loadInt(c, 2));
                        service.setServiceTime(loadInt(c, 3));
                        services.add(service);
                        lastService = service;
                        lastService.setPlans(new ArrayList<ServicePlan>());
                    }
                    Long planId = loadLong(c, 4);
                    Integer planType = loadInt(c, 5);
                    // Types 1 and 3 only record an id on the DTO and are not listed as plans; any
                    // other type becomes a ServicePlan, e.g. rows (5, plan 10 type 1), (5, plan 11
                    // type 0), (6, plan 12 type 0) give service 5 with independent id 10 and plans
                    // [11], and service 6 with plans [12].
                    if (planType.intValue() == 1) {
                        lastService.setServicePlanIndependentId(planId);
                    } else if (planType.intValue() == 3) {
                        lastService.setServicePlanExperimentalId(planId);
                    } else {
                        ServicePlan plan = new ServicePlan();
                        plan.setId(planId);
                        // service.getId() equals lastService's id here, since both were read from
                        // the same row.
                        plan.setServiceId(service.getId());
                        plan.setType(planType);
                        plan.setServicePeriodicityQuantity(loadInt(c, 6));
                        plan.setServicePeriodicity(loadInt(c, 7));
                        plan.setPaymentPeriodicity(loadInt(c, 8));
                        plan.setDaysLimit(loadInt(c, 9));
                        plan.setValue(loadBigDecimal(c, 10));
                        lastService.getPlans().add(plan);
                    }
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return services;
    }

    /**
     * Converts a cursor shaped like getServicePlanLoader's projection by column position; it moves
     * the cursor but leaves it open for whoever owns it, and an empty cursor gives an empty list.
     */
    public List<ServicePlan> toServicePlan(Cursor c) {
        List<ServicePlan> plans = new ArrayList<>();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                ServicePlan plan = new ServicePlan();
                plan.setId(loadLong(c, 0));
                plan.setPaymentPeriodicity(loadInt(c, 1));
                plan.setServicePeriodicity(loadInt(c, 2));
                plan.setServicePeriodicityQuantity(loadInt(c, 3));
                plan.setValue(loadBigDecimal(c, 4));
                plan.setDaysLimit(loadInt(c, 5));
                plans.add(plan);
                c.moveToNext();
            }
        }
        return plans;
    }

    /**
     * With serviceIds null it scans all services of the bound user; otherwise the ids are inlined
     * and userId is ignored, e.g. [3, 8] gives "_id in (3,8)".
     */
    public Integer getMinServiceTime(List<Long> serviceIds, Long userId) {
        String query = "select min(service_time) from service where ";
        String[] args = null;
        if (serviceIds == null) {
            query += "user_id = ?";
            args = new String[] {String.valueOf(userId)};
        } else {
            query += "_id in (" + TextUtils.join(",", serviceIds) + ")";
        }
        // An aggregate query always returns one row, so moveToFirst succeeds; the value is NULL
        // when no service matches, including for an empty id list.
        Cursor c = databaseHelper.getWritableDatabase().rawQuery(query, args);
        try {
            c.moveToFirst();
            return loadInt(c, 0);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns ids of all the user's services, enabled or not, in the order SQLite yields them.
     */
    public List<Long> getUserServiceIds(Long userId) {
        String query = "select _id from service where user_id = ?";
        Cursor c = databaseHelper.getWritableDatabase().rawQuery(query, new String[] {String.valueOf(userId)});
        List<Long> serviceIds = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    serviceIds.add(loadLong(c, 0));
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return serviceIds;
    }

    /**
     * Returns null when the service does not exist for that user, so callers can tell a missing
     * service from a stored value.
     */
    public Integer getMaxPeopleInService(Long serviceId, Long userId) {
        String query = "select max_num_people from service"
                + " where _id = ? and user_id = ?";
        Cursor c = databaseHelper.getWritableDatabase().rawQuery(query,
                new String[] {String.valueOf(serviceId), String.valueOf(userId)});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return loadInt(c, 0);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts the user's enabled services into a single row whose column is aliased Count.
     */
    public Loader<Cursor> existsService(Context context, Long userId) {
        return new CursorLoader(
                context,
                KoniggContract.ServiceEntry.CONTENT_URI,
                new String[] {"count(service._id) AS Count "},
                "service.user_id = ? and " +
                        "service.enabled = ?",
                new String[] {String.valueOf(userId), "1"},
                null);
    }

}
