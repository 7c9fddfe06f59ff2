/*
 * Produces ServicePermissionRest instances for Dagger. get() creates a new object through the
 * no-arg constructor and hands it to MembersInjectors.injectMembers with the stored injector,
 * which sets the object's fields and returns that same object. The static create method yields a
 * factory bound to a given injector.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServicePermissionRest_Factory implements Factory<ServicePermissionRest> {
  private final MembersInjector<ServicePermissionRest> servicePermissionRestMembersInjector;

  public ServicePermissionRest_Factory(
      MembersInjector<ServicePermissionRest> servicePermissionRestMembersInjector) {  
    assert servicePermissionRestMembersInjector != null;
    this.servicePermissionRestMembersInjector = servicePermissionRestMembersInjector;
  }

  @Override
  public ServicePermissionRest get() {  
    return MembersInjectors.injectMembers(
        servicePermissionRestMembersInjector, new ServicePermissionRest());
  }

  public static Factory<ServicePermissionRest> create(
      MembersInjector<ServicePermissionRest> servicePermissionRestMembersInjector) {  
    return new ServicePermissionRest_Factory(servicePermissionRestMembersInjector);
  }
}
