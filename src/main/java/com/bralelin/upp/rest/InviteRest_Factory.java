/*
 * Supplies InviteRest instances for injection. get() calls the no-argument constructor and then
 * passes the new object through the stored members injector, so its request service, Gson and
 * security context are set before it is returned.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InviteRest_Factory implements Factory<InviteRest> {
  private final MembersInjector<InviteRest> inviteRestMembersInjector;

  public InviteRest_Factory(MembersInjector<InviteRest> inviteRestMembersInjector) {
    assert inviteRestMembersInjector != null;
    this.inviteRestMembersInjector = inviteRestMembersInjector;
  }

  @Override
  public InviteRest get() {
    return MembersInjectors.injectMembers(
        inviteRestMembersInjector, new InviteRest());
  }

  public static Factory<InviteRest> create(MembersInjector<InviteRest> inviteRestMembersInjector) {
    return new InviteRest_Factory(inviteRestMembersInjector);
  }
}
