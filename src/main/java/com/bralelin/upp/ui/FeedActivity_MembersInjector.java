/*
 * Dagger members injector for FeedActivity. It stores seven providers and writes one field per
 * provider on each injectMembers call. The first four fields, authBo, userDao, notificationBo and
 * securityContext, match those written by CreditActivity's injector. The last three, userKeyDao,
 * postBo and userBo, are specific to FeedActivity and each have a static single-field injector.
 * Each get call happens once per injection, in declaration order.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.dao.UserKeyDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedActivity_MembersInjector implements MembersInjector<FeedActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<UserKeyDao> userKeyDaoProvider;

  private final Provider<PostBo> postBoProvider;

  private final Provider<UserBo> userBoProvider;

  /**
   * Asserts guard against null providers only when assertions are enabled. The parameter order
   * must match create and the field order.
   */
  public FeedActivity_MembersInjector(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<UserKeyDao> userKeyDaoProvider, Provider<PostBo> postBoProvider, Provider<UserBo> userBoProvider) {  
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert userKeyDaoProvider != null;
    this.userKeyDaoProvider = userKeyDaoProvider;
    assert postBoProvider != null;
    this.postBoProvider = postBoProvider;
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  /**
   * A static factory that only forwards to the constructor, with the same parameter order.
   */
  public static MembersInjector<FeedActivity> create(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<UserKeyDao> userKeyDaoProvider, Provider<PostBo> postBoProvider, Provider<UserBo> userBoProvider) {  
      return new FeedActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, userKeyDaoProvider, postBoProvider, userBoProvider);
  }

  @Override
  public void injectMembers(FeedActivity instance) {  
    // A null instance throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow field order, so a provider that throws leaves earlier fields set and
    // later ones untouched.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.userKeyDao = userKeyDaoProvider.get();
    instance.postBo = postBoProvider.get();
    instance.userBo = userBoProvider.get();
  }

  /**
   * Like the two methods below, it sets one field with no null check on the instance.
   */
  public static void injectUserKeyDao(FeedActivity instance, Provider<UserKeyDao> userKeyDaoProvider) {  
    instance.userKeyDao = userKeyDaoProvider.get();
  }

  public static void injectPostBo(FeedActivity instance, Provider<PostBo> postBoProvider) {  
    instance.postBo = postBoProvider.get();
  }

  public static void injectUserBo(FeedActivity instance, Provider<UserBo> userBoProvider) {  
    instance.userBo = userBoProvider.get();
  }
}
