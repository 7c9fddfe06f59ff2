/*
 * Injects the appointment business object, a Context and the SecurityContext into a
 * CancelAppointmentDialog from three Dagger providers. The providers are stored at construction or
 * through create. injectMembers reads all three and sets the dialog's package-visible fields in
 * one pass: appointmentBo, then context, then securityContext. The three static inject methods
 * each set one field from a provider the caller passes in, which lets a single dependency be
 * replaced without touching the others.
 */
package com.bralelin.upp.ui.dialog;

import android.content.Context;

import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelAppointmentDialog_MembersInjector
    implements MembersInjector<CancelAppointmentDialog> {
  private final Provider<AppointmentBo> appointmentBoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SecurityContext> securityContextProvider;

  public CancelAppointmentDialog_MembersInjector(
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<Context> contextProvider,
      Provider<SecurityContext> securityContextProvider) {
    // These provider checks take effect only when Java assertions are enabled at runtime.
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  public static MembersInjector<CancelAppointmentDialog> create(
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<Context> contextProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new CancelAppointmentDialog_MembersInjector(
        appointmentBoProvider, contextProvider, securityContextProvider);
  }

  @Override
  public void injectMembers(CancelAppointmentDialog instance) {
    // A null dialog is rejected before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appointmentBo = appointmentBoProvider.get();
    instance.context = contextProvider.get();
    instance.securityContext = securityContextProvider.get();
  }

  /**
   * The static helpers have no null check like injectMembers, so a null instance throws a
   * NullPointerException at the field assignment instead.
   */
  public static void injectAppointmentBo(
      CancelAppointmentDialog instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectContext(
      CancelAppointmentDialog instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectSecurityContext(
      CancelAppointmentDialog instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }
}
