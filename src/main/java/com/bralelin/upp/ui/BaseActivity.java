/*
 * Common base for the app's screens: onCreate injects services and locks portrait, and
 * setContentView then binds the optional toolbar, drawer, navigation view, progress bar and
 * content views before building the toolbar and drawer. Subclasses shape that setup through
 * getMenuItemId, getNavigationIconId, hideNavigationView and beforeSetup. Two cursor loaders feed
 * the UI: one counts unviewed notifications for the toolbar badge, and the other fills the drawer
 * header with the current user's profile. While resumed, the screen sends the user to
 * LoginActivity when no user is logged in or when a local logout broadcast arrives. setContentView
 * must run after onCreate, because its setup reads the injected securityContext.
 */
package com.bralelin.upp.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.bralelin.upp.R;
import com.bralelin.upp.app.App;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.di.AppComponent;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.User;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.Utils;

import java.util.List;

import javax.inject.Inject;

public class BaseActivity extends RxAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Loader ids select the branch in onCreateLoader and onLoadFinished, so the two values must
	 * stay distinct.
	 */
	protected static final int NOTIFICATION_LOADER_ID = 20;
	protected static final int PROFILE_LOADER_ID = 1000;

	@Inject
	AuthBo authBo;
	@Inject
	UserDao userDao;
	@Inject
	NotificationBo notificationBo;
	@Inject
	SecurityContext securityContext;

	/**
	 * Each bound view is nullable because a layout may omit it; hasToolbar, hasDrawer and
	 * hasNavigationView test these fields.
	 */
	@Nullable
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Nullable
	@Bind(R.id.drawer)
	DrawerLayout mDrawer;
	@Nullable
	@Bind(R.id.navigation_view)
	NavigationView mNavigationView;
	@Nullable
	@Bind(R.id.progressBar)
	ProgressBar mProgressBar;
	@Nullable
	@Bind(R.id.content)
	View mContent;

	private ProgressDialog mProgressDialog;

	/**
	 * Subclasses assign this; onPause dismisses it only if it is currently shown.
	 */
	protected Snackbar mSnackbar;
	//Notifications variables
	public int mNotificationsCount;
	//Navigation Drawer header variables
	private TextView mNameText, mEmailText;
	/**
	 * The header views are assigned only when the navigation view exists and is not hidden;
	 * onActivityResult and the profile loader write into them.
	 */
	private ImageView mProfileImage;

	/**
	 * The receiver is registered in onResume only when a user is logged in, and unregistered in
	 * onPause, so broadcasts arriving while paused are not handled.
	 */
	private final IntentFilter logoutFilter = new IntentFilter("com.bralelin.upp.ACTION_LOGOUT");
	private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleLogout();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come first because onResume and the setup done in setContentView read
		// securityContext, userDao and notificationBo.
		getAppComponent().inject(this);

		// Lock for portrait mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing login sends the user to the login screen and finishes this activity, without
		// registering the logout receiver.
		if (!securityContext.isUserLogged()) {
			handleLogout();
		}
		else {
			LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, logoutFilter);
		}
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
		// Dialogs and the snackbar are closed on pause so they do not stay attached to a screen
		// that is leaving the foreground.
		dismissProgressDialog();
		dismissSnackbar();
		super.onPause();
	}

	/**
	 * Binding must come before the setup calls because they read the bound fields; beforeSetup
	 * runs after binding, so an override can already use the views.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Inject the layout for the activity.
		super.setContentView(layoutResID);
		// Find injected views in the activity.
		ButterKnife.bind(this);

		// Override in order to take some actions before setup the toolbar and the navigation drawer
		beforeSetup();

		// Set up the tool bar.
		setupToolbar();

		// Set up the navigation drawer.
		setupNavigationView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The global menu is expected to contain action_notifications, which is looked up and used
		// without a null check.
		getMenuInflater().inflate(R.menu.menu_global, menu);

		final MenuItem notificationsItem = menu.findItem(R.id.action_notifications);
		// Check for version and inflate with respective icons
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			if (mNotificationsCount > 0) {
				try {
					notificationsItem.setIcon(R.drawable.ic_menu_notifications);
					if(notificationsItem.getIcon() != null) {
						LayerDrawable icon = (LayerDrawable) notificationsItem.getIcon();
						Utils.setBadgeCount(this, icon, mNotificationsCount);
					}
					else {
						notificationsItem.setIcon(R.drawable.ic_notifications_on_white_24dp);
					}
				}
				catch (Exception e) {
					notificationsItem.setIcon(R.drawable.ic_notifications_on_white_24dp);
				}
			}
			else {
				notificationsItem.setIcon(R.drawable.ic_notifications_none_white_24dp);
			}
		}
		else {
			// Older platforms get no badge, only an on or off icon chosen by whether the count is
			// positive.
			notificationsItem.setIcon(mNotificationsCount <= 0 ?
					R.drawable.ic_notifications_none_white_24dp : R.drawable.ic_notifications_on_white_24dp);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (item.getItemId() == R.id.action_notifications) {
			startActivity(new Intent(this, NotificationActivity.class));
			handled = true;
		}
		else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. On a screen with a drawer menu item (getMenuItemId() >
		// 0), it asks for confirmation before running the default back behaviour; on other screens
		// it goes back at once.
		if (isDrawerOpen()) {
			closeDrawer();
		}
		else if (getMenuItemId() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.logout_from_application);
			builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// BaseActivity.super is needed inside the anonymous listener to reach the
					// superclass handler; calling this class's onBackPressed would show the dialog
					// again.
					BaseActivity.super.onBackPressed();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.create().show();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// After returning from the profile screen, the header is refreshed from
			// securityContext whatever the resultCode, which relies on the header views having
			// been set in setupNavigationView.
			case PersonalProfileActivity.REQUEST_CODE:
				User user = securityContext.getUser();
				Glide.with(this)
						.load(user.getProfileUrl())
						.transform(new CircleTransform(this))
						.placeholder(R.drawable.person_image_empty)
						.error(R.drawable.person_image_empty)
						.into(mProfileImage);
				mNameText.setText(user.getFullName());
				mEmailText.setText(user.getEmail());
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * Get the Main Application component for dependency injection.
	 *
	 * @return {@link com.bralelin.upp.di.AppComponent}
	 */
	protected AppComponent getAppComponent() {
		return App.getAppComponent();
	}

	private void setupToolbar() {
		if (hasToolbar()) {
			setSupportActionBar(mToolbar);
			// A subclass icon id above 0 wins. Otherwise the menu icon is used when a visible
			// navigation view exists and the back arrow when it does not; for example, 0 plus a
			// shown drawer gives ic_menu_white_24dp.
			int navigationIconId = getNavigationIconId() > 0 ? getNavigationIconId()
					: (hasNavigationView() && !hideNavigationView() ? R.drawable.ic_menu_white_24dp :
					R.drawable.ic_arrow_back_white_24dp);
			mToolbar.setNavigationIcon(navigationIconId);
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onNavigationIconClicked();
				}
			});

			// The notifications loader starts only when there is a toolbar, because the badge it
			// feeds lives in the toolbar menu.
			getSupportLoaderManager().initLoader(NOTIFICATION_LOADER_ID, null, this);
		}
	}

	private void setupNavigationView() {
		if (hasNavigationView()) {
			if (!hideNavigationView()) {
				// Profile layout
				View mNavHeader = mNavigationView.getHeaderView(0);
				mProfileImage = (ImageView) mNavHeader.findViewById(R.id.profile_image);
				mNameText = (TextView) mNavHeader.findViewById(R.id.name);
				mEmailText = (TextView) mNavHeader.findViewById(R.id.email);
				TextView mVersionText = (TextView) mNavHeader.findViewById(R.id.txt_version);
				mVersionText.setText("1.0.3");
				mNavHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivityForResult(new Intent(BaseActivity.this, PersonalProfileActivity.class),
								PersonalProfileActivity.REQUEST_CODE);
					}
				});

				User user = securityContext.getUser();
				// The pro flag is captured once here; it controls the visibility of the config
				// items and which schedule screen the drawer opens.
				final boolean proUser = user.isPro();

				//show or hide menu items depending the user
				Menu menu = mNavigationView.getMenu();
				menu.findItem(R.id.nav_header_config).setVisible(proUser);
				menu.findItem(R.id.nav_item_general_settings).setVisible(proUser);
				// The item for the current screen is checked so the drawer highlights where the
				// user is.
				if (getMenuItemId() > 0) {
					MenuItem menuItem = menu.findItem(getMenuItemId());
					if (menuItem != null) {
						menuItem.setChecked(true);
					}
				}
				mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
					@Override
					public boolean onNavigationItemSelected(MenuItem menuItem) {
						// Choosing the current screen's item does nothing but close the drawer.
						// Every other navigation target starts its activity and finishes this one,
						// so drawer moves do not pile up on the back stack.
						if (menuItem.getItemId() != getMenuItemId()) {
							Intent intent;
							switch (menuItem.getItemId()) {
								case R.id.nav_item_home:
									startActivity(new Intent(BaseActivity.this, HomeActivity.class));
									finish();
									break;
								case R.id.nav_item_schedule:
									intent = proUser ?
											new Intent(BaseActivity.this, ProScheduleActivity.class) :
											new Intent(BaseActivity.this, MyScheduleActivity.class);
									startActivity(intent);
									finish();
									break;
								case R.id.nav_item_credit:
									startActivity(new Intent(BaseActivity.this, CreditActivity.class));
									finish();
									break;
								case R.id.nav_item_my_professionals:
									startActivity(new Intent(BaseActivity.this, ProfessionalsActivity.class));
									finish();
									break;
								case R.id.nav_item_search:
									startActivity(new Intent(BaseActivity.this, SearchActivity.class));
									finish();
									break;
								case R.id.nav_item_schedule_config:
									startActivity(new Intent(BaseActivity.this, ServicePermissionActivity.class));
									finish();
									break;
								case R.id.nav_item_work_hour:
									startActivity(new Intent(BaseActivity.this, WorkHourGroupActivity.class));
									finish();
									break;
								case R.id.nav_item_services:
									startActivity(new Intent(BaseActivity.this, ServiceActivity.class));
									finish();
									break;
								case R.id.nav_item_clients:
									startActivity(new Intent(BaseActivity.this, ClientsActivity.class));
									finish();
									break;
								case R.id.nav_item_invite:
									startActivity(new Intent(BaseActivity.this, InviteActivity.class));
									finish();
									break;
								case R.id.nav_item_general_settings:
									startActivity(new Intent(BaseActivity.this, UserSettingsActivity.class));
									finish();
									break;
								case R.id.nav_item_logout:
									// Logout leaves this activity running and only asks for
									// confirmation, so the item is unchecked again here.
									menuItem.setChecked(false);
									logout();
									break;
								default:
									//do nothing
									break;
							}
						}
						closeDrawer();
						return true;
					}
				});
				// The profile loader later overwrites the header with database values for the
				// current user.
				getSupportLoaderManager().initLoader(PROFILE_LOADER_ID, null, this);
			}
			else {
				// With the navigation view hidden, the drawer is locked closed so it cannot be
				// swiped open, and the view is removed from the layout.
				if (hasDrawer()) {
					mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
				mNavigationView.setVisibility(View.GONE);
			}
		}
	}

	protected boolean hasToolbar() {
		return mToolbar != null;
	}

	protected boolean hasDrawer() {
		return mDrawer != null;
	}

	protected boolean hasNavigationView() {
		return mNavigationView != null;
	}

	protected Toolbar getToolbar() {
		return mToolbar;
	}

	protected boolean isDrawerOpen() {
		return hasDrawer() && mDrawer.isDrawerOpen(GravityCompat.START);
	}

	protected void openDrawer() {
		if (hasDrawer()) {
			mDrawer.openDrawer(GravityCompat.START);
		}
	}

	protected void closeDrawer() {
		if (hasDrawer()) {
			mDrawer.closeDrawer(GravityCompat.START);
		}
	}

	protected void showProgressDialog(@StringRes int messageId) {
		// A single dialog is created lazily and reused, with only its message changing between
		// calls. It cannot be cancelled by back or outside touches, so it stays until
		// dismissProgressDialog runs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.setMessage(getString(messageId));
		mProgressDialog.show();
	}

	protected void showProgressDialog() {
		showProgressDialog(R.string.please_wait_ellipsis);
	}

	protected void dismissProgressDialog() {
		// The dialog is dismissed but the instance is kept, so the next showProgressDialog reuses
		// it.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	protected void dismissSnackbar() {
		if (mSnackbar != null && mSnackbar.isShown()) {
			mSnackbar.dismiss();
		}
	}

	/**
	 * showContent, showProgress and hideAll switch between the progress bar and the content view,
	 * skipping whichever is absent from the layout.
	 */
	protected void showContent() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (mContent != null) {
			mContent.setVisibility(View.VISIBLE);
		}
	}

	protected void showProgress() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		if (mContent != null) {
			mContent.setVisibility(View.GONE);
		}
	}

	protected void hideAll() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (mContent != null) {
			mContent.setVisibility(View.GONE);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Any id other than the two loader ids gets a null loader.
		switch (id) {
			case NOTIFICATION_LOADER_ID:
				return notificationBo.listImportant(getApplicationContext());
			case PROFILE_LOADER_ID:
				// The profile query is keyed on the logged-in user's id.
				return userDao.profileNavLoader(securityContext.getUser().getId(), this);
		}
		return null;
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
		switch (loader.getId()) {
			case NOTIFICATION_LOADER_ID:
				// Only unviewed notifications are counted; for example, 5 rows with 2 unviewed
				// give 2. invalidateOptionsMenu then reruns onCreateOptionsMenu so the badge shows
				// the new count.
				List<Notification> notifications = notificationBo.toNotification(data);
				int counter = 0;
				for (Notification notification : notifications) {
					if (!notification.isViewed()) {
						counter++;
					}
				}
				mNotificationsCount = counter;
				invalidateOptionsMenu();
				break;
			case PROFILE_LOADER_ID:
				// A null or empty cursor leaves the header unchanged. Columns are read by
				// position: 0 is the image URL, 1 and 2 are the name parts joined by a space (for
				// example "first" and "last" give "first last"), and 3 is the email.
				if (data == null || !data.moveToFirst()) {
					return;
				}
				String profileUrl = data.getString(0);
				// A null URL skips the image load, so the header keeps its current image.
				if (profileUrl != null) {
					Glide.with(this)
							.load(profileUrl)
							.transform(new CircleTransform(this))
							.placeholder(R.drawable.person_image_empty)
							.error(R.drawable.person_image_empty)
							.into(mProfileImage);
				}
				mNameText.setText(String.format("%s %s", data.getString(1), data.getString(2)));
				mEmailText.setText(data.getString(3));
				break;
		}
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {

	}

	private void logout() {
		// Confirming calls authBo.logout with the application context; this method itself does not
		// navigate or finish the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.logout_from_application);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				authBo.logout(getApplicationContext());
			}
		});
		builder.create().show();
	}

	private void handleLogout() {
		Intent intent = new Intent(this, LoginActivity.class);
		// NEW_TASK combined with CLEAR_TASK empties the task, so back from the login screen cannot
		// return to screens behind it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * The default 0 marks a screen with no drawer menu item: nothing is checked in the drawer and
	 * back exits without confirmation.
	 */
	protected int getMenuItemId() {
		return 0;
	}

	/**
	 * The default 0 lets setupToolbar choose between the menu icon and the back arrow.
	 */
	protected int getNavigationIconId() {
		return 0;
	}

	protected void onNavigationIconClicked() {
		if (hasNavigationView() && !hideNavigationView()) {
			openDrawer();
		}
		else {
			finish();
		}
	}

	/**
	 * Returning true keeps the navigation view but hides it, locks the drawer and makes the
	 * toolbar icon a back arrow that finishes the screen.
	 */
	protected boolean hideNavigationView() {
		return false;
	}

	/**
	 * Override in order to do something before setup the toolbar and the navigation drawer.
	 */
	protected void beforeSetup() {
	}
}
