/*
 * Holds two fixed values, "ANDROID" and the string "4", with no accessors.
 */
package com.bralelin.upp.model.sync;

public class DeviceRequest {
    private final String deviceType = "ANDROID";
    private final String version = String.valueOf(4);
}
