/*
 * Exposes the app's SQLite tables through one content provider authority, routing each request by
 * the integer code the static UriMatcher gives its path. query reads either through a plain table
 * query or through one of the prebuilt SQLiteQueryBuilder joins, then registers the cursor for
 * change notifications. insert, update and delete write through the injected DatabaseHelper and
 * then call notifyChange on the request URI. Inserts on single-row paths go through
 * DBUtils.saveOrUpdate with that table's key column names, and a stored notification can also
 * raise a device notification through AndroidNotificationBo. applyBatch wraps a list of operations
 * in one database transaction, and every method relies on onCreate having injected the fields
 * first.
 */
package com.bralelin.upp.data;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bralelin.upp.app.App;
import com.bralelin.upp.bo.AndroidNotificationBo;
import com.bralelin.upp.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A path whose code has no case in a given method falls to that method's default and throws
 * UnsupportedOperationException, so a new code must be wired into each method that should accept
 * it, not only into buildUriMatcher.
 */
public class KoniggContentProvider extends ContentProvider {

    /**
     * Supplies the database for every call: query uses getReadableDatabase, while insert, update,
     * delete and applyBatch use getWritableDatabase. It is null until onCreate has injected it.
     */
    @Inject
    DatabaseHelper databaseHelper;

    @Inject
    AndroidNotificationBo androidNotificationBo;

    // Codigos de Uri
    private static final int USER = 100;
    /**
     * The _WITH_ID codes mark paths ending in one or more numeric segments; query and delete read
     * the last segment through getIdAsArgs, while insert passes only the values on.
     */
    private static final int USER_WITH_ID = 110;
    /**
     * Matched by the literal path user/last_sync; update accepts no other code, and getType
     * reports it as a single item.
     */
    private static final int USER_UPDATE_LAST_SYNC = 120;

    private static final int USER_SETTINGS = 200;
    private static final int USER_SETTINGS_WITH_ID = 210;

    private static final int USER_KEY = 1800;
    private static final int USER_KEY_WITH_ID = 1810;

    private static final int ADDRESS = 300;
    private static final int ADDRESS_WITH_ID = 310;

    private static final int SERVICE_CATEGORY = 400;
    private static final int SERVICE_CATEGORY_WITH_ID = 410;

    private static final int SERVICE = 500;

    /**
     * The plain service table without the category join that SERVICE uses; query is the only
     * method with a case for it.
     */
    private static final int SERVICE_NO_JOINS = 505;

    private static final int SERVICE_WITH_ID = 510;
    /**
     * Read by query only: service rows joined with their type-1 plan and their payment forms,
     * filtered by the id in the last segment.
     */
    private static final int SERVICE_JOIN_PLAN_WITH_ID = 520;
    /**
     * Carries two numbers, a service id and a user id; query unions the user's default address
     * with the service's address.
     */
    private static final int SERVICE_JOIN_ADDRESS_WITH_ID = 530;

    private static final int SERVICE_PLAN = 600;
    private static final int SERVICE_PLAN_WITH_ID = 610;

    private static final int SERVICE_PLAN_PAYMENT_TERMS = 700;
    private static final int SERVICE_PLAN_PAYMENT_TERMS_WITH_ID = 710;

    private static final int SERVICE_PAYMENT_FORM = 800;
    private static final int SERVICE_PAYMENT_FORM_WITH_ID = 810;

    private static final int WORK_HOUR_GROUP = 900;
    private static final int WORK_HOUR_GROUP_WITH_ID = 910;
    /**
     * Read by query only: one work hour group joined down to its enabled services.
     */
    private static final int WORK_HOUR_GROUP_JOIN_WORK_HOUR_WITH_ID = 920;

    private static final int WORK_HOUR = 1000;
    private static final int WORK_HOUR_WITH_ID = 1010;

    private static final int WORK_HOUR_SERVICE = 1100;
    private static final int WORK_HOUR_SERVICE_WITH_ID = 1110;

    private static final int WORK_HOUR_SERVICE_PLAN = 1200;
    private static final int WORK_HOUR_SERVICE_PLAN_WITH_ID = 1210;

    private static final int APPOINTMENT = 1300;
    /**
     * The schedule codes match bare paths without ids and are read-only: query answers them from
     * the appointment join builders, and insert, update, delete and getType have no case for them.
     */
    private static final int APPOINTMENT_PRO_SCHEDULE = 1320;
    private static final int APPOINTMENT_PRO_SCHEDULE_GROUP = 1321;
    private static final int APPOINTMENT_WITH_ID = 1310;
    private static final int APPOINTMENT_CLI_SCHEDULE = 1330;
    /**
     * Same join and arguments as the client schedule, but query leaves this cursor notified on its
     * own request URI.
     */
    private static final int APPOINTMENT_CLI_SCHEDULE_NEXT = 1335;

    private static final int APPOINTMENT_NOTIFICATION = 1400;
    private static final int APPOINTMENT_NOTIFICATION_WITH_ID = 1410;

    private static final int APPOINTMENT_RECURRENT_DAY = 1500;
    private static final int APPOINTMENT_RECURRENT_DAY_WITH_ID = 1510;

    private static final int APPOINTMENT_CREDIT = 1600;
    private static final int APPOINTMENT_CREDIT_WITH_ID = 1610;

    private static final int NOTIFICATION = 1700;
    private static final int NOTIFICATION_WITH_ID = 1710;

    /**
     * notification_day is the only table where insert accepts both the bare path, which creates a
     * row and returns its new id, and the id path.
     */
    private static final int NOTIFICATION_DAY = 1900;
    private static final int NOTIFICATION_DAY_WITH_ID = 1910;

    /**
     * Builds the path table that the static uriMatcher field keeps. UriMatcher splits a URI into
     * segments and matches each pattern segment by segment, where # stands for one all-digit
     * segment and * for any single segment. URIs with another authority than the one below return
     * NO_MATCH and end in the default branches.
     */
    static UriMatcher buildUriMatcher() {

        // Todos los path añadidos al UriMatcher tienen un codigo
        // para cuando una coincidencia con un Uri es encontrada.
        // Debuelve NO_MATCH si no hay un Uri valido.
        String authority = "com.bralelin.konigg.provider";

        // NO_MATCH is what match returns for an unknown path; no case uses it, so such URIs reach
        // each method's default and throw.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // user
        matcher.addURI(authority, "user", USER);
        // # only matches a segment made of digits, so user/5 gets USER_WITH_ID while
        // user/last_sync, on the next line, cannot be taken for an id.
        matcher.addURI(authority, "user/#", USER_WITH_ID);
        matcher.addURI(authority, "user/last_sync", USER_UPDATE_LAST_SYNC);

        // user settings
        matcher.addURI(authority, "user_settings", USER_SETTINGS);
        matcher.addURI(authority, "user_settings/#", USER_SETTINGS_WITH_ID);

        // user key
        matcher.addURI(authority, "user_key", USER_KEY);
        matcher.addURI(authority, "user_key/#", USER_KEY_WITH_ID);

        // address
        matcher.addURI(authority, "address", ADDRESS);
        matcher.addURI(authority, "address/#", ADDRESS_WITH_ID);

        // service category
        matcher.addURI(authority, "service_category", SERVICE_CATEGORY);
        matcher.addURI(authority, "service_category/#", SERVICE_CATEGORY_WITH_ID);

        // service
        matcher.addURI(authority, "service_no_joins", SERVICE_NO_JOINS);
        // These are exact paths with different first segments, so the order of the addURI calls
        // does not change which code a URI gets.
        matcher.addURI(authority, "service", SERVICE);
        matcher.addURI(authority, "service/#", SERVICE_WITH_ID);
        // Three segments, as in service/join_plan/7; a plain service/7 has two segments and
        // matches SERVICE_WITH_ID instead.
        matcher.addURI(authority, "service/join_plan/#", SERVICE_JOIN_PLAN_WITH_ID);
        // Segments 2 and 3 hold the service id and the user id, as in service/join_address/12/5.
        matcher.addURI(authority, "service/join_address/#/#", SERVICE_JOIN_ADDRESS_WITH_ID);

        // service plan
        matcher.addURI(authority, "service_plan", SERVICE_PLAN);
        matcher.addURI(authority, "service_plan/#", SERVICE_PLAN_WITH_ID);

        // service plan PAYMENT TERMS
        matcher.addURI(authority, "service_plan_payment_terms", SERVICE_PLAN_PAYMENT_TERMS);
        // Two numeric segments, matching the two key columns, service_plan_id and times, that
        // insert passes to saveOrUpdate for this table.
        matcher.addURI(authority, "service_plan_payment_terms/#/#", SERVICE_PLAN_PAYMENT_TERMS_WITH_ID);

        // service PAYMENT FORM
        matcher.addURI(authority, "service_payment_form", SERVICE_PAYMENT_FORM);
        // Same two-number form, matching the key columns service_id and payment_form_id used by
        // insert.
        matcher.addURI(authority, "service_payment_form/#/#", SERVICE_PAYMENT_FORM_WITH_ID);

        // work hour group
        matcher.addURI(authority, "work_hour_group", WORK_HOUR_GROUP);
        matcher.addURI(authority, "work_hour_group/#", WORK_HOUR_GROUP_WITH_ID);
        // join_work_hour is a literal segment; the group id is the last segment, which query reads
        // directly.
        matcher.addURI(authority, "work_hour_group/join_work_hour/#", WORK_HOUR_GROUP_JOIN_WORK_HOUR_WITH_ID);

        // work hour
        matcher.addURI(authority, "work_hour", WORK_HOUR);
        matcher.addURI(authority, "work_hour/#", WORK_HOUR_WITH_ID);

        // work hour service
        matcher.addURI(authority, "work_hour_service", WORK_HOUR_SERVICE);
        // Two numbers for the key columns work_hour_id and service_id that insert passes on.
        matcher.addURI(authority, "work_hour_service/#/#", WORK_HOUR_SERVICE_WITH_ID);

        // work hour service plan
        matcher.addURI(authority, "work_hour_service_plan", WORK_HOUR_SERVICE_PLAN);
        // Three numbers, one per column of the three-column key used by insert.
        matcher.addURI(authority, "work_hour_service_plan/#/#/#", WORK_HOUR_SERVICE_PLAN_WITH_ID);

        // appointment
        matcher.addURI(authority, "appointment", APPOINTMENT);
        // These schedule paths take no id and are not under appointment/, so they never collide
        // with appointment/#.
        matcher.addURI(authority, "pro_schedule", APPOINTMENT_PRO_SCHEDULE);
        matcher.addURI(authority, "cli_schedule", APPOINTMENT_CLI_SCHEDULE);
        matcher.addURI(authority, "cli_schedule_next", APPOINTMENT_CLI_SCHEDULE_NEXT);
        matcher.addURI(authority, "pro_schedule_group", APPOINTMENT_PRO_SCHEDULE_GROUP);
        matcher.addURI(authority, "appointment/#", APPOINTMENT_WITH_ID);

        // appointment notification
        matcher.addURI(authority, "appointment_notification", APPOINTMENT_NOTIFICATION);
        matcher.addURI(authority, "appointment_notification/#", APPOINTMENT_NOTIFICATION_WITH_ID);

        // appointment recurrent day
        matcher.addURI(authority, "appointment_recurrent_day", APPOINTMENT_RECURRENT_DAY);
        matcher.addURI(authority, "appointment_recurrent_day/#", APPOINTMENT_RECURRENT_DAY_WITH_ID);

        // appointment CREDIT
        matcher.addURI(authority, "appointment_credit", APPOINTMENT_CREDIT);
        matcher.addURI(authority, "appointment_credit/#", APPOINTMENT_CREDIT_WITH_ID);

        // NOTIFICATION
        matcher.addURI(authority, "notification", NOTIFICATION);
        // * accepts any single segment, so notification/abc matches here, although every other row
        // path only accepts digits.
        matcher.addURI(authority, "notification/*", NOTIFICATION_WITH_ID);

        // NOTIFICATION DAY
        matcher.addURI(authority, "notification_day", NOTIFICATION_DAY);
        matcher.addURI(authority, "notification_day/#", NOTIFICATION_DAY_WITH_ID);

        return matcher;
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder serviceJoinCategoryBuilder;

    static {
        // The left join keeps services with no category; their category columns then come back
        // null. Both tables have an _id column, so a projection or selection that means one of
        // them must name it as service._id or service_category._id to avoid an ambiguous column.
        serviceJoinCategoryBuilder = new SQLiteQueryBuilder();

        // Esto es un left join que resuelve las relaciones
        // service_category
        serviceJoinCategoryBuilder.setTables(
                "service left join service_category on service.service_category_id = service_category._id"
        );
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder serviceJoinPlanBuilder;

    static {
        // type = 1 sits in the ON clause, so a service with no matching plan still yields a row
        // with null plan columns. A service with two type-1 plans and three payment forms yields
        // six rows, one per combination.
        serviceJoinPlanBuilder = new SQLiteQueryBuilder();

        // Esto es un left join que resuelve las relaciones
        // service_plan
        // service_payment_form
        serviceJoinPlanBuilder.setTables("service left join service_plan on service._id = service_plan.service_id and type = 1"
                + " left join service_payment_form on service._id = service_payment_form.service_id");
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder serviceJoinAddressBuilder;

    static {
        // Joined through service.address_id, so each service row is paired with the address whose
        // _id equals it, or with null address columns when there is none.
        serviceJoinAddressBuilder = new SQLiteQueryBuilder();

        // Esto es un left join que resuelve las relaciones
        // address
        serviceJoinAddressBuilder.setTables(
                "service left join address on service.address_id = address._id"
        );
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder notificationBuilder;

    static {
        // A notification with three notification_day rows comes back three times; one with none
        // still comes back once with null day columns.
        notificationBuilder = new SQLiteQueryBuilder();

        // Esto es un left join que resuelve las relaciones
        // notification_day
        notificationBuilder.setTables(
                "notification left join notification_day on notification._id = notification_day.notification_id"
        );
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder workHourJoinBuilder;

    static {
        // Chained left joins from group to hours to the hour-service links to the services; a
        // group with two hours, each linked to three services, yields six rows.
        workHourJoinBuilder = new SQLiteQueryBuilder();

        // Esto es un left join que resuelve las relaciones
        // work_hour
        // work_hour_service
        // service
        workHourJoinBuilder.setTables(
                "work_hour_group left join work_hour on work_hour.work_hour_group_id = work_hour_group._id "
                        + " left join work_hour_service on work_hour_service.work_hour_id = work_hour._id"
                        + " left join service on service._id = work_hour_service.service_id"
        );
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder appointmentProScheduleBuilder;

    static {
        appointmentProScheduleBuilder = new SQLiteQueryBuilder();

        // Each recurrent day of an appointment adds a row, so an appointment with three recurrent
        // days appears three times. The service is reached only through the appointment's
        // service_plan, so an appointment without a plan gets null service columns.
        appointmentProScheduleBuilder.setTables(
                "appointment left join appointment_recurrent_day on appointment_recurrent_day.appointment_id = appointment._id"
                        + " left join user on appointment.user_id = user._id"
                        + " left join service_plan on appointment.service_plan_id = service_plan._id"
                        + " left join service on service_plan.service_id = service._id"
        );
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder appointmentCliScheduleBuilder;

    static {
        appointmentCliScheduleBuilder = new SQLiteQueryBuilder();

        // appointment and user each appear twice, so the second copies use the aliases
        // source_appointment and user_service: user is the appointment's user_id, user_service is
        // the owner of the service, and projections must name columns through these aliases to get
        // the intended one.
        appointmentCliScheduleBuilder.setTables(
                "appointment left join appointment_recurrent_day on appointment_recurrent_day.appointment_id = appointment._id"
                        + " left join appointment as source_appointment  on appointment.source_appointment_id = source_appointment._id"
                        + " left join user on appointment.user_id = user._id"
                        + " left join service_plan on appointment.service_plan_id = service_plan._id"
                        + " left join service on service_plan.service_id = service._id"
                        + " left join user as user_service  on service.user_id = user_service._id"
                        + " left join address on address._id = service.address_id"
        );
    }

    // El builder es construido solo una vez, y reusado en las queries.
    private static final SQLiteQueryBuilder appointmentProGroupScheduleBuilder;

    static {
        appointmentProGroupScheduleBuilder = new SQLiteQueryBuilder();

        // This table string is the same as the client schedule's, so both builders return the same
        // rows for the same projection and selection.
        appointmentProGroupScheduleBuilder.setTables(
                "appointment left join appointment_recurrent_day on appointment_recurrent_day.appointment_id = appointment._id"
                        + " left join appointment as source_appointment  on appointment.source_appointment_id = source_appointment._id"
                        + " left join user on appointment.user_id = user._id"
                        + " left join service_plan on appointment.service_plan_id = service_plan._id"
                        + " left join service on service_plan.service_id = service._id"
                        + " left join user as user_service  on service.user_id = user_service._id"
                        + " left join address on address._id = service.address_id"
        );
    }

    /**
     * Android creates providers before Application.onCreate runs, so the injector is initialized
     * here before App.getAppComponent() is used to inject the two fields. Until this has run those
     * fields are null, and returning true tells the system the provider loaded.
     */
    @Override
    public boolean onCreate() {
        // Inicializar la inyeccion de dependencias
        ((App) getContext().getApplicationContext()).initializeInjector();
        App.getAppComponent().inject(this);

        return true;
    }

    /**
     * Returns the contract's directory type for bare table paths and its item type for single-row
     * paths, with user/last_sync counted as an item. Codes with no case here, such as
     * SERVICE_NO_JOINS, the join codes and the schedule codes, throw even though query serves
     * them.
     */
    @Override
    public String getType(@NonNull Uri uri) {

        // Usar Uri Matcher para determinar que tipo de Uri
        // tenemos como input, luego retornar el tipo de MIME
        final int match = uriMatcher.match(uri);

        switch (match) {
            // user
            case USER:
                return KoniggContract.UserEntry.DIR_BASE_TYPE;
            case USER_WITH_ID:
                return KoniggContract.UserEntry.ITEM_BASE_TYPE;
            case USER_UPDATE_LAST_SYNC:
                return KoniggContract.UserEntry.ITEM_BASE_TYPE;

            // user settings
            case USER_SETTINGS:
                return KoniggContract.UserSettingsEntry.DIR_BASE_TYPE;
            case USER_SETTINGS_WITH_ID:
                return KoniggContract.UserSettingsEntry.ITEM_BASE_TYPE;

            // user key
            case USER_KEY:
                return KoniggContract.UserKeyEntry.DIR_BASE_TYPE;
            case USER_KEY_WITH_ID:
                return KoniggContract.UserKeyEntry.ITEM_BASE_TYPE;

            // address
            case ADDRESS:
                return KoniggContract.AddressEntry.DIR_BASE_TYPE;
            case ADDRESS_WITH_ID:
                return KoniggContract.AddressEntry.ITEM_BASE_TYPE;

            // service category
            case SERVICE_CATEGORY:
                return KoniggContract.ServiceCategoryEntry.DIR_BASE_TYPE;
            case SERVICE_CATEGORY_WITH_ID:
                return KoniggContract.ServiceCategoryEntry.ITEM_BASE_TYPE;

            // service
            case SERVICE:
                return KoniggContract.ServiceEntry.DIR_BASE_TYPE;
            case SERVICE_WITH_ID:
                return KoniggContract.ServiceEntry.ITEM_BASE_TYPE;

            // service plan
            case SERVICE_PLAN:
                return KoniggContract.ServicePlanEntry.DIR_BASE_TYPE;
            case SERVICE_PLAN_WITH_ID:
                return KoniggContract.ServicePlanEntry.ITEM_BASE_TYPE;

            // service plan payment terms
            case SERVICE_PLAN_PAYMENT_TERMS:
                return KoniggContract.ServicePlanPaymentTermsEntry.DIR_BASE_TYPE;
            case SERVICE_PLAN_PAYMENT_TERMS_WITH_ID:
                return KoniggContract.ServicePlanPaymentTermsEntry.ITEM_BASE_TYPE;

            // service payment form
            case SERVICE_PAYMENT_FORM:
                return KoniggContract.ServicePaymentFormEntry.DIR_BASE_TYPE;
            case SERVICE_PAYMENT_FORM_WITH_ID:
                return KoniggContract.ServicePaymentFormEntry.ITEM_BASE_TYPE;

            // work hour group
            case WORK_HOUR_GROUP:
                return KoniggContract.WorkHourGroupEntry.DIR_BASE_TYPE;
            case WORK_HOUR_GROUP_WITH_ID:
                return KoniggContract.WorkHourGroupEntry.ITEM_BASE_TYPE;

            // work hour
            case WORK_HOUR:
                return KoniggContract.WorkHourEntry.DIR_BASE_TYPE;
            case WORK_HOUR_WITH_ID:
                return KoniggContract.WorkHourEntry.ITEM_BASE_TYPE;

            // work hour service
            case WORK_HOUR_SERVICE:
                return KoniggContract.WorkHourServiceEntry.DIR_BASE_TYPE;
            case WORK_HOUR_SERVICE_WITH_ID:
                return KoniggContract.WorkHourServiceEntry.ITEM_BASE_TYPE;

            // work hour service plan
            case WORK_HOUR_SERVICE_PLAN:
                return KoniggContract.WorkHourServicePlanEntry.DIR_BASE_TYPE;
            case WORK_HOUR_SERVICE_PLAN_WITH_ID:
                return KoniggContract.WorkHourServicePlanEntry.ITEM_BASE_TYPE;

            // appointment
            case APPOINTMENT:
                return KoniggContract.AppointmentEntry.DIR_BASE_TYPE;
            case APPOINTMENT_WITH_ID:
                return KoniggContract.AppointmentEntry.ITEM_BASE_TYPE;

            // appointment notification
            case APPOINTMENT_NOTIFICATION:
                return KoniggContract.AppointmentNotificationEntry.DIR_BASE_TYPE;
            case APPOINTMENT_NOTIFICATION_WITH_ID:
                return KoniggContract.AppointmentNotificationEntry.ITEM_BASE_TYPE;

            // appointment recurrent day
            case APPOINTMENT_RECURRENT_DAY:
                return KoniggContract.AppointmentRecurrentDayEntry.DIR_BASE_TYPE;
            case APPOINTMENT_RECURRENT_DAY_WITH_ID:
                return KoniggContract.AppointmentRecurrentDayEntry.ITEM_BASE_TYPE;

            // appointment CREDIT
            case APPOINTMENT_CREDIT:
                return KoniggContract.AppointmentCreditEntry.DIR_BASE_TYPE;
            case APPOINTMENT_CREDIT_WITH_ID:
                return KoniggContract.AppointmentCreditEntry.ITEM_BASE_TYPE;

            // NOTIFICATION
            case NOTIFICATION:
                return KoniggContract.NotificationEntry.DIR_BASE_TYPE;
            case NOTIFICATION_WITH_ID:
                return KoniggContract.NotificationEntry.ITEM_BASE_TYPE;

            // NOTIFICATION DAY
            case NOTIFICATION_DAY:
                return KoniggContract.NotificationDayEntry.DIR_BASE_TYPE;
            case NOTIFICATION_DAY_WITH_ID:
                return KoniggContract.NotificationDayEntry.ITEM_BASE_TYPE;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Each case either runs a plain table query with the caller's arguments or uses one of the
     * static builders; every case passes null for groupBy and having. Id paths replace the
     * caller's selection and selectionArgs with an _id match on the URI, so those inputs are
     * ignored there.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // All reads, joins and the union included, go through the readable database.
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor retCursor;
        // Defaults to the request URI; the pro and client schedule cases replace it so their
        // cursors follow appointment changes.
        Uri notificationUri = uri;

        // Dependiendo del codigo recibido, correr la query apropiada
        switch (uriMatcher.match(uri)) {

            // user
            case USER:
                // Plain table queries like this one pass the caller's projection, selection,
                // arguments and order unchanged; a null projection returns every column.
                retCursor = db.query(
                        "user",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // user settings
            case USER_SETTINGS:
                retCursor = db.query(
                        "user_settings",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // address
            case ADDRESS:
                retCursor = db.query(
                        "address",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            // address/5 becomes the selection _id = ? with the arguments {"5"}.
            case ADDRESS_WITH_ID:
                retCursor = db.query(
                        "address",
                        projection,
                        "_id = ?",
                        getIdAsArgs(uri),
                        null,
                        null,
                        sortOrder
                );
                break;

            // service category
            case SERVICE_CATEGORY:
                retCursor = db.query(
                        "service_category",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // service
            case SERVICE:
                // The category columns come from the left join, so the caller's selection may
                // refer to columns of either table.
                retCursor = serviceJoinCategoryBuilder.query(db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            case SERVICE_NO_JOINS:
                retCursor = db.query(
                        "service",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            case SERVICE_WITH_ID:
                retCursor = db.query(
                        "service",
                        projection,
                        "_id = ?",
                        getIdAsArgs(uri),
                        null,
                        null,
                        sortOrder
                );
                break;
            // The filter is written service._id because service_plan, also in this join, has its
            // own _id column.
            case SERVICE_JOIN_PLAN_WITH_ID:
                retCursor = serviceJoinPlanBuilder.query(
                        db,
                        projection,
                        "service._id = ?",
                        getIdAsArgs(uri),
                        null,
                        null,
                        sortOrder
                );
                break;
            case SERVICE_JOIN_ADDRESS_WITH_ID:

                // segmentos: service/join_address/{service_id}/{user_id}
                List<String> params = uri.getPathSegments();

                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                // With distinct set, buildUnionQuery joins the parts with UNION instead of UNION
                // ALL, so an address that is both the user's default and the service's address
                // comes back once.
                qb.setDistinct(true);

                // Both subqueries use the same projection, so every named column has to exist in
                // address and in the service-address join for the two parts to line up; sortOrder
                // applies to the combined result.
                String query =
                        qb.buildUnionQuery(
                                new String[]{
                                        SQLiteQueryBuilder.buildQueryString(
                                                false,
                                                "address",
                                                projection,
                                                "def = 1 and user_id = " + params.get(3),
                                                null,
                                                null,
                                                null,
                                                null),
                                        serviceJoinAddressBuilder.buildQuery(
                                                projection,
                                                "service._id = " + params.get(2),
                                                null,
                                                null,
                                                null,
                                                null)
                                },
                                sortOrder, null);


                // The ids are already part of the SQL text, so no bind arguments are passed, and
                // the caller's selection and selectionArgs are not used for this path.
                retCursor = db.rawQuery(
                        query,
                        null
                );

                break;

            // service plan
            case SERVICE_PLAN:
                retCursor = db.query(
                        "service_plan",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;


            // work hour group
            case WORK_HOUR_GROUP:
                retCursor = db.query(
                        "work_hour_group",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            case WORK_HOUR_GROUP_WITH_ID:
                retCursor = db.query(
                        "work_hour_group",
                        projection,
                        "_id = ?",
                        getIdAsArgs(uri),
                        null,
                        null,
                        sortOrder
                );
                break;
            case WORK_HOUR_GROUP_JOIN_WORK_HOUR_WITH_ID:
                // The group id comes straight from the last segment and service.enabled must equal
                // 1. Because that test sits in WHERE, rows whose left join found no service fail
                // it, so a group without an enabled service returns no rows.
                retCursor = workHourJoinBuilder.query(
                        db,
                        projection,
                        "work_hour_group._id = ? and service.enabled = ?",
                        new String[]{uri.getLastPathSegment(), "1"},
                        null,
                        null,
                        sortOrder
                );
                break;

            // appointment
            case APPOINTMENT:
                retCursor = db.query(
                        "appointment",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            case APPOINTMENT_PRO_SCHEDULE:
                retCursor = appointmentProScheduleBuilder.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                // The cursor watches the appointment content URI rather than pro_schedule, so
                // notifyChange calls made for that URI reach it.
                notificationUri = KoniggContract.AppointmentEntry.CONTENT_URI;
                break;
            case APPOINTMENT_PRO_SCHEDULE_GROUP:
                retCursor = appointmentProGroupScheduleBuilder.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                notificationUri = KoniggContract.AppointmentEntry.CONTENT_URI;
                break;
            case APPOINTMENT_CLI_SCHEDULE:
                // Besides the pro schedule joins, this adds the source appointment, the service
                // owner as user_service and the service's address.
                retCursor = appointmentCliScheduleBuilder.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                notificationUri = KoniggContract.AppointmentEntry.CONTENT_URI;
                break;
            // Same builder and arguments as the cli_schedule case, but notificationUri stays the
            // request URI.
            case APPOINTMENT_CLI_SCHEDULE_NEXT:
                retCursor = appointmentCliScheduleBuilder.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // appointment CREDIT
            case APPOINTMENT_CREDIT:
                retCursor = db.query(
                        "appointment_credit",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // NOTIFICATION
            case NOTIFICATION:
                // Uses the notification_day join, so a notification with several days comes back
                // once per day; the cursor stays tied to the notification path.
                retCursor = notificationBuilder.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // user key
            case USER_KEY:
                retCursor = db.query(
                        "user_key",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // notification day
            case NOTIFICATION_DAY:
                retCursor = db.query(
                        "notification_day",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            // An unmatched path throws before a cursor exists, so setNotificationUri is never
            // reached without one.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Registers the cursor with the resolver, so a notifyChange on notificationUri marks it as
        // changed for its observers and loaders.
        retCursor.setNotificationUri(getContext().getContentResolver(), notificationUri);

        return retCursor;
    }

    /**
     * Single-row paths hand the values to DBUtils.saveOrUpdate together with the key column names
     * and return the request URI unchanged. Only notification_day's bare path creates a row
     * directly and returns a new child URI.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Row id from insertOrThrow; set only in the NOTIFICATION_DAY case.
        long _id2;
        Uri rowUri;

        switch (uriMatcher.match(uri)) {

            // user
            case USER_WITH_ID:
                // saveOrUpdate receives "_id" as the key column name; the 5 in a URI like user/5
                // is not read.
                DBUtils.saveOrUpdate(db, "user", values, "_id");
                rowUri = uri;
                break;

            // user settings
            case USER_SETTINGS_WITH_ID:
                DBUtils.saveOrUpdate(db, "user_settings", values, "_id");
                rowUri = uri;
                break;

            // user key
            case USER_KEY_WITH_ID:
                DBUtils.saveOrUpdate(db, "user_key", values, "_id");
                rowUri = uri;
                break;

            // address
            case ADDRESS_WITH_ID:
                DBUtils.saveOrUpdate(db, "address", values, "_id");
                rowUri = uri;
                break;

            // service category
            case SERVICE_CATEGORY_WITH_ID:
                DBUtils.saveOrUpdate(db, "service_category", values, "_id");
                rowUri = uri;
                break;


            // service
            case SERVICE_WITH_ID:
                DBUtils.saveOrUpdate(db, "service", values, "_id");
                rowUri = uri;
                break;

            // service plan
            case SERVICE_PLAN_WITH_ID:
                DBUtils.saveOrUpdate(db, "service_plan", values, "_id");
                rowUri = uri;
                break;

            // service plan payment terms
            case SERVICE_PLAN_PAYMENT_TERMS_WITH_ID:
                // Two key columns identify the row together, matching the two numeric segments of
                // the path.
                DBUtils.saveOrUpdate(db, "service_plan_payment_terms", values,
                        "service_plan_id", "times");
                rowUri = uri;
                break;

            // service payment form
            case SERVICE_PAYMENT_FORM_WITH_ID:
                // Keyed by service_id and payment_form_id; delete only has the bare
                // service_payment_form path, so rows are removed by selection.
                DBUtils.saveOrUpdate(db, "service_payment_form", values,
                        "service_id", "payment_form_id");
                rowUri = uri;
                break;

            // work hour group
            case WORK_HOUR_GROUP_WITH_ID:
                DBUtils.saveOrUpdate(db, "work_hour_group", values, "_id");
                rowUri = uri;
                break;

            // work hour
            case WORK_HOUR_WITH_ID:
                DBUtils.saveOrUpdate(db, "work_hour", values, "_id");
                rowUri = uri;
                break;

            // work hour service
            case WORK_HOUR_SERVICE_WITH_ID:
                DBUtils.saveOrUpdate(db, "work_hour_service", values,
                        "work_hour_id", "service_id");
                rowUri = uri;
                break;

            // work hour service plan
            case WORK_HOUR_SERVICE_PLAN_WITH_ID:
                // Three-column composite key; the URI carries the three numbers, but they are not
                // read either.
                DBUtils.saveOrUpdate(db, "work_hour_service_plan", values,
                        "work_hour_id", "service_id", "service_plan_id");
                rowUri = uri;
                break;

            // appointment
            case APPOINTMENT_WITH_ID:
                DBUtils.saveOrUpdate(db, "appointment", values, "_id");
                rowUri = uri;
                break;

            // appointment notification
            case APPOINTMENT_NOTIFICATION_WITH_ID:
                DBUtils.saveOrUpdate(db, "appointment_notification", values, "_id");
                rowUri = uri;
                break;

            // appointment recurrent day
            case APPOINTMENT_RECURRENT_DAY_WITH_ID:
                DBUtils.saveOrUpdate(db, "appointment_recurrent_day", values, "_id");
                rowUri = uri;
                break;

            // appointment CREDIT
            case APPOINTMENT_CREDIT_WITH_ID:
                DBUtils.saveOrUpdate(db, "appointment_credit", values, "_id");
                rowUri = uri;
                break;

            // NOTIFICATION
            case NOTIFICATION_WITH_ID:

                // A false result still finishes the case and returns the URI; only the
                // notification shown to the user is skipped.
                if (DBUtils.saveOrUpdate(db, "notification", values, "_id")) {

                    // mostrar notificacion al usuario
                    androidNotificationBo.notifyGenericNotification(getContext());
                }

                rowUri = uri;

                break;
            // NOTIFICATION DAY
            case NOTIFICATION_DAY:

                // insertOrThrow raises SQLException instead of returning -1, so _id2 holds a real
                // row id once this line completes.
                _id2 = db.insertOrThrow("notification_day", null, values);
                // For row id 42 this gives notification_day/42, which matches
                // NOTIFICATION_DAY_WITH_ID in later calls.
                rowUri = uri.buildUpon().appendEncodedPath(String.valueOf(_id2)).build();

                break;

            case NOTIFICATION_DAY_WITH_ID:

                // Unlike the bare path above, this case returns the request URI unchanged.
                DBUtils.saveOrUpdate(db, "notification_day", values, "_id");
                rowUri = uri;

                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Called with the request URI for every handled case, including notification_day inserts
        // whose returned URI differs; the default case throws before reaching it.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowUri;
    }

    /**
     * Only user/last_sync is accepted; the rows to change come from the caller's selection, and
     * with a null selection SQLiteDatabase.update changes every row of user.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rowUpdated = 0;

        switch (uriMatcher.match(uri)) {
            case USER_UPDATE_LAST_SYNC:
                // actualiza registro con selection seleccionado.
                rowUpdated = db.update("user", values, selection, selectionArgs);
                // Observers on user/last_sync are notified even when no row matched and the count
                // is 0.
                getContext().getContentResolver().notifyChange(uri, null);

                return rowUpdated;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Id paths delete by _id from the last segment and ignore the caller's selection. The bare
     * table paths pass the caller's selection straight through, and a null selection there deletes
     * every row of that table.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rowDeleted;

        switch (uriMatcher.match(uri)) {

            // address
            case ADDRESS_WITH_ID:
                rowDeleted = db.delete(
                        "address",
                        "_id = ?",
                        getIdAsArgs(uri)
                );
                break;

            // service category
            case SERVICE_CATEGORY_WITH_ID:
                rowDeleted = db.delete(
                        "service_category",
                        "_id = ?",
                        getIdAsArgs(uri)
                );
                break;

            // service
            case SERVICE_WITH_ID:
                rowDeleted = db.delete(
                        "service",
                        "_id = ?",
                        getIdAsArgs(uri)
                );
                break;

            // service plan
            case SERVICE_PLAN:
                // service_plan rows are only deleted by selection; service_plan/# has no case here
                // and would throw.
                rowDeleted = db.delete(
                        "service_plan",
                        selection,
                        selectionArgs
                );
                break;

            // service payment form
            case SERVICE_PAYMENT_FORM:

                rowDeleted = db.delete(
                        "service_payment_form",
                        selection,
                        selectionArgs
                );
                break;

            // work hour group
            case WORK_HOUR_GROUP_WITH_ID:
                rowDeleted = db.delete(
                        "work_hour_group",
                        "_id = ?",
                        getIdAsArgs(uri)
                );
                break;

            // work hour
            case WORK_HOUR:
                rowDeleted = db.delete(
                        "work_hour",
                        selection,
                        selectionArgs
                );
                break;

            // work hour service
            case WORK_HOUR_SERVICE:
                rowDeleted = db.delete(
                        "work_hour_service",
                        selection,
                        selectionArgs
                );
                break;

            // appointment
            case APPOINTMENT_WITH_ID:
                rowDeleted = db.delete(
                        "appointment",
                        "_id = ?",
                        getIdAsArgs(uri)
                );
                break;

            // appointment notification
            case APPOINTMENT_NOTIFICATION:

                // appointment_notification has no id path in delete, so its rows can only be
                // removed through the caller's selection.
                rowDeleted = db.delete(
                        "appointment_notification",
                        selection,
                        selectionArgs
                );
                break;

            // appointment recurrent day
            case APPOINTMENT_RECURRENT_DAY:
                rowDeleted = db.delete(
                        "appointment_recurrent_day",
                        selection,
                        selectionArgs
                );
                break;

            // user key
            case USER_KEY_WITH_ID:
                rowDeleted = db.delete(
                        "user_key",
                        "_id = ?",
                        getIdAsArgs(uri)
                );
                break;

            // notification day
            case NOTIFICATION_DAY_WITH_ID:
                rowDeleted = db.delete(
                        "notification_day",
                        "_id = ?",
                        getIdAsArgs(uri)
                );
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Notifies even when rowDeleted is 0; unmatched paths have already thrown.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowDeleted;
    }

    /**
     * Each operation calls back into this provider's insert, update or delete on the current
     * thread, so their writes land in the transaction opened here as long as databaseHelper
     * returns this same database. The results array is passed along so later operations can use
     * back-references to earlier results.
     */
    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Nothing is committed until setTransactionSuccessful and endTransaction have both run.
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // apply receives the results filled so far and the index i; an operation that
                // throws leaves the remaining ones unrun.
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } catch (Exception e) {
            // Timber.tag sets the tag for the next log call only, so it must come right before
            // Timber.e.
            Timber.tag(KoniggContentProvider.class.getSimpleName());
            Timber.e(e, "applyBatch");
            // On any failure the whole batch is rolled back and the exception is passed on to the
            // caller.
            throw e;
        } finally {
            // Runs on both paths; it commits only when setTransactionSuccessful was reached, which
            // happens after every operation has returned.
            db.endTransaction();
        }
    }

    /**
     * Wraps the last path segment as the single bind argument for "_id = ?": service/7 gives
     * {"7"}. For paths with several numbers only the final one is used.
     */
    @NonNull
    private String[] getIdAsArgs(@NonNull Uri uri) {
        return new String[]{uri.getLastPathSegment()};
    }

    // UriMatcher almacena el URI
    private static final UriMatcher uriMatcher = buildUriMatcher();
}
