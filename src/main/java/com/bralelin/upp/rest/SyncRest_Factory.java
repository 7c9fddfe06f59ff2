/*
 * Builds SyncRest instances: get() calls the no-arg constructor, then applies the stored members
 * injector so requestService is set before sync can queue a request. A new object results from
 * every get(), despite SyncRest's @Singleton marking.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SyncRest_Factory implements Factory<SyncRest> {
  private final MembersInjector<SyncRest> syncRestMembersInjector;

  public SyncRest_Factory(MembersInjector<SyncRest> syncRestMembersInjector) {  
    assert syncRestMembersInjector != null;
    this.syncRestMembersInjector = syncRestMembersInjector;
  }

  @Override
  public SyncRest get() {  
    return MembersInjectors.injectMembers(syncRestMembersInjector, new SyncRest());
  }

  public static Factory<SyncRest> create(
      MembersInjector<SyncRest> syncRestMembersInjector) {  
    return new SyncRest_Factory(syncRestMembersInjector);
  }
}
