/*
 * Fills a HomeActivity's injected fields from six Dagger providers and asks each provider for a
 * value again on every injection. The static create method wraps the providers in an injector, and
 * injectMembers then writes all the fields. The three static inject helpers each set one field
 * without needing an injector instance. Whether repeated get() calls return the same object
 * depends on how each provider is scoped, which is decided outside this class.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Providers are stored rather than resolved here, so no dependency is created until
   * injectMembers runs.
   */
  private final Provider<AuthBo> authBoProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<NotificationBo> notificationBoProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<PostBo> postBoProvider;
  private final Provider<ErrorHandlerBo> errorHandlerBoProvider;

  public HomeActivity_MembersInjector(
      Provider<AuthBo> authBoProvider, 
      Provider<UserDao> userDaoProvider, 
      Provider<NotificationBo> notificationBoProvider, 
      Provider<SecurityContext> securityContextProvider, 
      Provider<PostBo> postBoProvider, 
      Provider<ErrorHandlerBo> errorHandlerBoProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later with a NullPointerException inside injectMembers.
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert postBoProvider != null;
    this.postBoProvider = postBoProvider;
    assert errorHandlerBoProvider != null;
    this.errorHandlerBoProvider = errorHandlerBoProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<PostBo> postBoProvider, Provider<ErrorHandlerBo> errorHandlerBoProvider) {  
      return new HomeActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, postBoProvider, errorHandlerBoProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Rejecting null up front gives a clear message instead of a NullPointerException on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    ((BaseActivity) instance).securityContext = securityContextProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.postBo = postBoProvider.get();
    instance.errorHandlerBo = errorHandlerBoProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check on instance and throw a plain
   * NullPointerException if it is null.
   */
  public static void injectSecurityContext(HomeActivity instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }

  public static void injectPostBo(HomeActivity instance, Provider<PostBo> postBoProvider) {
    instance.postBo = postBoProvider.get();
  }

  public static void injectErrorHandlerBo(HomeActivity instance, Provider<ErrorHandlerBo> errorHandlerBoProvider) {
    instance.errorHandlerBo = errorHandlerBoProvider.get();
  }
}
