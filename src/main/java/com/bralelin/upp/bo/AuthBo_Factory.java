/*
 * Makes AuthBo for Dagger: each get() asks all three providers for an instance and passes them to
 * the AuthBo constructor. It keeps no instance itself, so whether callers share one AuthBo is up
 * to whatever wraps this factory. create() and the constructor do the same thing.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthBo_Factory implements Factory<AuthBo> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<AndroidNotificationBo> androidNotificationBoProvider;

  public AuthBo_Factory(
      Provider<UserDao> userDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<AndroidNotificationBo> androidNotificationBoProvider) {
    // The null checks are asserts, so they only run with assertions enabled; without them a null
    // provider is stored and get() throws NullPointerException when it calls it.
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert androidNotificationBoProvider != null;
    this.androidNotificationBoProvider = androidNotificationBoProvider;
  }

  @Override
  public AuthBo get() {
    // Arguments go in the AuthBo constructor's order: user DAO, security context, notification BO.
    return new AuthBo(
        userDaoProvider.get(),
        securityContextProvider.get(),
        androidNotificationBoProvider.get());
  }

  public static Factory<AuthBo> create(
      Provider<UserDao> userDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<AndroidNotificationBo> androidNotificationBoProvider) {
    return new AuthBo_Factory(
        userDaoProvider,
        securityContextProvider,
        androidNotificationBoProvider);
  }
}
