package com.bralelin.upp.json;

import com.bralelin.upp.util.DateUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeParseException;

/**
 * Reads and writes a threetenbp LocalDateTime as "yyyy-MM-dd'T'HH:mm:ss.SSS", the format of the feed
 * dates (posts, comments, the next-page date). AppModule.gson registers it for every LocalDateTime.
 * A JSON null or an empty string reads as null.
 */
public class LocalDateTimeAdapter extends TypeAdapter<LocalDateTime> {

    @Override
    public void write(JsonWriter out, LocalDateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(DateUtils.formatISO8601DateTimeWithMillis(value));
        }
    }

    @Override
    public LocalDateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return DateUtils.parseISO8601LocalDateTimeWithMillis(text);
        } catch (DateTimeParseException e) {
            throw new JsonSyntaxException("Unparseable date \"" + text + "\" for pattern yyyy-MM-dd'T'HH:mm:ss.SSS", e);
        }
    }
}
