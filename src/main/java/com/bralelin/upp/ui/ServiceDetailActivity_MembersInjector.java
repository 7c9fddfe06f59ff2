/*
 * Sets the five injected fields of a ServiceDetailActivity: the four that
 * ServiceActivity_MembersInjector also sets on its activity (authBo, userDao, notificationBo and
 * securityContext), plus serviceBo. injectMembers fills all five from the providers given to the
 * constructor. It must run before saveService, which calls serviceBo.save.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDetailActivity_MembersInjector implements MembersInjector<ServiceDetailActivity> {
  private final Provider<AuthBo> authBoProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<NotificationBo> notificationBoProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<ServiceBo> serviceBoProvider;

  public ServiceDetailActivity_MembersInjector(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<ServiceBo> serviceBoProvider) {  
    // Each assertion is skipped unless assertions are enabled, so a null provider may only show up
    // at injectMembers.
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
  }

  public static MembersInjector<ServiceDetailActivity> create(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<ServiceBo> serviceBoProvider) {  
      return new ServiceDetailActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, serviceBoProvider);
  }

  @Override
  public void injectMembers(ServiceDetailActivity instance) {  
    // A null activity is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns at this call, and a second injectMembers call
    // asks every provider again.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.serviceBo = serviceBoProvider.get();
  }

  /**
   * Sets only serviceBo, from a provider the caller passes in instead of the stored one.
   */
  public static void injectServiceBo(ServiceDetailActivity instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
