/*
 * Supplies a ClientMatchDialog with its UserBo by taking one instance from the Provider and
 * writing it straight into the dialog's userBo field. It does this either through the
 * MembersInjector interface or through the static helper.
 */
package com.bralelin.upp.ui.dialog;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientMatchDialog_MembersInjector implements MembersInjector<ClientMatchDialog> {
  private final Provider<UserBo> userBoProvider;

  public ClientMatchDialog_MembersInjector(
      Provider<UserBo> userBoProvider) {  
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<ClientMatchDialog> create(
      Provider<UserBo> userBoProvider) {  
      return new ClientMatchDialog_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(ClientMatchDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider is queried on every injection, so each call may assign a different UserBo if
    // the provider does not cache.
    instance.userBo = userBoProvider.get();
  }

  /**
   * Unlike injectMembers, this helper has no null check, and it uses the provider passed in rather
   * than the stored one.
   */
  public static void injectUserBo(ClientMatchDialog instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
