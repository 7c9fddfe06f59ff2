/*
 * Builds DatabaseHelper instances for the dependency graph. get() asks the Context provider for a
 * context, constructs a new helper with it, and runs the members injector over the helper before
 * returning it.
 */
package com.bralelin.upp.data;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  private final MembersInjector<DatabaseHelper> databaseHelperMembersInjector;
  private final Provider<Context> contextProvider;

  /**
   * These asserts only run when Java assertions are enabled; otherwise a null argument is stored
   * and fails only when get() uses it.
   */
  public DatabaseHelper_Factory(
      MembersInjector<DatabaseHelper> databaseHelperMembersInjector,
      Provider<Context> contextProvider) {  
    assert databaseHelperMembersInjector != null;
    this.databaseHelperMembersInjector = databaseHelperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelper get() {  
    return MembersInjectors.injectMembers(
        databaseHelperMembersInjector, new DatabaseHelper(contextProvider.get()));
  }

  public static Factory<DatabaseHelper> create(
      MembersInjector<DatabaseHelper> databaseHelperMembersInjector,
      Provider<Context> contextProvider) {  
    return new DatabaseHelper_Factory(databaseHelperMembersInjector, contextProvider);
  }
}
