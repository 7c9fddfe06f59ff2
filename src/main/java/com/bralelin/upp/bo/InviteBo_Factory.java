/*
 * Makes a new InviteBo on each get() from the InviteRest its provider supplies. It keeps no
 * instance, so any single shared InviteBo comes from whatever wraps it.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.rest.InviteRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteBo_Factory implements Factory<InviteBo> {
  private final Provider<InviteRest> inviteRestProvider;

  public InviteBo_Factory(
      Provider<InviteRest> inviteRestProvider) {
    // An assert only: with assertions off, a null provider is stored.
    assert inviteRestProvider != null;
    this.inviteRestProvider = inviteRestProvider;
  }

  @Override
  public InviteBo get() {
    return new InviteBo(
        inviteRestProvider.get());
  }

  public static Factory<InviteBo> create(
      Provider<InviteRest> inviteRestProvider) {
    return new InviteBo_Factory(
        inviteRestProvider);
  }
}
