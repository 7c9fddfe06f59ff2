/*
 * Declares the local SQLite schema and the content-URI contract for twenty tables. For each table,
 * a nested class holds the column names and a private CREATE statement with its keys, foreign keys
 * and indexes. All but PaymentFormEntry also hold the content URIs, MIME types and buildUri
 * helpers that address its rows. Every URI starts from BASE_CONTENT_URI, adds a path constant,
 * then adds ids as further path segments. Each onCreate runs CREATE TABLE without IF NOT EXISTS,
 * so it is only for a database that lacks that table. Deleting a parent row cascades to or nulls
 * child rows only while SQLite foreign key enforcement is on for the connection.
 */
package com.bralelin.upp.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public final class KoniggContract {

    /**
     * Host part of every URI built here and the middle of every MIME type from getDirBaseType and
     * getItemBaseType. Changing it changes all of them at once, so it has to match the authority
     * the content provider is registered under, or resolvers will not reach it.
     */
    public static final String CONTENT_AUTHORITY = "com.bralelin.konigg.provider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Most of these match their table's TABLE_NAME. service_no_joins and the four schedule paths
     * name no table in this contract, and the payment_form table has no path at all.
     */
    public static final String PATH_ADDRESS = "address";
    public static final String PATH_SERVICE_CATEGORY = "service_category";
    public static final String PATH_SERVICE = "service";
    /**
     * Appended straight to BASE_CONTENT_URI, so this is a sibling of "service" rather than a child
     * of it, unlike the two join segments below.
     */
    public static final String PATH_SERVICE_NO_JOINS = "service_no_joins";
    public static final String PATH_SERVICE_PLAN = "service_plan";
    public static final String PATH_SERVICE_JOIN_ADDRESS = "join_address";
    public static final String PATH_SERVICE_JOIN_PLAN = "join_plan";
    public static final String PATH_USER = "user";
    public static final String PATH_USER_KEY = "user_key";
    public static final String PATH_USER_SETTINGS = "user_settings";
    public static final String PATH_WORK_HOUR_GROUP = "work_hour_group";
    /**
     * Used only as a second segment after "work_hour_group", through
     * WorkHourGroupEntry.CONTENT_URI_JOIN_PLAN_WORK_HOUR.
     */
    public static final String PATH_WORK_HOUR_GROUP_JOIN_WORK_HOUR = "join_work_hour";
    public static final String PATH_WORK_HOUR_SERVICE = "work_hour_service";
    public static final String PATH_WORK_HOUR = "work_hour";
    public static final String PATH_WORK_HOUR_SERVICE_PLAN = "work_hour_service_plan";
    public static final String PATH_SERVICE_PAYMENT_FORM = "service_payment_form";
    public static final String PATH_SERVICE_PLAN_PAYMENT_TERMS = "service_plan_payment_terms";
    public static final String PATH_NOTIFICATION = "notification";
    public static final String PATH_APPOINTMENT = "appointment";
    public static final String PATH_APPOINTMENT_CREDIT = "appointment_credit";
    /**
     * These four schedule paths are used only by AppointmentEntry's schedule URIs. They sit
     * directly under the authority, and no MIME type is derived from them.
     */
    public static final String PATH_APPOINTMENT_CLI_SCHEDULE = "cli_schedule";
    public static final String PATH_APPOINTMENT_CLI_SCHEDULE_NEXT = "cli_schedule_next";
    public static final String PATH_APPOINTMENT_PRO_SCHEDULE = "pro_schedule";
    public static final String PATH_APPOINTMENT_PRO_SCHEDULE_GROUP = "pro_schedule_group";
    public static final String PATH_APPOINTMENT_RECURRENT_DAY = "appointment_recurrent_day";
    public static final String PATH_APPOINTMENT_NOTIFICATION = "appointment_notification";
    public static final String PATH_NOTIFICATION_DAY = "notification_day";

    /**
     * Holds a slash, so it has to go through appendEncodedPath, as LAST_SYNC_URI does. appendPath
     * would escape the slash as %2F and produce the single segment user%2Flast_sync instead of the
     * two segments user and last_sync.
     */
    public static final String PATH_USER_LAST_SYNC = PATH_USER + "/last_sync";

    /**
     * BaseColumns supplies _ID ("_id"), which this table uses as its primary key. The other
     * entries that implement BaseColumns use it the same way.
     */
    public static final class AddressEntry implements BaseColumns {

        public static final String TABLE_NAME = "address";
        public static final String DESCRIPTION = "description";
        public static final String STREET_ADDRESS = "street_address";
        public static final String COMPLEMENT = "complement";
        public static final String NEIGHBORHOOD = "neighborhood";
        public static final String COUNTRY_CODE = "country_code";
        public static final String COUNTRY = "country";
        public static final String POSTAL_CODE = "postal_code";
        public static final String ADM_AREA_LEVEL1_CODE = "adm_area_level1_code";
        public static final String ADM_AREA_LEVEL1 = "adm_area_level1";
        public static final String ADM_AREA_LEVEL2 = "adm_area_level2";
        public static final String LOCALITY = "locality";
        public static final String PLACE_ID = "place_id";
        public static final String CITY_STATE_COUNTRY = "city_state_country";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String DEF = "def";
        public static final String USER_ID = "user_id";

        /**
         * Directory URI for the whole table. buildUri appends a row id to it, and the MIME types
         * below are derived from the same path constant.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_ADDRESS).build();

        /**
         * These initialisers call the outer class's private helpers during this nested class's
         * static initialisation. They work because CONTENT_AUTHORITY is a compile-time constant
         * inlined into the helper.
         */
        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_ADDRESS);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_ADDRESS);

        /**
         * INT PRIMARY KEY is not an alias of SQLite's rowid, because only the exact type name
         * INTEGER gives that. So ids are never generated here: every insert must carry an _id, NOT
         * NULL rejects a missing one, and a repeated id fails the key unless the caller picks a
         * conflict strategy. BOOLEAN columns hold 0 or 1 under numeric affinity. Latitude and
         * longitude have TEXT affinity, so numbers written to them are stored as text.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                DESCRIPTION + " TEXT, " +
                STREET_ADDRESS + " TEXT, " +
                COMPLEMENT + " TEXT, " +
                NEIGHBORHOOD + " TEXT, " +
                POSTAL_CODE + " TEXT, " +
                COUNTRY_CODE + " TEXT, " +
                COUNTRY + " TEXT, " +
                ADM_AREA_LEVEL1 + " TEXT, " +
                ADM_AREA_LEVEL1_CODE + " TEXT, " +
                ADM_AREA_LEVEL2 + " TEXT, " +
                LOCALITY + " TEXT, " +
                PLACE_ID + " TEXT, " +
                CITY_STATE_COUNTRY + " TEXT, " +
                LATITUDE + " TEXT, " +
                LONGITUDE + " TEXT, " +
                DEF + " BOOLEAN NOT NULL DEFAULT 0, " +
                USER_ID + " INT" +
                ")";

        /**
         * Throws SQLException if the table already exists, since the statement has no IF NOT
         * EXISTS.
         */
        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Categories form a tree: PARENT_ID points at another row of this same table.
     */
    public static final class ServiceCategoryEntry implements BaseColumns {

        public static final String TABLE_NAME = "service_category";
        public static final String NAME = "name";
        public static final String PARENT_ID = "parent_id";
        public static final String DEF = "def";
        public static final String USER_ID = "user_id";
        public static final String VERSION = "version";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_SERVICE_CATEGORY).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_SERVICE_CATEGORY);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_SERVICE_CATEGORY);

        /**
         * Index name only. onCreate builds the index on PARENT_ID after the table exists.
         */
        private static final String IDK_PARENT = "idx_service_category_parent";

        private static final String FK_PARENT = "fk_service_category_parent";

        /**
         * The self-referencing key cascades, so deleting a category deletes its children, their
         * children and so on down the tree. A NULL parent_id is allowed and is never checked
         * against the table, so NULL marks a category with no parent. Services that point at any
         * deleted category have service_category_id set to NULL by ServiceEntry's own key.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                NAME + " TEXT, " +
                PARENT_ID + " INT, " +
                DEF + " BOOLEAN NOT NULL DEFAULT 0, " +
                USER_ID + " INT, " +
                VERSION + " INT NOT NULL DEFAULT 0, " +
                "CONSTRAINT " + FK_PARENT +
                " FOREIGN KEY (" + PARENT_ID + ") REFERENCES " +
                TABLE_NAME + " (" + _ID + ") ON DELETE CASCADE" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            // Must run after the CREATE TABLE, because an index on a table that does not exist
            // fails. Indexing parent_id lets SQLite find the children of a deleted row during a
            // cascade without scanning the whole table.
            db.execSQL("CREATE INDEX " + IDK_PARENT + " ON " + TABLE_NAME + "(" + PARENT_ID + ")");
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * The service table is the parent for plans, payment forms and work-hour links, which all
     * cascade from it. It also offers join URIs alongside its plain one.
     */
    public static final class ServiceEntry implements BaseColumns {

        public static final String TABLE_NAME = "service";
        public static final String NAME = "name";
        public static final String SERVICE_CATEGORY_ID = "service_category_id";
        public static final String ADDRESS_ID = "address_id";
        public static final String MAX_NUM_PEOPLE = "max_num_people";
        public static final String SERVICE_TIME = "service_time";
        public static final String PRIVATE_VALUE = "private_value";
        public static final String CONFIRM_SCHEDULING = "confirm_scheduling";
        public static final String DURATION = "duration";
        public static final String START_TIME_TYPE = "start_time_type";
        public static final String IS_PUBLIC = "is_public";
        public static final String EXPERIMENTAL = "experimental";
        public static final String ALLOWED_LATE_TIME = "allowed_late_time";
        public static final String CONFIRMATION_REQUEST = "confirmation_request";
        public static final String CONFIRMATION_TIME = "confirmation_time";
        public static final String CONFIRMATION_TIME_TYPE = "confirmation_time_type";
        public static final String ALLOW_SCHEDULING_DAYS = "allow_scheduling_days";
        public static final String ALLOW_SCHEDULING_DAYS_BEFORE = "allow_scheduling_days_before";
        public static final String ALLOW_SCHEDULING_LAST_DAY = "allow_scheduling_last_day";
        public static final String ALLOW_SCHEDULING_LAST_DAY_TIME = "allow_scheduling_last_day_time";
        public static final String ALLOW_SCHEDULING_SAME_DAY = "allow_scheduling_same_day";
        public static final String ALLOW_SCHEDULING_SAME_DAY_TYPE = "allow_scheduling_same_day_type";
        public static final String ALLOW_SCHEDULING_SAME_DAY_TIME = "allow_scheduling_same_day_time";
        public static final String CONFIRMATION_VALUE = "confirmation_value";
        public static final String PHONES = "phones";
        public static final String USER_ID = "user_id";
        public static final String VERSION = "version";
        public static final String ENABLED = "enabled";

        public static final Uri CONTENT_URI_NO_JOINS =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_SERVICE_NO_JOINS).build();

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_SERVICE).build();

        public static final Uri CONTENT_URI_JOIN_PLAN =
                CONTENT_URI.buildUpon().appendPath(PATH_SERVICE_JOIN_PLAN).build();

        public static final Uri CONTENT_URI_JOIN_ADDRESS =
                CONTENT_URI.buildUpon().appendPath(PATH_SERVICE_JOIN_ADDRESS).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_SERVICE);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_SERVICE);

        private static final String FK_SERVICE_CATEGORY = "fk_service_service_category";
        private static final String IDX_SERVICE_CATEGORY = "idx_service_service_category";

        /**
         * The category key uses ON DELETE SET NULL, so a service survives the deletion of its
         * category. ENABLED defaults to 1 while every other flag here defaults to 0, so a row
         * inserted without those columns is enabled and has all other options off. VERSION starts
         * at 0 when not given. The last-day and same-day scheduling times are TEXT, not numbers.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                NAME + " TEXT, " +
                SERVICE_CATEGORY_ID + " INT, " +
                ADDRESS_ID + " INT, " +
                MAX_NUM_PEOPLE + " INT, " +
                SERVICE_TIME + " INT, " +
                PRIVATE_VALUE + " BOOLEAN NOT NULL DEFAULT 0, " +
                CONFIRM_SCHEDULING + " BOOLEAN NOT NULL DEFAULT 0, " +
                DURATION + " INT, " +
                START_TIME_TYPE + " INT, " +
                IS_PUBLIC + " BOOLEAN NOT NULL DEFAULT 0, " +
                EXPERIMENTAL + " BOOLEAN NOT NULL DEFAULT 0, " +
                ALLOWED_LATE_TIME + " INT, " +
                CONFIRMATION_REQUEST + " BOOLEAN NOT NULL DEFAULT 0, " +
                CONFIRMATION_TIME + " INT, " +
                CONFIRMATION_TIME_TYPE + " INT, " +
                ALLOW_SCHEDULING_DAYS + " BOOLEAN NOT NULL DEFAULT 0, " +
                ALLOW_SCHEDULING_DAYS_BEFORE + " INT, " +
                ALLOW_SCHEDULING_LAST_DAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                ALLOW_SCHEDULING_LAST_DAY_TIME + " TEXT, " +
                ALLOW_SCHEDULING_SAME_DAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                ALLOW_SCHEDULING_SAME_DAY_TYPE + " INT, " +
                ALLOW_SCHEDULING_SAME_DAY_TIME + " TEXT, " +
                CONFIRMATION_VALUE + " INT," +
                PHONES + " TEXT, " +
                USER_ID + " INT, " +
                VERSION + " INT NOT NULL DEFAULT 0, " +
                ENABLED + " BOOLEAN NOT NULL DEFAULT 1, " +
                "CONSTRAINT " + FK_SERVICE_CATEGORY +
                " FOREIGN KEY (" + SERVICE_CATEGORY_ID + ") REFERENCES " +
                ServiceCategoryEntry.TABLE_NAME + " (" + ServiceCategoryEntry._ID + ") ON DELETE SET NULL" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            // Runs after the table exists. It speeds up lookups by category, including the SET
            // NULL pass that runs when a category is deleted.
            db.execSQL("CREATE INDEX " + IDX_SERVICE_CATEGORY + " ON " + TABLE_NAME + "(" + SERVICE_CATEGORY_ID + ")");
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static Uri buildUriJoinPlan(long id) {
            return ContentUris.withAppendedId(CONTENT_URI_JOIN_PLAN, id);
        }
        
        public static Uri buildUriJoinAddress(long id, long userId) {
            return CONTENT_URI_JOIN_ADDRESS.buildUpon()
                    .appendEncodedPath(String.valueOf(id))
                    .appendEncodedPath(String.valueOf(userId))
                    .build();
        }
    }

    /**
     * Each plan belongs to one service, through SERVICE_ID.
     */
    public static final class ServicePlanEntry implements BaseColumns {

        public static final String TABLE_NAME = "service_plan";
        public static final String SERVICE_ID = "service_id";
        public static final String PAYMENT_PERIODICITY = "payment_periodicity";
        public static final String SERVICE_PERIODICITY = "service_periodicity";
        public static final String SERVICE_PERIODICITY_QUANTITY = "service_periodicity_quantity";
        public static final String VALUE = "value";
        public static final String TYPE = "type";
        public static final String DAYS_LIMIT = "days_limit";
        public static final String ENABLED = "enabled";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_SERVICE_PLAN).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_SERVICE_PLAN);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_SERVICE_PLAN);

        private static final String IDX_SERVICE = "idx_service_plan_service";

        private static final String FK_SERVICE = "fk_service_plan_service";

        /**
         * Deleting the referenced service deletes its plans, and that in turn deletes the plans'
         * payment terms and appointment credits through their own cascading keys. VALUE is REAL,
         * so amounts are kept as floating point. A NULL service_id is not checked by the key, so a
         * plan may exist without a service.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                SERVICE_ID + " INT, " +
                PAYMENT_PERIODICITY + " INT, " +
                SERVICE_PERIODICITY + " INT, " +
                SERVICE_PERIODICITY_QUANTITY + " INT, " +
                VALUE + " REAL, " +
                TYPE + " INT, " +
                DAYS_LIMIT + " INT, " +
                ENABLED + " BOOLEAN NOT NULL DEFAULT 1, " +
                "CONSTRAINT " + FK_SERVICE +
                " FOREIGN KEY (" + SERVICE_ID + ") REFERENCES " +
                ServiceEntry.TABLE_NAME + " (" + ServiceEntry._ID + ") ON DELETE CASCADE" +
                ")";


        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL("CREATE INDEX " + IDX_SERVICE + " ON " + TABLE_NAME + "(" + SERVICE_ID + ")");
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Has no _ID column and does not implement BaseColumns. A row is identified only by the pair
     * (service_plan_id, times), which is also how buildUri addresses it.
     */
    public static final class ServicePlanPaymentTermsEntry {

        public static final String TABLE_NAME = "service_plan_payment_terms";
        public static final String SERVICE_PLAN_ID = "service_plan_id";
        public static final String TIMES = "times";
        public static final String VALUE = "value";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_SERVICE_PLAN_PAYMENT_TERMS).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_SERVICE_PLAN_PAYMENT_TERMS);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_SERVICE_PLAN_PAYMENT_TERMS);

        private static final String IDX_SERVICE_PLAN = "idx_service_plan_payment_terms_service_plan";

        private static final String FK_SERVICE_PLAN = "fk_service_plan_payment_terms_service_plan";

        /**
         * The composite primary key allows at most one row per plan and times value: inserting the
         * same pair again fails unless a conflict strategy replaces it. All three columns are NOT
         * NULL, so every row must name an existing plan while enforcement is on.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                SERVICE_PLAN_ID + " INT NOT NULL, " +
                TIMES + " INT NOT NULL, " +
                VALUE + " REAL NOT NULL," +
                "CONSTRAINT " + FK_SERVICE_PLAN +
                " FOREIGN KEY (" + SERVICE_PLAN_ID + ") REFERENCES " +
                ServicePlanEntry.TABLE_NAME + " (" + ServicePlanEntry._ID + ") ON DELETE CASCADE, " +
                "PRIMARY KEY(" + SERVICE_PLAN_ID + ", " + TIMES + ")" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL("CREATE INDEX " + IDX_SERVICE_PLAN + " ON " + TABLE_NAME + "(" + SERVICE_PLAN_ID + ")");
        }

        public static Uri buildUri(long servicePlanId, int times) {
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(String.valueOf(servicePlanId))
                    .appendEncodedPath(String.valueOf(times))
                    .build();
        }
    }

    /**
     * User rows are the parent for notifications, appointments and appointment credits, which all
     * cascade from the user _id.
     */
    public static final class UserEntry implements BaseColumns {

        public static final String TABLE_NAME = "user";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String EMAIL = "email";
        public static final String GENDER = "gender";
        public static final String ABOUT = "about";
        public static final String CPF = "cpf";
        public static final String PHONES = "phones";
        public static final String PROFILE_URL = "profile_url";
        public static final String COVER_URL = "cover_url";
        public static final String ROLE = "role";
        public static final String PASSWORD = "password";
        public static final String TOKEN = "token";
        public static final String TOKEN_EXPIRES_TIME = "token_expires_time";
        public static final String REFRESH_TOKEN = "refresh_token";
        public static final String LAST_SYNC = "last_sync";
        public static final String LOGGED = "logged";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER).build();

        public static final Uri LAST_SYNC_URI =
                BASE_CONTENT_URI.buildUpon().appendEncodedPath(PATH_USER_LAST_SYNC).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_USER);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_USER);

        /**
         * Has no foreign keys of its own. Deleting a user row cascades to notification rows whose
         * receiver it is, to its appointment rows and to its appointment credits. Token expiry and
         * last sync are TEXT, so they compare as strings.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                FIRST_NAME + " TEXT, " +
                LAST_NAME + " TEXT, " +
                EMAIL + " TEXT, " +
                GENDER + " INT, " +
                ABOUT + " TEXT, " +
                CPF + " TEXT, " +
                PHONES + " TEXT, " +
                PROFILE_URL + " TEXT, " +
                COVER_URL + " TEXT, " +
                ROLE + " INT, " +
                PASSWORD + " TEXT, " +
                TOKEN + " TEXT, " +
                TOKEN_EXPIRES_TIME + " TEXT, " +
                REFRESH_TOKEN + " TEXT, " +
                LAST_SYNC + " TEXT, " +
                LOGGED + " BOOLEAN NOT NULL DEFAULT 0" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    public static final class UserKeyEntry implements BaseColumns {

        public static final String TABLE_NAME = "user_key";
        public static final String SOCIAL_NETWORK_TYPE = "social_network_type";
        public static final String SOCIAL_NETWORK_ID = "social_network_id";
        public static final String TOKEN = "token";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER_KEY).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_USER_KEY);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_USER_KEY);

        /**
         * _id must be supplied on insert, as with the other INT PRIMARY KEY tables. Nothing here
         * links this table to user.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                SOCIAL_NETWORK_TYPE + " INT, " +
                SOCIAL_NETWORK_ID + " TEXT, " +
                TOKEN + " TEXT " +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    public static final class UserSettingsEntry implements BaseColumns {

        public static final String TABLE_NAME = "user_settings";
        public static final String ALLOW_PUBLIC_MESSAGE = "allow_public_message";
        public static final String TIMEZONE_ID = "timezone_id";
        public static final String PRIVATE_PROFILE = "private_profile";
        public static final String PRO_INSTAGRAM_ID = "pro_instagram_id";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER_SETTINGS).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_USER_SETTINGS);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_USER_SETTINGS);

        /**
         * Has no foreign key to the user table, so these rows are not removed when a user row is
         * deleted. Both flags default to 0 when omitted.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                ALLOW_PUBLIC_MESSAGE + " BOOLEAN NOT NULL DEFAULT 0, " +
                TIMEZONE_ID + " TEXT, " +
                PRIVATE_PROFILE + " BOOLEAN NOT NULL DEFAULT 0," +
                PRO_INSTAGRAM_ID + " TEXT " +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * A group is the parent of work-hour rows. Deleting it cascades through work_hour, then
     * work_hour_service, then work_hour_service_plan.
     */
    public static final class WorkHourGroupEntry implements BaseColumns {

        public static final String TABLE_NAME = "work_hour_group";
        public static final String NAME = "name";
        public static final String START_DATE_TIME = "start_date_time";
        public static final String END_DATE_TIME = "end_date_time";
        public static final String DEF = "def";
        public static final String USER_ID = "user_id";
        public static final String VERSION = "version";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_WORK_HOUR_GROUP).build();
        
        public static final Uri CONTENT_URI_JOIN_PLAN_WORK_HOUR =
                CONTENT_URI.buildUpon().appendPath(PATH_WORK_HOUR_GROUP_JOIN_WORK_HOUR).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_WORK_HOUR_GROUP);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_WORK_HOUR_GROUP);

        /**
         * Start and end date-times are TEXT, so any ordering or range check in SQL compares them
         * as strings.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                NAME + " TEXT, " +
                START_DATE_TIME + " TEXT, " +
                END_DATE_TIME + " TEXT, " +
                DEF + " BOOLEAN NOT NULL DEFAULT 0, " +
                USER_ID + " INT, " +
                VERSION + " INT NOT NULL DEFAULT 0" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static Uri buildUriJoinWorkHour(long id) {
            return ContentUris.withAppendedId(CONTENT_URI_JOIN_PLAN_WORK_HOUR, id);
        }
    }

    /**
     * Each row is one time span, with one 0/1 flag per weekday that says which days it applies to.
     */
    public static final class WorkHourEntry implements BaseColumns {

        public static final String TABLE_NAME = "work_hour";
        public static final String WORK_HOUR_GROUP_ID = "work_hour_group_id";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String MONDAY = "monday";
        public static final String TUESDAY = "tuesday";
        public static final String WEDNESDAY = "wednesday";
        public static final String THURSDAY = "thursday";
        public static final String FRIDAY = "friday";
        public static final String SATURDAY = "saturday";
        public static final String SUNDAY = "sunday";
        public static final String ALL_SERVICES_AND_PLANS = "all_services_and_plans";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_WORK_HOUR).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_WORK_HOUR);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_WORK_HOUR);

        private static final String IDX_WORK_HOUR_GROUP = "idx_work_hour_work_hour_group";

        private static final String FK_WORK_HOUR_GROUP = "fk_work_hour_work_hour_group";


        /**
         * Every weekday flag is NOT NULL with default 0, so a row inserted without them applies to
         * no day. Deleting the group cascades here, and from here on to work_hour_service.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                WORK_HOUR_GROUP_ID + " INT, " +
                START_TIME + " TEXT, " +
                END_TIME + " TEXT, " +
                MONDAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                TUESDAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                WEDNESDAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                THURSDAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                FRIDAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                SATURDAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                SUNDAY + " BOOLEAN NOT NULL DEFAULT 0, " +
                ALL_SERVICES_AND_PLANS + " BOOLEAN NOT NULL DEFAULT 0, " +
                "CONSTRAINT " + FK_WORK_HOUR_GROUP +
                " FOREIGN KEY (" + WORK_HOUR_GROUP_ID + ") REFERENCES " +
                WorkHourGroupEntry.TABLE_NAME + " (" + WorkHourGroupEntry._ID + ") ON DELETE CASCADE" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            // Lets a cascade from a deleted group find its work hours without scanning the whole
            // table.
            db.execSQL("CREATE INDEX " + IDX_WORK_HOUR_GROUP + " ON " + TABLE_NAME + "(" + WORK_HOUR_GROUP_ID + ")");
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Link table between work hours and services with no _ID: the pair (work_hour_id, service_id)
     * is its key.
     */
    public static final class WorkHourServiceEntry {

        public static final String TABLE_NAME = "work_hour_service";
        public static final String WORK_HOUR_ID = "work_hour_id";
        public static final String SERVICE_ID = "service_id";
        public static final String ALL_PLANS = "all_plans";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_WORK_HOUR_SERVICE).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_WORK_HOUR_SERVICE);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_WORK_HOUR_SERVICE);

        private static final String IDX_WORK_HOUR = "idx_work_hour_service_work_hour";

        private static final String FK_WORK_HOUR = "fk_work_hour_service_work_hour";
        private static final String FK_SERVICE = "fk_work_hour_service_service";

        /**
         * Each pair can appear only once. Deleting either the work hour or the service removes the
         * link, which then cascades into work_hour_service_plan through that table's composite
         * key.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                WORK_HOUR_ID + " INT NOT NULL, " +
                SERVICE_ID + " INT NOT NULL, " +
                ALL_PLANS + " BOOLEAN NOT NULL DEFAULT 0," +
                "CONSTRAINT " + FK_WORK_HOUR +
                " FOREIGN KEY (" + WORK_HOUR_ID + ") REFERENCES " +
                WorkHourEntry.TABLE_NAME + " (" + WorkHourEntry._ID + ") ON DELETE CASCADE, " +
                "CONSTRAINT " + FK_SERVICE +
                " FOREIGN KEY (" + SERVICE_ID + ") REFERENCES " +
                ServiceEntry.TABLE_NAME + " (" + ServiceEntry._ID + ") ON DELETE CASCADE, " +
                "PRIMARY KEY(" + WORK_HOUR_ID + ", " + SERVICE_ID + ")" +
                ")";                

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL("CREATE INDEX " + IDX_WORK_HOUR + " ON " + TABLE_NAME + "(" + WORK_HOUR_ID + ")");
        }

        public static Uri buildUri(long workHourId, long serviceId) {
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(String.valueOf(workHourId))
                    .appendEncodedPath(String.valueOf(serviceId))
                    .build();
        }
    }

    /**
     * Narrows a work-hour/service link to specific plans. Its rows hang off a work_hour_service
     * row, not directly off work_hour or service.
     */
    public static final class WorkHourServicePlanEntry {

        public static final String TABLE_NAME = "work_hour_service_plan";
        public static final String WORK_HOUR_ID = "work_hour_id";
        public static final String SERVICE_ID = "service_id";
        public static final String SERVICE_PLAN_ID = "service_plan_id";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_WORK_HOUR_SERVICE_PLAN).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_WORK_HOUR_SERVICE_PLAN);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_WORK_HOUR_SERVICE_PLAN);

        private static final String IDX_WORK_HOUR_SERVICE = "idx_work_hour_service_plan_work_hour_service";
        
        private static final String FK_WORK_HOUR_SERVICE = "fk_work_hour_service_plan_work_hour_service";

        /**
         * The two-column key points at work_hour_service's composite primary key, which meets
         * SQLite's rule that a parent key be primary or unique. A row can only be inserted while
         * that exact pair exists there, given enforcement is on. Removing the pair cascades here.
         * SERVICE_PLAN_ID has no key of its own, so deleting a plan leaves these rows in place.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                WORK_HOUR_ID + " INT NOT NULL, " +
                SERVICE_ID + " INT NOT NULL, " +
                SERVICE_PLAN_ID + " INT NOT NULL," +
                "CONSTRAINT " + FK_WORK_HOUR_SERVICE +
                " FOREIGN KEY (" + WORK_HOUR_ID + ", " + SERVICE_ID + ") REFERENCES " +
                WorkHourServiceEntry.TABLE_NAME + " (" + WorkHourServiceEntry.WORK_HOUR_ID +
                ", " + WorkHourServiceEntry.SERVICE_ID + ") ON DELETE CASCADE, " +
                "PRIMARY KEY(" + WORK_HOUR_ID + ", " + SERVICE_ID + ", " + SERVICE_PLAN_ID + ")" +
                ")";                

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            // Matches the two foreign key columns in order, so cascades from work_hour_service
            // find their rows through this index.
            db.execSQL("CREATE INDEX " + IDX_WORK_HOUR_SERVICE + " ON " + TABLE_NAME + "(" + WORK_HOUR_ID + ", " + SERVICE_ID + ")");
        }

        public static Uri buildUri(long workHourId, long serviceId, long servicePlanId) {
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(String.valueOf(workHourId))
                    .appendEncodedPath(String.valueOf(serviceId))
                    .appendEncodedPath(String.valueOf(servicePlanId))
                    .build();
        }
    }

    /**
     * Link table between services and payment forms, keyed by the pair and without an _ID column.
     */
    public static final class ServicePaymentFormEntry {

        public static final String TABLE_NAME = "service_payment_form";
        public static final String SERVICE_ID = "service_id";
        public static final String PAYMENT_FORM_ID = "payment_form_id";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_SERVICE_PAYMENT_FORM).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_SERVICE_PAYMENT_FORM);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_SERVICE_PAYMENT_FORM);

        private static final String IDX_SERVICE = "idx_service_payment_form_service";

        private static final String FK_SERVICE = "fk_service_payment_form_service";
        private static final String FK_PAYMENT_FORM = "fk_service_payment_form_payment_form";

        /**
         * References payment_form, so payment form rows must exist before links to them are
         * inserted while enforcement is on. Deleting either side removes the link.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                SERVICE_ID + " INT NOT NULL, " +
                PAYMENT_FORM_ID + " INT NOT NULL, " +
                "CONSTRAINT " + FK_SERVICE +
                " FOREIGN KEY (" + SERVICE_ID + ") REFERENCES " +
                ServiceEntry.TABLE_NAME + " (" + ServiceEntry._ID + ") ON DELETE CASCADE, " +
                "CONSTRAINT " + FK_PAYMENT_FORM +
                " FOREIGN KEY (" + PAYMENT_FORM_ID + ") REFERENCES " +
                PaymentFormEntry.TABLE_NAME + " (" + PaymentFormEntry._ID + ") ON DELETE CASCADE, " +
                "PRIMARY KEY(" + SERVICE_ID + ", " + PAYMENT_FORM_ID + ")" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL("CREATE INDEX " + IDX_SERVICE + " ON " + TABLE_NAME + "(" + SERVICE_ID + ")");
        }

        public static Uri buildUri(long serviceId, long paymentFormId) {
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(String.valueOf(serviceId))
                    .appendEncodedPath(String.valueOf(paymentFormId))
                    .build();
        }
    }

    /**
     * Unlike every other entry, it has no content URI, MIME types or buildUri. The table is only
     * created here and referenced by ServicePaymentFormEntry's key.
     */
    public static final class PaymentFormEntry implements BaseColumns {

        public static final String TABLE_NAME = "payment_form";
        public static final String NAME = "name";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                NAME + " TEXT" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }
    }

    /**
     * Notification rows carry a receiving user plus copies of related names and values, so they
     * can be shown without joining the related tables.
     */
    public static final class NotificationEntry implements BaseColumns {

        public static final String TABLE_NAME = "notification";
        public static final String DATE = "date";
        public static final String TYPE = "type";
        public static final String USER_RECEIVER_ID = "user_receiver_id";
        public static final String USER_RELATED_ID = "user_related_id";
        public static final String USER_RELATED_NAME = "user_related_name";
        public static final String SERVICE_RELATED_ID = "service_related_id";
        public static final String SERVICE_RELATED_NAME = "service_related_name";
        public static final String APPOINTMENT_RELATED_ID = "appointment_related_id";
        public static final String TEXT_RELATED = "text_related";
        public static final String RATE_RELATED = "rate_related";
        public static final String DATE_TIME_RELATED = "date_time_related";
        public static final String VIEWED = "viewed";
        public static final String HANDLED = "handled";
        public static final String OPERATION = "operation";
        public static final String PROFILE_URL = "profile_url";
        public static final String VALUE_RELATED = "value_related";
        public static final String PLAN_CONTRACTED = "plan_contracted";
        public static final String QTD_PLAN_CONTRACTED = "qtd_plan_contracted";
        public static final String OLD_PLAN_CONTRACTED = "plan_old_contracted";
        public static final String OLD_QTD_PLAN_CONTRACTED = "old_qtd_plan_contracted";
        public static final String DATE_TIME_RESCHEDULE = "date_time_reschedule";
        public static final String DATE_INITIAL = "date_initial";
        public static final String OLD_DATE_INITIAL = "old_date_initial";
        public static final String NEW_DATE_INITIAL = "new_date_initial";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTIFICATION).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_NOTIFICATION);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_NOTIFICATION);

        private static final String IDX_DATE = "idx_notification_date";

        private static final String FK_USER = "fk_notification_user";

        /**
         * _ID is TEXT, so ids are strings supplied by the caller. Only USER_RECEIVER_ID is a
         * foreign key, and it cascades when that user is deleted. The related user, service and
         * appointment ids are plain columns, so nothing changes when those rows go.
         * NEW_DATE_INITIAL is a NOT NULL 0/1 flag defaulting to 0. Deleting a notification
         * cascades to its notification_day rows.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " TEXT PRIMARY KEY NOT NULL, " +
                DATE + " TEXT, " +
                TYPE + " INT, " +
                USER_RECEIVER_ID + " INT, " +
                USER_RELATED_ID + " INT, " +
                USER_RELATED_NAME + " TEXT, " +
                SERVICE_RELATED_ID + " INT, " +
                SERVICE_RELATED_NAME + " TEXT, " +
                APPOINTMENT_RELATED_ID + " TEXT, " +
                TEXT_RELATED + " TEXT, " +
                RATE_RELATED + " INT, " +
                DATE_TIME_RELATED + " TEXT, " +
                VIEWED + " BOOLEAN NOT NULL DEFAULT 0, " +
                HANDLED + " BOOLEAN NOT NULL DEFAULT 0, " +
                OPERATION + " INT, " +
                PROFILE_URL + " TEXT, " +
                VALUE_RELATED + " INT, " +
                PLAN_CONTRACTED + " INT, " +
                QTD_PLAN_CONTRACTED + " INT, " +
                OLD_PLAN_CONTRACTED + " INT, " +
                OLD_QTD_PLAN_CONTRACTED + " INT, " +
                DATE_TIME_RESCHEDULE + " TEXT, " +
                DATE_INITIAL + " TEXT, " +
                OLD_DATE_INITIAL + " TEXT, " +
                NEW_DATE_INITIAL + " BOOLEAN NOT NULL DEFAULT 0, " +
                "CONSTRAINT " + FK_USER +
                " FOREIGN KEY (" + USER_RECEIVER_ID + ") REFERENCES " +
                UserEntry.TABLE_NAME + " (" + UserEntry._ID + ") ON DELETE CASCADE" +
                ")";                

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            // The descending index on date suits newest-first listing. Because date is TEXT, the
            // order comes from string comparison.
            db.execSQL("CREATE INDEX " + IDX_DATE + " ON " + TABLE_NAME + "(" + DATE + " DESC)");
        }

        /**
         * The string is appended as an already-encoded segment, so the caller must pass an id that
         * needs no escaping. A slash in it would become an extra path segment.
         */
        public static Uri buildUri(String notificationId) {
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(notificationId)
                    .build();
        }
    }

    /**
     * Appointments can point at other appointments, as source and as reschedule target, and at the
     * user who owns them.
     */
    public static final class AppointmentEntry implements BaseColumns {

        public static final String TABLE_NAME = "appointment";
        public static final String SERVICE_PLAN_ID = "service_plan_id";
        public static final String DATE = "date";
        public static final String CONFIRMATION_AVAILABLE = "confirmation_available";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String USER_ID = "user_id";
        public static final String SOURCE_APPOINTMENT_ID = "source_appointment_id";
        public static final String RESCHEDULE_APPOINTMENT_ID = "reschedule_appointment_id";
        public static final String STATUS = "status";
        public static final String RECURRENT = "recurrent";
        public static final String VERSION = "version";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT).build();

        public static final Uri CONTENT_URI_PRO_SCHEDULE =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT_PRO_SCHEDULE).build();

        public static final Uri CONTENT_URI_CLI_SCHEDULE =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT_CLI_SCHEDULE).build();

        public static final Uri CONTENT_URI_CLI_SCHEDULE_NEXT =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT_CLI_SCHEDULE_NEXT).build();

        public static final Uri CONTENT_URI_PRO_SCHEDULE_GROUP =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT_PRO_SCHEDULE_GROUP).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_APPOINTMENT);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_APPOINTMENT);

        private static final String FK_SOURCE = "fk_appointment_source";
        private static final String FK_RESCHEDULE = "fk_appointment_reschedule";
        private static final String FK_USER = "fk_appointment_user";

        /**
         * Both self-references use SET NULL: deleting an appointment blanks source_appointment_id
         * and reschedule_appointment_id in rows that pointed at it, and does not delete those
         * rows. Deleting the user removes that user's appointments. SERVICE_PLAN_ID has no foreign
         * key here. DATE and the times are TEXT.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INT PRIMARY KEY NOT NULL, " +
                SERVICE_PLAN_ID + " INT, " +
                DATE + " TEXT, " +
                CONFIRMATION_AVAILABLE + " TEXT, " +
                START_TIME + " TEXT, " +
                END_TIME + " TEXT, " +
                USER_ID + " INT, " +
                SOURCE_APPOINTMENT_ID + " INT, " +
                RESCHEDULE_APPOINTMENT_ID + " INT, " +
                STATUS + " INT, " +
                RECURRENT + " BOOLEAN NOT NULL DEFAULT 0, " +
                VERSION + " INT NOT NULL DEFAULT 0, " +
                "CONSTRAINT " + FK_SOURCE +
                " FOREIGN KEY (" + SOURCE_APPOINTMENT_ID + ") REFERENCES " +
                TABLE_NAME + " (" + _ID + ") ON DELETE SET NULL, " +
                "CONSTRAINT " + FK_RESCHEDULE +
                " FOREIGN KEY (" + RESCHEDULE_APPOINTMENT_ID + ") REFERENCES " +
                TABLE_NAME + " (" + _ID + ") ON DELETE SET NULL, " +
                "CONSTRAINT " + FK_USER +
                " FOREIGN KEY (" + USER_ID + ") REFERENCES " +
                UserEntry.TABLE_NAME + " (" + UserEntry._ID + ") ON DELETE CASCADE" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Reminder rows for an appointment, removed along with it.
     */
    public static final class AppointmentNotificationEntry implements BaseColumns {

        public static final String TABLE_NAME = "appointment_notification";
        public static final String APPOINTMENT_ID = "appointment_id";
        public static final String TIME = "time";
        public static final String TIME_TYPE = "time_type";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT_NOTIFICATION).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_APPOINTMENT_NOTIFICATION);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_APPOINTMENT_NOTIFICATION);

        private static final String IDX_APPOINTMENT = "idx_appointment_notification_appointment";

        private static final String FK_APPOINTMENT = "fk_appointment_notification_appointment";

        /**
         * _ID is TEXT while buildUri takes a long. That builder therefore addresses only rows
         * whose text id is the decimal form of a number.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " TEXT PRIMARY KEY NOT NULL, " +
                APPOINTMENT_ID + " INT, " +
                TIME + " INT, " +
                TIME_TYPE + " INT, " +
                "CONSTRAINT " + FK_APPOINTMENT +
                " FOREIGN KEY (" + APPOINTMENT_ID + ") REFERENCES " +
                AppointmentEntry.TABLE_NAME + " (" + AppointmentEntry._ID + ") ON DELETE CASCADE" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            // Indexing appointment_id serves both lookups by appointment and the cascade when an
            // appointment is deleted.
            db.execSQL("CREATE INDEX " + IDX_APPOINTMENT + " ON " + TABLE_NAME + "(" + APPOINTMENT_ID + ")");
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * One row per weekday and time span for a recurrent appointment.
     */
    public static final class AppointmentRecurrentDayEntry implements BaseColumns {

        public static final String TABLE_NAME = "appointment_recurrent_day";
        public static final String APPOINTMENT_ID = "appointment_id";
        public static final String WEEKDAY = "weekday";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT_RECURRENT_DAY).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_APPOINTMENT_RECURRENT_DAY);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_APPOINTMENT_RECURRENT_DAY);

        private static final String IDX_APPOINTMENT = "idx_appointment_recurrent_day_appointment";

        private static final String FK_APPOINTMENT = "fk_appointment_recurrent_day_appointment";

        /**
         * _ID is TEXT and supplied by the caller. Deleting the appointment deletes these rows.
         * WEEKDAY is a plain INT with no range check in the schema.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " TEXT PRIMARY KEY NOT NULL, " +
                APPOINTMENT_ID + " INT, " +
                WEEKDAY + " INT, " +
                START_TIME + " TEXT, " +
                END_TIME + " TEXT, " +
                "CONSTRAINT " + FK_APPOINTMENT +
                " FOREIGN KEY (" + APPOINTMENT_ID + ") REFERENCES " +
                AppointmentEntry.TABLE_NAME + " (" + AppointmentEntry._ID + ") ON DELETE CASCADE" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL("CREATE INDEX " + IDX_APPOINTMENT + " ON " + TABLE_NAME + "(" + APPOINTMENT_ID + ")");
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Links a plan, a user and up to two appointments: the source one and the one it was
     * rescheduled into.
     */
    public static final class AppointmentCreditEntry implements BaseColumns {
        
        public static final String TABLE_NAME = "appointment_credit";
        public static final String SERVICE_PLAN_ID = "service_plan_id";
        public static final String SOURCE_APPOINTMENT_ID = "source_appointment_id";
        public static final String RESCHEDULED_APPOINTMENT_ID = "rescheduled_appointment_id";
        public static final String USER_ID = "user_id";
        public static final String DATE = "date";
        public static final String VERSION = "version";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENT_CREDIT).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_APPOINTMENT_CREDIT);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_APPOINTMENT_CREDIT);

        private static final String FK_SERVICE_PLAN = "fk_appointment_credit_service_plan";
        private static final String FK_SOURCE_APPOINTMENT = "fk_appointment_credit_appointment_source";
        private static final String FK_RESCHEDULED_APPOINTMENT = "fk_appointment_credit_appointment_rescheduled";
        private static final String FK_USER = "fk_appointment_credit_user";

        /**
         * All four keys cascade, so deleting the plan, the user, or either referenced appointment
         * deletes the credit row. This is unlike AppointmentEntry's own self-references, which
         * only set NULL. No index is created on these columns.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " TEXT PRIMARY KEY NOT NULL, " +
                SERVICE_PLAN_ID + " INT, " +
                SOURCE_APPOINTMENT_ID + " INT, " +
                RESCHEDULED_APPOINTMENT_ID + " INT, " +
                USER_ID + " INT, " +
                DATE + " TEXT, " +
                VERSION + " INT NOT NULL DEFAULT 0, " +
                "CONSTRAINT " + FK_SERVICE_PLAN +
                " FOREIGN KEY (" + SERVICE_PLAN_ID + ") REFERENCES " +
                ServicePlanEntry.TABLE_NAME + " (" + ServicePlanEntry._ID + ") ON DELETE CASCADE, " +
                "CONSTRAINT " + FK_SOURCE_APPOINTMENT +
                " FOREIGN KEY (" + SOURCE_APPOINTMENT_ID + ") REFERENCES " +
                AppointmentEntry.TABLE_NAME + " (" + AppointmentEntry._ID + ") ON DELETE CASCADE, " +
                "CONSTRAINT " + FK_RESCHEDULED_APPOINTMENT +
                " FOREIGN KEY (" + RESCHEDULED_APPOINTMENT_ID + ") REFERENCES " +
                AppointmentEntry.TABLE_NAME + " (" + AppointmentEntry._ID + ") ON DELETE CASCADE, " +
                "CONSTRAINT " + FK_USER +
                " FOREIGN KEY (" + USER_ID + ") REFERENCES " +
                UserEntry.TABLE_NAME + " (" + UserEntry._ID + ") ON DELETE CASCADE" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        /**
         * Builds a numeric segment even though _ID is TEXT, as in AppointmentNotificationEntry.
         */
        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Per-weekday time spans attached to a notification through its text id.
     */
    public static final class NotificationDayEntry implements BaseColumns {

        public static final String TABLE_NAME = "notification_day";
        public static final String NOTIFICATION_ID = "notification_id";
        public static final String WEEK_DAY = "week_day";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTIFICATION_DAY).build();

        public static final String DIR_BASE_TYPE =
                getDirBaseType(PATH_NOTIFICATION_DAY);
        public static final String ITEM_BASE_TYPE =
                getItemBaseType(PATH_NOTIFICATION_DAY);

        private static final String IDX_NOTIFICATION = "idx_notification_day_notification";

        private static final String FK_NOTIFICATION = "fk_notification_day_notification";

        /**
         * The only table whose _id SQLite generates: INTEGER PRIMARY KEY aliases the rowid, so
         * inserts may omit it. AUTOINCREMENT also keeps ids of deleted rows from being reused.
         * NOTIFICATION_ID is TEXT to match notification's TEXT key, and deleting the notification
         * removes these rows.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NOTIFICATION_ID + " TEXT, " +
                WEEK_DAY + " INT, " +
                START_TIME + " TEXT, " +
                END_TIME + " TEXT, " +
                "CONSTRAINT " + FK_NOTIFICATION +
                " FOREIGN KEY (" + NOTIFICATION_ID + ") REFERENCES " +
                NotificationEntry.TABLE_NAME + " (" + NotificationEntry._ID + ") ON DELETE CASCADE" +
                ")";

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL("CREATE INDEX " + IDX_NOTIFICATION + " ON " + TABLE_NAME + "(" + NOTIFICATION_ID + ")");
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Example: getDirBaseType("address") gives
     * "vnd.android.cursor.dir/vnd.com.bralelin.konigg.provider.address". Callers pass a path
     * constant, which is not always the table name. CONTENT_AUTHORITY is a compile-time constant,
     * so it is already set when nested classes call this from their static initialisers.
     */
    private static String getDirBaseType(String tableName) {
        return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + "." + tableName;
    }

    /**
     * Item counterpart of getDirBaseType: getItemBaseType("service") gives
     * vnd.android.cursor.item/vnd.<authority>.service. By Android convention, providers report
     * this type for single-row URIs and the dir type for whole-table URIs.
     */
    private static String getItemBaseType(String tableName) {
        return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + "." + tableName;
    }

}
