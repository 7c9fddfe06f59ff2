package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new AppointmentCreditDao and then runs the members injector, so databaseHelper
 * is set before the instance is returned.
 */
public final class AppointmentCreditDao_Factory implements Factory<AppointmentCreditDao> {
  private final MembersInjector<AppointmentCreditDao> appointmentCreditDaoMembersInjector;

  public AppointmentCreditDao_Factory(MembersInjector<AppointmentCreditDao> appointmentCreditDaoMembersInjector) {
    assert appointmentCreditDaoMembersInjector != null;
    this.appointmentCreditDaoMembersInjector = appointmentCreditDaoMembersInjector;
  }

  @Override
  public AppointmentCreditDao get() {
    return MembersInjectors.injectMembers(appointmentCreditDaoMembersInjector, new AppointmentCreditDao());
  }

  public static Factory<AppointmentCreditDao> create(MembersInjector<AppointmentCreditDao> appointmentCreditDaoMembersInjector) {
    return new AppointmentCreditDao_Factory(appointmentCreditDaoMembersInjector);
  }
}
