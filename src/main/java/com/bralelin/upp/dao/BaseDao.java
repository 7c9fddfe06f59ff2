/*
 * Base class for the data-access classes. It holds the injected DatabaseHelper and forwards
 * save-or-update writes to DBUtils on the writable database. It also converts between Java values
 * and the forms stored in SQLite columns. Each persist method has a load counterpart that uses the
 * DateUtils formatter or parser with the same suffix, as persistTimeNoSec does with loadTimeNoSec.
 * Booleans are stored as 1 or 0, and BigDecimal values as double.
 */
package com.bralelin.upp.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bralelin.upp.app.App;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.util.DBUtils;
import com.bralelin.upp.util.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;

public class BaseDao {

    /**
     * Set by the component call in the constructor, and also assignable by
     * BaseDao_MembersInjector; saveOrUpdate reads it, so it must be set before any write.
     */
    @Inject
    DatabaseHelper databaseHelper;

    /**
     * Because App.getAppComponent() is called here, the application component must be ready before
     * any DAO is constructed.
     */
    public BaseDao() {
        // Injeta em tempo de execução a instancia unica de DatabaseHelper
        App.getAppComponent().inject(this);
    }

    /**
     * Opens the writable database on every call and passes uniqueColumns unchanged to
     * DBUtils.saveOrUpdate, which decides how an existing row is matched.
     */
    protected void saveOrUpdate(String table, ContentValues cv, String... uniqueColumns) {
        DBUtils.saveOrUpdate(databaseHelper.getWritableDatabase(), table, cv, uniqueColumns);
    }

    /* Persistencia de dados */

    protected String persistDateTime(Date value) {
        // A null input stays null so ContentValues stores SQL NULL instead of a formatted string;
        // every persist method below keeps this null guard.
        return value != null ? DateUtils.formatISO8601DateTime(value) : null;
    }

    protected String persistDateTimeNoSec(Date value) {
        return value != null ? DateUtils.formatISO8601DateTimeNoSec(value) : null;
    }

    protected String persistDateTimeWithMillis(Date value) {
        return value != null ? DateUtils.formatISO8601DateTimeWithMillis(value) : null;
    }

    protected String persistDateTimeWithMillis(LocalDateTime value) {
        return value != null ? DateUtils.formatISO8601DateTimeWithMillis(value) : null;
    }

    protected String persistDate(Date value) {
        return value != null ? DateUtils.formatISO8601Date(value) : null;
    }

    protected String persistTime(Date value) {
        return value != null ? DateUtils.formatISO8601Time(value) : null;
    }

    protected String persistTimeNoSec(Date value) {
        return value != null ? DateUtils.formatISO8601TimeNoSec(value) : null;
    }

    protected String persistTimeWithMillis(Date value) {
        return value != null ? DateUtils.formatISO8601TimeWithMillis(value) : null;
    }

    /**
     * true becomes 1 and false becomes 0; a null Boolean stays null, so the column keeps three
     * states.
     */
    protected Integer persistBoolean(Boolean value) {
        return value != null ? value ? 1 : 0 : null;
    }

    /**
     * doubleValue rounds away digits a double cannot hold, so a BigDecimal with more significant
     * digits comes back rounded through loadBigDecimal.
     */
    protected Double persistBigDecimal(BigDecimal value) {
        return value != null ? value.doubleValue() : null;
    }

    /* Carga de dados */

    protected Date loadDateTime(Cursor c, int columnIndex) {
        // isNull is tested first in every load method so a NULL column yields null, or a default,
        // instead of reaching a parser or a primitive getter.
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601DateTime(c.getString(columnIndex));
    }

    protected Date loadDateTimeNoSec(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601DateTimeNoSec(c.getString(columnIndex));
    }
    protected Date loadDateTimeWithMillis(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601DateTimeWithMillis(c.getString(columnIndex));
    }

    protected LocalDateTime loadLocalDateTimeWithMillis(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601LocalDateTimeWithMillis(c.getString(columnIndex));
    }

    protected Date loadDate(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601Date(c.getString(columnIndex));
    }

    protected Date loadDateGmt(Cursor c, int columnIndex) {
        // Unlike loadDate, parses with an explicit "yyyy-MM-dd" pattern in GMT, so the result is
        // midnight GMT of that day rather than depending on the zone DateUtils.parseISO8601Date
        // uses.
        return c.isNull(columnIndex) ? null : DateUtils.parseDate(c.getString(columnIndex), "yyyy-MM-dd", TimeZone.getTimeZone("GMT"));
    }

    protected Date loadTime(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601Time(c.getString(columnIndex));
    }

    protected Date loadTimeNoSec(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601TimeNoSec(c.getString(columnIndex));
    }

    protected Date loadTimeWithMillis(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : DateUtils.parseISO8601TimeWithMillis(c.getString(columnIndex));
    }

    protected Boolean loadBoolean(Cursor c, int columnIndex) {
        // Only a stored 1 reads as true; 0, or any other integer such as 2, reads as false.
        return c.isNull(columnIndex) ? null : c.getInt(columnIndex) == 1;
    }

    protected boolean loadBoolean(Cursor c, int columnIndex, boolean defaultValue) {
        // Same mapping as above, but returns a primitive and substitutes defaultValue when the
        // column is NULL.
        return c.isNull(columnIndex) ? defaultValue : c.getInt(columnIndex) == 1;
    }

    protected String loadString(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : c.getString(columnIndex);
    }

    protected Integer loadInt(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : c.getInt(columnIndex);
    }

    protected Long loadLong(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : c.getLong(columnIndex);
    }

    protected Double loadDouble(Cursor c, int columnIndex) {
        return c.isNull(columnIndex) ? null : c.getDouble(columnIndex);
    }

    protected BigDecimal loadBigDecimal(Cursor c, int columnIndex) {
        // BigDecimal.valueOf(double) uses the double's shortest decimal string, so a stored 0.1
        // comes back as 0.1 rather than its exact binary expansion.
        return c.isNull(columnIndex) ? null : BigDecimal.valueOf(c.getDouble(columnIndex));
    }

}
