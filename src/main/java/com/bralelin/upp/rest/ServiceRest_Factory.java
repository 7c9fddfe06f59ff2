/*
 * Supplies ServiceRest objects: get() creates one with the no-arg constructor, then the stored
 * members injector fills its fields and the same object is returned. Each get() call constructs
 * anew, even though ServiceRest itself carries @Singleton.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServiceRest_Factory implements Factory<ServiceRest> {
  private final MembersInjector<ServiceRest> serviceRestMembersInjector;

  public ServiceRest_Factory(MembersInjector<ServiceRest> serviceRestMembersInjector) {  
    assert serviceRestMembersInjector != null;
    this.serviceRestMembersInjector = serviceRestMembersInjector;
  }

  @Override
  public ServiceRest get() {  
    return MembersInjectors.injectMembers(serviceRestMembersInjector, new ServiceRest());
  }

  public static Factory<ServiceRest> create(
      MembersInjector<ServiceRest> serviceRestMembersInjector) {  
    return new ServiceRest_Factory(serviceRestMembersInjector);
  }
}
