/*
 * Builds UserSettingsBo objects from four providers: the REST client, the settings DAO, the
 * security context and the database helper. Each get() creates a new UserSettingsBo from fresh
 * provider values, and create() wraps the constructor.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.dao.UserSettingsDao;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.rest.UserSettingsRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSettingsBo_Factory implements Factory<UserSettingsBo> {
  private final Provider<UserSettingsRest> userSettingsRestProvider;

  private final Provider<UserSettingsDao> userSettingsDaoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public UserSettingsBo_Factory(
      Provider<UserSettingsRest> userSettingsRestProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // The null checks are Java asserts, active only when assertions are enabled; otherwise a null
    // provider surfaces as a NullPointerException in get().
    assert userSettingsRestProvider != null;
    this.userSettingsRestProvider = userSettingsRestProvider;
    assert userSettingsDaoProvider != null;
    this.userSettingsDaoProvider = userSettingsDaoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public UserSettingsBo get() {
    // Argument order must match the UserSettingsBo constructor, which takes the REST client first
    // and the database helper last.
    return new UserSettingsBo(
        userSettingsRestProvider.get(),
        userSettingsDaoProvider.get(),
        securityContextProvider.get(),
        databaseHelperProvider.get());
  }

  public static Factory<UserSettingsBo> create(
      Provider<UserSettingsRest> userSettingsRestProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new UserSettingsBo_Factory(
        userSettingsRestProvider,
        userSettingsDaoProvider,
        securityContextProvider,
        databaseHelperProvider);
  }
}
