package com.bralelin.upp.json;

import com.bralelin.upp.util.DateUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Reads and writes a Date as "yyyy-MM-dd", e.g. "2017-03-21". The time of day is dropped on write
 * and reads back as midnight. Works both through @JsonAdapter on a field and through
 * GsonBuilder.registerTypeAdapter, so it keeps the public no-argument constructor. The text has no
 * time zone: it is written and read in the device's default zone, like DateUtils. A JSON null or
 * an empty string reads as null. The adapters for the other DateUtils patterns extend it with
 * their pattern.
 */
public class DateAdapter extends TypeAdapter<Date> {

    private final String pattern;

    public DateAdapter() {
        this(DateUtils.ISO8601_DATE_FORMAT);
    }

    protected DateAdapter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(DateUtils.formatDate(value, pattern));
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
        try {
            return DateUtils.parseDate(text, pattern);
        } catch (IllegalArgumentException e) {
            // DateUtils wraps the ParseException. Gson callers expect a JsonSyntaxException.
            throw new JsonSyntaxException("Unparseable date \"" + text + "\" for pattern " + pattern, e);
        }
    }
}
