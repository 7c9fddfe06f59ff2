/*
 * Fills the databaseHelper and androidNotificationBo fields of an already constructed
 * KoniggContentProvider from two providers. injectMembers sets both fields, in that order, and
 * rejects a null target. The two static methods each set one field and do no null check, so a null
 * instance fails with a NullPointerException on the field write. Each provider is asked on every
 * injection, so a repeated call replaces the fields with whatever the provider returns next.
 */
package com.bralelin.upp.data;

import com.bralelin.upp.bo.AndroidNotificationBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KoniggContentProvider_MembersInjector implements MembersInjector<KoniggContentProvider> {
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<AndroidNotificationBo> androidNotificationBoProvider;

  public KoniggContentProvider_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider, Provider<AndroidNotificationBo> androidNotificationBoProvider) {  
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert androidNotificationBoProvider != null;
    this.androidNotificationBoProvider = androidNotificationBoProvider;
  }

  public static MembersInjector<KoniggContentProvider> create(Provider<DatabaseHelper> databaseHelperProvider, Provider<AndroidNotificationBo> androidNotificationBoProvider) {  
      return new KoniggContentProvider_MembersInjector(databaseHelperProvider, androidNotificationBoProvider);
  }

  /**
   * The explicit check gives a clear message instead of a bare exception from the first field
   * write.
   */
  @Override
  public void injectMembers(KoniggContentProvider instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.databaseHelper = databaseHelperProvider.get();
    instance.androidNotificationBo = androidNotificationBoProvider.get();
  }

  public static void injectDatabaseHelper(KoniggContentProvider instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectAndroidNotificationBo(KoniggContentProvider instance, Provider<AndroidNotificationBo> androidNotificationBoProvider) {
    instance.androidNotificationBo = androidNotificationBoProvider.get();
  }
}
