/*
 * Supplies WorkHourGroupBo objects from four providers. Every get() reads each provider once and
 * constructs a new WorkHourGroupBo. create() returns the same object the constructor would, typed
 * as Factory<WorkHourGroupBo>.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.dao.WorkHourGroupDao;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.rest.WorkHourGroupRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkHourGroupBo_Factory implements Factory<WorkHourGroupBo> {
  private final Provider<WorkHourGroupRest> workHourGroupRestProvider;

  private final Provider<WorkHourGroupDao> workHourGroupDaoProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<SecurityContext> securityContextProvider;

  public WorkHourGroupBo_Factory(
      Provider<WorkHourGroupRest> workHourGroupRestProvider,
      Provider<WorkHourGroupDao> workHourGroupDaoProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<SecurityContext> securityContextProvider) {
    // Asserts check for null providers only when assertions are enabled; without them, a null
    // shows up as a NullPointerException on the first get().
    assert workHourGroupRestProvider != null;
    this.workHourGroupRestProvider = workHourGroupRestProvider;
    assert workHourGroupDaoProvider != null;
    this.workHourGroupDaoProvider = workHourGroupDaoProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  @Override
  public WorkHourGroupBo get() {
    // The order here is REST, DAO, database helper, then security context. It differs from
    // UserSettingsBo_Factory and must follow the WorkHourGroupBo constructor.
    return new WorkHourGroupBo(
        workHourGroupRestProvider.get(),
        workHourGroupDaoProvider.get(),
        databaseHelperProvider.get(),
        securityContextProvider.get());
  }

  public static Factory<WorkHourGroupBo> create(
      Provider<WorkHourGroupRest> workHourGroupRestProvider,
      Provider<WorkHourGroupDao> workHourGroupDaoProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new WorkHourGroupBo_Factory(
        workHourGroupRestProvider,
        workHourGroupDaoProvider,
        databaseHelperProvider,
        securityContextProvider);
  }
}
