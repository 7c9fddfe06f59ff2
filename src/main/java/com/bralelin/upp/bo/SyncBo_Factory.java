/*
 * Dagger factory that creates SyncBo instances from twelve providers, one per constructor
 * argument: the rest client, ten DAOs and the Android Context. The constructor and the static
 * create method take the providers in the same order as SyncBo's constructor. get calls every
 * provider's get each time before building the object.
 */
package com.bralelin.upp.bo;

import android.content.Context;

import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.dao.AppointmentCreditDao;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.NotificationDao;
import com.bralelin.upp.dao.ServiceCategoryDao;
import com.bralelin.upp.dao.ServiceDao;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.dao.UserKeyDao;
import com.bralelin.upp.dao.UserSettingsDao;
import com.bralelin.upp.dao.WorkHourGroupDao;
import com.bralelin.upp.rest.SyncRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncBo_Factory implements Factory<SyncBo> {
  /**
   * Each field holds a provider rather than a dependency, so dependencies are looked up only when
   * get runs. Whether repeated lookups return the same object depends on the provider supplied.
   */
  private final Provider<SyncRest> syncRestProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<UserSettingsDao> userSettingsDaoProvider;
  private final Provider<UserKeyDao> userKeyDaoProvider;
  private final Provider<AddressDao> addressDaoProvider;
  private final Provider<ServiceCategoryDao> serviceCategoryDaoProvider;
  private final Provider<ServiceDao> serviceDaoProvider;
  private final Provider<WorkHourGroupDao> workHourGroupDaoProvider;
  private final Provider<AppointmentDao> appointmentDaoProvider;
  private final Provider<AppointmentCreditDao> appointmentCreditDaoProvider;
  private final Provider<NotificationDao> notificationDaoProvider;
  private final Provider<Context> contextProvider;

  /**
   * Each parameter is stored one-to-one in the field of the same name, in the same order as
   * SyncBo's constructor arguments.
   */
  public SyncBo_Factory(Provider<SyncRest> syncRestProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider,
      Provider<UserKeyDao> userKeyDaoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<ServiceCategoryDao> serviceCategoryDaoProvider,
      Provider<ServiceDao> serviceDaoProvider,
      Provider<WorkHourGroupDao> workHourGroupDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<AppointmentCreditDao> appointmentCreditDaoProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<Context> contextProvider) {
    // Each null check runs only when Java assertions are enabled. With assertions off, a null
    // provider is stored and only surfaces as a NullPointerException when get calls it.
    assert syncRestProvider != null;
    this.syncRestProvider = syncRestProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert userSettingsDaoProvider != null;
    this.userSettingsDaoProvider = userSettingsDaoProvider;
    assert userKeyDaoProvider != null;
    this.userKeyDaoProvider = userKeyDaoProvider;
    assert addressDaoProvider != null;
    this.addressDaoProvider = addressDaoProvider;
    assert serviceCategoryDaoProvider != null;
    this.serviceCategoryDaoProvider = serviceCategoryDaoProvider;
    assert serviceDaoProvider != null;
    this.serviceDaoProvider = serviceDaoProvider;
    assert workHourGroupDaoProvider != null;
    this.workHourGroupDaoProvider = workHourGroupDaoProvider;
    assert appointmentDaoProvider != null;
    this.appointmentDaoProvider = appointmentDaoProvider;
    assert appointmentCreditDaoProvider != null;
    this.appointmentCreditDaoProvider = appointmentCreditDaoProvider;
    assert notificationDaoProvider != null;
    this.notificationDaoProvider = notificationDaoProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncBo get() {
    // The arguments are passed in the exact order of SyncBo's constructor, and each provider is
    // queried once per call here. Two SyncBo objects built from this factory may therefore hold
    // different DAO or Context objects if the providers return new objects.
    return new SyncBo(syncRestProvider.get(), userDaoProvider.get(), userSettingsDaoProvider.get(), userKeyDaoProvider.get(), addressDaoProvider.get(), serviceCategoryDaoProvider.get(), serviceDaoProvider.get(), workHourGroupDaoProvider.get(), appointmentDaoProvider.get(), appointmentCreditDaoProvider.get(), notificationDaoProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed as
   * Factory<SyncBo>, which hides the concrete class from callers.
   */
  public static Factory<SyncBo> create(Provider<SyncRest> syncRestProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserSettingsDao> userSettingsDaoProvider,
      Provider<UserKeyDao> userKeyDaoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<ServiceCategoryDao> serviceCategoryDaoProvider,
      Provider<ServiceDao> serviceDaoProvider,
      Provider<WorkHourGroupDao> workHourGroupDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<AppointmentCreditDao> appointmentCreditDaoProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<Context> contextProvider) {
    return new SyncBo_Factory(syncRestProvider, userDaoProvider, userSettingsDaoProvider, userKeyDaoProvider, addressDaoProvider, serviceCategoryDaoProvider, serviceDaoProvider, workHourGroupDaoProvider, appointmentDaoProvider, appointmentCreditDaoProvider, notificationDaoProvider, contextProvider);
  }
}
