/*
 * Fills the four injected fields of a UserSettingsActivityFragment from Dagger providers. The
 * constructor, or the static create factory that forwards to it, stores one provider per field.
 * injectMembers then asks each provider for a value and writes it straight into the fragment's
 * package-visible fields, always in the same order. The static inject methods each set a single
 * field from a provider the caller passes in, with no injector instance needed.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.TimeZoneBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.bo.UserSettingsBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSettingsActivityFragment_MembersInjector
    implements MembersInjector<UserSettingsActivityFragment> {
  private final Provider<UserSettingsBo> userSettingsBoProvider;

  private final Provider<UserBo> userBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<TimeZoneBo> timeZoneBoProvider;

  public UserSettingsActivityFragment_MembersInjector(
      Provider<UserSettingsBo> userSettingsBoProvider,
      Provider<UserBo> userBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<TimeZoneBo> timeZoneBoProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled;
    // otherwise the null is stored and surfaces later as a NullPointerException inside
    // injectMembers.
    assert userSettingsBoProvider != null;
    this.userSettingsBoProvider = userSettingsBoProvider;
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert timeZoneBoProvider != null;
    this.timeZoneBoProvider = timeZoneBoProvider;
  }

  public static MembersInjector<UserSettingsActivityFragment> create(
      Provider<UserSettingsBo> userSettingsBoProvider,
      Provider<UserBo> userBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<TimeZoneBo> timeZoneBoProvider) {
    return new UserSettingsActivityFragment_MembersInjector(
        userSettingsBoProvider, userBoProvider, securityContextProvider, timeZoneBoProvider);
  }

  @Override
  public void injectMembers(UserSettingsActivityFragment instance) {
    // A null target fails at once with an explicit message rather than with a bare exception on
    // the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs on every injection, so whether two fragments end up sharing one object
    // depends on how the provider is scoped, not on this class.
    instance.userSettingsBo = userSettingsBoProvider.get();
    instance.userBo = userBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.timeZoneBo = timeZoneBoProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do not check instance for null; a null target
   * throws on the assignment.
   */
  public static void injectUserSettingsBo(
      UserSettingsActivityFragment instance, Provider<UserSettingsBo> userSettingsBoProvider) {
    instance.userSettingsBo = userSettingsBoProvider.get();
  }

  public static void injectUserBo(
      UserSettingsActivityFragment instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }

  public static void injectSecurityContext(
      UserSettingsActivityFragment instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }

  public static void injectTimeZoneBo(
      UserSettingsActivityFragment instance, Provider<TimeZoneBo> timeZoneBoProvider) {
    instance.timeZoneBo = timeZoneBoProvider.get();
  }
}
