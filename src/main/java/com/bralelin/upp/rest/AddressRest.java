/*
 * Sends an Address to the backend's /address endpoint with a blocking POST through BaseRest, and
 * returns the server's Response.
 */
package com.bralelin.upp.rest;

import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.Response;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class AddressRest extends BaseRest {

    @Inject
    public AddressRest() {
        super();
    }

    public Response save(Address address) throws TimeoutException {
        return post(CLOUD_URL + "/address", address, Response.class);
    }
}
