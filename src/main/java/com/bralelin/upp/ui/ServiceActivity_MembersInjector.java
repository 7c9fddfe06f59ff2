/*
 * Fills the four injected fields of a ServiceActivity (authBo, userDao, notificationBo and
 * securityContext) from providers held since construction. create is a plain factory for the
 * constructor, and injectMembers must run on a non-null activity before those fields are read.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceActivity_MembersInjector implements MembersInjector<ServiceActivity> {
  private final Provider<AuthBo> authBoProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<NotificationBo> notificationBoProvider;
  private final Provider<SecurityContext> securityContextProvider;

  public ServiceActivity_MembersInjector(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider) {  
    // Null providers are caught here only when assertions are on; without them, the failure comes
    // at the first get().
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  public static MembersInjector<ServiceActivity> create(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider) {  
      return new ServiceActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider);
  }

  @Override
  public void injectMembers(ServiceActivity instance) {  
    // Null is refused before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, each from its own provider call, so every injection
    // repeats all four lookups.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
  }
}
