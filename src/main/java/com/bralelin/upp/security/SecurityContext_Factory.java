/*
 * Dagger factory whose get() builds a new SecurityContext on every call, taking a UserDao from the
 * provider each time. Any sharing of a single instance has to come from whatever holds this
 * factory.
 */
package com.bralelin.upp.security;

import com.bralelin.upp.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityContext_Factory implements Factory<SecurityContext> {
  private final Provider<UserDao> userDaoProvider;

  public SecurityContext_Factory(Provider<UserDao> userDaoProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in get().
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public SecurityContext get() {
    return new SecurityContext(userDaoProvider.get());
  }

  public static Factory<SecurityContext> create(Provider<UserDao> userDaoProvider) {
    return new SecurityContext_Factory(userDaoProvider);
  }
}
