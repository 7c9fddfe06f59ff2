/*
 * Supplies the weekly scheduling fragment's AppointmentBo field from a Dagger provider. create or
 * the constructor keeps the provider, and injectMembers fetches an instance on each call and
 * assigns it. injectAppointmentBo does the same assignment with a provider passed in.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AppointmentBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProScheduleWeeklyActivityFragment_MembersInjector implements MembersInjector<ProScheduleWeeklyActivityFragment> {
  private final Provider<AppointmentBo> appointmentBoProvider;

  public ProScheduleWeeklyActivityFragment_MembersInjector(Provider<AppointmentBo> appointmentBoProvider) {
    // The assert is evaluated only when Java assertions are enabled.
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
  }

  public static MembersInjector<ProScheduleWeeklyActivityFragment> create(Provider<AppointmentBo> appointmentBoProvider) {
    return new ProScheduleWeeklyActivityFragment_MembersInjector(appointmentBoProvider);
  }

  @Override
  public void injectMembers(ProScheduleWeeklyActivityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether fragments share one instance depends
    // on the provider's scope.
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectAppointmentBo(ProScheduleWeeklyActivityFragment instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }
}
