/*
 * Supplies a WorkHourGroupActivity with its auth, user-data, notification and security-context
 * dependencies from four Dagger providers. The providers are fixed at construction, directly or
 * through create. Each injectMembers call reads every provider once, in a fixed order from authBo
 * to securityContext, and assigns the results straight into the activity's fields. Unlike the
 * fragment injector, it has no static per-field inject methods, so the four fields are always set
 * together in one pass.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkHourGroupActivity_MembersInjector
    implements MembersInjector<WorkHourGroupActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  public WorkHourGroupActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider) {
    // Each assert checks one provider before it is stored, but only when assertions are enabled at
    // runtime.
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  public static MembersInjector<WorkHourGroupActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new WorkHourGroupActivity_MembersInjector(
        authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider);
  }

  @Override
  public void injectMembers(WorkHourGroupActivity instance) {
    // A null activity throws here before any of the four providers is asked for a value, so none
    // of the get() calls below run for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
  }
}
