/*
 * Static helpers that convert, format and parse dates and times across java.util Date/Calendar and
 * the ThreeTen-BP local types. Display formatting uses the device's date and time formats from the
 * app context or localized SHORT styles. Wire formatting and parsing use fixed ISO-8601-like
 * patterns: SimpleDateFormat strings for Date and DateTimeFormatter constants for the ThreeTen
 * types. Null values format to an empty string, and the Date parsers return null for null or empty
 * text and wrap parse failures in IllegalArgumentException. Conversions between the two families
 * go through Calendar fields or the system default zone.
 */
package com.bralelin.upp.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.bralelin.upp.R;
import com.bralelin.upp.app.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.temporal.TemporalAccessor;

public class DateUtils {

    /**
     * Day-first patterns read by parseDate(String), parseTime and parseDateTime; DATE_TIME_FORMAT
     * is the two joined by one space.
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String DATE_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

    /**
     * ThreeTen formatters mirroring the ISO8601_* pattern strings below. DateTimeFormatter is
     * immutable, so one shared instance serves every call, with the default locale taken when the
     * class initializes.
     */
    public static final DateTimeFormatter ISO_TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    public static final DateTimeFormatter ISO_TIME_NO_SEC = DateTimeFormatter.ofPattern("HH:mm");
    public static final DateTimeFormatter ISO_TIME_WITH_MILLIS = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
    public static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter ISO_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateTimeFormatter ISO_DATE_TIME_NO_SEC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
    public static final DateTimeFormatter ISO_DATE_TIME_WITH_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /**
     * Pattern strings for SimpleDateFormat, which keeps mutable state, so formatDate and parseDate
     * build a new instance from them on every call. None carries a zone offset, so text is read
     * and written in the JVM default time zone unless parseDate is given one.
     */
    public static final String ISO8601_DATE_FORMAT = "yyyy-MM-dd";
    public static final String ISO8601_DATE_TIME_FORMAT = ISO8601_DATE_FORMAT + "'T'HH:mm:ss";
    public static final String ISO8601_DATE_TIME_WITH_MILLIS_FORMAT = ISO8601_DATE_TIME_FORMAT + ".SSS";
    public static final String ISO8601_DATE_TIME_NO_SEC_FORMAT = ISO8601_DATE_FORMAT + "'T'HH:mm";

    public static final String ISO8601_TIME_FORMAT = "HH:mm:ss";
    public static final String ISO8601_TIME_NO_SEC_FORMAT = "HH:mm";
    public static final String ISO8601_TIME_WITH_MILLIS_FORMAT = "HH:mm:ss.SSS";

    public static final String WEEK_FORMAT = "EEEE";

    private DateUtils() {
    }

    public static GregorianCalendar fromDateToCalendar(Date date) {
        // setTimeInMillis overwrites every field the constructor set, so the result is just date's
        // instant in the default zone.
        GregorianCalendar calendar = new GregorianCalendar(0, 0, 0, 0, 0);
        calendar.setTimeInMillis(date.getTime());
        return calendar;
    }

    public static Date clearTime(Date date) {
        // Zeroing the four fields in the default zone gives that day's local midnight; a date
        // already at midnight comes back equal to itself.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static boolean isMondayFirst() {
        // Depends on the default locale: true where the week starts on Monday, false where it
        // starts on Sunday.
        return Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY;
    }

    public static boolean equalsIgnoreTime(Date date1, Date date2) {
        // Both sides are cut to local midnight first, so 08:00 and 23:59 of one day compare equal,
        // while 23:59 and 00:00 of the next day do not.
        Date clearedDate1 = clearTime(date1);
        Date clearedDate2 = clearTime(date2);
        return clearedDate1.equals(clearedDate2);
    }

    public static boolean isWeekendDay(Calendar day) {
        return day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public static Calendar createCurrentBeginDayCalendar() {
        // Starts from the current instant in the default zone and locale and zeroes the time
        // fields, giving today's midnight.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date now() {
        return new Date();
    }

    public static String formatDateTime(Date date) {
        // Joins the device's short date and its time format with one space; the time format
        // follows the system 12/24-hour setting.
        return date == null ? "" : (formatDate(date) + " " + formatTime(date));
    }

    public static String formatDateTime(LocalDateTime localDateTime) {
        // Uses the localized SHORT style of the default locale, not the Android date-format
        // settings used by the Date overloads.
        return localDateTime == null ?
                "" : localDateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT));
    }

    public static String formatDateTimeWithShortYear(Date date) {
        return date == null ? "" : (formatDateWithShortYear(date) + " " + formatTime(date));
    }

    public static String formatDate(LocalDate localDate) {
        return localDate == null ? "" : localDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
    }

    public static String formatDate(Date date) {
        return date == null ? "" : DateFormat.getDateFormat(App.getContext()).format(date);
    }

    public static String formatDateWithShortYear(Date date) {
        if (date == null) return "";
        // Starts from the device's date pattern and, when it is a SimpleDateFormat, swaps a
        // four-letter year for two letters, e.g. dd/MM/yyyy becomes dd/MM/yy. A pattern without
        // yyyy, or a formatter of another class, is used unchanged.
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(App.getContext());
        if (dateFormat instanceof SimpleDateFormat) {
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
            simpleDateFormat.applyPattern(simpleDateFormat.toPattern().replace("yyyy", "yy"));
        }
        return dateFormat.format(date);
    }

    public static String formatTime(Date date) {
        return date == null ? "" : DateFormat.getTimeFormat(App.getContext()).format(date);
    }

    public static String formatTime(LocalTime localTime) {
        return localTime == null ? "" : localTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
    }

    /**
     * The Date variants format in the JVM default time zone and write no offset, so their text
     * maps back to the same instant only when parsed in that zone.
     */
    public static String formatISO8601DateTime(Date date) {
        return formatDate(date, ISO8601_DATE_TIME_FORMAT);
    }

    public static String formatISO8601DateTimeNoSec(Date date) {
        return formatDate(date, ISO8601_DATE_TIME_NO_SEC_FORMAT);
    }

    public static String formatISO8601DateTimeWithMillis(Date date) {
        return formatDate(date, ISO8601_DATE_TIME_WITH_MILLIS_FORMAT);
    }

    public static String formatISO8601Date(Date date) {
        return formatDate(date, ISO8601_DATE_FORMAT);
    }

    public static String formatISO8601Time(Date date) {
        return formatDate(date, ISO8601_TIME_FORMAT);
    }

    public static String formatISO8601TimeNoSec(Date date) {
        return formatDate(date, ISO8601_TIME_NO_SEC_FORMAT);
    }

    public static String formatISO8601TimeWithMillis(Date date) {
        return formatDate(date, ISO8601_TIME_WITH_MILLIS_FORMAT);
    }

    /**
     * The ThreeTen variants write the local fields as held, with no zone involved.
     */
    public static String formatISO8601DateTime(LocalDateTime localDateTime) {
        return formatTemporal(localDateTime, ISO_DATE_TIME);
    }

    public static String formatISO8601DateTimeNoSec(LocalDateTime localDateTime) {
        return formatTemporal(localDateTime, ISO_DATE_TIME_NO_SEC);
    }

    public static String formatISO8601DateTimeWithMillis(LocalDateTime localDateTime) {
        return formatTemporal(localDateTime, ISO_DATE_TIME_WITH_MILLIS);
    }

    public static String formatISO8601Date(LocalDate localDate) {
        return formatTemporal(localDate, ISO_DATE);
    }

    public static String formatISO8601Time(LocalTime localTime) {
        return formatTemporal(localTime, ISO_TIME);
    }

    public static String formatISO8601TimeNoSec(LocalTime localTime) {
        return formatTemporal(localTime, ISO_TIME_NO_SEC);
    }

    public static String formatISO8601TimeWithMillis(LocalTime localTime) {
        return formatTemporal(localTime, ISO_TIME_WITH_MILLIS);
    }

    /**
     * "EEEE" gives the full day name ("cccc" is ICU-only and java.text.SimpleDateFormat rejects it).
     * The first letter is upper-cased because some locales write day names in lower case.
     */
    public static String formatWeek(Date date) {
        // date must be non-null: formatDate gives an empty string for null, which has no first
        // character to upper-case.
        final String week = formatDate(date, WEEK_FORMAT);
        return week.substring(0, 1).toUpperCase() + week.substring(1);
    }

    public static Date parseDate(String date) {
        // Strict day-first parse; null or empty text gives null and unparseable text an
        // IllegalArgumentException, as in every parseDate-based method here.
        return parseDate(date, DATE_FORMAT);
    }

    public static LocalDate parseLocalDate(String date) {
        // Uses the default locale's SHORT date style, so the text must follow that locale's field
        // order. Null or empty gives null, while bad text throws DateTimeParseException rather
        // than IllegalArgumentException.
        return date == null || date.isEmpty() ? null : LocalDate.parse(date, DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
    }

    public static Date parseTime(String time) {
        return parseDate(time, TIME_FORMAT);
    }

    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime, DATE_TIME_FORMAT);
    }

    public static Date parseISO8601Date(String date) {
        return parseDate(date, ISO8601_DATE_FORMAT);
    }

    public static Date parseISO8601Time(String time) {
        return parseDate(time, ISO8601_TIME_FORMAT);
    }

    public static Date parseISO8601TimeNoSec(String time) {
        return parseDate(time, ISO8601_TIME_NO_SEC_FORMAT);
    }

    public static Date parseISO8601TimeWithMillis(String time) {
        return parseDate(time, ISO8601_TIME_WITH_MILLIS_FORMAT);
    }

    public static Date parseISO8601DateTime(String dateTime) {
        return parseDate(dateTime, ISO8601_DATE_TIME_FORMAT);
    }

    public static Date parseISO8601DateTimeNoSec(String dateTime) {
        return parseDate(dateTime, ISO8601_DATE_TIME_NO_SEC_FORMAT);
    }

    public static Date parseISO8601DateTimeWithMillis(String dateTime) {
        return parseDate(dateTime, ISO8601_DATE_TIME_WITH_MILLIS_FORMAT);
    }

    /**
     * The ThreeTen parsers below have no null-or-empty shortcut and report bad text with
     * DateTimeParseException, so the IllegalArgumentException catches in tryParseISO8601 would not
     * cover them.
     */
    public static LocalDate parseISO8601LocalDate(String date) {
        return LocalDate.parse(date, ISO_DATE);
    }

    public static LocalTime parseISO8601LocalTime(String time) {
        return LocalTime.parse(time, ISO_TIME);
    }

    public static LocalTime parseISO8601LocalTimeNoSec(String time) {
        return LocalTime.parse(time, ISO_TIME_NO_SEC);
    }

    public static LocalTime parseISO8601LocalTimeWithMillis(String time) {
        return LocalTime.parse(time, ISO_TIME_WITH_MILLIS);
    }

    public static LocalDateTime parseISO8601LocalDateTime(String dateTime) {
        return LocalDateTime.parse(dateTime, ISO_DATE_TIME);
    }

    public static LocalDateTime parseISO8601LocalDateTimeNoSec(String dateTime) {
        return LocalDateTime.parse(dateTime, ISO_DATE_TIME_NO_SEC);
    }

    public static LocalDateTime parseISO8601LocalDateTimeWithMillis(String dateTime) {
        return LocalDateTime.parse(dateTime, ISO_DATE_TIME_WITH_MILLIS);
    }

    /**
     * Tries each ISO-8601 pattern in the order shown and returns the first one that parses. The
     * longer patterns go first, as a shorter one also parses the start of a longer string and drops
     * the rest. Null or empty input gives null at the first try. If every pattern fails, the last
     * IllegalArgumentException propagates.
     */
    public static Date tryParseISO8601(String string) {
        try {
            return DateUtils.parseDate(string, DateUtils.ISO8601_DATE_TIME_WITH_MILLIS_FORMAT);
        } catch (IllegalArgumentException ignore) {
            try {
                return DateUtils.parseDate(string, DateUtils.ISO8601_DATE_TIME_FORMAT);
            } catch (IllegalArgumentException ignore1) {
                try {
                    return DateUtils.parseDate(string, DateUtils.ISO8601_DATE_TIME_NO_SEC_FORMAT);
                } catch (IllegalArgumentException ignore2) {
                    try {
                        return DateUtils.parseDate(string, DateUtils.ISO8601_DATE_FORMAT);
                    } catch (IllegalArgumentException ignore3) {
                        try {
                            // A plain time such as 10:30 fails every date pattern (the year reads
                            // 10, then ':' does not match '-'), so it reaches these time patterns,
                            // longest first.
                            return DateUtils.parseDate(string, DateUtils.ISO8601_TIME_WITH_MILLIS_FORMAT);
                        } catch (IllegalArgumentException ignore4) {
                            try {
                                return DateUtils.parseDate(string, DateUtils.ISO8601_TIME_FORMAT);
                            } catch (IllegalArgumentException ignore5) {
                                return DateUtils.parseDate(string, DateUtils.ISO8601_TIME_NO_SEC_FORMAT);
                            }
                        }
                    }
                }
            }
        }
    }

    public static Date parseDate(String date, String pattern) {
        return parseDate(date, pattern, null);
    }

    public static Date parseDate(String date, String pattern, TimeZone timeZone) {
        Date parsed;
        // Null or empty text returns null before any pattern is built, so callers must handle a
        // null result as well as the exception.
        if (date == null || date.isEmpty()) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Non-lenient: out-of-range fields such as day 32 or month 13 throw instead of rolling
        // over. Text after the end of the pattern is still ignored, since parse(String) stops
        // where the pattern ends.
        sdf.setLenient(false);
        if (timeZone != null) {
            sdf.setTimeZone(timeZone);
        }
        try {
            parsed = sdf.parse(date);
        } catch (ParseException e) {
            // ParseException is wrapped in the unchecked IllegalArgumentException, the type
            // tryParseISO8601 catches to move on to its next pattern.
            throw new IllegalArgumentException(e);
        }
        return parsed;
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setLenient(false);

        return sdf.format(date);
    }

    public static String formatTemporal(TemporalAccessor temporal, DateTimeFormatter formatter) {
        return temporal == null ? "" : formatter.format(temporal);
    }

    /**
     * Builds a new formatter on each call; a pattern asking for a field the temporal lacks, such
     * as HH on a LocalDate, throws.
     */
    public static String formatTemporal(TemporalAccessor temporal, String pattern) {
        return temporal == null ? "" : DateTimeFormatter.ofPattern(pattern).format(temporal);
    }

    /**
     * Copies hour, minute, second and millisecond of time, read in the default zone, onto date's
     * day; a null date means today, while time must be non-null since it is read first. Example: a
     * date at 00:00 with a time of 14:30:15.250 yields 14:30:15.250 on that same day.
     */
    public static Date setTimeOnADate(Date date, Date time) {

        Calendar calTime = Calendar.getInstance();
        calTime.setTime(time);

        int hours = calTime.get(Calendar.HOUR_OF_DAY);
        int minutes = calTime.get(Calendar.MINUTE);
        int seconds = calTime.get(Calendar.SECOND);
        int milliseconds = calTime.get(Calendar.MILLISECOND);


        if (date == null) {
            date = new Date();
        }

        Calendar calDate = Calendar.getInstance();
        calDate.setTime(date);
        calDate.set(Calendar.HOUR_OF_DAY, hours);
        calDate.set(Calendar.MINUTE, minutes);
        calDate.set(Calendar.SECOND, seconds);
        calDate.set(Calendar.MILLISECOND, milliseconds);

        return calDate.getTime();

    }

    /**
     * Same steps as setTimeOnADate, but the Calendar itself is returned, so callers can adjust it
     * further before reading the instant.
     */
    public static Calendar getCalendarFromDateAndTime(Date date, Date time) {


        Calendar calTime = Calendar.getInstance();
        calTime.setTime(time);

        int hours = calTime.get(Calendar.HOUR_OF_DAY);
        int minutes = calTime.get(Calendar.MINUTE);
        int seconds = calTime.get(Calendar.SECOND);
        int milliseconds = calTime.get(Calendar.MILLISECOND);


        if (date == null) {
            date = new Date();
        }

        Calendar calDate = Calendar.getInstance();
        calDate.setTime(date);
        calDate.set(Calendar.HOUR_OF_DAY, hours);
        calDate.set(Calendar.MINUTE, minutes);
        calDate.set(Calendar.SECOND, seconds);
        calDate.set(Calendar.MILLISECOND, milliseconds);

        return calDate;

    }


    public static int iso8601WeekDayToCalendarWeekDay(int iso8601WeekDay) {
        // ISO weekdays run Monday=1 to Sunday=7 and Calendar's run Sunday=1 to Saturday=7, so 7
        // maps to SUNDAY and the rest shift up by one, e.g. 1 to 2 (MONDAY). There is no range
        // check: 8 gives 9.
        return iso8601WeekDay == 7 ? Calendar.SUNDAY : iso8601WeekDay + 1;
    }

    /**
     * Describes the gap between date and now by its largest nonzero unit, as a count followed by
     * the matching string resource. Weeks and days are totals, while hours, minutes and seconds
     * are remainders (mod 24, 60, 60), each made absolute, so a future date reads like a past one.
     * Example: a gap of 90,061,000 ms is 0 weeks and 1 day, giving "1 " plus day_before.
     */
    public static String getBeforeTimeAndDate(Date date, Context mContext) {

        Long diffSeconds = null;
        Long diffMinutes = null;
        Long diffHours = null;
        Long diffDays = null;
        Long diffWeeks = null;

        // Both instants go through the same text pattern and back, dropping their milliseconds so
        // the difference is in whole seconds.
        java.text.DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String dateData = df.format(date);


        Date now = Calendar.getInstance().getTime();
        String nowDate = df.format(now);


        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        try {
            Date d1 = format.parse(dateData);
            Date d2 = format.parse(nowDate);

            long diff = d2.getTime() - d1.getTime();
            diffSeconds = diff / 1000 % 60;
            diffMinutes = diff / (60 * 1000) % 60;
            diffHours = diff / (60 * 60 * 1000) % 24;
            // 86,400,000 and 604,800,000 both fit in an int, so these divisors do not overflow
            // before the long division.
            diffDays = diff / (24 * 60 * 60 * 1000);
            diffWeeks = diff / (7 * 24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        diffSeconds = Math.abs(diffSeconds);
        diffMinutes = Math.abs(diffMinutes);
        diffHours = Math.abs(diffHours);
        diffDays = Math.abs(diffDays);
        diffWeeks = Math.abs(diffWeeks);

        // Checked from the largest unit down, and the first nonzero one wins; under a minute the
        // seconds are returned even when zero, so an equal time gives "0 " plus sec_before.
        if (diffWeeks != null && diffWeeks != 0) {
            return diffWeeks + " " + mContext.getString(R.string.week_before);
        } else if (diffDays != null && diffDays != 0) {
            return diffDays + " " + mContext.getString(R.string.day_before);
        } else if (diffHours != null && diffHours != 0) {
            return diffHours + " " + mContext.getString(R.string.hour_before);
        } else if (diffMinutes != null && diffMinutes != 0) {
            return diffMinutes + " " + mContext.getString(R.string.min_before);
        } else {
            return diffSeconds + " " + mContext.getString(R.string.sec_before);
        }

    }


    public static long getDifferenceDays(Date d1, Date d2) {
        // Whole days of d2 minus d1, truncated toward zero: 47 hours gives 1 and -47 hours gives
        // -1. It counts raw milliseconds, so a 23-hour day across a clock change gives 0.
        long diff = d2.getTime() - d1.getTime();
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        return diffDays;
    }


    /**
     * Returns Calendar.DAY_OF_WEEK numbering, Sunday=1 to Saturday=7, read in the default zone;
     * this is not the ISO numbering getWeekDayText expects.
     */
    public static int getWeekDayNumberFromDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int dayNumber = calendar.get(Calendar.DAY_OF_WEEK);


        return  calendar.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * Moves by calendar days, so the local time of day is kept across a daylight-saving change,
     * unlike adding 24-hour blocks of milliseconds; negative days move back.
     */
    public static Date addDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * A negative minutes value adds minutes instead.
     */
    public static Date decMinutesFromDate(Date date, int minutes)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, -minutes); //minus number would decrement the minutes
        return cal.getTime();
    }


    /**
     * Uses a default-zone Calendar, so the result is date's wall-clock time in that zone.
     */
    public static LocalDateTime toLocalDateTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return toLocalDateTime(cal);
    }

    public static LocalDateTime toLocalDateTime(Calendar cal) {
        // Reads the Calendar's fields in its own zone; MONTH is zero-based, hence the +1, and
        // milliseconds become nanoseconds, e.g. 250 ms gives 250,000,000 ns.
        return LocalDateTime.of(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                cal.get(Calendar.SECOND),
                cal.get(Calendar.MILLISECOND) * 1000000
        );
    }

    public static LocalDate toLocalDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return toLocalDate(cal);
    }

    public static LocalDate toLocalDate(Calendar cal) {
        return LocalDate.of(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH)
        );
    }

    public static LocalTime toLocalTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return toLocalTime(cal);
    }

    public static LocalTime toLocalTime(Calendar cal) {
        return LocalTime.of(
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                cal.get(Calendar.SECOND),
                cal.get(Calendar.MILLISECOND) * 1000000
        );
    }

    /**
     * toEpochSecond drops the fraction of a second, so 10:00:00.750 becomes 10:00:00.000. Wall
     * times that fall in a clock-change gap or overlap are resolved by atZone in the system
     * default zone.
     */
    public static Date toDate(LocalDateTime localDateTime){
        return new Date(localDateTime.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000);
    }

    public static Date toDate(LocalDate localDate){
        return new Date(localDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000);
    }

    /**
     * The time is placed on today's date in the system default zone, so the same LocalTime gives a
     * different Date each day.
     */
    public static Date toDate(LocalTime localTime){
        return new Date(localTime.atDate(LocalDate.now()).atZone(ZoneId.systemDefault()).toEpochSecond() * 1000);
    }

    /**
     * Calendar set to the start of that day in the system default zone, in whole seconds.
     */
    public static Calendar toCalendar(LocalDate localDate){
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(localDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000);
        return cal;
    }

    public static long toMillis(LocalDateTime localDate){
        return localDate.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000;
    }

    /**
     * weekDay uses ISO numbering, 1=Monday to 7=Sunday, unlike getWeekDayNumberFromDate; any other
     * value returns null. Names come from the context's string resources, so they follow its
     * locale.
     */
    public static String getWeekDayText(int weekDay, Context mContext) {

        String weekDayText = null;
        switch (weekDay) {
            case 1:
                weekDayText = mContext.getString(R.string.monday);
                break;

            case 2:
                weekDayText = mContext.getString(R.string.tuesday);
                break;

            case 3:
                weekDayText = mContext.getString(R.string.wednesday);
                break;

            case 4:
                weekDayText = mContext.getString(R.string.thursday);
                break;

            case 5:
                weekDayText = mContext.getString(R.string.friday);
                break;

            case 6:
                weekDayText = mContext.getString(R.string.saturday);
                break;

            case 7:
                weekDayText = mContext.getString(R.string.sunday);
                break;
            default:
                break;

        }
        return weekDayText;
    }
}
