/*
 * Supplies a ForgotPasswordDialog with its UserBo by writing an instance from the Provider into
 * the dialog's package-visible userBo field. ForgotPasswordDialog triggers this through
 * getAppComponent().inject(this) in onCreateDialog.
 */
package com.bralelin.upp.ui.dialog;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordDialog_MembersInjector implements MembersInjector<ForgotPasswordDialog> {
  private final Provider<UserBo> userBoProvider;

  public ForgotPasswordDialog_MembersInjector(
      Provider<UserBo> userBoProvider) {
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<ForgotPasswordDialog> create(
      Provider<UserBo> userBoProvider) {
      return new ForgotPasswordDialog_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() is made on each injection, so caching depends entirely on the provider.
    instance.userBo = userBoProvider.get();
  }

  /**
   * This helper skips the null check that injectMembers performs.
   */
  public static void injectUserBo(ForgotPasswordDialog instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
