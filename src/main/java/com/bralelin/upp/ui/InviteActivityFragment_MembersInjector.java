/*
 * Supplies InviteActivityFragment with its InviteBo from a Dagger provider, either through
 * injectMembers on an injector built by create or through the static injectInviteBo helper. Each
 * injection calls get() again, so the instance received depends on the provider's scope.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.InviteBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteActivityFragment_MembersInjector implements MembersInjector<InviteActivityFragment> {
  private final Provider<InviteBo> inviteBoProvider;

  public InviteActivityFragment_MembersInjector(Provider<InviteBo> inviteBoProvider) {
    assert inviteBoProvider != null;
    this.inviteBoProvider = inviteBoProvider;
  }

  public static MembersInjector<InviteActivityFragment> create(Provider<InviteBo> inviteBoProvider) {  
      return new InviteActivityFragment_MembersInjector(inviteBoProvider);
  }

  @Override
  public void injectMembers(InviteActivityFragment instance) {
    // Only injectMembers checks for null; injectInviteBo writes straight into whatever instance it
    // is given.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inviteBo = inviteBoProvider.get();
  }

  public static void injectInviteBo(InviteActivityFragment instance, Provider<InviteBo> inviteBoProvider) {
    instance.inviteBo = inviteBoProvider.get();
  }
}
