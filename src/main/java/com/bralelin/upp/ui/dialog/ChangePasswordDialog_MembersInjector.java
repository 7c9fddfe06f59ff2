/*
 * Injects the UserBo into a ChangePasswordDialog from one Dagger provider. This happens either
 * through injectMembers, which first rejects a null dialog, or through the static injectUserBo,
 * which assigns from a provider the caller passes in.
 */
package com.bralelin.upp.ui.dialog;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordDialog_MembersInjector
    implements MembersInjector<ChangePasswordDialog> {
  private final Provider<UserBo> userBoProvider;

  public ChangePasswordDialog_MembersInjector(Provider<UserBo> userBoProvider) {
    // This check applies only when Java assertions are enabled at runtime.
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<ChangePasswordDialog> create(Provider<UserBo> userBoProvider) {
    return new ChangePasswordDialog_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(ChangePasswordDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBo = userBoProvider.get();
  }

  public static void injectUserBo(
      ChangePasswordDialog instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
