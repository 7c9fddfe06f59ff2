/*
 * Supplies ServiceDao instances for Dagger by calling the no-arg constructor and then running the
 * members injector, so each returned DAO already has its fields set.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServiceDao_Factory implements Factory<ServiceDao> {
  private final MembersInjector<ServiceDao> serviceDaoMembersInjector;

  public ServiceDao_Factory(MembersInjector<ServiceDao> serviceDaoMembersInjector) {
    assert serviceDaoMembersInjector != null;
    this.serviceDaoMembersInjector = serviceDaoMembersInjector;
  }

  @Override
  public ServiceDao get() {
    // Injection runs before the instance is returned, so databaseHelper is never seen unset.
    return MembersInjectors.injectMembers(serviceDaoMembersInjector, new ServiceDao());
  }

  public static Factory<ServiceDao> create(MembersInjector<ServiceDao> serviceDaoMembersInjector) {
    return new ServiceDao_Factory(serviceDaoMembersInjector);
  }
}
