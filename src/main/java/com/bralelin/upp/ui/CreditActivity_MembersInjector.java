/*
 * Dagger members injector for CreditActivity. It fills four fields that also appear in
 * FeedActivity's injector, and serviceBo, from their providers. injectMembers calls each
 * provider's get once, in field order, every time it runs. Only serviceBo has a static
 * single-field injector here.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditActivity_MembersInjector implements MembersInjector<CreditActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<ServiceBo> serviceBoProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise null providers are stored and fail
   * later at get.
   */
  public CreditActivity_MembersInjector(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<ServiceBo> serviceBoProvider) {  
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

  public static MembersInjector<CreditActivity> create(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<ServiceBo> serviceBoProvider) {  
      return new CreditActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, serviceBoProvider);
  }

  @Override
  public void injectMembers(CreditActivity instance) {  
    // A null instance is rejected explicitly instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared instance depends on the binding, not on this class.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.serviceBo = serviceBoProvider.get();
  }

  /**
   * Sets only serviceBo, without checking the instance for null.
   */
  public static void injectServiceBo(CreditActivity instance, Provider<ServiceBo> serviceBoProvider) {  
    instance.serviceBo = serviceBoProvider.get();
  }
}
