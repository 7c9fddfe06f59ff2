/*
 * Fills five dependency fields of a PersonalProfileActivity from stored Provider objects. The
 * constructor, or the create factory that forwards to it, keeps one provider per field.
 * injectMembers calls get() on each provider and assigns the results in declaration order. A
 * single static helper sets only errorHandlerBo from a provider the caller supplies.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalProfileActivity_MembersInjector implements MembersInjector<PersonalProfileActivity> {
    private final Provider<AuthBo> authBoProvider;

    private final Provider<UserDao> userDaoProvider;

    private final Provider<NotificationBo> notificationBoProvider;

    private final Provider<SecurityContext> securityContextProvider;

    private final Provider<ErrorHandlerBo> errorHandlerBoProvider;

    public PersonalProfileActivity_MembersInjector(
            Provider<AuthBo> authBoProvider,
            Provider<UserDao> userDaoProvider,
            Provider<NotificationBo> notificationBoProvider,
            Provider<SecurityContext> securityContextProvider,
            Provider<ErrorHandlerBo> errorHandlerBoProvider) {
        // The asserts take effect only with assertions enabled; without them a null provider is
        // kept and fails at its first get().
        assert authBoProvider != null;
        this.authBoProvider = authBoProvider;
        assert userDaoProvider != null;
        this.userDaoProvider = userDaoProvider;
        assert notificationBoProvider != null;
        this.notificationBoProvider = notificationBoProvider;
        assert securityContextProvider != null;
        this.securityContextProvider = securityContextProvider;
        assert errorHandlerBoProvider != null;
        this.errorHandlerBoProvider = errorHandlerBoProvider;
    }

    public static MembersInjector<PersonalProfileActivity> create(
            Provider<AuthBo> authBoProvider,
            Provider<UserDao> userDaoProvider,
            Provider<NotificationBo> notificationBoProvider,
            Provider<SecurityContext> securityContextProvider,
            Provider<ErrorHandlerBo> errorHandlerBoProvider) {
        return new PersonalProfileActivity_MembersInjector(
                authBoProvider,
                userDaoProvider,
                notificationBoProvider,
                securityContextProvider,
                errorHandlerBoProvider);
    }

    @Override
    public void injectMembers(PersonalProfileActivity instance) {
        // The null target is checked before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection calls get() anew, so a second injectMembers on the same activity
        // overwrites all five fields.
        instance.authBo = authBoProvider.get();
        instance.userDao = userDaoProvider.get();
        instance.notificationBo = notificationBoProvider.get();
        instance.securityContext = securityContextProvider.get();
        instance.errorHandlerBo = errorHandlerBoProvider.get();
    }

    /**
     * Only errorHandlerBo has a standalone setter here. It reads the provider passed in and leaves
     * the other four fields untouched.
     */
    public static void injectErrorHandlerBo(
            PersonalProfileActivity instance, Provider<ErrorHandlerBo> errorHandlerBoProvider) {
        instance.errorHandlerBo = errorHandlerBoProvider.get();
    }
}
