/*
 * Sets the appointmentBo field of a MyScheduleFragment from a Provider of AppointmentBo, either
 * through an instance made by create whose injectMembers is then called, or in one step with the
 * static injectAppointmentBo.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AppointmentBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyScheduleFragment_MembersInjector implements MembersInjector<MyScheduleFragment> {
  private final Provider<AppointmentBo> appointmentBoProvider;

  public MyScheduleFragment_MembersInjector(Provider<AppointmentBo> appointmentBoProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
  }

  public static MembersInjector<MyScheduleFragment> create(Provider<AppointmentBo> appointmentBoProvider) {  
      return new MyScheduleFragment_MembersInjector(appointmentBoProvider);
  }

  @Override
  public void injectMembers(MyScheduleFragment instance) {
    // A null fragment is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectAppointmentBo(MyScheduleFragment instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }
}
