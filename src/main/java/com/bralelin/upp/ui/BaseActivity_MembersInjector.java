/*
 * Supplies a BaseActivity's four service fields (AuthBo, UserDao, NotificationBo, SecurityContext)
 * from Dagger providers. The create factory builds the injector from the providers, and
 * injectMembers fetches one value from each provider and writes it into the activity. The static
 * inject methods set a single field from a given provider without building an injector.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  public BaseActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException when injectMembers calls get.
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new BaseActivity_MembersInjector(
        authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails at once with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injectMembers call asks each provider again, so the field values depend on the scope
    // of the binding behind the provider.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
  }

  /**
   * The single-field helpers do not check the instance, so a null instance throws a
   * NullPointerException on the field write.
   */
  public static void injectAuthBo(
      BaseActivity instance, Provider<AuthBo> authBoProvider) {
    instance.authBo = authBoProvider.get();
  }

  public static void injectUserDao(
      BaseActivity instance, Provider<UserDao> userDaoProvider) {
    instance.userDao = userDaoProvider.get();
  }

  public static void injectNotificationBo(
      BaseActivity instance, Provider<NotificationBo> notificationBoProvider) {
    instance.notificationBo = notificationBoProvider.get();
  }

  public static void injectSecurityContext(
      BaseActivity instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }
}
