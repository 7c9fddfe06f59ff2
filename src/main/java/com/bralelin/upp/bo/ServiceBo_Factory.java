/*
 * Supplies ServiceBo instances to Dagger by keeping one Provider per constructor dependency. On
 * each get call it asks every provider for its current value and passes the values to the
 * ServiceBo constructor in declaration order. The static create method only wraps the constructor
 * and returns the result typed as Factory.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.ServiceDao;
import com.bralelin.upp.rest.ServiceRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceBo_Factory implements Factory<ServiceBo> {
  private final Provider<ServiceRest> serviceRestProvider;

  private final Provider<ServiceDao> serviceDaoProvider;

  private final Provider<LocationBo> locationBoProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<AppointmentDao> appointmentDaoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  public ServiceBo_Factory(
      Provider<ServiceRest> serviceRestProvider,
      Provider<ServiceDao> serviceDaoProvider,
      Provider<LocationBo> locationBoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<SecurityContext> securityContextProvider) {  
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert serviceRestProvider != null;
    this.serviceRestProvider = serviceRestProvider;  
    assert serviceDaoProvider != null;
    this.serviceDaoProvider = serviceDaoProvider;  
    assert locationBoProvider != null;
    this.locationBoProvider = locationBoProvider;  
    assert addressDaoProvider != null;
    this.addressDaoProvider = addressDaoProvider;  
    assert appointmentDaoProvider != null;
    this.appointmentDaoProvider = appointmentDaoProvider;  
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  @Override
  public ServiceBo get() {  
    // Builds a new ServiceBo on every call; the argument order must match the ServiceBo
    // constructor.
    return new ServiceBo(
        serviceRestProvider.get(), serviceDaoProvider.get(), locationBoProvider.get(), addressDaoProvider.get(), appointmentDaoProvider.get(), securityContextProvider.get());
  }

  public static Factory<ServiceBo> create(
      Provider<ServiceRest> serviceRestProvider,
      Provider<ServiceDao> serviceDaoProvider,
      Provider<LocationBo> locationBoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<SecurityContext> securityContextProvider) {  
    // Equivalent to calling the constructor directly.
    return new ServiceBo_Factory(serviceRestProvider, serviceDaoProvider, locationBoProvider, addressDaoProvider, appointmentDaoProvider, securityContextProvider);
  }
}
