/*
 * Dagger factory that creates AppointmentDao with its no-argument constructor and then runs the
 * supplied members injector on the new instance. Each get() call builds a new object.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppointmentDao_Factory implements Factory<AppointmentDao> {
  private final MembersInjector<AppointmentDao> appointmentDaoMembersInjector;

  public AppointmentDao_Factory(MembersInjector<AppointmentDao> appointmentDaoMembersInjector) {
    // Checked only when JVM assertions are enabled; otherwise a null injector surfaces later, in
    // get().
    assert appointmentDaoMembersInjector != null;
    this.appointmentDaoMembersInjector = appointmentDaoMembersInjector;
  }

  @Override
  public AppointmentDao get() {
    // A fresh instance is built and injected on every call.
    return MembersInjectors.injectMembers(
        appointmentDaoMembersInjector, new AppointmentDao());
  }

  public static Factory<AppointmentDao> create(
      MembersInjector<AppointmentDao> appointmentDaoMembersInjector) {
    return new AppointmentDao_Factory(appointmentDaoMembersInjector);
  }
}
