/*
 * Drives the app's sync, push and notification paths end to end under Robolectric. Each test seeds
 * the in-memory server through Seed and Store, logs in through the base class, runs the sync the
 * app asked for, and then checks rows in the app's SQLite database, Android notifications and the
 * notification screens. The helpers keep no state of their own. They read the database read-only
 * through firstColumn, start services and deliver pushes by building them with Robolectric, and
 * find a tab's list through the activity's fragments. Server changes must come before the sync
 * that should carry them. Screen and push results are polled with waitUntil because they arrive
 * after the triggering call returns.
 */
package com.bralelin.upp.jobs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.BuildConfig;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Backend;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.dto.NotificationDto;
import com.bralelin.upp.service.CustomGcmListenerService;
import com.bralelin.upp.service.GcmRegistrationIntentService;
import com.bralelin.upp.sync.SyncUtils;
import com.bralelin.upp.ui.BaseActivity;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.NotificationActivity;
import com.bralelin.upp.ui.NotificationActivityFragment;
import com.bralelin.upp.ui.view.BadgeDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.util.function.BiFunction;

import static com.bralelin.upp.backend.Bean.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08–J11: sync after login and on demand, push, Android notifications and the notifications screen.
 */
public class SyncJobsTest extends AppTest {

    /**
     * Every login here passes this value, so the seeded accounts have to carry the same password.
     */
    private static final String PASSWORD = "secret1";

    // ------------------------------------------------------------------ jobs

    @Test
    public void j08SyncAfterLoginAndOnDemand() {
        Seed.Demo d = Seed.demo();
        // Set before any booking, so the bookings made below are made under this setting.
        Seed.update(d.pilates, map("confirmScheduling", true));
        Seed.book(d.client, d.pilates, weekday(2), "10:00");
        Store.Plan weekly = d.weekly;
        // a work hour that offers yoga with one plan only (as the web client saves it)
        Store.WorkHourGroup week = groupOf(d.pro);
        Store.WorkHourService whs = new Store.WorkHourService();
        whs.serviceId = d.yoga.id;
        whs.plans.add(weekly.id);
        // The first hour of the pro's default week stops offering everything and offers only yoga
        // with the weekly plan.
        week.hours.get(0).allServicesAndPlans = false;
        week.hours.get(0).services.add(whs);
        // The group gets a fresh tick from the store after it is changed in place, like any other
        // change made on the server.
        week.tick = Store.get().tick();
        Seed.credits(d.client, d.pack, 2);

        HomeActivity home = login("ana.pro@example.com", PASSWORD);
        // Login alone must request the sync; runRequestedSync then performs it, so nothing below
        // depends on a sync run by hand.
        assertTrue("a sync is requested after login", syncRequested());
        runRequestedSync();

        assertEquals(1, count("select count(*) from user where _id = ? and first_name = 'Ana' and email = ?",
                d.pro.id, "ana.pro@example.com"));
        assertEquals(1, count("select count(*) from user_settings where _id = ?", d.pro.id));
        assertEquals(1, count("select count(*) from address where user_id = ? and def = 1", d.pro.id));
        // Two services, yoga and pilates, both owned by the pro in the demo seed.
        assertEquals(2, count("select count(*) from service where user_id = ?", d.pro.id));
        // Only a lower bound is checked, since the test needs the weekly plan and at least one
        // more plan for yoga.
        assertTrue(count("select count(*) from service_plan where service_id = ?", d.yoga.id) >= 2);
        assertEquals(1, count("select count(*) from work_hour_group where user_id = ? and def = 1", d.pro.id));
        assertEquals(1, count("select count(*) from work_hour_service_plan where service_id = ? and service_plan_id = ?",
                d.yoga.id, weekly.id));
        assertEquals(1, count("select count(*) from appointment where _id = ?", d.booking.id));
        assertEquals(2, count("select count(*) from appointment_credit where user_id = ?", d.client.id));
        // Only "some" rows are required, because the exact count depends on what the demo seed
        // notifies.
        assertTrue(count("select count(*) from notification where user_receiver_id = ?", d.pro.id) > 0);
        assertTrue("last_sync advanced", count("select count(*) from user where _id = ? and last_sync is not null",
                d.pro.id) == 1);

        // the screens that read the synced rows: the toolbar bell and the drawer header
        waitUntil("the bell counts the synced requests", () -> home.mNotificationsCount == unviewedImportant(d.pro));
        assertTrue(home.mNotificationsCount > 0);
        waitUntil("the header shows the profile", () -> "Ana Souza".equals(header(home, R.id.name)));
        assertEquals("ana.pro@example.com", header(home, R.id.email));
    }

    @Test
    public void j09PushStartsSyncAndTokenIsRegistered() {
        Seed.Demo d = Seed.demo();
        Seed.update(d.pilates, map("confirmScheduling", true));
        login("ana.pro@example.com", PASSWORD);
        runRequestedSync();
        // Login started the registration service, and it is run here so the token request reaches
        // the server before the push part of the test.
        runStartedService(GcmRegistrationIntentService.class);
        waitUntil("the device token reaches the server", () -> Store.get().deviceTokens.containsValue(d.pro.id));
        // Exactly one register request: registering once per login must not repeat.
        assertEquals(1, requests("/deviceToken/register"));

        // the client books: the server pushes t=0 to the pro's device
        Store.get().pushes.clear();
        Store.Appointment booking = Seed.book(d.client, d.pilates, weekday(2), "10:00");
        assertFalse(Store.get().pushes.isEmpty());
        deliver(Store.get().pushes.get(0));
        // Polled because the listener handles the message on its own thread after startCommand
        // returns.
        waitUntil("the push requests a sync", AppTest::syncRequested);
        runRequestedSync();
        // Status 3 and type 3 are checked as the server sets them for a booking that waits for
        // confirmation; the row is still unhandled.
        assertEquals(1, count("select count(*) from appointment where _id = ? and status = 3", booking.id));
        assertEquals(1, count("select count(*) from notification where appointment_related_id = ? and type = 3 and handled = 0",
                booking.id));
    }

    @Test
    public void j10NewNotificationRaisesAndroidNotificationAndBell() {
        Seed.Demo d = Seed.demo();
        Seed.update(d.pilates, map("confirmScheduling", true));
        HomeActivity home = login("ana.pro@example.com", PASSWORD);
        runRequestedSync();
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first sync's Android notification is cleared so the assertion at 143 counts only
        // what the second sync raises.
        nm.cancelAll();
        // Taken after the first sync so the expected bell value is this count plus the one new
        // request.
        int before = unviewedImportant(d.pro);

        Seed.book(d.client, d.pilates, weekday(2), "10:00");
        SyncUtils.syncImmediately(context());
        runRequestedSync();

        // Exactly one Android notification for the one new booking, and its content intent opens
        // NotificationActivity.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        waitUntil("the bell counts the unviewed important notifications",
                () -> home.mNotificationsCount == before + 1);
        assertEquals(before + 1, unviewedImportant(d.pro));
        final Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The badge shows when the bell's icon has been replaced by a LayerDrawable whose ic_badge
        // layer is a BadgeDrawable.
        waitUntil("the bell shows its badge", () -> toolbar.getMenu().findItem(R.id.action_notifications).getIcon()
                instanceof LayerDrawable && ((LayerDrawable) toolbar.getMenu().findItem(R.id.action_notifications)
                .getIcon()).findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);

        // The screen is opened with the very intent the Android notification carries, so the tap
        // path is covered without a real tap.
        NotificationActivity screen = launch(open);
        // Tab 0 is the important tab; it should list every request the bell counts.
        waitUntil("the important tab lists the request", () -> rows(screen, 0) == before + 1);
    }

    @Test
    public void j11AnswerNotificationMovesItToHistory() {
        Seed.Demo d = Seed.demo();
        Seed.update(d.pilates, map("confirmScheduling", true));
        Store.Appointment booking = Seed.book(d.client, d.pilates, weekday(2), "10:00");
        HomeActivity home = login("ana.pro@example.com", PASSWORD);
        runRequestedSync();
        // The server's open type-3 notification for this booking; its id is used to find the local
        // row after the answer.
        Store.Notification request = Store.get().openNotification(3, booking.id);
        int important = unhandledImportant(d.pro);

        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // Pressing the bell's menu item as a tap would, then following the activity it started.
        toolbar.getMenu().performIdentifierAction(R.id.action_notifications, 0);
        NotificationActivity screen = follow(home);
        waitUntil("the important tab lists the request", () -> rows(screen, 0) == important);

        // The row is picked by its text, and the positive button of the dialog it opens answers
        // the request.
        clickRow(screen, 0, "Pilates");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Handled with operation 0 is how the positive answer is stored locally.
        waitUntil("the answer is stored", () -> count(
                "select count(*) from notification where _id = ? and handled = 1 and operation = 0", request.id) == 1);

        // The notification object is shared with the in-memory server, so it shows the server-side
        // effect of the answer directly.
        assertTrue(request.handled);
        // The server's appointment moves to status 0, and the local row must follow at 182.
        assertEquals(0, Store.get().appointments.get(booking.id).status);
        waitUntil("the appointment is confirmed locally", () -> count(
                "select count(*) from appointment where _id = ? and status = 0", booking.id) == 1);
        // The answered request leaves the important tab, which then holds one row fewer.
        waitUntil("the request left the important tab", () -> rows(screen, 0) == important - 1);
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is the history tab, where the answered request must show up by its text.
        waitUntil("the history tab shows it", () -> showsRow(screen, 1, "Pilates"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void syncIsSetUpWithItsTypeAndAppliesLaterChangesAndDeletions() {
        Seed.Demo d = Seed.demo();
        // A dated group from 10 to 20 days ahead; the trailing 1, 2, 3 are passed to Seed as they
        // stand.
        Store.WorkHourGroup holidays = Seed.dated(d.pro, "Férias", LocalDate.now().plusDays(10),
                LocalDate.now().plusDays(20), "09:00", "12:00", 1, 2, 3);
        login("ana.pro@example.com", PASSWORD);
        // The account login created for the sync type; index 0 throws if login created none.
        Account account = AccountManager.get(context()).getAccountsByType(BuildConfig.SYNC_ACCOUNT_TYPE)[0];
        // the periodic sync must carry t=0 too, or SyncAdapter ignores it
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, KoniggContract.CONTENT_AUTHORITY).size());
        assertEquals("0", ContentResolver.getPeriodicSyncs(account, KoniggContract.CONTENT_AUTHORITY)
                .get(0).extras.getString("t"));
        // Automatic sync must be on, or Android would not run the periodic sync registered above.
        assertTrue(ContentResolver.getSyncAutomatically(account, KoniggContract.CONTENT_AUTHORITY));
        runRequestedSync();
        assertEquals(1, count("select count(*) from work_hour_group where _id = ?", holidays.id));
        // Kept to prove at 215 that the second sync moves last_sync forward.
        String firstSync = text("select last_sync from user where _id = ?", d.pro.id);

        // later changes on the server, then a sync on demand: only what changed lands
        Backend.call(d.pro, "DELETE", "/workHourGroup/" + holidays.id, null);
        Seed.update(d.yoga, map("name", "Yoga Flow"));
        SyncUtils.syncImmediately(context());
        runRequestedSync();
        // The deletion reaches the device, the rename replaces the service's name, and the
        // untouched pilates service survives, so the second sync applies changes without wiping
        // other rows.
        assertEquals(0, count("select count(*) from work_hour_group where _id = ?", holidays.id));
        assertEquals(1, count("select count(*) from service where _id = ? and name = 'Yoga Flow'", d.yoga.id));
        assertEquals(1, count("select count(*) from service where _id = ?", d.pilates.id));
        assertFalse("last_sync moves on", firstSync.equals(text("select last_sync from user where _id = ?", d.pro.id)));
    }

    @Test
    public void pushOfOtherTypesIsIgnoredAndTokenIsSentOncePerUserUnlessRefreshed() {
        // A plain client with no demo data, so the only device token involved is this user's.
        Store.User client = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        login("joao@example.com", PASSWORD);
        runRequestedSync();
        Account account = AccountManager.get(context()).getAccountsByType(BuildConfig.SYNC_ACCOUNT_TYPE)[0];
        // Fetched once and read at 234, after the three deliveries.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, KoniggContract.CONTENT_AUTHORITY);

        // Three pushes: t=1, one with no t at all, and t=0. Only the last may request a sync.
        Store.Push other = new Store.Push();
        other.data.put("t", "1");
        deliver(other);
        deliver(new Store.Push());
        Store.Push sync = new Store.Push();
        sync.data.put("t", "0");
        deliver(sync);
        waitUntil("the t=0 push requests a sync", AppTest::syncRequested);
        assertEquals("only t=0 requests a sync", 1, status.syncRequests);

        // login started the registration; a second start for the same user sends nothing, a refresh sends again
        Intent again = new Intent(context(), GcmRegistrationIntentService.class);
        Intent refresh = new Intent(context(), GcmRegistrationIntentService.class)
                .putExtra(GcmRegistrationIntentService.EXTRA_REFRESH, true);
        // First runs the start that login made, which sends the token once.
        runStartedService(GcmRegistrationIntentService.class);
        waitUntil("the token is sent", () -> requests("/deviceToken/register") == 1);
        // One service instance gets start 2 with the plain intent, which must send nothing, then
        // start 3 with the refresh, which must send again.
        Robolectric.buildService(GcmRegistrationIntentService.class, again).create()
                .startCommand(0, 2).withIntent(refresh).startCommand(0, 3);
        waitUntil("the refreshed token is sent", () -> requests("/deviceToken/register") == 2);
        // InstanceID keeps the token in preferences, so the refresh resends the same token and the
        // server still holds one entry, mapped to the client's id.
        assertEquals(1, Store.get().deviceTokens.size());
        assertEquals(Long.valueOf(client.id), Store.get().deviceTokens.values().iterator().next());
    }

    @Test
    public void onlyNotificationsNewToTheDeviceRaiseAnAndroidNotification() {
        Seed.Demo d = Seed.demo();
        Seed.update(d.pilates, map("confirmScheduling", true));
        Store.Appointment booking = Seed.book(d.client, d.pilates, weekday(2), "10:00");
        HomeActivity home = login("ana.pro@example.com", PASSWORD);
        runRequestedSync();
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first sync may carry several new rows, yet all of them share one Android
        // notification.
        assertEquals("one notification id for the whole first sync", 1, shadowOf(nm).getAllNotifications().size());
        nm.cancelAll();

        // answered on another device: the next sync updates the row and raises nothing
        Store.Notification request = Store.get().openNotification(3, booking.id);
        NotificationDto answer = new NotificationDto();
        answer.setId(request.id);
        answer.setType(0);
        answer.setNotificationType(3);
        Backend.call(d.pro, "POST", "/notification", answer);
        SyncUtils.syncImmediately(context());
        runRequestedSync();
        // The row already existed on the device, so the sync only updates it and raises no Android
        // notification.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(1, count("select count(*) from notification where _id = ? and handled = 1", request.id));
        waitUntil("the bell drops the answered request", () -> home.mNotificationsCount == unviewedImportant(d.pro));

        // opened from the Android notification with nothing important left: the history tab shows
        NotificationActivity screen = launch(NotificationActivity.buildIntent(context(), true));
        android.support.design.widget.TabLayout tabs =
                (android.support.design.widget.TabLayout) screen.findViewById(R.id.tabs);
        waitUntil("the history tab is selected", () -> tabs.getSelectedTabPosition() == NotificationActivity.HISTORY_TAB);
    }

    @Test
    public void answersDenyGrantCreditsAndServerRefusal() {
        Seed.Demo d = Seed.demo();
        Seed.update(d.pilates, map("confirmScheduling", true));
        // Two bookings on ISO Tuesday and Wednesday, both waiting for confirmation because of the
        // setting above.
        Store.Appointment denied = Seed.book(d.client, d.pilates, weekday(2), "10:00");
        Store.Appointment refused = Seed.book(d.client, d.pilates, weekday(3), "10:00");
        // the client cancelled a session: the pro is asked whether to grant credits
        Store.get().notify(d.pro.id, 9, d.client.id, d.yoga.id, d.booking.id);
        HomeActivity home = login("ana.pro@example.com", PASSWORD);
        runRequestedSync();
        // The tab overload of buildIntent opens the important tab directly.
        NotificationActivity screen = launch(NotificationActivity.buildIntent(context(), NotificationActivity.IMPORTANT_TAB));
        waitUntil("the requests are listed", () -> rows(screen, 0) == unhandledImportant(d.pro));

        // deny: the appointment is cancelled on the server and locally
        Store.Notification denyRequest = Store.get().openNotification(3, denied.id);
        // The negative button denies; this must store operation 1, move the server's appointment
        // to status 7 and the local one to status 1.
        answer(screen, denyRequest.id, AlertDialog.BUTTON_NEGATIVE);
        waitUntil("the denial is stored", () -> count(
                "select count(*) from notification where _id = ? and handled = 1 and operation = 1", denyRequest.id) == 1);
        assertEquals(7, Store.get().appointments.get(denied.id).status);
        waitUntil("the appointment is cancelled locally", () -> count(
                "select count(*) from appointment where _id = ? and status = 1", denied.id) == 1);

        // grant credits: "Gerar", then the amount
        String grant = Store.get().openNotification(9, d.booking.id).id;
        // The positive answer to the credit request opens a second dialog for the amount; its
        // NumberPicker is found by walking the dialog's view tree.
        answer(screen, grant, AlertDialog.BUTTON_POSITIVE);
        AlertDialog amount = (AlertDialog) ShadowDialog.getLatestDialog();
        find(amount.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the credits are granted", () -> count(
                "select count(*) from notification where _id = ? and handled = 1", grant) == 1);
        int credits = 0;
        // Credits on the server are counted per client; three must exist after choosing 3 in the
        // picker.
        for (Store.Credit c : Store.get().credits.values()) {
            credits += c.userId == d.client.id ? 1 : 0;
        }
        assertEquals(3, credits);

        // answered elsewhere meanwhile: the server refuses, the user sees why and the row stays open
        Store.Notification stale = Store.get().openNotification(3, refused.id);
        // Marked handled on the server first, so the app's answer arrives for a request already
        // answered elsewhere.
        Store.get().handled(stale, 1);
        answer(screen, stale.id, AlertDialog.BUTTON_POSITIVE);
        // The refusal must reach the user as a snackbar whose text holds the server's "já
        // respondida" message.
        waitUntil("the refusal shows", () -> {
            View bar = screen.findViewById(android.support.design.R.id.snackbar_text);
            return bar != null && ((TextView) bar).getText().toString().contains("já respondida");
        });
        // The local row stays unhandled after the refusal.
        assertEquals(1, count("select count(*) from notification where _id = ? and handled = 0", stale.id));
        // count reads the first column as an int, so here it returns the appointment's status,
        // which must still be 3.
        assertEquals(3, count("select status from appointment where _id = ?", refused.id));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Runs the requested sync as Android's sync manager does. The sync manager calls the adapter
     * from the system uid (AbstractThreadedSyncAdapter ignores startSync from any other caller).
     */
    private static Store.WorkHourGroup groupOf(Store.User pro) {
        // The first group of the pro marked as default; an AssertionError makes a seed without one
        // fail here instead of later.
        for (Store.WorkHourGroup g : Store.get().workHourGroups.values()) {
            if (g.userId == pro.id && g.def) {
                return g;
            }
        }
        throw new AssertionError("no default week");
    }

    /** The next date on the ISO weekday, at least tomorrow. */
    private static LocalDate weekday(int isoDay) {
        // Starts at tomorrow, so today never qualifies. For example, on a Tuesday with isoDay 2
        // the result is seven days ahead; on a Monday it is tomorrow.
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfWeek().getValue() != isoDay) {
            day = day.plusDays(1);
        }
        return day;
    }

    /** Runs the service the app started last, as Android would (an IntentService works on its own thread). */
    private static void runStartedService(Class<? extends Service> type) {
        Intent intent;
        // Started services are taken in the order the app started them. Entries of other types are
        // skipped and dropped from the queue, and an empty queue fails the assertion.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the app started no " + type.getSimpleName(), intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        // Runs the found intent as start 1 on a new service instance.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** How many requests to the path reached the stand-in. */
    private static int requests(String path) {
        int n = 0;
        // The list is locked while counting because requests can be added to it from other
        // threads, such as the listener's.
        synchronized (Store.get().requests) {
            for (Store.Request r : Store.get().requests) {
                n += path.equals(r.path) ? 1 : 0;
            }
        }
        return n;
    }

    /** Delivers a push as the push service would: starts the listener with the message's data. */
    private static void deliver(Store.Push push) {
        Intent intent = new Intent(context(), CustomGcmListenerService.class);
        // The sender goes in "from" and the message's data in the other extras; the listener's
        // onStartCommand strips "from" and passes the rest to onMessageReceived.
        intent.putExtra("from", "sender");
        for (java.util.Map.Entry<String, String> e : push.data.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        // startCommand returns before the message is handled, since the listener works on a new
        // thread, so callers poll with waitUntil.
        Robolectric.buildService(CustomGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private static String header(BaseActivity activity, int id) {
        android.support.design.widget.NavigationView nav =
                (android.support.design.widget.NavigationView) activity.findViewById(R.id.navigation_view);
        // Reads from the drawer's first header view, which holds the name and e-mail fields.
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    private static int unviewedImportant(Store.User u) {
        // Both this query and unhandledImportant use the same type list; they differ only in that
        // this one also requires viewed = 0.
        return count("select count(*) from notification where user_receiver_id = ? and viewed = 0 and handled = 0"
                + " and type in (9, 0, 1, 2, 3, 4, 5, 14, 16, 17, 18, 20, 28, 29)", u.id);
    }

    private static int unhandledImportant(Store.User u) {
        return count("select count(*) from notification where user_receiver_id = ? and handled = 0"
                + " and type in (9, 0, 1, 2, 3, 4, 5, 14, 16, 17, 18, 20, 28, 29)", u.id);
    }

    private static RecyclerView list(NotificationActivity screen, int tab) {
        // Only a fragment with a view and a NOTIFICATION_TYPE argument equal to the tab counts;
        // before the fragment is created this returns null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationActivityFragment && f.getView() != null
                    && f.getArguments().getInt(NotificationActivityFragment.NOTIFICATION_TYPE) == tab) {
                return (RecyclerView) f.getView().findViewById(R.id.listview);
            }
        }
        return null;
    }

    private static int rows(NotificationActivity screen, int tab) {
        RecyclerView list = list(screen, tab);
        // A missing list yields -1 rather than 0, so a wait for an empty tab does not pass before
        // the tab exists.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The texts of the rows the tab shows. */
    private static java.util.List<String> rowTexts(NotificationActivity screen, int tab) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        RecyclerView list = list(screen, tab);
        if (list != null) {
            // Only the attached children are read, so rows not laid out are not in the result.
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.add(((TextView) list.getChildAt(i).findViewById(R.id.txtMessage)).getText().toString());
            }
        }
        return texts;
    }

    private static boolean showsRow(NotificationActivity screen, int tab, String text) {
        for (String t : rowTexts(screen, tab)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the first row of the tab whose text holds the given words. */
    private static void clickRow(NotificationActivity screen, int tab, String text) {
        RecyclerView list = list(screen, tab);
        java.util.List<String> texts = rowTexts(screen, tab);
        // Index i of the texts matches child i of the list, since both come from the same child
        // order.
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(text)) {
                list.getChildAt(i).performClick();
                // idle lets the click's work finish before the caller reads the dialog.
                idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts);
    }

    /** Opens the dialog of the listed notification with the id, as a tap on its row does, and presses a button. */
    private static void answer(NotificationActivity screen, String id, int button) {
        RecyclerView list = list(screen, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children are mapped to adapter positions, because a child's index and its position
            // in the data can differ.
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (id.equals(item(list, position).getId())) {
                list.getChildAt(i).performClick();
                idle();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row for notification " + id);
    }

    /** The notification a row shows (the adapter keeps its list private). */
    @SuppressWarnings("unchecked")
    private static com.bralelin.upp.model.Notification item(RecyclerView list, int position) {
        try {
            // Reads the adapter's private "itemList" by reflection; a rename of that field
            // surfaces here as an AssertionError.
            java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("itemList");
            f.setAccessible(true);
            return ((java.util.List<com.bralelin.upp.model.Notification>) f.get(list.getAdapter())).get(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in child order: the first view of the type wins, and null means none
        // was found.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(String sql, Object... args) {
        // Reads the first column of the first row as a string, such as last_sync.
        return firstColumn(sql, args, Cursor::getString);
    }

    /** Runs a count query on the app's database. */
    static int count(String sql, Object... args) {
        // Reads the first column as an int, so it also serves for queries that return a single
        // value other than a count.
        return firstColumn(sql, args, Cursor::getInt);
    }

    /** Reads the first column of the first row the query gives on the app's database. */
    private static <T> T firstColumn(String sql, Object[] args, BiFunction<Cursor, Integer, T> read) {
        // Each argument is turned into a string, since rawQuery binds only strings; numeric ids
        // compare fine because SQLite converts them.
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = String.valueOf(args[i]);
        }
        // Each call opens its own read-only connection to the app's database and closes it in
        // finally, so the app's own connection stays untouched.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("konigg.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, a)) {
            // A count query always yields one row; a query with no rows leaves the cursor before
            // the first row, and the read throws.
            c.moveToFirst();
            return read.apply(c, 0);
        } finally {
            db.close();
        }
    }
}
