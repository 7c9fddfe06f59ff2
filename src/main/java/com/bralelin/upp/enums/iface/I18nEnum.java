/*
 * Contract for enums exposing a translation key and an integer value.
 */
package com.bralelin.upp.enums.iface;

public interface I18nEnum {
    String getKey();
    int getValue();
}
