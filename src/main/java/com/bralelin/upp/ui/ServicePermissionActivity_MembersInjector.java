/*
 * Dagger member injector for ServicePermissionActivity that holds one Provider per injected field.
 * Four of the fields it fills (authBo, userDao, notificationBo, securityContext) are not declared
 * in ServicePermissionActivity's own body and so come from its superclass; the other two are the
 * activity's own servicePermissionBo and serviceBo. create only wraps the constructor, and
 * injectMembers rejects a null target before calling get() once on every provider. The two static
 * methods set only the activity's own fields, one each, from a provider passed per call.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.ServicePermissionBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicePermissionActivity_MembersInjector
    implements MembersInjector<ServicePermissionActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<ServicePermissionBo> servicePermissionBoProvider;

  private final Provider<ServiceBo> serviceBoProvider;

  public ServicePermissionActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<ServicePermissionBo> servicePermissionBoProvider,
      Provider<ServiceBo> serviceBoProvider) {
    // The null asserts only run with assertions enabled; without them a null provider fails later,
    // at get().
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert servicePermissionBoProvider != null;
    this.servicePermissionBoProvider = servicePermissionBoProvider;
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
  }

  /**
   * Factory that forwards its six providers, in the same order, to the constructor.
   */
  public static MembersInjector<ServicePermissionActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<ServicePermissionBo> servicePermissionBoProvider,
      Provider<ServiceBo> serviceBoProvider) {
    return new ServicePermissionActivity_MembersInjector(
        authBoProvider,
        userDaoProvider,
        notificationBoProvider,
        securityContextProvider,
        servicePermissionBoProvider,
        serviceBoProvider);
  }

  /**
   * Superclass fields are set first and the activity's own two last; whether get() returns a
   * shared or new object depends on each provider's scope.
   */
  @Override
  public void injectMembers(ServicePermissionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.servicePermissionBo = servicePermissionBoProvider.get();
    instance.serviceBo = serviceBoProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do not check the instance for null.
   */
  public static void injectServicePermissionBo(
      ServicePermissionActivity instance, Provider<ServicePermissionBo> servicePermissionBoProvider) {
    instance.servicePermissionBo = servicePermissionBoProvider.get();
  }

  public static void injectServiceBo(
      ServicePermissionActivity instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
