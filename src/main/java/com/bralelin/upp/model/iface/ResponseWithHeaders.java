/*
 * Lets a response object receive a map of header names to values.
 */
package com.bralelin.upp.model.iface;

import java.util.Map;

public interface ResponseWithHeaders {

    void setHeaders(Map<String, String> map);

}
