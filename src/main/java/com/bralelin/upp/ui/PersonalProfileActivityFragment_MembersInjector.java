/*
 * Fills the five dependency fields of a PersonalProfileActivityFragment from javax.inject Provider
 * objects. The constructor, or the create factory that only forwards to it, stores one provider
 * per field. injectMembers then calls get() on each provider in a fixed order and assigns the
 * result straight to the fragment's fields. The static inject methods do the same for a single
 * field, using a provider passed in by the caller rather than one stored in an injector.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalProfileActivityFragment_MembersInjector
        implements MembersInjector<PersonalProfileActivityFragment> {
    private final Provider<NotificationBo> notificationBoProvider;

    private final Provider<AddressBo> addressBoProvider;

    private final Provider<UserBo> userBoProvider;

    private final Provider<SecurityContext> securityContextProvider;

    private final Provider<UserDao> userDaoProvider;

    public PersonalProfileActivityFragment_MembersInjector(
            Provider<NotificationBo> notificationBoProvider,
            Provider<AddressBo> addressBoProvider,
            Provider<UserBo> userBoProvider,
            Provider<SecurityContext> securityContextProvider,
            Provider<UserDao> userDaoProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored and only fails with a NullPointerException at its first get().
        assert notificationBoProvider != null;
        this.notificationBoProvider = notificationBoProvider;
        assert addressBoProvider != null;
        this.addressBoProvider = addressBoProvider;
        assert userBoProvider != null;
        this.userBoProvider = userBoProvider;
        assert securityContextProvider != null;
        this.securityContextProvider = securityContextProvider;
        assert userDaoProvider != null;
        this.userDaoProvider = userDaoProvider;
    }

    /**
     * This factory does nothing beyond calling the constructor, so it expects the same five
     * non-null providers.
     */
    public static MembersInjector<PersonalProfileActivityFragment> create(
            Provider<NotificationBo> notificationBoProvider,
            Provider<AddressBo> addressBoProvider,
            Provider<UserBo> userBoProvider,
            Provider<SecurityContext> securityContextProvider,
            Provider<UserDao> userDaoProvider) {
        return new PersonalProfileActivityFragment_MembersInjector(
                notificationBoProvider,
                addressBoProvider,
                userBoProvider,
                securityContextProvider,
                userDaoProvider);
    }

    @Override
    public void injectMembers(PersonalProfileActivityFragment instance) {
        // A null target is rejected before any provider is asked, so no get() call happens for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call asks each provider again, so injecting the same fragment twice reassigns all
        // five fields with whatever the providers return at that moment.
        instance.notificationBo = notificationBoProvider.get();
        instance.addressBo = addressBoProvider.get();
        instance.userBo = userBoProvider.get();
        instance.securityContext = securityContextProvider.get();
        instance.userDao = userDaoProvider.get();
    }

    /**
     * This sets only notificationBo and needs no injector instance. The fragment passed in is used
     * without a null check, so a null one fails on the assignment.
     */
    public static void injectNotificationBo(
            PersonalProfileActivityFragment instance, Provider<NotificationBo> notificationBoProvider) {
        instance.notificationBo = notificationBoProvider.get();
    }

    public static void injectAddressBo(
            PersonalProfileActivityFragment instance, Provider<AddressBo> addressBoProvider) {
        instance.addressBo = addressBoProvider.get();
    }

    public static void injectUserBo(
            PersonalProfileActivityFragment instance, Provider<UserBo> userBoProvider) {
        instance.userBo = userBoProvider.get();
    }

    public static void injectSecurityContext(
            PersonalProfileActivityFragment instance,
            Provider<SecurityContext> securityContextProvider) {
        instance.securityContext = securityContextProvider.get();
    }

    public static void injectUserDao(
            PersonalProfileActivityFragment instance, Provider<UserDao> userDaoProvider) {
        instance.userDao = userDaoProvider.get();
    }
}
