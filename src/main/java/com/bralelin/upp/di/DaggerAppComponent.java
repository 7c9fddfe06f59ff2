/*
 * Builds and holds the application's object graph. A Builder takes the module instances, the
 * constructor wires every provider and members injector once, and the inject and
 * crashReportingTree methods hand those out. Wiring runs in dependency order: the application
 * context and database helper first, then the data access objects and the security context, then
 * the auth, request and REST objects, then the business objects, and last the injectors for
 * screens, dialogs, jobs and Android components. Providers wrapped in ScopedProvider build their
 * object on first use and return that same object for the life of this component, so every
 * consumer shares one database helper, one security context, one event bus and so on. Callers must
 * build the component through builder() with an AppModule set before any inject call.
 */
package com.bralelin.upp.di;

import android.content.Context;

import com.google.gson.Gson;
import com.path.android.jobqueue.JobManager;
import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.AddressBo_Factory;
import com.bralelin.upp.bo.AndroidNotificationBo;
import com.bralelin.upp.bo.AndroidNotificationBo_Factory;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.AppointmentBo_Factory;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.AuthBo_Factory;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.bo.ErrorHandlerBo_Factory;
import com.bralelin.upp.bo.InviteBo;
import com.bralelin.upp.bo.InviteBo_Factory;
import com.bralelin.upp.bo.LocationBo;
import com.bralelin.upp.bo.LocationBo_Factory;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.NotificationBo_Factory;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.bo.PostBo_Factory;
import com.bralelin.upp.bo.ProfessionalsBo;
import com.bralelin.upp.bo.ProfessionalsBo_Factory;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.ServiceBo_Factory;
import com.bralelin.upp.bo.ServiceCategoryBo;
import com.bralelin.upp.bo.ServiceCategoryBo_Factory;
import com.bralelin.upp.bo.ServicePermissionBo;
import com.bralelin.upp.bo.ServicePermissionBo_Factory;
import com.bralelin.upp.bo.SyncBo;
import com.bralelin.upp.bo.SyncBo_Factory;
import com.bralelin.upp.bo.TimeZoneBo;
import com.bralelin.upp.bo.TimeZoneBo_Factory;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.bo.UserBo_Factory;
import com.bralelin.upp.bo.UserSettingsBo;
import com.bralelin.upp.bo.UserSettingsBo_Factory;
import com.bralelin.upp.bo.WorkHourGroupBo;
import com.bralelin.upp.bo.WorkHourGroupBo_Factory;
import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.dao.AddressDao_Factory;
import com.bralelin.upp.dao.AddressDao_MembersInjector;
import com.bralelin.upp.dao.AppointmentCreditDao;
import com.bralelin.upp.dao.AppointmentCreditDao_Factory;
import com.bralelin.upp.dao.AppointmentCreditDao_MembersInjector;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.AppointmentDao_Factory;
import com.bralelin.upp.dao.AppointmentDao_MembersInjector;
import com.bralelin.upp.dao.BaseDao;
import com.bralelin.upp.dao.BaseDao_MembersInjector;
import com.bralelin.upp.dao.NotificationDao;
import com.bralelin.upp.dao.NotificationDao_Factory;
import com.bralelin.upp.dao.NotificationDao_MembersInjector;
import com.bralelin.upp.dao.ServiceCategoryDao;
import com.bralelin.upp.dao.ServiceCategoryDao_Factory;
import com.bralelin.upp.dao.ServiceCategoryDao_MembersInjector;
import com.bralelin.upp.dao.ServiceDao;
import com.bralelin.upp.dao.ServiceDao_Factory;
import com.bralelin.upp.dao.ServiceDao_MembersInjector;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.dao.UserDao_Factory;
import com.bralelin.upp.dao.UserDao_MembersInjector;
import com.bralelin.upp.dao.UserKeyDao;
import com.bralelin.upp.dao.UserKeyDao_Factory;
import com.bralelin.upp.dao.UserKeyDao_MembersInjector;
import com.bralelin.upp.dao.UserSettingsDao;
import com.bralelin.upp.dao.UserSettingsDao_Factory;
import com.bralelin.upp.dao.UserSettingsDao_MembersInjector;
import com.bralelin.upp.dao.WorkHourDao;
import com.bralelin.upp.dao.WorkHourDao_Factory;
import com.bralelin.upp.dao.WorkHourDao_MembersInjector;
import com.bralelin.upp.dao.WorkHourGroupDao;
import com.bralelin.upp.dao.WorkHourGroupDao_Factory;
import com.bralelin.upp.dao.WorkHourGroupDao_MembersInjector;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.data.DatabaseHelper_Factory;
import com.bralelin.upp.data.KoniggContentProvider;
import com.bralelin.upp.data.KoniggContentProvider_MembersInjector;
import com.bralelin.upp.exception.CrashReportingTree;
import com.bralelin.upp.exception.CrashReportingTree_Factory;
import com.bralelin.upp.job.FetchProScheduleAppointmentsJob;
import com.bralelin.upp.job.FetchProScheduleAppointmentsJob_MembersInjector;
import com.bralelin.upp.job.FetchUserProScheduleAppointmentsJob;
import com.bralelin.upp.job.FetchUserProScheduleAppointmentsJob_MembersInjector;
import com.bralelin.upp.rest.AddressRest;
import com.bralelin.upp.rest.AddressRest_Factory;
import com.bralelin.upp.rest.AddressRest_MembersInjector;
import com.bralelin.upp.rest.AppointmentRest;
import com.bralelin.upp.rest.AppointmentRest_Factory;
import com.bralelin.upp.rest.AppointmentRest_MembersInjector;
import com.bralelin.upp.rest.BaseRest;
import com.bralelin.upp.rest.BaseRest_MembersInjector;
import com.bralelin.upp.rest.InviteRest;
import com.bralelin.upp.rest.InviteRest_Factory;
import com.bralelin.upp.rest.InviteRest_MembersInjector;
import com.bralelin.upp.rest.LocationRest;
import com.bralelin.upp.rest.LocationRest_Factory;
import com.bralelin.upp.rest.LocationRest_MembersInjector;
import com.bralelin.upp.rest.NotificationRest;
import com.bralelin.upp.rest.NotificationRest_Factory;
import com.bralelin.upp.rest.NotificationRest_MembersInjector;
import com.bralelin.upp.rest.PostRest;
import com.bralelin.upp.rest.ProfessionalsRest;
import com.bralelin.upp.rest.ProfessionalsRest_Factory;
import com.bralelin.upp.rest.ProfessionalsRest_MembersInjector;
import com.bralelin.upp.rest.ServicePermissionRest;
import com.bralelin.upp.rest.ServicePermissionRest_Factory;
import com.bralelin.upp.rest.ServicePermissionRest_MembersInjector;
import com.bralelin.upp.rest.ServiceRest;
import com.bralelin.upp.rest.ServiceRest_Factory;
import com.bralelin.upp.rest.ServiceRest_MembersInjector;
import com.bralelin.upp.rest.SyncRest;
import com.bralelin.upp.rest.SyncRest_Factory;
import com.bralelin.upp.rest.SyncRest_MembersInjector;
import com.bralelin.upp.rest.UserRest;
import com.bralelin.upp.rest.UserRest_Factory;
import com.bralelin.upp.rest.UserRest_MembersInjector;
import com.bralelin.upp.rest.UserRxRest;
import com.bralelin.upp.rest.UserSettingsRest;
import com.bralelin.upp.rest.UserSettingsRest_Factory;
import com.bralelin.upp.rest.UserSettingsRest_MembersInjector;
import com.bralelin.upp.rest.WorkHourGroupRest;
import com.bralelin.upp.rest.WorkHourGroupRest_Factory;
import com.bralelin.upp.rest.WorkHourGroupRest_MembersInjector;
import com.bralelin.upp.rest.interceptor.RestInterceptor;
import com.bralelin.upp.rest.volley.RequestService;
import com.bralelin.upp.rest.volley.RequestService_Factory;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.security.SecurityContext_Factory;
import com.bralelin.upp.service.GcmRegistrationIntentService;
import com.bralelin.upp.service.GcmRegistrationIntentService_MembersInjector;
import com.bralelin.upp.sync.SyncAdapter;
import com.bralelin.upp.sync.SyncAdapter_MembersInjector;
import com.bralelin.upp.ui.AddressEditionActivityFragment;
import com.bralelin.upp.ui.AddressEditionActivityFragment_MembersInjector;
import com.bralelin.upp.ui.BaseActivity;
import com.bralelin.upp.ui.BaseActivity_MembersInjector;
import com.bralelin.upp.ui.ClientsActivityFragment;
import com.bralelin.upp.ui.ClientsActivityFragment_MembersInjector;
import com.bralelin.upp.ui.CreditActivity;
import com.bralelin.upp.ui.CreditActivity_MembersInjector;
import com.bralelin.upp.ui.FeedActivity;
import com.bralelin.upp.ui.FeedActivity_MembersInjector;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.HomeActivity_MembersInjector;
import com.bralelin.upp.ui.InviteActivityFragment;
import com.bralelin.upp.ui.InviteActivityFragment_MembersInjector;
import com.bralelin.upp.ui.LoginActivity;
import com.bralelin.upp.ui.LoginActivity_MembersInjector;
import com.bralelin.upp.ui.MyScheduleFragment;
import com.bralelin.upp.ui.MyScheduleFragment_MembersInjector;
import com.bralelin.upp.ui.NotificationActivityFragment;
import com.bralelin.upp.ui.NotificationActivityFragment_MembersInjector;
import com.bralelin.upp.ui.PersonalProfileActivity;
import com.bralelin.upp.ui.PersonalProfileActivityFragment;
import com.bralelin.upp.ui.PersonalProfileActivityFragment_MembersInjector;
import com.bralelin.upp.ui.PersonalProfileActivity_MembersInjector;
import com.bralelin.upp.ui.PostActivity;
import com.bralelin.upp.ui.PostActivity_MembersInjector;
import com.bralelin.upp.ui.PostCommentActivity;
import com.bralelin.upp.ui.PostCommentActivity_MembersInjector;
import com.bralelin.upp.ui.ProScheduleActivity;
import com.bralelin.upp.ui.ProScheduleActivity_MembersInjector;
import com.bralelin.upp.ui.ProScheduleWeeklyActivityFragment;
import com.bralelin.upp.ui.ProScheduleWeeklyActivityFragment_MembersInjector;
import com.bralelin.upp.ui.ProfessionalsActivityFragment;
import com.bralelin.upp.ui.ProfessionalsActivityFragment_MembersInjector;
import com.bralelin.upp.ui.ProfileActivity;
import com.bralelin.upp.ui.ProfileActivityFragment;
import com.bralelin.upp.ui.ProfileActivityFragment_MembersInjector;
import com.bralelin.upp.ui.ProfileActivity_MembersInjector;
import com.bralelin.upp.ui.ProfileServiceActivity;
import com.bralelin.upp.ui.ProfileServiceActivityFragment;
import com.bralelin.upp.ui.ProfileServiceActivityFragment_MembersInjector;
import com.bralelin.upp.ui.ProfileServiceActivity_MembersInjector;
import com.bralelin.upp.ui.SearchActivity;
import com.bralelin.upp.ui.SearchActivity_MembersInjector;
import com.bralelin.upp.ui.ServiceActivity;
import com.bralelin.upp.ui.ServiceActivityFragment;
import com.bralelin.upp.ui.ServiceActivityFragment_MembersInjector;
import com.bralelin.upp.ui.ServiceActivity_MembersInjector;
import com.bralelin.upp.ui.ServiceDetailActivity;
import com.bralelin.upp.ui.ServiceDetailActivity_MembersInjector;
import com.bralelin.upp.ui.ServiceDetailLocationFragment;
import com.bralelin.upp.ui.ServiceDetailLocationFragment_MembersInjector;
import com.bralelin.upp.ui.ServiceDetailMainFragment;
import com.bralelin.upp.ui.ServiceDetailMainFragment_MembersInjector;
import com.bralelin.upp.ui.ServiceDetailScheduleFragment;
import com.bralelin.upp.ui.ServiceDetailScheduleFragment_MembersInjector;
import com.bralelin.upp.ui.ServiceGroupDetailActivityFragment;
import com.bralelin.upp.ui.ServiceGroupDetailActivityFragment_MembersInjector;
import com.bralelin.upp.ui.ServiceInviteActivityFragment;
import com.bralelin.upp.ui.ServiceInviteActivityFragment_MembersInjector;
import com.bralelin.upp.ui.ServicePermissionActivity;
import com.bralelin.upp.ui.ServicePermissionActivity_MembersInjector;
import com.bralelin.upp.ui.ServicePermissionDetail;
import com.bralelin.upp.ui.ServicePermissionDetail_MembersInjector;
import com.bralelin.upp.ui.ServicePlanFragment;
import com.bralelin.upp.ui.ServicePlanFragment_MembersInjector;
import com.bralelin.upp.ui.SplashActivity;
import com.bralelin.upp.ui.SplashActivity_MembersInjector;
import com.bralelin.upp.ui.UserProScheduleActivity;
import com.bralelin.upp.ui.UserProScheduleActivity_MembersInjector;
import com.bralelin.upp.ui.UserSettingsActivity;
import com.bralelin.upp.ui.UserSettingsActivityFragment;
import com.bralelin.upp.ui.UserSettingsActivityFragment_MembersInjector;
import com.bralelin.upp.ui.UserSettingsActivity_MembersInjector;
import com.bralelin.upp.ui.WorkHourActivity;
import com.bralelin.upp.ui.WorkHourActivityFragment;
import com.bralelin.upp.ui.WorkHourActivityFragment_MembersInjector;
import com.bralelin.upp.ui.WorkHourActivity_MembersInjector;
import com.bralelin.upp.ui.WorkHourGroupActivity;
import com.bralelin.upp.ui.WorkHourGroupActivityFragment;
import com.bralelin.upp.ui.WorkHourGroupActivityFragment_MembersInjector;
import com.bralelin.upp.ui.WorkHourGroupActivity_MembersInjector;
import com.bralelin.upp.ui.dialog.CancelAppointmentDialog;
import com.bralelin.upp.ui.dialog.CancelAppointmentDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.ChangePasswordDialog;
import com.bralelin.upp.ui.dialog.ChangePasswordDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.ClientMailConfirmDialog;
import com.bralelin.upp.ui.dialog.ClientMailConfirmDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.ClientMailDialog;
import com.bralelin.upp.ui.dialog.ClientMailDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.ClientMatchDialog;
import com.bralelin.upp.ui.dialog.ClientMatchDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.ForgotPasswordDialog;
import com.bralelin.upp.ui.dialog.ForgotPasswordDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.MyScheduleDialog;
import com.bralelin.upp.ui.dialog.MyScheduleDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.ScheduleDialog;
import com.bralelin.upp.ui.dialog.ScheduleDialog_MembersInjector;
import com.bralelin.upp.ui.dialog.UserSignUpDialog;
import com.bralelin.upp.ui.dialog.UserSignUpDialog_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Every field below is assigned exactly once, inside initialize or initialize2, and never
 * reassigned, so the graph is fixed once build() returns. The fields cannot be final because Java
 * only allows final fields to be assigned in the constructor itself, not in helper methods it
 * calls.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent{
  /**
   * Provider fields hand out instances, and those wrapped in ScopedProvider hand out one shared
   * instance. MembersInjector fields fill the injected fields of an object that already exists.
   * The DAOs and the REST classes need both kinds: their factory constructs the object and then
   * runs the matching injector on it.
   */
  private Provider<Context> applicationContextProvider;
  /**
   * One database helper, built from the application context alone. Every DAO injector, the content
   * provider injector, the base DAO injector and the user, work hour group and user settings
   * business objects all receive this same instance.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;
  /**
   * Sets the database helper on each UserDao that the factory behind userDaoProvider constructs.
   */
  private MembersInjector<UserDao> userDaoMembersInjector;
  private Provider<UserDao> userDaoProvider;
  /**
   * Shared security context built from the user DAO. Many REST injectors, business objects and
   * screen injectors read it, so it has to be assigned before any of them.
   */
  private Provider<SecurityContext> securityContextProvider;
  /**
   * Has no dependencies of its own. Auth and the content provider injector both receive this one
   * instance.
   */
  private Provider<AndroidNotificationBo> androidNotificationBoProvider;
  private Provider<AuthBo> authBoProvider;
  private Provider<Gson> gsonProvider;
  /**
   * Request service built from Gson, the auth business object, the security context and the
   * context. Every REST members injector in this class takes it together with Gson and the
   * security context.
   */
  private Provider<RequestService> requestServiceProvider;
  private MembersInjector<NotificationRest> notificationRestMembersInjector;
  /**
   * Not wrapped in ScopedProvider, so each get() constructs and injects a new NotificationRest.
   * The same holds for the address, invite, professionals, appointment and service permission REST
   * providers and the work hour DAO provider.
   */
  private Provider<NotificationRest> notificationRestProvider;
  private MembersInjector<NotificationDao> notificationDaoMembersInjector;
  private Provider<NotificationDao> notificationDaoProvider;
  private MembersInjector<AppointmentDao> appointmentDaoMembersInjector;
  private Provider<AppointmentDao> appointmentDaoProvider;
  private Provider<NotificationBo> notificationBoProvider;
  /**
   * Sets the four dependencies that most activity injectors below also open with: auth, user DAO,
   * notification business object and security context.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<UserRest> userRestMembersInjector;
  private Provider<UserRest> userRestProvider;
  /**
   * The interceptor, OkHttp client and Retrofit instance form a second network path beside the
   * request service. Here only the user Rx REST and post REST providers draw on Retrofit.
   */
  private Provider<RestInterceptor> restInterceptorProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<UserRxRest> userRxRestProvider;
  /**
   * Shared user business object. It is the widest-used business object among the dialog injectors,
   * so it must be wired before any of them.
   */
  private Provider<UserBo> userBoProvider;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private Provider<PostRest> postRestProvider;
  private Provider<PostBo> postBoProvider;
  private Provider<ErrorHandlerBo> errorHandlerBoProvider;
  private MembersInjector<HomeActivity> homeActivityMembersInjector;
  private MembersInjector<UserKeyDao> userKeyDaoMembersInjector;
  private Provider<UserKeyDao> userKeyDaoProvider;
  private MembersInjector<FeedActivity> feedActivityMembersInjector;
  private MembersInjector<PostActivity> postActivityMembersInjector;
  private MembersInjector<PostCommentActivity> postCommentActivityMembersInjector;
  private MembersInjector<ServiceActivity> serviceActivityMembersInjector;
  private MembersInjector<ServiceRest> serviceRestMembersInjector;
  private Provider<ServiceRest> serviceRestProvider;
  private MembersInjector<ServiceDao> serviceDaoMembersInjector;
  private Provider<ServiceDao> serviceDaoProvider;
  private MembersInjector<LocationRest> locationRestMembersInjector;
  private Provider<LocationRest> locationRestProvider;
  private Provider<LocationBo> locationBoProvider;
  private MembersInjector<AddressDao> addressDaoMembersInjector;
  private Provider<AddressDao> addressDaoProvider;
  private Provider<ServiceBo> serviceBoProvider;
  private MembersInjector<WorkHourGroupRest> workHourGroupRestMembersInjector;
  private Provider<WorkHourGroupRest> workHourGroupRestProvider;
  private MembersInjector<WorkHourGroupDao> workHourGroupDaoMembersInjector;
  private Provider<WorkHourGroupDao> workHourGroupDaoProvider;
  private Provider<WorkHourGroupBo> workHourGroupBoProvider;
  private MembersInjector<ServiceActivityFragment> serviceActivityFragmentMembersInjector;
  private MembersInjector<ServiceDetailActivity> serviceDetailActivityMembersInjector;
  private MembersInjector<ServiceCategoryDao> serviceCategoryDaoMembersInjector;
  private Provider<ServiceCategoryDao> serviceCategoryDaoProvider;
  private Provider<ServiceCategoryBo> serviceCategoryBoProvider;
  private MembersInjector<ServiceDetailMainFragment> serviceDetailMainFragmentMembersInjector;
  private MembersInjector<ServiceDetailScheduleFragment> serviceDetailScheduleFragmentMembersInjector;
  private MembersInjector<ServicePlanFragment> servicePlanFragmentMembersInjector;
  private MembersInjector<AddressRest> addressRestMembersInjector;
  private Provider<AddressRest> addressRestProvider;
  private Provider<AddressBo> addressBoProvider;
  private MembersInjector<ServiceDetailLocationFragment> serviceDetailLocationFragmentMembersInjector;
  private MembersInjector<BaseRest> baseRestMembersInjector;
  /**
   * Used only by inject(BaseDao). It sets the database helper on a DAO passed in from outside,
   * whereas the DAO factories run their injector right after they construct the object.
   */
  private MembersInjector<BaseDao> baseDaoMembersInjector;
  private MembersInjector<SyncRest> syncRestMembersInjector;
  private Provider<SyncRest> syncRestProvider;
  private MembersInjector<UserSettingsDao> userSettingsDaoMembersInjector;
  private Provider<UserSettingsDao> userSettingsDaoProvider;
  private MembersInjector<AppointmentCreditDao> appointmentCreditDaoMembersInjector;
  private Provider<AppointmentCreditDao> appointmentCreditDaoProvider;
  private Provider<SyncBo> syncBoProvider;
  private MembersInjector<SyncAdapter> syncAdapterMembersInjector;
  /**
   * Used only by inject(KoniggContentProvider), which fills in the helper and notification object
   * on the provider instance it is given.
   */
  private MembersInjector<KoniggContentProvider> koniggContentProviderMembersInjector;
  private MembersInjector<GcmRegistrationIntentService> gcmRegistrationIntentServiceMembersInjector;
  private MembersInjector<InviteRest> inviteRestMembersInjector;
  private Provider<InviteRest> inviteRestProvider;
  private Provider<InviteBo> inviteBoProvider;
  private MembersInjector<InviteActivityFragment> inviteActivityFragmentMembersInjector;
  private MembersInjector<ForgotPasswordDialog> forgotPasswordDialogMembersInjector;
  private MembersInjector<ChangePasswordDialog> changePasswordDialogMembersInjector;
  private MembersInjector<ProfessionalsRest> professionalsRestMembersInjector;
  private Provider<ProfessionalsRest> professionalsRestProvider;
  private Provider<ProfessionalsBo> professionalsBoProvider;
  private MembersInjector<ProfessionalsActivityFragment> professionalsActivityFragmentMembersInjector;
  private MembersInjector<SearchActivity> searchActivityMembersInjector;
  /**
   * Time zone object with no dependencies. The user settings activity and its fragment share this
   * one instance.
   */
  private Provider<TimeZoneBo> timeZoneBoProvider;
  private MembersInjector<UserSettingsActivity> userSettingsActivityMembersInjector;
  private MembersInjector<UserSettingsRest> userSettingsRestMembersInjector;
  private Provider<UserSettingsRest> userSettingsRestProvider;
  private Provider<UserSettingsBo> userSettingsBoProvider;
  private MembersInjector<UserSettingsActivityFragment> userSettingsActivityFragmentMembersInjector;
  private MembersInjector<UserSignUpDialog> userSignUpDialogMembersInjector;
  private MembersInjector<PersonalProfileActivityFragment> personalProfileActivityFragmentMembersInjector;
  private MembersInjector<PersonalProfileActivity> personalProfileActivityMembersInjector;
  private MembersInjector<ProfileServiceActivity> profileServiceActivityMembersInjector;
  private MembersInjector<ProfileActivity> profileActivityMembersInjector;
  private MembersInjector<ProfileActivityFragment> profileActivityFragmentMembersInjector;
  private MembersInjector<NotificationActivityFragment> notificationActivityFragmentMembersInjector;
  private MembersInjector<WorkHourActivityFragment> workHourActivityFragmentMembersInjector;
  private MembersInjector<WorkHourActivity> workHourActivityMembersInjector;
  private MembersInjector<WorkHourGroupActivity> workHourGroupActivityMembersInjector;
  private MembersInjector<WorkHourGroupActivityFragment> workHourGroupActivityFragmentMembersInjector;
  /**
   * Only the work hour DAO provider uses this injector.
   */
  private MembersInjector<WorkHourDao> workHourDaoMembersInjector;
  private Provider<WorkHourDao> workHourDaoProvider;
  private MembersInjector<AppointmentRest> appointmentRestMembersInjector;
  private Provider<AppointmentRest> appointmentRestProvider;
  private Provider<AppointmentBo> appointmentBoProvider;
  /**
   * The job manager and event bus come from AppModule alone and are scoped. The schedule screens
   * and the appointment fetch jobs injected here therefore all hold the same two objects.
   */
  private Provider<JobManager> jobManagerProvider;
  private Provider<EventBus> eventBusProvider;
  private MembersInjector<ProScheduleActivity> proScheduleActivityMembersInjector;
  private MembersInjector<UserProScheduleActivity> userProScheduleActivityMembersInjector;
  private MembersInjector<MyScheduleFragment> myScheduleFragmentMembersInjector;
  private MembersInjector<AddressEditionActivityFragment> addressEditionActivityFragmentMembersInjector;
  private MembersInjector<ServicePermissionRest> servicePermissionRestMembersInjector;
  private Provider<ServicePermissionRest> servicePermissionRestProvider;
  private Provider<ServicePermissionBo> servicePermissionBoProvider;
  private MembersInjector<ServicePermissionActivity> servicePermissionActivityMembersInjector;
  private MembersInjector<ServicePermissionDetail> servicePermissionDetailMembersInjector;
  private MembersInjector<ProScheduleWeeklyActivityFragment> proScheduleWeeklyActivityFragmentMembersInjector;
  private MembersInjector<ProfileServiceActivityFragment> profileServiceActivityFragmentMembersInjector;
  private MembersInjector<ServiceGroupDetailActivityFragment> serviceGroupDetailActivityFragmentMembersInjector;
  private MembersInjector<ServiceInviteActivityFragment> serviceInviteActivityFragmentMembersInjector;
  private MembersInjector<CreditActivity> creditActivityMembersInjector;
  private MembersInjector<FetchProScheduleAppointmentsJob> fetchProScheduleAppointmentsJobMembersInjector;
  private MembersInjector<FetchUserProScheduleAppointmentsJob> fetchUserProScheduleAppointmentsJobMembersInjector;
  private MembersInjector<MyScheduleDialog> myScheduleDialogMembersInjector;
  private MembersInjector<CancelAppointmentDialog> cancelAppointmentDialogMembersInjector;
  private MembersInjector<ScheduleDialog> scheduleDialogMembersInjector;
  private MembersInjector<ClientsActivityFragment> clientsActivityFragmentMembersInjector;
  private MembersInjector<ClientMailDialog> clientMailDialogMembersInjector;
  private MembersInjector<ClientMatchDialog> clientMatchDialogMembersInjector;
  private MembersInjector<ClientMailConfirmDialog> clientMailConfirmDialogMembersInjector;
  /**
   * Read only by crashReportingTree(). No injector in this class takes it.
   */
  private Provider<CrashReportingTree> crashReportingTreeProvider;

  /**
   * Runs both initialize steps in a fixed order. initialize2 reads providers that only initialize
   * assigns, such as authBoProvider, serviceBoProvider and userBoProvider. Swapping the two calls
   * would pass null for those providers into the factories and injectors created in initialize2.
   */
  private DaggerAppComponent(Builder builder) {  
    // Only build() calls this private constructor, and it always passes itself, so builder is not
    // null here. The assert is checked only when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point for creating the component: set an AppModule, optionally a RestModule, then call
   * build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns fields strictly in dependency order, because each create call captures the current
   * value of the provider fields it receives. If a field were read before its assignment, the
   * factory or injector would keep null in its place.
   */
  private void initialize(final Builder builder) {  
    // Root of the graph. The application context comes from the AppModule held by the builder and
    // is shared by everything here that takes a Context.
    this.applicationContextProvider = ScopedProvider.create(AppModule_ApplicationContextFactory.create(builder.appModule));
    // The noOp members injector means the database helper gets nothing beyond its constructor
    // argument, the context.
    this.databaseHelperProvider = ScopedProvider.create(DatabaseHelper_Factory.create(MembersInjectors.<DatabaseHelper>noOp(), applicationContextProvider));
    this.userDaoMembersInjector = UserDao_MembersInjector.create(databaseHelperProvider);
    // DAO pattern repeated below: an injector that sets the database helper, then a scoped factory
    // that constructs the DAO and runs that injector. This gives one instance per DAO type for
    // this component.
    this.userDaoProvider = ScopedProvider.create(UserDao_Factory.create(userDaoMembersInjector));
    // The security context needs the user DAO, so the DAO chain above must come first. The auth
    // business object on the next lines then needs both.
    this.securityContextProvider = ScopedProvider.create(SecurityContext_Factory.create(userDaoProvider));
    this.androidNotificationBoProvider = ScopedProvider.create(AndroidNotificationBo_Factory.create());
    // Auth depends on the user DAO, the security context and the Android notification object, so
    // all three are assigned above it.
    this.authBoProvider = ScopedProvider.create(AuthBo_Factory.create(userDaoProvider, securityContextProvider, androidNotificationBoProvider));
    this.gsonProvider = ScopedProvider.create(AppModule_GsonFactory.create(builder.appModule));
    // Takes Gson, auth, the security context and the context. Each REST members injector below
    // takes this provider, so it must be assigned before the first of them on the next line.
    this.requestServiceProvider = ScopedProvider.create(RequestService_Factory.create(gsonProvider, authBoProvider, securityContextProvider, applicationContextProvider));
    this.notificationRestMembersInjector = NotificationRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.notificationRestProvider = NotificationRest_Factory.create(notificationRestMembersInjector);
    this.notificationDaoMembersInjector = NotificationDao_MembersInjector.create(databaseHelperProvider);
    // Notification DAO and appointment DAO both follow the DAO pattern. They must exist before the
    // notification business object that combines them.
    this.notificationDaoProvider = ScopedProvider.create(NotificationDao_Factory.create(notificationDaoMembersInjector));
    this.appointmentDaoMembersInjector = AppointmentDao_MembersInjector.create(databaseHelperProvider);
    this.appointmentDaoProvider = ScopedProvider.create(AppointmentDao_Factory.create(appointmentDaoMembersInjector));
    // Notification business object combining the unscoped notification REST provider, two DAOs,
    // the security context and the context. It is one of the four providers shared by most
    // activity injectors.
    this.notificationBoProvider = ScopedProvider.create(NotificationBo_Factory.create(notificationRestProvider, notificationDaoProvider, appointmentDaoProvider, securityContextProvider, applicationContextProvider));
    // Splash and login are among the activity injectors below that do not take this set of four.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider);
    this.userRestMembersInjector = UserRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    // Scoped user REST client. The GCM registration injector later receives this same instance.
    this.userRestProvider = ScopedProvider.create(UserRest_Factory.create(userRestMembersInjector));
    // Scoped interceptor built from auth, Gson, the security context and the context. The OkHttp
    // client wraps it and Retrofit wraps that client with Gson, so the three must be wired in this
    // order.
    this.restInterceptorProvider = ScopedProvider.create(AppModule_RestInterceptorFactory.create(builder.appModule, authBoProvider, gsonProvider, securityContextProvider, applicationContextProvider));
    this.okHttpClientProvider = ScopedProvider.create(AppModule_OkHttpClientFactory.create(builder.appModule, restInterceptorProvider));
    this.retrofitProvider = ScopedProvider.create(AppModule_RetrofitFactory.create(builder.appModule, gsonProvider, okHttpClientProvider));
    // RestModule supplies the Retrofit-based user and post services. If the caller set no
    // RestModule, build() created a default one before this runs.
    this.userRxRestProvider = ScopedProvider.create(RestModule_UserRxRestFactory.create(builder.restModule, retrofitProvider));
    // The user business object takes both user clients, one on the request service and one on
    // Retrofit, plus the user and appointment DAOs, the security context, the database helper and
    // the context. That is why it is wired only after both network paths exist.
    this.userBoProvider = ScopedProvider.create(UserBo_Factory.create(userRestProvider, userRxRestProvider, userDaoProvider, appointmentDaoProvider, securityContextProvider, databaseHelperProvider, applicationContextProvider));
    // Splash gets only the user business object and the security context. Login gets only the user
    // business object.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(userBoProvider, securityContextProvider);
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(userBoProvider);
    this.postRestProvider = ScopedProvider.create(RestModule_PostRestFactory.create(builder.restModule, retrofitProvider));
    // Post business object built only from the Retrofit-based post service. The request service
    // path is not involved.
    this.postBoProvider = ScopedProvider.create(PostBo_Factory.create(postRestProvider));
    // The error handler needs only Gson. It is shared by the home, post, post comment and personal
    // profile activity injectors.
    this.errorHandlerBoProvider = ScopedProvider.create(ErrorHandlerBo_Factory.create(gsonProvider));
    // After the four shared activity providers, the home injector adds the post business object
    // and the error handler. The post and post comment injectors below take the same six
    // providers.
    this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, postBoProvider, errorHandlerBoProvider);
    this.userKeyDaoMembersInjector = UserKeyDao_MembersInjector.create(databaseHelperProvider);
    // Wired here because the feed activity injector on the next line takes it. The user settings
    // activity injector and the sync business object use the same instance later.
    this.userKeyDaoProvider = ScopedProvider.create(UserKeyDao_Factory.create(userKeyDaoMembersInjector));
    // The feed injector takes seven providers: the shared four, then the user key DAO, the post
    // business object and the user business object.
    this.feedActivityMembersInjector = FeedActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, userKeyDaoProvider, postBoProvider, userBoProvider);
    this.postActivityMembersInjector = PostActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, postBoProvider, errorHandlerBoProvider);
    this.postCommentActivityMembersInjector = PostCommentActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, postBoProvider, errorHandlerBoProvider);
    this.serviceActivityMembersInjector = ServiceActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider);
    this.serviceRestMembersInjector = ServiceRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.serviceRestProvider = ScopedProvider.create(ServiceRest_Factory.create(serviceRestMembersInjector));
    this.serviceDaoMembersInjector = ServiceDao_MembersInjector.create(databaseHelperProvider);
    this.serviceDaoProvider = ScopedProvider.create(ServiceDao_Factory.create(serviceDaoMembersInjector));
    this.locationRestMembersInjector = LocationRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    // LocationRest's factory takes the context as an extra argument next to its injector, unlike
    // the other REST factories here.
    this.locationRestProvider = ScopedProvider.create(LocationRest_Factory.create(locationRestMembersInjector, applicationContextProvider));
    this.locationBoProvider = ScopedProvider.create(LocationBo_Factory.create(locationRestProvider));
    this.addressDaoMembersInjector = AddressDao_MembersInjector.create(databaseHelperProvider);
    this.addressDaoProvider = ScopedProvider.create(AddressDao_Factory.create(addressDaoMembersInjector));
    // The service business object needs the location business object, so location is wired first.
    // It also reuses the address and appointment DAOs and the security context.
    this.serviceBoProvider = ScopedProvider.create(ServiceBo_Factory.create(serviceRestProvider, serviceDaoProvider, locationBoProvider, addressDaoProvider, appointmentDaoProvider, securityContextProvider));
    this.workHourGroupRestMembersInjector = WorkHourGroupRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.workHourGroupRestProvider = ScopedProvider.create(WorkHourGroupRest_Factory.create(workHourGroupRestMembersInjector));
    this.workHourGroupDaoMembersInjector = WorkHourGroupDao_MembersInjector.create(databaseHelperProvider);
    this.workHourGroupDaoProvider = ScopedProvider.create(WorkHourGroupDao_Factory.create(workHourGroupDaoMembersInjector));
    // The work hour group business object combines its REST client and DAO with the database
    // helper and the security context.
    this.workHourGroupBoProvider = ScopedProvider.create(WorkHourGroupBo_Factory.create(workHourGroupRestProvider, workHourGroupDaoProvider, databaseHelperProvider, securityContextProvider));
    // Several fragment injectors, such as this one, take business objects only and leave out the
    // shared activity providers.
    this.serviceActivityFragmentMembersInjector = ServiceActivityFragment_MembersInjector.create(serviceBoProvider, workHourGroupBoProvider);
    this.serviceDetailActivityMembersInjector = ServiceDetailActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, serviceBoProvider);
    this.serviceCategoryDaoMembersInjector = ServiceCategoryDao_MembersInjector.create(databaseHelperProvider);
    this.serviceCategoryDaoProvider = ScopedProvider.create(ServiceCategoryDao_Factory.create(serviceCategoryDaoMembersInjector));
    // The service category business object has no REST client among its dependencies, only the
    // local DAO and the security context.
    this.serviceCategoryBoProvider = ScopedProvider.create(ServiceCategoryBo_Factory.create(serviceCategoryDaoProvider, securityContextProvider));
    this.serviceDetailMainFragmentMembersInjector = ServiceDetailMainFragment_MembersInjector.create(serviceCategoryBoProvider, serviceBoProvider);
    this.serviceDetailScheduleFragmentMembersInjector = ServiceDetailScheduleFragment_MembersInjector.create(serviceBoProvider);
    this.servicePlanFragmentMembersInjector = ServicePlanFragment_MembersInjector.create(serviceBoProvider);
    this.addressRestMembersInjector = AddressRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    // Unscoped, like notificationRestProvider. The address business object on the next line is the
    // only provider here that consumes it.
    this.addressRestProvider = AddressRest_Factory.create(addressRestMembersInjector);
    // The address business object needs both the location business object and the address DAO, so
    // both are assigned above it.
    this.addressBoProvider = ScopedProvider.create(AddressBo_Factory.create(addressDaoProvider, securityContextProvider, locationBoProvider, addressRestProvider, applicationContextProvider));
    this.serviceDetailLocationFragmentMembersInjector = ServiceDetailLocationFragment_MembersInjector.create(serviceBoProvider, addressBoProvider, locationBoProvider);
    // These two injectors serve only inject(BaseRest) and inject(BaseDao). They set the same
    // dependencies that the concrete REST and DAO injectors set.
    this.baseRestMembersInjector = BaseRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.baseDaoMembersInjector = BaseDao_MembersInjector.create(databaseHelperProvider);
    this.syncRestMembersInjector = SyncRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.syncRestProvider = ScopedProvider.create(SyncRest_Factory.create(syncRestMembersInjector));
    this.userSettingsDaoMembersInjector = UserSettingsDao_MembersInjector.create(databaseHelperProvider);
    this.userSettingsDaoProvider = ScopedProvider.create(UserSettingsDao_Factory.create(userSettingsDaoMembersInjector));
    this.appointmentCreditDaoMembersInjector = AppointmentCreditDao_MembersInjector.create(databaseHelperProvider);
    this.appointmentCreditDaoProvider = ScopedProvider.create(AppointmentCreditDao_Factory.create(appointmentCreditDaoMembersInjector));
    // Sync needs the sync REST client, ten DAOs and the context, so every one of those DAOs must
    // be assigned above this line. The ten are the user, user settings, user key, address, service
    // category, service, work hour group, appointment, appointment credit and notification DAOs.
    // The work hour DAO is not among them and is only assigned in initialize2.
    this.syncBoProvider = ScopedProvider.create(SyncBo_Factory.create(syncRestProvider, userDaoProvider, userSettingsDaoProvider, userKeyDaoProvider, addressDaoProvider, serviceCategoryDaoProvider, serviceDaoProvider, workHourGroupDaoProvider, appointmentDaoProvider, appointmentCreditDaoProvider, notificationDaoProvider, applicationContextProvider));
    this.syncAdapterMembersInjector = SyncAdapter_MembersInjector.create(syncBoProvider);
    // The content provider gets the database helper directly, rather than any DAO, together with
    // the Android notification object.
    this.koniggContentProviderMembersInjector = KoniggContentProvider_MembersInjector.create(databaseHelperProvider, androidNotificationBoProvider);
    // The GCM registration service gets the scoped user REST client, so it holds the same instance
    // the user business object received.
    this.gcmRegistrationIntentServiceMembersInjector = GcmRegistrationIntentService_MembersInjector.create(userRestProvider, securityContextProvider);
    this.inviteRestMembersInjector = InviteRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.inviteRestProvider = InviteRest_Factory.create(inviteRestMembersInjector);
    // The invite business object is scoped even though its REST provider is not. The invite and
    // clients fragment injectors share this one invite object.
    this.inviteBoProvider = ScopedProvider.create(InviteBo_Factory.create(inviteRestProvider));
    this.inviteActivityFragmentMembersInjector = InviteActivityFragment_MembersInjector.create(inviteBoProvider);
    this.forgotPasswordDialogMembersInjector = ForgotPasswordDialog_MembersInjector.create(userBoProvider);
    this.changePasswordDialogMembersInjector = ChangePasswordDialog_MembersInjector.create(userBoProvider);
    this.professionalsRestMembersInjector = ProfessionalsRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.professionalsRestProvider = ProfessionalsRest_Factory.create(professionalsRestMembersInjector);
    // Same shape as invite: an unscoped REST provider feeding a scoped business object that a
    // single fragment injector uses.
    this.professionalsBoProvider = ScopedProvider.create(ProfessionalsBo_Factory.create(professionalsRestProvider));
    this.professionalsActivityFragmentMembersInjector = ProfessionalsActivityFragment_MembersInjector.create(professionalsBoProvider);
    this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, userBoProvider);
    this.timeZoneBoProvider = ScopedProvider.create(TimeZoneBo_Factory.create());
    // The user settings activity takes the shared four, then the user settings DAO, the user key
    // DAO and the time zone object.
    this.userSettingsActivityMembersInjector = UserSettingsActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, userSettingsDaoProvider, userKeyDaoProvider, timeZoneBoProvider);
    this.userSettingsRestMembersInjector = UserSettingsRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.userSettingsRestProvider = ScopedProvider.create(UserSettingsRest_Factory.create(userSettingsRestMembersInjector));
    // The user settings business object needs its REST client, its DAO, the security context and
    // the database helper.
    this.userSettingsBoProvider = ScopedProvider.create(UserSettingsBo_Factory.create(userSettingsRestProvider, userSettingsDaoProvider, securityContextProvider, databaseHelperProvider));
    this.userSettingsActivityFragmentMembersInjector = UserSettingsActivityFragment_MembersInjector.create(userSettingsBoProvider, userBoProvider, securityContextProvider, timeZoneBoProvider);
    this.userSignUpDialogMembersInjector = UserSignUpDialog_MembersInjector.create(userBoProvider);
    // The personal profile fragment takes the notification business object directly, outside the
    // shared activity set, along with address, user, security context and the user DAO.
    this.personalProfileActivityFragmentMembersInjector = PersonalProfileActivityFragment_MembersInjector.create(notificationBoProvider, addressBoProvider, userBoProvider, securityContextProvider, userDaoProvider);
    this.personalProfileActivityMembersInjector = PersonalProfileActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, errorHandlerBoProvider);
    this.profileServiceActivityMembersInjector = ProfileServiceActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, serviceBoProvider);
    this.profileActivityMembersInjector = ProfileActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, userBoProvider);
    this.profileActivityFragmentMembersInjector = ProfileActivityFragment_MembersInjector.create(userBoProvider);
    this.notificationActivityFragmentMembersInjector = NotificationActivityFragment_MembersInjector.create(notificationBoProvider);
    // Last assignment in initialize. initialize2 picks up with the remaining injectors, starting
    // with the work hour activity.
    this.workHourActivityFragmentMembersInjector = WorkHourActivityFragment_MembersInjector.create(serviceBoProvider, workHourGroupBoProvider);
  }

  /**
   * Depends on providers that initialize assigned, such as authBoProvider and serviceBoProvider,
   * so it must run second.
   */
  private void initialize2(final Builder builder) {
    // The work hour activity adds the work hour group business object to the shared four. The work
    // hour group activity on the next line takes only the shared four.
    this.workHourActivityMembersInjector = WorkHourActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, workHourGroupBoProvider);
    this.workHourGroupActivityMembersInjector = WorkHourGroupActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider);
    this.workHourGroupActivityFragmentMembersInjector = WorkHourGroupActivityFragment_MembersInjector.create(workHourGroupBoProvider, serviceBoProvider);
    this.workHourDaoMembersInjector = WorkHourDao_MembersInjector.create(databaseHelperProvider);
    // Unlike the other DAO providers, the work hour DAO is not scoped, so each get() constructs
    // and injects a new DAO. Its only consumer here is the appointment business object.
    this.workHourDaoProvider = WorkHourDao_Factory.create(workHourDaoMembersInjector);
    this.appointmentRestMembersInjector = AppointmentRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.appointmentRestProvider = AppointmentRest_Factory.create(appointmentRestMembersInjector);
    // The appointment business object gathers eight providers: six DAOs, the appointment REST
    // client and the security context. The schedule screens, both fetch jobs and the schedule and
    // cancel dialogs below need it, so it is wired first in this method.
    this.appointmentBoProvider = ScopedProvider.create(AppointmentBo_Factory.create(appointmentDaoProvider, notificationDaoProvider, workHourDaoProvider, serviceDaoProvider, userDaoProvider, addressDaoProvider, appointmentRestProvider, securityContextProvider));
    // The job manager and event bus depend only on AppModule. They are placed before the schedule
    // activity injectors that take them.
    this.jobManagerProvider = ScopedProvider.create(AppModule_JobManagerFactory.create(builder.appModule));
    this.eventBusProvider = ScopedProvider.create(AppModule_EventBusFactory.create(builder.appModule));
    // The pro schedule activity injector takes nine providers, the most of any injector here: the
    // shared four, the appointment, service and user business objects, the job manager and the
    // event bus.
    this.proScheduleActivityMembersInjector = ProScheduleActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, appointmentBoProvider, serviceBoProvider, userBoProvider, jobManagerProvider, eventBusProvider);
    // The user pro schedule activity takes the same set as the pro schedule activity, minus the
    // service and user business objects.
    this.userProScheduleActivityMembersInjector = UserProScheduleActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, appointmentBoProvider, jobManagerProvider, eventBusProvider);
    this.myScheduleFragmentMembersInjector = MyScheduleFragment_MembersInjector.create(appointmentBoProvider);
    // The address edition fragment receives the same scoped address and location business objects
    // as the service detail location fragment.
    this.addressEditionActivityFragmentMembersInjector = AddressEditionActivityFragment_MembersInjector.create(addressBoProvider, locationBoProvider);
    this.servicePermissionRestMembersInjector = ServicePermissionRest_MembersInjector.create(requestServiceProvider, gsonProvider, securityContextProvider);
    this.servicePermissionRestProvider = ServicePermissionRest_Factory.create(servicePermissionRestMembersInjector);
    // Scoped service permission business object over an unscoped REST provider. The permission
    // activity, the permission detail injector and the profile service fragment share it.
    this.servicePermissionBoProvider = ScopedProvider.create(ServicePermissionBo_Factory.create(servicePermissionRestProvider));
    this.servicePermissionActivityMembersInjector = ServicePermissionActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, servicePermissionBoProvider, serviceBoProvider);
    this.servicePermissionDetailMembersInjector = ServicePermissionDetail_MembersInjector.create(servicePermissionBoProvider);
    this.proScheduleWeeklyActivityFragmentMembersInjector = ProScheduleWeeklyActivityFragment_MembersInjector.create(appointmentBoProvider);
    // This fragment injector takes the context directly, as the cancel and schedule dialog
    // injectors below also do.
    this.profileServiceActivityFragmentMembersInjector = ProfileServiceActivityFragment_MembersInjector.create(applicationContextProvider, appointmentBoProvider, securityContextProvider, servicePermissionBoProvider, serviceBoProvider);
    this.serviceGroupDetailActivityFragmentMembersInjector = ServiceGroupDetailActivityFragment_MembersInjector.create(securityContextProvider, appointmentBoProvider, serviceBoProvider);
    this.serviceInviteActivityFragmentMembersInjector = ServiceInviteActivityFragment_MembersInjector.create(userBoProvider, appointmentBoProvider);
    this.creditActivityMembersInjector = CreditActivity_MembersInjector.create(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, serviceBoProvider);
    // Both fetch jobs receive the scoped event bus, the same one given to the schedule activities,
    // so jobs and activities hold one EventBus object between them.
    this.fetchProScheduleAppointmentsJobMembersInjector = FetchProScheduleAppointmentsJob_MembersInjector.create(appointmentBoProvider, serviceBoProvider, eventBusProvider);
    this.fetchUserProScheduleAppointmentsJobMembersInjector = FetchUserProScheduleAppointmentsJob_MembersInjector.create(appointmentBoProvider, eventBusProvider);
    // The schedule-related dialogs each take the appointment business object. The my schedule
    // dialog also takes the address business object.
    this.myScheduleDialogMembersInjector = MyScheduleDialog_MembersInjector.create(securityContextProvider, appointmentBoProvider, addressBoProvider);
    this.cancelAppointmentDialogMembersInjector = CancelAppointmentDialog_MembersInjector.create(appointmentBoProvider, applicationContextProvider, securityContextProvider);
    this.scheduleDialogMembersInjector = ScheduleDialog_MembersInjector.create(securityContextProvider, appointmentBoProvider, applicationContextProvider);
    this.clientsActivityFragmentMembersInjector = ClientsActivityFragment_MembersInjector.create(inviteBoProvider);
    // The three client dialogs take only the user business object.
    this.clientMailDialogMembersInjector = ClientMailDialog_MembersInjector.create(userBoProvider);
    this.clientMatchDialogMembersInjector = ClientMatchDialog_MembersInjector.create(userBoProvider);
    this.clientMailConfirmDialogMembersInjector = ClientMailConfirmDialog_MembersInjector.create(userBoProvider);
    // CrashReportingTree gets a noOp members injector, so only its constructor argument, the
    // security context, is supplied. This is the last assignment, and nothing else here depends on
    // it.
    this.crashReportingTreeProvider = ScopedProvider.create(CrashReportingTree_Factory.create(MembersInjectors.<CrashReportingTree>noOp(), securityContextProvider));
  }

  /**
   * Each inject method fills the injected fields of an object created elsewhere, such as by
   * Android, from the matching injector. The overload is chosen by the argument's static type. A
   * reference declared as a type that has its own overload therefore receives only that overload's
   * fields.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // Fills only the user business object and the security context.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    // Fills the shared four plus the post and error handler objects. Repeated calls reassign the
    // fields, and scoped providers return the same instances each time.
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(FeedActivity feedActivity) {
    feedActivityMembersInjector.injectMembers(feedActivity);
  }

  @Override
  public void inject(PostActivity postActivity) {
    postActivityMembersInjector.injectMembers(postActivity);
  }

  @Override
  public void inject(PostCommentActivity postCommentActivity) {
    postCommentActivityMembersInjector.injectMembers(postCommentActivity);
  }

  @Override
  public void inject(ServiceActivity serviceActivity) {
    serviceActivityMembersInjector.injectMembers(serviceActivity);
  }

  @Override
  public void inject(ServiceActivityFragment serviceActivityFragment) {
    serviceActivityFragmentMembersInjector.injectMembers(serviceActivityFragment);
  }

  @Override
  public void inject(ServiceDetailActivity serviceDetailActivity) {
    serviceDetailActivityMembersInjector.injectMembers(serviceDetailActivity);
  }

  @Override
  public void inject(ServiceDetailMainFragment serviceDetailMainFragment) {
    serviceDetailMainFragmentMembersInjector.injectMembers(serviceDetailMainFragment);
  }

  @Override
  public void inject(ServiceDetailScheduleFragment serviceDetailScheduleFragment) {
    serviceDetailScheduleFragmentMembersInjector.injectMembers(serviceDetailScheduleFragment);
  }

  @Override
  public void inject(ServicePlanFragment servicePlanFragment) {
    servicePlanFragmentMembersInjector.injectMembers(servicePlanFragment);
  }

  @Override
  public void inject(ServiceDetailLocationFragment serviceDetailLocationFragment) {
    serviceDetailLocationFragmentMembersInjector.injectMembers(serviceDetailLocationFragment);
  }

  @Override
  public void inject(BaseRest baseRest) {
    // For REST objects this component did not construct. It sets the request service, Gson and the
    // security context.
    baseRestMembersInjector.injectMembers(baseRest);
  }

  @Override
  public void inject(BaseDao baseDao) {
    // Sets only the database helper on the DAO given.
    baseDaoMembersInjector.injectMembers(baseDao);
  }

  @Override
  public void inject(SyncAdapter syncAdapter) {
    // The sync adapter receives only the sync business object, which reaches the sync REST client
    // and the ten DAOs it was built with.
    syncAdapterMembersInjector.injectMembers(syncAdapter);
  }

  @Override
  public void inject(KoniggContentProvider koniggContentProvider) {
    // Sets the database helper and the Android notification object on the content provider
    // instance passed in.
    koniggContentProviderMembersInjector.injectMembers(koniggContentProvider);
  }

  @Override
  public void inject(GcmRegistrationIntentService gcmRegistrationIntentService) {
    // Sets the scoped user REST client and the security context on the service instance.
    gcmRegistrationIntentServiceMembersInjector.injectMembers(gcmRegistrationIntentService);
  }

  @Override
  public void inject(InviteActivityFragment inviteActivityFragment) {
    inviteActivityFragmentMembersInjector.injectMembers(inviteActivityFragment);
  }

  @Override
  public void inject(ForgotPasswordDialog forgotPasswordDialog) {
    forgotPasswordDialogMembersInjector.injectMembers(forgotPasswordDialog);
  }

  @Override
  public void inject(ChangePasswordDialog changePasswordDialog) {
    changePasswordDialogMembersInjector.injectMembers(changePasswordDialog);
  }

  @Override
  public void inject(ProfessionalsActivityFragment professionalsActivityFragment) {
    professionalsActivityFragmentMembersInjector.injectMembers(professionalsActivityFragment);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    searchActivityMembersInjector.injectMembers(searchActivity);
  }

  @Override
  public void inject(UserSettingsActivity userSettingsActivity) {
    userSettingsActivityMembersInjector.injectMembers(userSettingsActivity);
  }

  @Override
  public void inject(UserSettingsActivityFragment userSettingsActivityFragment) {
    userSettingsActivityFragmentMembersInjector.injectMembers(userSettingsActivityFragment);
  }

  @Override
  public void inject(UserSignUpDialog userSignUpDialog) {
    userSignUpDialogMembersInjector.injectMembers(userSignUpDialog);
  }

  @Override
  public void inject(PersonalProfileActivityFragment personalProfileActivityFragment) {
    personalProfileActivityFragmentMembersInjector.injectMembers(personalProfileActivityFragment);
  }

  @Override
  public void inject(PersonalProfileActivity personalProfileActivity) {
    personalProfileActivityMembersInjector.injectMembers(personalProfileActivity);
  }

  @Override
  public void inject(ProfileServiceActivity profileServiceActivity) {
    profileServiceActivityMembersInjector.injectMembers(profileServiceActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    profileActivityMembersInjector.injectMembers(profileActivity);
  }

  @Override
  public void inject(ProfileActivityFragment profileActivityFragment) {
    profileActivityFragmentMembersInjector.injectMembers(profileActivityFragment);
  }

  @Override
  public void inject(NotificationActivityFragment notificationActivityFragment) {
    notificationActivityFragmentMembersInjector.injectMembers(notificationActivityFragment);
  }

  @Override
  public void inject(WorkHourActivityFragment workHourActivityFragment) {
    workHourActivityFragmentMembersInjector.injectMembers(workHourActivityFragment);
  }

  @Override
  public void inject(WorkHourActivity workHourActivity) {
    workHourActivityMembersInjector.injectMembers(workHourActivity);
  }

  @Override
  public void inject(WorkHourGroupActivity workHourGroupActivity) {
    workHourGroupActivityMembersInjector.injectMembers(workHourGroupActivity);
  }

  @Override
  public void inject(WorkHourGroupActivityFragment workHourGroupActivityFragment) {
    workHourGroupActivityFragmentMembersInjector.injectMembers(workHourGroupActivityFragment);
  }

  @Override
  public void inject(ProScheduleActivity proScheduleActivity) {
    // Fills nine fields. The appointment business object, job manager and event bus it receives
    // are the same instances the fetch jobs get.
    proScheduleActivityMembersInjector.injectMembers(proScheduleActivity);
  }

  @Override
  public void inject(UserProScheduleActivity userProScheduleActivity) {
    userProScheduleActivityMembersInjector.injectMembers(userProScheduleActivity);
  }

  @Override
  public void inject(MyScheduleFragment myScheduleFragment) {
    myScheduleFragmentMembersInjector.injectMembers(myScheduleFragment);
  }

  @Override
  public void inject(AddressEditionActivityFragment addressEditionActivityFragment) {
    addressEditionActivityFragmentMembersInjector.injectMembers(addressEditionActivityFragment);
  }

  @Override
  public void inject(ServicePermissionActivity servicePermissionActivity) {
    servicePermissionActivityMembersInjector.injectMembers(servicePermissionActivity);
  }

  @Override
  public void inject(ServicePermissionDetail servicePermissionDetail) {
    servicePermissionDetailMembersInjector.injectMembers(servicePermissionDetail);
  }

  @Override
  public void inject(ProScheduleWeeklyActivityFragment proScheduleWeeklyActivityFragment) {
    proScheduleWeeklyActivityFragmentMembersInjector.injectMembers(proScheduleWeeklyActivityFragment);
  }

  @Override
  public void inject(ProfileServiceActivityFragment profileServiceActivityFragment) {
    profileServiceActivityFragmentMembersInjector.injectMembers(profileServiceActivityFragment);
  }

  @Override
  public void inject(ServiceGroupDetailActivityFragment serviceGroupDetailActivityFragment) {
    serviceGroupDetailActivityFragmentMembersInjector.injectMembers(serviceGroupDetailActivityFragment);
  }

  @Override
  public void inject(ServiceInviteActivityFragment serviceInviteActivityFragment) {
    serviceInviteActivityFragmentMembersInjector.injectMembers(serviceInviteActivityFragment);
  }

  @Override
  public void inject(CreditActivity creditActivity) {
    creditActivityMembersInjector.injectMembers(creditActivity);
  }

  @Override
  public void inject(FetchProScheduleAppointmentsJob fetchProScheduleAppointmentsJob) {
    // The job receives the appointment and service business objects and the shared event bus. The
    // job object itself is not created by this component.
    fetchProScheduleAppointmentsJobMembersInjector.injectMembers(fetchProScheduleAppointmentsJob);
  }

  @Override
  public void inject(FetchUserProScheduleAppointmentsJob fetchUserProScheduleAppointmentsJob) {
    // Like the pro schedule job but without the service business object.
    fetchUserProScheduleAppointmentsJobMembersInjector.injectMembers(fetchUserProScheduleAppointmentsJob);
  }

  @Override
  public void inject(MyScheduleDialog myScheduleDialog) {
    myScheduleDialogMembersInjector.injectMembers(myScheduleDialog);
  }

  @Override
  public void inject(CancelAppointmentDialog cancelAppointmentDialog) {
    // Fills the appointment business object, the context and the security context.
    cancelAppointmentDialogMembersInjector.injectMembers(cancelAppointmentDialog);
  }

  @Override
  public void inject(ScheduleDialog scheduleDialog) {
    scheduleDialogMembersInjector.injectMembers(scheduleDialog);
  }

  @Override
  public void inject(ClientsActivityFragment clientsActivityFragment) {
    // Fills only the invite business object, the same one the invite fragment receives.
    clientsActivityFragmentMembersInjector.injectMembers(clientsActivityFragment);
  }

  @Override
  public void inject(ClientMailDialog clientMailDialog) {
    clientMailDialogMembersInjector.injectMembers(clientMailDialog);
  }

  @Override
  public void inject(ClientMatchDialog clientMatchDialog) {
    clientMatchDialogMembersInjector.injectMembers(clientMatchDialog);
  }

  @Override
  public void inject(ClientMailConfirmDialog clientMailConfirmDialog) {
    // Fills only the user business object, as the other two client dialogs do.
    clientMailConfirmDialogMembersInjector.injectMembers(clientMailConfirmDialog);
  }

  @Override
  public CrashReportingTree crashReportingTree() {
  
    // Returns the scoped tree, so every call on this component yields the same CrashReportingTree
    // object.
    return crashReportingTreeProvider.get();
  }

  /**
   * Collects module instances before construction. Only AppModule is mandatory; RestModule gets a
   * default.
   */
  public static final class Builder {
    private AppModule appModule;
    private RestModule restModule;
  
    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {  
    }
  
    /**
     * Checks the modules, then constructs the component. Each call creates new ScopedProviders, so
     * objects cached by one component are not shared with a component built by another call, even
     * from the same builder.
     */
    public AppComponent build() {  
      // For example, builder().build() with no appModule call throws IllegalStateException, and
      // its message is AppModule's canonical name followed by " must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // When absent, the RestModule field is filled in with a no-argument instance and kept on the
      // builder. Callers only set it to supply a different one.
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      return new DaggerAppComponent(this);
    }
  
    /**
     * Passing null makes Preconditions.checkNotNull throw a NullPointerException right away rather
     * than at build(). Calling this twice keeps the last module.
     */
    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  
    /**
     * Same null check as appModule. Setting it replaces the default that build() would otherwise
     * create.
     */
    public Builder restModule(RestModule restModule) {  
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }
  }
}
