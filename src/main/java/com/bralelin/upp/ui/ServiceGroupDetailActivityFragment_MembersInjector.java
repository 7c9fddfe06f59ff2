/*
 * Fills the security context, appointment and service fields of a
 * ServiceGroupDetailActivityFragment from three javax.inject providers. The instance method asks
 * each stored provider for one value per call, in field order, while the static helpers set a
 * single field from a provider the caller passes in, leaving the stored providers unused.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceGroupDetailActivityFragment_MembersInjector implements MembersInjector<ServiceGroupDetailActivityFragment> {
    private final Provider<SecurityContext> securityContextProvider;
    private final Provider<AppointmentBo> appointmentBoProvider;
    private final Provider<ServiceBo> serviceBoProvider;

    /**
     * The null checks are Java asserts, so they run only when the JVM has assertions enabled.
     */
    public ServiceGroupDetailActivityFragment_MembersInjector(Provider<SecurityContext> securityContextProvider, Provider<AppointmentBo> appointmentBoProvider, Provider<ServiceBo> serviceBoProvider) {
        assert securityContextProvider != null;
        this.securityContextProvider = securityContextProvider;
        assert appointmentBoProvider != null;
        this.appointmentBoProvider = appointmentBoProvider;
        assert serviceBoProvider != null;
        this.serviceBoProvider = serviceBoProvider;
    }

    public static MembersInjector<ServiceGroupDetailActivityFragment> create(Provider<SecurityContext> securityContextProvider, Provider<AppointmentBo> appointmentBoProvider, Provider<ServiceBo> serviceBoProvider) {
        return new ServiceGroupDetailActivityFragment_MembersInjector(securityContextProvider, appointmentBoProvider, serviceBoProvider);
    }

    @Override
    public void injectMembers(ServiceGroupDetailActivityFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Whether each get() returns a new object or a shared one is decided by the provider,
            // not here.
            instance.securityContext = this.securityContextProvider.get();
            instance.appointmentBo = this.appointmentBoProvider.get();
            instance.serviceBo = this.serviceBoProvider.get();
        }
    }

    /**
     * Unlike injectMembers, these helpers do no null check, so a null instance fails on the field
     * assignment itself.
     */
    public static void injectSecurityContext(ServiceGroupDetailActivityFragment instance, Provider<SecurityContext> securityContextProvider) {
        instance.securityContext = securityContextProvider.get();
    }

    public static void injectAppointmentBo(ServiceGroupDetailActivityFragment instance, Provider<AppointmentBo> appointmentBoProvider) {
        instance.appointmentBo = appointmentBoProvider.get();
    }

    public static void injectServiceBo(ServiceGroupDetailActivityFragment instance, Provider<ServiceBo> serviceBoProvider) {
        instance.serviceBo = serviceBoProvider.get();
    }
}
