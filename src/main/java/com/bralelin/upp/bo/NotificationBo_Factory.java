/*
 * Builds NotificationBo instances for Dagger. It holds one Provider for each constructor
 * dependency, and on each get() it asks every provider for an instance and passes them, in
 * constructor order, to a new NotificationBo. create is a static shortcut for the constructor.
 */
package com.bralelin.upp.bo;

import android.content.Context;

import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.NotificationDao;
import com.bralelin.upp.rest.NotificationRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationBo_Factory implements Factory<NotificationBo> {
  private final Provider<NotificationRest> notificationRestProvider;
  private final Provider<NotificationDao> notificationDaoProvider;
  private final Provider<AppointmentDao> appointmentDaoProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<Context> contextProvider;

  public NotificationBo_Factory(
      Provider<NotificationRest> notificationRestProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<Context> contextProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider shows up
    // as a NullPointerException on the first get().
    assert notificationRestProvider != null;
    this.notificationRestProvider = notificationRestProvider;
    assert notificationDaoProvider != null;
    this.notificationDaoProvider = notificationDaoProvider;
    assert appointmentDaoProvider != null;
    this.appointmentDaoProvider = appointmentDaoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationBo get() {
    // Builds a new instance on every call; any singleton scoping is up to whatever wraps this
    // factory.
    return new NotificationBo(
        notificationRestProvider.get(),
        notificationDaoProvider.get(),
        appointmentDaoProvider.get(),
        securityContextProvider.get(),
        contextProvider.get());
  }

  public static Factory<NotificationBo> create(
      Provider<NotificationRest> notificationRestProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<Context> contextProvider) {
    return new NotificationBo_Factory(
        notificationRestProvider, notificationDaoProvider, appointmentDaoProvider, securityContextProvider, contextProvider);
  }
}
