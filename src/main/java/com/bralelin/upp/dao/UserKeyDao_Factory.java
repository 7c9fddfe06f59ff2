/*
 * Supplies UserKeyDao instances to the dagger graph. get builds one with the no-argument
 * constructor, then runs the members injector on it so databaseHelper is set before the DAO is
 * handed out.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserKeyDao_Factory implements Factory<UserKeyDao> {
  private final MembersInjector<UserKeyDao> userKeyDaoMembersInjector;

  public UserKeyDao_Factory(MembersInjector<UserKeyDao> userKeyDaoMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert userKeyDaoMembersInjector != null;
    this.userKeyDaoMembersInjector = userKeyDaoMembersInjector;
  }

  @Override
  public UserKeyDao get() {
    return MembersInjectors.injectMembers(userKeyDaoMembersInjector, new UserKeyDao());
  }

  public static Factory<UserKeyDao> create(MembersInjector<UserKeyDao> userKeyDaoMembersInjector) {
    return new UserKeyDao_Factory(userKeyDaoMembersInjector);
  }
}
