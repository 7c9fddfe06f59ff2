/*
 * Maps an integer back to an enum constant of the given type, comparing against getValue() for
 * constants implementing I18nEnum and against the ordinal otherwise; a null value or no match
 * returns null.
 */
package com.bralelin.upp.util;

import com.bralelin.upp.enums.iface.I18nEnum;

public class EnumUtils {

    private EnumUtils() {
    }

    public static <E extends Enum<?>> E valueOf(Integer value, Class<E> type) {
        if(value != null) {
            for (Enum e : type.getEnumConstants()) {
                int val;
                if (e instanceof I18nEnum) {
                    val = ((I18nEnum)e).getValue();
                } else {
                    val = e.ordinal();
                }
                if (val == value) {
                    return (E) e;
                }
            }
        }
        return null;
    }
}
