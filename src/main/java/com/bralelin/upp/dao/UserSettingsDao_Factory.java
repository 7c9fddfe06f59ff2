/*
 * Supplies UserSettingsDao instances to the dagger graph. Each get call creates a fresh DAO with
 * the no-argument constructor. It then hands the DAO to the members injector, which sets
 * databaseHelper before the instance is returned.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserSettingsDao_Factory implements Factory<UserSettingsDao> {
  private final MembersInjector<UserSettingsDao> userSettingsDaoMembersInjector;

  public UserSettingsDao_Factory(MembersInjector<UserSettingsDao> userSettingsDaoMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert userSettingsDaoMembersInjector != null;
    this.userSettingsDaoMembersInjector = userSettingsDaoMembersInjector;
  }

  @Override
  public UserSettingsDao get() {
    return MembersInjectors.injectMembers(userSettingsDaoMembersInjector, new UserSettingsDao());
  }

  public static Factory<UserSettingsDao> create(
      MembersInjector<UserSettingsDao> userSettingsDaoMembersInjector) {
    return new UserSettingsDao_Factory(userSettingsDaoMembersInjector);
  }
}
