/*
 * Supplies AppointmentRest instances for dependency injection. Each get() call creates a fresh
 * object with the no-argument constructor and passes it through the stored members injector, which
 * sets the request service, Gson and security context fields before the object is handed back.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppointmentRest_Factory implements Factory<AppointmentRest> {
  private final MembersInjector<AppointmentRest> appointmentRestMembersInjector;

  public AppointmentRest_Factory(MembersInjector<AppointmentRest> appointmentRestMembersInjector) {
    assert appointmentRestMembersInjector != null;
    this.appointmentRestMembersInjector = appointmentRestMembersInjector;
  }

  @Override
  public AppointmentRest get() {
    return MembersInjectors.injectMembers(
        appointmentRestMembersInjector, new AppointmentRest());
  }

  public static Factory<AppointmentRest> create(MembersInjector<AppointmentRest> appointmentRestMembersInjector) {
    return new AppointmentRest_Factory(appointmentRestMembersInjector);
  }
}
