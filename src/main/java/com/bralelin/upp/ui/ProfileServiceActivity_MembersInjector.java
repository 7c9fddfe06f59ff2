/*
 * Fills the injectable fields of a ProfileServiceActivity from five javax.inject providers that
 * are held for the injector's whole life. The providers are given once, through create or the
 * constructor. Each injectMembers call then asks every provider for a value and writes it straight
 * into the activity's package-visible fields. The activity must already exist, and its fields stay
 * unset until injection runs.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileServiceActivity_MembersInjector implements MembersInjector<ProfileServiceActivity> {
  private final Provider<AuthBo> authBoProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<NotificationBo> notificationBoProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<ServiceBo> serviceBoProvider;

  public ProfileServiceActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<ServiceBo> serviceBoProvider) {  
    // The asserts only check anything when Java assertions are enabled; otherwise a null provider
    // is stored without complaint and only fails when get() is called on it in injectMembers.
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

  public static MembersInjector<ProfileServiceActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<ServiceBo> serviceBoProvider) {  
    return new ProfileServiceActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, serviceBoProvider);
  }

  @Override
  public void injectMembers(ProfileServiceActivity instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value,
    // so a failed call triggers no get() at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injection; whether it hands back a shared or a new
    // object depends on how that provider was built, not on this class.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.serviceBo = serviceBoProvider.get();
  }

  /**
   * Sets serviceBo only and leaves the other four fields as they are; the caller passes the
   * provider, so no injector instance is needed.
   */
  public static void injectServiceBo(ProfileServiceActivity instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
