/*
 * Fills the schedule activity's nine injected fields from providers given to the constructor or to
 * create. The first four, authBo, userDao, notificationBo and securityContext, are the same four
 * the comment activity's injector sets first, and the remaining five are set after them; the
 * static inject methods each set one of those five alone. Nothing is read from a provider until
 * injectMembers or a static inject method runs.
 */
package com.bralelin.upp.ui;

import com.path.android.jobqueue.JobManager;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only providers, so one injector can serve many activity instances, each filled by its own
 * round of get calls.
 */
public final class ProScheduleActivity_MembersInjector
    implements MembersInjector<ProScheduleActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<AppointmentBo> appointmentBoProvider;

  private final Provider<ServiceBo> serviceBoProvider;

  private final Provider<UserBo> userBoProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Asserts run only with assertions enabled; with them off a null provider is stored and fails
   * later with a NullPointerException when injectMembers calls get on it.
   */
  public ProScheduleActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<ServiceBo> serviceBoProvider,
      Provider<UserBo> userBoProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<EventBus> eventBusProvider) {
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory that forwards to the constructor with the providers in the same order.
   */
  public static MembersInjector<ProScheduleActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<ServiceBo> serviceBoProvider,
      Provider<UserBo> userBoProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<EventBus> eventBusProvider) {
    return new ProScheduleActivity_MembersInjector(
        authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, appointmentBoProvider, serviceBoProvider, userBoProvider, jobManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ProScheduleActivity instance) {
    // A null target is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each line calls get, so whether two activities share an object depends on the provider's
    // scope, not on this class.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    // Unlike the comment activity's injector, securityContext is assigned once here, to a single
    // field.
    instance.securityContext = securityContextProvider.get();
    instance.appointmentBo = appointmentBoProvider.get();
    instance.serviceBo = serviceBoProvider.get();
    instance.userBo = userBoProvider.get();
    instance.jobManager = jobManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Each static method sets one field from the given provider and touches nothing else, for
   * callers that inject members one at a time.
   */
  public static void injectAppointmentBo(
      ProScheduleActivity instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectServiceBo(
      ProScheduleActivity instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }

  public static void injectUserBo(
      ProScheduleActivity instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }

  public static void injectJobManager(
      ProScheduleActivity instance, Provider<JobManager> jobManagerProvider) {
    instance.jobManager = jobManagerProvider.get();
  }

  public static void injectEventBus(
      ProScheduleActivity instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
