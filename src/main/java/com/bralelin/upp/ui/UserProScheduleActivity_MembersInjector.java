/*
 * Injects UserProScheduleActivity. The constructor stores seven providers, and injectMembers
 * assigns one value from each provider to the matching field. The three static inject methods each
 * set a single field, appointmentBo, jobManager or eventBus, from a provider passed in, without
 * the other fields. Whether get() hands out a shared or a new object depends on each provider, not
 * on this class.
 */
package com.bralelin.upp.ui;

import com.path.android.jobqueue.JobManager;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the four BaseActivity fields and the three of UserProScheduleActivity from providers fixed
 * at construction. Each injectMembers call takes a fresh get() from every provider.
 */
public final class UserProScheduleActivity_MembersInjector
    implements MembersInjector<UserProScheduleActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<AppointmentBo> appointmentBoProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  public UserProScheduleActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<EventBus> eventBusProvider) {
    // Java assertions run only when enabled. Otherwise a null provider is stored here and fails
    // later, at get() in injectMembers, with a NullPointerException.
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
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Same as calling the constructor, and the argument order must match the constructor's.
   */
  public static MembersInjector<UserProScheduleActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<EventBus> eventBusProvider) {
    return new UserProScheduleActivity_MembersInjector(
        authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, appointmentBoProvider, jobManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(UserProScheduleActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in provider order. A provider whose get() throws leaves the fields after it unset.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.appointmentBo = appointmentBoProvider.get();
    instance.jobManager = jobManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Unlike injectMembers, there is no null check here: a null instance throws NullPointerException
   * only after get() has already run.
   */
  public static void injectAppointmentBo(
      UserProScheduleActivity instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectJobManager(
      UserProScheduleActivity instance, Provider<JobManager> jobManagerProvider) {
    // Replaces jobManager alone, and every other field keeps its current value.
    instance.jobManager = jobManagerProvider.get();
  }

  public static void injectEventBus(
      UserProScheduleActivity instance, Provider<EventBus> eventBusProvider) {
    // Replaces eventBus alone, and every other field keeps its current value.
    instance.eventBus = eventBusProvider.get();
  }
}
