/*
 * Dagger member injector for ServiceInviteActivityFragment that fills its userBo and appointmentBo
 * fields from two Providers held since construction. create simply wraps the constructor, and
 * injectMembers rejects a null target before calling get() once on each provider. The static
 * inject methods set a single field from a provider passed per call, without that null check.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceInviteActivityFragment_MembersInjector
    implements MembersInjector<ServiceInviteActivityFragment> {
  private final Provider<UserBo> userBoProvider;

  private final Provider<AppointmentBo> appointmentBoProvider;

  public ServiceInviteActivityFragment_MembersInjector(
      Provider<UserBo> userBoProvider, Provider<AppointmentBo> appointmentBoProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider shows
    // up later as a NullPointerException at get().
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
  }

  public static MembersInjector<ServiceInviteActivityFragment> create(
      Provider<UserBo> userBoProvider, Provider<AppointmentBo> appointmentBoProvider) {
    return new ServiceInviteActivityFragment_MembersInjector(
        userBoProvider, appointmentBoProvider);
  }

  @Override
  public void injectMembers(ServiceInviteActivityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBo = userBoProvider.get();
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectUserBo(
      ServiceInviteActivityFragment instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }

  public static void injectAppointmentBo(
      ServiceInviteActivityFragment instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }
}
