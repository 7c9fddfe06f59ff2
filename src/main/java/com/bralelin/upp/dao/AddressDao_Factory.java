package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new AddressDao and then runs the members injector, so databaseHelper
 * is set before the instance is returned.
 */
public final class AddressDao_Factory implements Factory<AddressDao> {
  private final MembersInjector<AddressDao> addressDaoMembersInjector;

  public AddressDao_Factory(MembersInjector<AddressDao> addressDaoMembersInjector) {
    assert addressDaoMembersInjector != null;
    this.addressDaoMembersInjector = addressDaoMembersInjector;
  }

  @Override
  public AddressDao get() {
    return MembersInjectors.injectMembers(addressDaoMembersInjector, new AddressDao());
  }

  public static Factory<AddressDao> create(MembersInjector<AddressDao> addressDaoMembersInjector) {
    return new AddressDao_Factory(addressDaoMembersInjector);
  }
}
