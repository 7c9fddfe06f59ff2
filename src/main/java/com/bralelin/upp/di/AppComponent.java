/*
 * Declares the application's dependency graph, built from AppModule and, through its includes,
 * RestModule. Each inject method takes an object that something other than the graph has already
 * constructed and fills its injected fields; until it is called, those fields stay null. Bindings
 * marked Singleton are created once per component instance and shared by every target injected
 * from it, so one component has to be kept for the app's lifetime for them to be shared.
 * crashReportingTree is the only method that returns an object instead of filling one.
 */
package com.bralelin.upp.di;

import com.bralelin.upp.dao.BaseDao;
import com.bralelin.upp.data.KoniggContentProvider;
import com.bralelin.upp.exception.CrashReportingTree;
import com.bralelin.upp.job.FetchProScheduleAppointmentsJob;
import com.bralelin.upp.job.FetchUserProScheduleAppointmentsJob;
import com.bralelin.upp.rest.BaseRest;
import com.bralelin.upp.service.GcmRegistrationIntentService;
import com.bralelin.upp.sync.SyncAdapter;
import com.bralelin.upp.ui.AddressEditionActivityFragment;
import com.bralelin.upp.ui.BaseActivity;
import com.bralelin.upp.ui.ClientsActivityFragment;
import com.bralelin.upp.ui.CreditActivity;
import com.bralelin.upp.ui.FeedActivity;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.InviteActivityFragment;
import com.bralelin.upp.ui.LoginActivity;
import com.bralelin.upp.ui.MyScheduleFragment;
import com.bralelin.upp.ui.NotificationActivityFragment;
import com.bralelin.upp.ui.PersonalProfileActivity;
import com.bralelin.upp.ui.PersonalProfileActivityFragment;
import com.bralelin.upp.ui.PostActivity;
import com.bralelin.upp.ui.PostCommentActivity;
import com.bralelin.upp.ui.ProScheduleActivity;
import com.bralelin.upp.ui.ProScheduleWeeklyActivityFragment;
import com.bralelin.upp.ui.ProfessionalsActivityFragment;
import com.bralelin.upp.ui.ProfileActivity;
import com.bralelin.upp.ui.ProfileActivityFragment;
import com.bralelin.upp.ui.ProfileServiceActivity;
import com.bralelin.upp.ui.ProfileServiceActivityFragment;
import com.bralelin.upp.ui.SearchActivity;
import com.bralelin.upp.ui.ServiceActivity;
import com.bralelin.upp.ui.ServiceActivityFragment;
import com.bralelin.upp.ui.ServiceDetailActivity;
import com.bralelin.upp.ui.ServiceDetailLocationFragment;
import com.bralelin.upp.ui.ServiceDetailMainFragment;
import com.bralelin.upp.ui.ServiceDetailScheduleFragment;
import com.bralelin.upp.ui.ServiceGroupDetailActivityFragment;
import com.bralelin.upp.ui.ServiceInviteActivityFragment;
import com.bralelin.upp.ui.ServicePermissionActivity;
import com.bralelin.upp.ui.ServicePermissionDetail;
import com.bralelin.upp.ui.ServicePlanFragment;
import com.bralelin.upp.ui.SplashActivity;
import com.bralelin.upp.ui.UserProScheduleActivity;
import com.bralelin.upp.ui.UserSettingsActivity;
import com.bralelin.upp.ui.UserSettingsActivityFragment;
import com.bralelin.upp.ui.WorkHourActivity;
import com.bralelin.upp.ui.WorkHourActivityFragment;
import com.bralelin.upp.ui.WorkHourGroupActivity;
import com.bralelin.upp.ui.WorkHourGroupActivityFragment;
import com.bralelin.upp.ui.dialog.CancelAppointmentDialog;
import com.bralelin.upp.ui.dialog.ChangePasswordDialog;
import com.bralelin.upp.ui.dialog.ClientMailConfirmDialog;
import com.bralelin.upp.ui.dialog.ClientMailDialog;
import com.bralelin.upp.ui.dialog.ClientMatchDialog;
import com.bralelin.upp.ui.dialog.ForgotPasswordDialog;
import com.bralelin.upp.ui.dialog.MyScheduleDialog;
import com.bralelin.upp.ui.dialog.ScheduleDialog;
import com.bralelin.upp.ui.dialog.UserSignUpDialog;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
		modules = AppModule.class
)
public interface AppComponent {

	/**
	 * The sync adapter, content provider, the two appointment fetch jobs and the registration
	 * intent service are not created by the graph, so their dependencies can only reach them
	 * through these methods.
	 */
	void inject(SyncAdapter target);
	void inject(KoniggContentProvider target);
	void inject(FetchProScheduleAppointmentsJob target);
	void inject(FetchUserProScheduleAppointmentsJob target);
	void inject(GcmRegistrationIntentService target);
	/**
	 * Overloads are chosen by the argument's static type. An activity passed as BaseActivity gets
	 * only the fields declared in BaseActivity and its superclasses, so a subclass with its own
	 * injected fields needs its own overload here, as HomeActivity and the other listed activities
	 * have. A new class with injected fields likewise needs a line added to this list.
	 */
	void inject(BaseActivity baseActivity);
	void inject(WorkHourGroupActivity workHourGroupActivity);
	/**
	 * For data access and REST code, a subclass passed through these base-class overloads receives
	 * only the fields declared on the base class.
	 */
	void inject(BaseDao baseDao);
	/**
	 * Dialogs follow the same rule as activities: each dialog type with its own injected fields
	 * needs its own overload.
	 */
	void inject(ScheduleDialog scheduleDialog);
	void inject(LoginActivity loginActivity);
	void inject(ForgotPasswordDialog forgotPasswordDialog);
	void inject(WorkHourActivity workHourActivity);
	void inject(SplashActivity splashActivity);
	void inject(UserSignUpDialog userSignUpDialog);
	void inject(BaseRest baseRest);
	void inject(ProfessionalsActivityFragment professionalsActivityFragment);
	void inject(MyScheduleDialog myScheduleDialog);
	void inject(PostActivity postActivity);
	void inject(ServiceInviteActivityFragment serviceInviteActivityFragment);
	void inject(ProfileActivity profileActivity);
	void inject(ServiceActivity serviceActivity);
	void inject(HomeActivity homeActivity);
	void inject(ClientMatchDialog clientMatchDialog);
	void inject(ServicePlanFragment servicePlanFragment);
	void inject(ProfileActivityFragment profileActivityFragment);
	void inject(ServiceDetailMainFragment serviceDetailMainFragment);
	void inject(MyScheduleFragment myScheduleFragment);
	void inject(ProfileServiceActivity profileServiceActivity);
	void inject(ProfileServiceActivityFragment profileServiceActivityFragment);
	void inject(ClientsActivityFragment clientsActivityFragment);
	void inject(ClientMailDialog clientMailDialog);
	/**
	 * Parameter names differ between overloads but play no part in matching; only the parameter
	 * type selects which fields are filled.
	 */
	void inject(ProScheduleWeeklyActivityFragment fragment);
	void inject(ClientMailConfirmDialog clientMailConfirmDialog);
	void inject(ChangePasswordDialog changePasswordDialog);
	void inject(WorkHourActivityFragment workHourActivityFragment);
	void inject(WorkHourGroupActivityFragment workHourGroupActivityFragment);
	void inject(ServiceDetailActivity serviceDetailActivity);
	void inject(NotificationActivityFragment fragment);
	void inject(AddressEditionActivityFragment addressEditionActivityFragment);
	void inject(ServiceGroupDetailActivityFragment serviceGroupDetailActivityFragment);
	void inject(ServiceDetailLocationFragment serviceDetailLocationFragment);
	void inject(UserSettingsActivityFragment userSettingsActivityFragment);
	void inject(PersonalProfileActivityFragment personalProfileActivityFragment);
	void inject(PostCommentActivity postCommentActivity);
	void inject(SearchActivity searchActivity);
	void inject(CancelAppointmentDialog cancelAppointmentDialog);
	void inject(FeedActivity feedActivity);
	void inject(PersonalProfileActivity personalProfileActivity);
	void inject(InviteActivityFragment inviteActivityFragment);
	void inject(UserSettingsActivity userSettingsActivity);
	void inject(CreditActivity creditActivity);
	void inject(ServicePermissionDetail servicePermissionDetail);
	void inject(ProScheduleActivity proScheduleActivity);
	void inject(UserProScheduleActivity userProScheduleActivity);
	void inject(ServicePermissionActivity servicePermissionActivity);
	void inject(ServiceDetailScheduleFragment serviceDetailScheduleFragment);
	void inject(ServiceActivityFragment serviceActivityFragment);

	/**
	 * Provision method that returns a CrashReportingTree from the graph, with its dependencies
	 * resolved, for callers that need the object itself rather than injection into a target.
	 */
	CrashReportingTree crashReportingTree();

}
