/*
 * Builds ProfessionalsRest objects for Dagger: get() constructs a new instance with the empty
 * @Inject constructor, then runs the stored members injector on it so its request, JSON and
 * security fields are set before return. Every call yields a distinct instance; create only wraps
 * the injector.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProfessionalsRest_Factory implements Factory<ProfessionalsRest> {
  private final MembersInjector<ProfessionalsRest> professionalsRestMembersInjector;

  public ProfessionalsRest_Factory(
      MembersInjector<ProfessionalsRest> professionalsRestMembersInjector) {  
    assert professionalsRestMembersInjector != null;
    this.professionalsRestMembersInjector = professionalsRestMembersInjector;
  }

  @Override
  public ProfessionalsRest get() {  
    return MembersInjectors.injectMembers(
        professionalsRestMembersInjector, new ProfessionalsRest());
  }

  public static Factory<ProfessionalsRest> create(
      MembersInjector<ProfessionalsRest> professionalsRestMembersInjector) {  
    return new ProfessionalsRest_Factory(professionalsRestMembersInjector);
  }
}
