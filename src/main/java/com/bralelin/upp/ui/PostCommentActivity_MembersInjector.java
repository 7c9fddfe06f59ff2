/*
 * Sets the injected fields of the comment activity from six providers: those of its base activity,
 * whose securityContext is reached through a cast to BaseActivity, and its own postBo,
 * securityContext and errorHandlerBo. The constructor and create only store the providers;
 * injectMembers does the work each time it is called, and the static inject methods set one own
 * field at a time.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCommentActivity_MembersInjector
    implements MembersInjector<PostCommentActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<PostBo> postBoProvider;

  private final Provider<ErrorHandlerBo> errorHandlerBoProvider;

  public PostCommentActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<PostBo> postBoProvider,
      Provider<ErrorHandlerBo> errorHandlerBoProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException on its first get in injectMembers.
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert postBoProvider != null;
    this.postBoProvider = postBoProvider;
    assert errorHandlerBoProvider != null;
    this.errorHandlerBoProvider = errorHandlerBoProvider;
  }

  public static MembersInjector<PostCommentActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<PostBo> postBoProvider,
      Provider<ErrorHandlerBo> errorHandlerBoProvider) {
    return new PostCommentActivity_MembersInjector(
        authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, postBoProvider, errorHandlerBoProvider);
  }

  @Override
  public void injectMembers(PostCommentActivity instance) {
    // Rejecting null up front gives a clear message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // securityContext is fetched twice, once for the base class field reached by the cast and once
    // for the subclass field of the same name that hides it, so each holds whatever the provider
    // returns on its own get call.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    ((BaseActivity) instance).securityContext = securityContextProvider.get();
    instance.postBo = postBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.errorHandlerBo = errorHandlerBoProvider.get();
  }

  /**
   * These set only the named subclass field and leave the base activity's fields untouched.
   */
  public static void injectPostBo(
      PostCommentActivity instance, Provider<PostBo> postBoProvider) {
    instance.postBo = postBoProvider.get();
  }

  public static void injectSecurityContext(
      PostCommentActivity instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }

  public static void injectErrorHandlerBo(
      PostCommentActivity instance, Provider<ErrorHandlerBo> errorHandlerBoProvider) {
    instance.errorHandlerBo = errorHandlerBoProvider.get();
  }
}
