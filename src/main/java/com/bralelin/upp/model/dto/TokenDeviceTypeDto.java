/*
 * Wraps a device token fixed at construction; deviceType is always 0 and has no getter.
 */
package com.bralelin.upp.model.dto;

public class TokenDeviceTypeDto {

    private final String token;
    private final Integer deviceType = 0;

    public TokenDeviceTypeDto(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
