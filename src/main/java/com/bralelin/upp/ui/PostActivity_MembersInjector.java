/*
 * Sets PostActivity's injected fields from six providers. Four of these fields (authBo, userDao,
 * notificationBo, securityContext) are not declared in PostActivity and so are inherited; postBo
 * and errorHandlerBo are its own. Every injectMembers call asks each provider again, so whether
 * instances are shared depends on the providers. The two static methods each set a single field of
 * PostActivity's own.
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

public final class PostActivity_MembersInjector implements MembersInjector<PostActivity> {
  private final Provider<AuthBo> authBoProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<NotificationBo> notificationBoProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<PostBo> postBoProvider;
  private final Provider<ErrorHandlerBo> errorHandlerBoProvider;

  /**
   * The asserts check only when assertions are enabled; otherwise a null provider shows up as a
   * NullPointerException on the first injectMembers.
   */
  public PostActivity_MembersInjector(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<PostBo> postBoProvider, Provider<ErrorHandlerBo> errorHandlerBoProvider) {  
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

  public static MembersInjector<PostActivity> create(Provider<AuthBo> authBoProvider, Provider<UserDao> userDaoProvider, Provider<NotificationBo> notificationBoProvider, Provider<SecurityContext> securityContextProvider, Provider<PostBo> postBoProvider, Provider<ErrorHandlerBo> errorHandlerBoProvider) {  
      return new PostActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, postBoProvider, errorHandlerBoProvider);
  }

  @Override
  public void injectMembers(PostActivity instance) {
    // A null instance is rejected up front with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, then PostActivity's own. Each provider's get() is called
    // once per injection.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.postBo = postBoProvider.get();
    instance.errorHandlerBo = errorHandlerBoProvider.get();
  }

  /**
   * Sets only postBo and leaves every other field untouched.
   */
  public static void injectPostBo(PostActivity instance, Provider<PostBo> postBoProvider) {
    instance.postBo = postBoProvider.get();
  }

  public static void injectErrorHandlerBo(PostActivity instance, Provider<ErrorHandlerBo> errorHandlerBoProvider) {
    instance.errorHandlerBo = errorHandlerBoProvider.get();
  }
}
