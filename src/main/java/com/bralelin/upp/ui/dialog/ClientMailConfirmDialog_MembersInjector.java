/*
 * Fills the dialog's userBo field from a Provider: the constructor or create keeps the provider,
 * and each injectMembers call takes a new value from it and rejects a null dialog with
 * NullPointerException.
 */
package com.bralelin.upp.ui.dialog;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientMailConfirmDialog_MembersInjector
    implements MembersInjector<ClientMailConfirmDialog> {
  private final Provider<UserBo> userBoProvider;

  public ClientMailConfirmDialog_MembersInjector(Provider<UserBo> userBoProvider) {
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<ClientMailConfirmDialog> create(Provider<UserBo> userBoProvider) {

    return new ClientMailConfirmDialog_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(ClientMailConfirmDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBo = userBoProvider.get();
  }

  /**
   * Static form that takes the provider per call and does no null check on the dialog.
   */
  public static void injectUserBo(ClientMailConfirmDialog instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
