/*
 * Fills a NotificationActivityFragment's notificationBo field with a value taken from the supplied
 * provider.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.NotificationBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivityFragment_MembersInjector implements MembersInjector<NotificationActivityFragment> {
  private final Provider<NotificationBo> notificationBoProvider;

  public NotificationActivityFragment_MembersInjector(Provider<NotificationBo> notificationBoProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider surfaces at the
    // first injection.
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
  }

  public static MembersInjector<NotificationActivityFragment> create(Provider<NotificationBo> notificationBoProvider) {  
      return new NotificationActivityFragment_MembersInjector(notificationBoProvider);
  }

  @Override
  public void injectMembers(NotificationActivityFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether fragments share one NotificationBo depends on
    // the provider.
    instance.notificationBo = notificationBoProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance.
   */
  public static void injectNotificationBo(NotificationActivityFragment instance, Provider<NotificationBo> notificationBoProvider) {  
    instance.notificationBo = notificationBoProvider.get();
  }
}
