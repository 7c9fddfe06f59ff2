package com.bralelin.upp.json;

import com.bralelin.upp.util.DateUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeParseException;

/**
 * Reads and writes a threetenbp LocalDate as "yyyy-MM-dd", e.g. "2017-03-21". AppModule.gson
 * registers it for every LocalDate, which also covers LocalDate map keys: Gson hands a key to read
 * as a string, and writes it with LocalDate.toString, which gives the same ISO text. Works through
 * @JsonAdapter as well, so it keeps the public no-argument constructor. A JSON null or an empty
 * string reads as null.
 */
public class LocalDateAdapter extends TypeAdapter<LocalDate> {

    @Override
    public void write(JsonWriter out, LocalDate value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(DateUtils.formatISO8601Date(value));
        }
    }

    @Override
    public LocalDate read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return DateUtils.parseISO8601LocalDate(text);
        } catch (DateTimeParseException e) {
            throw new JsonSyntaxException("Unparseable date \"" + text + "\" for pattern yyyy-MM-dd", e);
        }
    }
}
