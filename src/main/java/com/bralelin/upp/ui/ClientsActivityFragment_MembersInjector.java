/*
 * Dagger members injector that sets the fragment's inviteBo field from a provider. It calls get
 * once per injectMembers call.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.InviteBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientsActivityFragment_MembersInjector implements MembersInjector<ClientsActivityFragment> {
  private final Provider<InviteBo> inviteBoProvider;

  public ClientsActivityFragment_MembersInjector(Provider<InviteBo> inviteBoProvider) {  
    assert inviteBoProvider != null;
    this.inviteBoProvider = inviteBoProvider;
  }

  public static MembersInjector<ClientsActivityFragment> create(Provider<InviteBo> inviteBoProvider) {  
      return new ClientsActivityFragment_MembersInjector(inviteBoProvider);
  }

  @Override
  public void injectMembers(ClientsActivityFragment instance) {  
    // A null instance is rejected explicitly instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inviteBo = inviteBoProvider.get();
  }

  /**
   * Static form that injects only this field. Unlike injectMembers, it has no null check on the
   * instance.
   */
  public static void injectInviteBo(ClientsActivityFragment instance, Provider<InviteBo> inviteBoProvider) {  
    instance.inviteBo = inviteBoProvider.get();
  }
}
