/*
 * Resolves localized strings through the application context, by resource id, by resource name, or
 * by an enum's key, and builds ItemDto lists from enums for display.
 */
package com.bralelin.upp.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bralelin.upp.app.App;
import com.bralelin.upp.enums.iface.I18nEnum;
import com.bralelin.upp.enums.iface.SortedI18nEnum;
import com.bralelin.upp.model.dto.ItemDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class I18NUtils {

    private I18NUtils() {
    }

    @NonNull
    public static String getString(@StringRes int id, Object... args) {
        return App.getContext().getString(id, args);
    }

    @NonNull
    public static String getString(String key, Object... args) {
        Context context = App.getContext();
        String packageName = context.getPackageName();
        // `getIdentifier` returns 0 when no string resource has this name, and the key itself is
        // then returned, e.g. "some_key" is shown as "some_key".
        int id = context.getResources().getIdentifier(key, "string", packageName);

        return id != 0 ? I18NUtils.getString(id, args) : key;
    }

    @NonNull
    public static String getString(I18nEnum i18nEnum) {
        // No format arguments are passed for enum labels.
        return getString(i18nEnum.getKey());
    }

    @NonNull
    public static List<ItemDto> getI18nEnumList(Class<? extends Enum<?>> enumClass) {
        // The enum class must implement I18nEnum for this array cast to succeed.
        I18nEnum[] i18nEnums = (I18nEnum[]) enumClass.getEnumConstants();

        List<ItemDto> list = new ArrayList<>();
        for (I18nEnum i18nEnum : i18nEnums) {
            list.add(new ItemDto(i18nEnum.getValue(), I18NUtils.getString(i18nEnum)));
        }

        // Only the first constant is checked, so an enum with no constants fails here; sorting
        // uses ItemDto's own ordering.
        if (i18nEnums[0] instanceof SortedI18nEnum) {
            Collections.sort(list);
        }

        return list;
    }

}
