/*
 * Marker subtype of I18nEnum that declares no methods of its own.
 */
package com.bralelin.upp.enums.iface;

public interface SortedI18nEnum extends I18nEnum{
}
