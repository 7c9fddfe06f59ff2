/*
 * Fills the seven injected fields of a UserSettingsActivity from Dagger providers. The
 * constructor, reached directly or through create, keeps one provider per field, and injectMembers
 * pulls a value from every provider and assigns it to the matching field of the activity. Only
 * userSettingsDao, userKeyDao and timeZoneBo also have static single-field helpers here. The other
 * four (authBo, userDao, notificationBo, securityContext) are set only through injectMembers.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.TimeZoneBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.dao.UserKeyDao;
import com.bralelin.upp.dao.UserSettingsDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSettingsActivity_MembersInjector
    implements MembersInjector<UserSettingsActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<UserSettingsDao> userSettingsDaoProvider;

  private final Provider<UserKeyDao> userKeyDaoProvider;

  private final Provider<TimeZoneBo> timeZoneBoProvider;

  public UserSettingsActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider,
      Provider<UserKeyDao> userKeyDaoProvider,
      Provider<TimeZoneBo> timeZoneBoProvider) {
    // Null checks hold only with assertions enabled; with them off a missing provider is accepted
    // here and breaks on the first injection instead.
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert userSettingsDaoProvider != null;
    this.userSettingsDaoProvider = userSettingsDaoProvider;
    assert userKeyDaoProvider != null;
    this.userKeyDaoProvider = userKeyDaoProvider;
    assert timeZoneBoProvider != null;
    this.timeZoneBoProvider = timeZoneBoProvider;
  }

  public static MembersInjector<UserSettingsActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider,
      Provider<UserKeyDao> userKeyDaoProvider,
      Provider<TimeZoneBo> timeZoneBoProvider) {
    // Each provider has a distinct type, so passing the arguments in the wrong order fails to
    // compile rather than wiring the wrong dependency.
    return new UserSettingsActivity_MembersInjector(
        authBoProvider,
        userDaoProvider,
        notificationBoProvider,
        securityContextProvider,
        userSettingsDaoProvider,
        userKeyDaoProvider,
        timeZoneBoProvider);
  }

  @Override
  public void injectMembers(UserSettingsActivity instance) {
    // A null activity is refused up front, so no field is left half-assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injecting the same activity a second time asks every provider again and overwrites all seven
    // references.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.userSettingsDao = userSettingsDaoProvider.get();
    instance.userKeyDao = userKeyDaoProvider.get();
    instance.timeZoneBo = timeZoneBoProvider.get();
  }

  /**
   * These helpers let one field be set without building the full injector; they skip the null
   * check that injectMembers performs.
   */
  public static void injectUserSettingsDao(
      UserSettingsActivity instance, Provider<UserSettingsDao> userSettingsDaoProvider) {
    instance.userSettingsDao = userSettingsDaoProvider.get();
  }

  public static void injectUserKeyDao(
      UserSettingsActivity instance, Provider<UserKeyDao> userKeyDaoProvider) {
    instance.userKeyDao = userKeyDaoProvider.get();
  }

  public static void injectTimeZoneBo(
      UserSettingsActivity instance, Provider<TimeZoneBo> timeZoneBoProvider) {
    instance.timeZoneBo = timeZoneBoProvider.get();
  }
}
