/*
 * Dagger members injector that sets SyncAdapter's package-private syncBo field from its provider.
 * injectMembers rejects a null target. The static injectSyncBo does the same assignment without
 * that null check.
 */
package com.bralelin.upp.sync;

import com.bralelin.upp.bo.SyncBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncAdapter_MembersInjector implements MembersInjector<SyncAdapter> {
  private final Provider<SyncBo> syncBoProvider;

  public SyncAdapter_MembersInjector(Provider<SyncBo> syncBoProvider) {  
    assert syncBoProvider != null;
    this.syncBoProvider = syncBoProvider;
  }

  public static MembersInjector<SyncAdapter> create(Provider<SyncBo> syncBoProvider) {  
      return new SyncAdapter_MembersInjector(syncBoProvider);
  }

  @Override
  public void injectMembers(SyncAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once for each injection, so the lifetime of the SyncBo instance depends on
    // the provider.
    instance.syncBo = syncBoProvider.get();
  }

  public static void injectSyncBo(SyncAdapter instance, Provider<SyncBo> syncBoProvider) {
    instance.syncBo = syncBoProvider.get();
  }
}
