/*
 * Fills five fields of a WorkHourActivity (authBo, userDao, notificationBo, securityContext and
 * workHourGroupBo) from providers held by the injector. injectMembers writes all five in one pass.
 * The only static helper here sets workHourGroupBo alone, so the other four can be filled only
 * through injectMembers.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.WorkHourGroupBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkHourActivity_MembersInjector implements MembersInjector<WorkHourActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<WorkHourGroupBo> workHourGroupBoProvider;

  public WorkHourActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    // A null provider is caught here only with assertions on; otherwise it is kept and throws when
    // injectMembers calls get().
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert workHourGroupBoProvider != null;
    this.workHourGroupBoProvider = workHourGroupBoProvider;
  }

  public static MembersInjector<WorkHourActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    return new WorkHourActivity_MembersInjector(
        authBoProvider,
        userDaoProvider,
        notificationBoProvider,
        securityContextProvider,
        workHourGroupBoProvider);
  }

  @Override
  public void injectMembers(WorkHourActivity instance) {
    // Rejecting a null activity first keeps any provider from being called for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The values are fetched fresh on every call. Whether the activity gets shared or new objects
    // is decided by each provider's scope.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.workHourGroupBo = workHourGroupBoProvider.get();
  }

  public static void injectWorkHourGroupBo(
      WorkHourActivity instance, Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    instance.workHourGroupBo = workHourGroupBoProvider.get();
  }
}
