package com.bralelin.upp.bo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The time zones a user can pick in the settings (user_settings.timezone_id). Ids are the region
 * ids the server also knows, such as "America/Sao_Paulo".
 */
@Singleton
public class TimeZoneBo {

    @Inject
    public TimeZoneBo() {
    }

    /**
     * Region ids only, sorted; the "Etc/" and "SystemV/" aliases and the bare abbreviations are
     * left out.
     */
    public List<String> getTimeZoneIds() {
        List<String> ids = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                ids.add(id);
            }
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * The current offset and the id, e.g. "GMT-03:00 America/Sao_Paulo".
     */
    public String getDisplayName(String timeZoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        int offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "GMT%c%02d:%02d %s", sign, offsetMinutes / 60, offsetMinutes % 60, timeZoneId);
    }

    public String getDefaultTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
