package com.bralelin.upp.json;

import com.bralelin.upp.util.DateUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app-wide Date adapter (AppModule.gson registers it), used by every Date field that names no
 * adapter of its own. It writes "yyyy-MM-dd'T'HH:mm:ss.SSS" and reads any of the ISO-8601 forms
 * DateUtils knows: date-time with millis, seconds or minutes, a plain date, or a plain time. The
 * text has no time zone and is taken in the device's default zone. A JSON null or an empty string
 * reads as null.
 */
public class GenericDateAdapter extends TypeAdapter<Date> {

    /**
     * Longest first. SimpleDateFormat.parse accepts a prefix, so "yyyy-MM-dd" alone would also
     * match "2017-03-21T08:30" and lose the time; read therefore requires each pattern to consume
     * the whole text.
     */
    private static final String[] PATTERNS = {
            DateUtils.ISO8601_DATE_TIME_WITH_MILLIS_FORMAT,
            DateUtils.ISO8601_DATE_TIME_FORMAT,
            DateUtils.ISO8601_DATE_TIME_NO_SEC_FORMAT,
            DateUtils.ISO8601_DATE_FORMAT,
            DateUtils.ISO8601_TIME_WITH_MILLIS_FORMAT,
            DateUtils.ISO8601_TIME_FORMAT,
            DateUtils.ISO8601_TIME_NO_SEC_FORMAT
    };

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(DateUtils.formatISO8601DateTimeWithMillis(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        if (text.isEmpty()) {
            return null;
        }
        for (String pattern : PATTERNS) {
            // A new instance per pattern and call, because SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = sdf.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new JsonSyntaxException("Unparseable date \"" + text + "\"");
    }
}
