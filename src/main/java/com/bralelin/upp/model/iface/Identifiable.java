/*
 * Lets a type expose an id of whatever type ID the implementer chooses.
 */
package com.bralelin.upp.model.iface;

public interface Identifiable<ID> {
    ID getId();
}
