/*
 * Creates AddressBo instances from five providers: the DAO, the security context, LocationBo, the
 * REST client and the Context. Each call to get() asks every provider for its value and passes
 * them, in constructor order, to a new AddressBo. create() is a static shortcut for the
 * constructor.
 */
package com.bralelin.upp.bo;

import android.content.Context;

import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.rest.AddressRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressBo_Factory implements Factory<AddressBo> {
  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<LocationBo> locationBoProvider;

  private final Provider<AddressRest> addressRestProvider;

  private final Provider<Context> contextProvider;

  public AddressBo_Factory(
      Provider<AddressDao> addressDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<LocationBo> locationBoProvider,
      Provider<AddressRest> addressRestProvider,
      Provider<Context> contextProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, at get().
    assert addressDaoProvider != null;
    this.addressDaoProvider = addressDaoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert locationBoProvider != null;
    this.locationBoProvider = locationBoProvider;
    assert addressRestProvider != null;
    this.addressRestProvider = addressRestProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressBo get() {
    // Argument order must match AddressBo's constructor: dao, security context, LocationBo, rest,
    // context. Each call builds a new instance.
    return new AddressBo(
        addressDaoProvider.get(),
        securityContextProvider.get(),
        locationBoProvider.get(),
        addressRestProvider.get(),
        contextProvider.get());
  }

  public static Factory<AddressBo> create(
      Provider<AddressDao> addressDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<LocationBo> locationBoProvider,
      Provider<AddressRest> addressRestProvider,
      Provider<Context> contextProvider) {
    return new AddressBo_Factory(
        addressDaoProvider,
        securityContextProvider,
        locationBoProvider,
        addressRestProvider,
        contextProvider);
  }
}
