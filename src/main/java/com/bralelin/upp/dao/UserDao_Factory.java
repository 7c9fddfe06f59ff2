/*
 * Supplies UserDao instances to the dagger graph. get builds one with the no-argument constructor
 * and passes it through the members injector. The injector fills databaseHelper before the
 * instance is returned.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserDao_Factory implements Factory<UserDao> {
  private final MembersInjector<UserDao> userDaoMembersInjector;

  public UserDao_Factory(MembersInjector<UserDao> userDaoMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert userDaoMembersInjector != null;
    this.userDaoMembersInjector = userDaoMembersInjector;
  }

  @Override
  public UserDao get() {
    // A fresh UserDao is built on every get call; the @Singleton scope is applied by whatever
    // holds this factory.
    return MembersInjectors.injectMembers(userDaoMembersInjector, new UserDao());
  }

  public static Factory<UserDao> create(MembersInjector<UserDao> userDaoMembersInjector) {
    return new UserDao_Factory(userDaoMembersInjector);
  }
}
