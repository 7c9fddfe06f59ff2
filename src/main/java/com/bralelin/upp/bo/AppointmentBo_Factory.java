/*
 * Creates AppointmentBo instances from eight providers: four DAOs for appointments, notifications,
 * work hours and services, plus user and address DAOs, the appointment REST client and the
 * security context. The constructor only stores the providers. Nothing is fetched from them until
 * get(), which asks each provider once and hands the values to a new AppointmentBo. create() is a
 * static wrapper around the constructor with the same parameter order.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.NotificationDao;
import com.bralelin.upp.dao.ServiceDao;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.dao.WorkHourDao;
import com.bralelin.upp.rest.AppointmentRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentBo_Factory implements Factory<AppointmentBo> {
  private final Provider<AppointmentDao> appointmentDaoProvider;

  private final Provider<NotificationDao> notificationDaoProvider;

  private final Provider<WorkHourDao> workHourDaoProvider;

  private final Provider<ServiceDao> serviceDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<AppointmentRest> appointmentRestProvider;

  private final Provider<SecurityContext> securityContextProvider;

  public AppointmentBo_Factory(
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<WorkHourDao> workHourDaoProvider,
      Provider<ServiceDao> serviceDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<AppointmentRest> appointmentRestProvider,
      Provider<SecurityContext> securityContextProvider) {
    // Each assert checks its provider only when Java assertions are enabled. Without them, a null
    // provider is accepted here and surfaces as a NullPointerException on the first get().
    assert appointmentDaoProvider != null;
    this.appointmentDaoProvider = appointmentDaoProvider;
    assert notificationDaoProvider != null;
    this.notificationDaoProvider = notificationDaoProvider;
    assert workHourDaoProvider != null;
    this.workHourDaoProvider = workHourDaoProvider;
    assert serviceDaoProvider != null;
    this.serviceDaoProvider = serviceDaoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert addressDaoProvider != null;
    this.addressDaoProvider = addressDaoProvider;
    assert appointmentRestProvider != null;
    this.appointmentRestProvider = appointmentRestProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  @Override
  public AppointmentBo get() {
    // The eight values are passed in the order the AppointmentBo constructor declares its
    // parameters. Reordering the fields or arguments here would hand a dependency to the wrong
    // parameter when two share a type, and fail to compile otherwise. A new AppointmentBo is built
    // on every call.
    return new AppointmentBo(
        appointmentDaoProvider.get(),
        notificationDaoProvider.get(),
        workHourDaoProvider.get(),
        serviceDaoProvider.get(),
        userDaoProvider.get(),
        addressDaoProvider.get(),
        appointmentRestProvider.get(),
        securityContextProvider.get());
  }

  /**
   * Returns a fresh factory, not a shared one, so two calls give two factories over the same
   * providers.
   */
  public static Factory<AppointmentBo> create(
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<WorkHourDao> workHourDaoProvider,
      Provider<ServiceDao> serviceDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<AppointmentRest> appointmentRestProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new AppointmentBo_Factory(
        appointmentDaoProvider,
        notificationDaoProvider,
        workHourDaoProvider,
        serviceDaoProvider,
        userDaoProvider,
        addressDaoProvider,
        appointmentRestProvider,
        securityContextProvider);
  }
}
