/*
 * Supplies AddressRest instances for dependency injection. get() builds a new object with the
 * no-argument constructor, then runs the stored members injector on it so the request service,
 * Gson and security context fields are set before the object is returned.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AddressRest_Factory implements Factory<AddressRest> {
  private final MembersInjector<AddressRest> addressRestMembersInjector;

  public AddressRest_Factory(MembersInjector<AddressRest> addressRestMembersInjector) {
    assert addressRestMembersInjector != null;
    this.addressRestMembersInjector = addressRestMembersInjector;
  }

  @Override
  public AddressRest get() {
    return MembersInjectors.injectMembers(
        addressRestMembersInjector, new AddressRest());
  }

  public static Factory<AddressRest> create(MembersInjector<AddressRest> addressRestMembersInjector) {
    return new AddressRest_Factory(addressRestMembersInjector);
  }
}
