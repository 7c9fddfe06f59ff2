/*
 * Fills the SecurityContext, AppointmentBo and AddressBo fields of a MyScheduleDialog from three
 * Providers. injectMembers sets all three in one call, and the static helpers each set one field
 * from a provider the caller passes in. The fields are assigned directly, so they must stay
 * non-private in MyScheduleDialog.
 */
package com.bralelin.upp.ui.dialog;

import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyScheduleDialog_MembersInjector implements MembersInjector<MyScheduleDialog> {
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<AppointmentBo> appointmentBoProvider;
  private final Provider<AddressBo> addressBoProvider;

  /**
   * The asserts only run when assertions are enabled, so a null provider otherwise shows up later
   * as a failure inside injectMembers.
   */
  public MyScheduleDialog_MembersInjector(Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<AddressBo> addressBoProvider) {  
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
    assert addressBoProvider != null;
    this.addressBoProvider = addressBoProvider;
  }

  public static MembersInjector<MyScheduleDialog> create(
      Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<AddressBo> addressBoProvider) {  
      return new MyScheduleDialog_MembersInjector(securityContextProvider, appointmentBoProvider, addressBoProvider);
  }

  /**
   * The three fields are set one after another with no rollback. If a provider throws partway
   * through, the fields already set keep their new values.
   */
  @Override
  public void injectMembers(MyScheduleDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.securityContext = securityContextProvider.get();
    instance.appointmentBo = appointmentBoProvider.get();
    instance.addressBo = addressBoProvider.get();
  }

  /**
   * The three static helpers do not check the instance for null, and each reads from the provider
   * given as an argument, not the one stored in this injector.
   */
  public static void injectSecurityContext(MyScheduleDialog instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }

  public static void injectAppointmentBo(MyScheduleDialog instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectAddressBo(MyScheduleDialog instance, Provider<AddressBo> addressBoProvider) {
    instance.addressBo = addressBoProvider.get();
  }
}
