/*
 * Sets the email dialog's userBo from a Provider, taking a new value on every injectMembers call
 * and throwing NullPointerException for a null dialog.
 */
package com.bralelin.upp.ui.dialog;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientMailDialog_MembersInjector implements MembersInjector<ClientMailDialog> {
  private final Provider<UserBo> userBoProvider;

  public ClientMailDialog_MembersInjector(Provider<UserBo> userBoProvider) {
    // The assert only runs when assertions are enabled, so otherwise a null provider is stored and
    // fails only at injection.
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<ClientMailDialog> create(Provider<UserBo> userBoProvider) {

    return new ClientMailDialog_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(ClientMailDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBo = userBoProvider.get();
  }

  public static void injectUserBo(ClientMailDialog instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
