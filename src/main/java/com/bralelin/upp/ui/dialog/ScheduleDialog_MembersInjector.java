/*
 * Dagger members injector for ScheduleDialog that holds one provider per injected field and copies
 * a value from each into the dialog. injectMembers fills securityContext, appointmentBo and
 * context together, while each static inject method fills one field from the provider it is given.
 * The providers are fixed at construction and asked for a value again on every injection.
 */
package com.bralelin.upp.ui.dialog;

import android.content.Context;

import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleDialog_MembersInjector implements MembersInjector<ScheduleDialog> {
  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<AppointmentBo> appointmentBoProvider;

  private final Provider<Context> contextProvider;

  public ScheduleDialog_MembersInjector(
      Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<Context> contextProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException in injectMembers.
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ScheduleDialog> create(
      Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<Context> contextProvider) {
    return new ScheduleDialog_MembersInjector(
        securityContextProvider, appointmentBoProvider, contextProvider);
  }

  @Override
  public void injectMembers(ScheduleDialog instance) {
    // Rejects a null dialog with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.securityContext = securityContextProvider.get();
    instance.appointmentBo = appointmentBoProvider.get();
    instance.context = contextProvider.get();
  }

  public static void injectSecurityContext(
      ScheduleDialog instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }

  public static void injectAppointmentBo(
      ScheduleDialog instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectContext(ScheduleDialog instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
