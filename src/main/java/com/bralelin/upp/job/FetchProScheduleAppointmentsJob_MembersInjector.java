/*
 * Fills the three injected fields of a FetchProScheduleAppointmentsJob from providers. It does
 * this all at once through injectMembers, or one field at a time through the static helpers. Each
 * call asks the provider again, so whether jobs share a bo or bus depends on how those providers
 * are scoped. The fields are written directly, which works because they have package access and
 * this class sits in the same package.
 */
package com.bralelin.upp.job;

import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.ServiceBo;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FetchProScheduleAppointmentsJob_MembersInjector implements MembersInjector<FetchProScheduleAppointmentsJob> {
  private final Provider<AppointmentBo> appointmentBoProvider;
  private final Provider<ServiceBo> serviceBoProvider;
  private final Provider<EventBus> eventBusProvider;

  public FetchProScheduleAppointmentsJob_MembersInjector(Provider<AppointmentBo> appointmentBoProvider, Provider<ServiceBo> serviceBoProvider, Provider<EventBus> eventBusProvider) {  
    // These asserts check only when assertions are enabled.
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FetchProScheduleAppointmentsJob> create(Provider<AppointmentBo> appointmentBoProvider, Provider<ServiceBo> serviceBoProvider, Provider<EventBus> eventBusProvider) {  
      return new FetchProScheduleAppointmentsJob_MembersInjector(appointmentBoProvider, serviceBoProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(FetchProScheduleAppointmentsJob instance) {  
    // A null job fails here with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appointmentBo = appointmentBoProvider.get();
    instance.serviceBo = serviceBoProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Sets just this one field and leaves the others as they are.
   */
  public static void injectAppointmentBo(FetchProScheduleAppointmentsJob instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectServiceBo(FetchProScheduleAppointmentsJob instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }

  public static void injectEventBus(FetchProScheduleAppointmentsJob instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
