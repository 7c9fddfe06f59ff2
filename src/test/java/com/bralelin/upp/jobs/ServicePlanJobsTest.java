/*
 * Robolectric tests that drive a client through a pro's service screen. Each test calls seed()
 * first to put a pro, a client, a private service with two plans and an open week into the store.
 * The tests then log in and reach the service through search and the pro's profile. They request
 * access, contract and cancel plans, and pick weekly hours, checking both the views and the store
 * records the screens change. The helpers move between activities by following the intent each tap
 * starts. They hand the calendar's result back by hand and find plan rows, hours and contracts by
 * their shown text or store fields.
 */
package com.bralelin.upp.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.adapter.CalendarAdapter;
import com.bralelin.upp.backend.Backend;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.ui.CalendarActivity;
import com.bralelin.upp.ui.ProScheduleWeeklyActivity;
import com.bralelin.upp.ui.ProfileActivity;
import com.bralelin.upp.ui.ProfileServiceActivity;
import com.bralelin.upp.ui.SearchActivity;
import com.bralelin.upp.util.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.temporal.TemporalAdjusters;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J30–J31: a client sees a pro's service, asks for access and contracts, edits and cancels its plans.
 */
public class ServicePlanJobsTest extends AppTest {

    /**
     * Shared by both seeded users and passed to login, so a change here must stay in step with the
     * seed calls.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Set only by seed(), so every test and the contract() helper, which reads client, need seed()
     * to run first.
     */
    private Store.User pro;
    private Store.User client;
    private Store.Service pilates;
    private Store.Plan weekly;
    private Store.Plan monthly;

    /** A pro with a private one-hour service: a weekly plan of two days and a monthly plan; works 08-12 every day. */
    private void seed() {
        // The pro is created before the service, plans and week because each of those calls takes
        // the pro or its service.
        pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        pilates = Seed.service(pro, "Pilates", 34, 60, "80.00", false, false);
        // The two plans are told apart in the tests only by their shown values, 300 and 250,
        // through planRow, so those amounts must stay distinct.
        weekly = Seed.plan(pilates, 0, 2, 2, "300.00", null);
        monthly = Seed.plan(pilates, 2, 2, 4, "250.00", null);
        // Opens weekdays 1 to 7, the same numbering day() matches later, where the tests treat 1
        // as Monday and 3 as Wednesday.
        Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5, 6, 7);
        client = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j30ServiceOfAPro() {
        seed();
        // login returns the home activity from which openProfile reaches the pro through the
        // search drawer.
        ProfileActivity profile = openProfile(login(client.email, PASSWORD));
        ProfileServiceActivity service = openService(profile);
        assertEquals("Ana Souza", service.getSupportActionBar().getTitle());
        assertShows(service, R.id.txt_service_name, "Pilates");
        assertTrue(PeopleJobsTest.text(service, R.id.txt_adress).contains("Rua XV de Novembro, 700"));
        LinearLayout plans = plans(service);
        assertEquals(2, plans.getChildCount());
        // Without granted access both plan rows are disabled and the request panel shows.
        assertFalse(planRow(service, "300").isEnabled());
        assertFalse(planRow(service, "250").isEnabled());
        assertTrue(service.findViewById(R.id.permission_request).isShown());

        // request access: the screen shows it as requested
        service.findViewById(R.id.btn_permission).performClick();
        // The tap is handled asynchronously, so the test waits for the requested state before
        // reading the stored permission.
        waitUntil("access requested", shown(service, R.id.permission_requested));
        assertEquals(0, Store.get().permission(pilates.id, client.id).status);

        // the pro grants it; a refresh keeps the rows as they were until the screen reloads
        Backend.call(pro, "PUT", "/servicePermission/" + client.id + "/grant//" + pilates.id, null);
        service.findViewById(R.id.btn_permission_refresh).performClick();
        final View message = service.findViewById(R.id.layout_message);
        // The refresh runs in the background; only once its message hides can the test check that
        // the rows stay disabled.
        waitUntil("the message goes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !message.isShown();
            }
        });
        assertFalse(plans(service).getChildAt(0).isEnabled());

        // Finishing and reopening the screen makes it load the plans again, now with the grant, so
        // both rows turn enabled.
        service.finish();
        ProfileServiceActivity again = openService(profile);
        assertTrue(plans(again).getChildAt(0).isEnabled());
        assertTrue(plans(again).getChildAt(1).isEnabled());
        assertFalse(again.findViewById(R.id.layout_message).isShown());
    }

    @Test
    public void j31ContractPlans() {
        seed();
        // Access is granted up front so the plan rows are enabled from the first load.
        Seed.grant(client, pilates);
        ProfileActivity profile = openProfile(login(client.email, PASSWORD));
        ProfileServiceActivity service = openService(profile);

        // non-weekly: a start date is required, then taken from the calendar
        planRow(service, "250").performClick();
        // idle() lets the fragment transaction commit; until then findFragmentByTag would not find
        // the purchase dialog.
        idle();
        DialogFragment purchase = (DialogFragment) service.getSupportFragmentManager().findFragmentByTag("dialog_fragment_purchase_plan");
        AlertDialog dialog = (AlertDialog) purchase.getDialog();
        // Confirming with no start date keeps the dialog open and shows the required-date text
        // instead of contracting.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_start_date_required).getVisibility());
        LocalDate start = LocalDate.now().plusDays(3);
        dialog.findViewById(R.id.btn_select_date).performClick();
        // pickDay reads the intent started by the date button, so it must come right after that
        // click.
        pickDay(service, start);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.txt_start_date_required).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Plano contratado com sucesso");
        // The monthly contract is a recurrent appointment of the client carrying the plan's id;
        // its date is the day picked in the calendar.
        Store.Appointment monthlyContract = contract(monthly);
        assertEquals(start, monthlyContract.date);
        // contracted counts the rows that carry a delete button, so one such row means one
        // contracted plan.
        waitUntil("the plan shows as contracted", contracted(service, 1));

        // cancel it after confirming (one plan per service)
        planRow(service, "250").findViewById(R.id.btn_delete_plan).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer leaves the contract untouched at status 0; only the positive one
        // below moves it to 1.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, monthlyContract.status);
        planRow(service, "250").findViewById(R.id.btn_delete_plan).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Plano cancelado com sucesso");
        assertEquals(1, monthlyContract.status);
        waitUntil("no plan contracted", contracted(service, 0));

        // weekly: one hour on Monday and one on Wednesday, from the next Monday
        planRow(service, "300").performClick();
        // Tapping the weekly row starts the weekly schedule screen rather than the purchase dialog
        // used for the monthly plan.
        ProScheduleWeeklyActivity week = follow(service);
        waitUntil("the week shows", shown(week, R.id.btn_monday));
        chooseHour(week, R.id.btn_monday, "08:00");
        chooseHour(week, R.id.btn_wednesday, "09:00");
        // TemporalAdjusters.next is strictly after today, so on a Monday this is the Monday a week
        // later, never today.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        week.findViewById(R.id.btn_start_date).performClick();
        pickDay(week, monday);
        save(week);
        Store.Appointment weeklyContract = contract(weekly);
        assertEquals(monday, weeklyContract.date);
        // Monday is weekday 1 and Wednesday weekday 3 in the stored recurrent days, matching the
        // hours chosen above.
        assertEquals(LocalTime.of(8, 0), day(weeklyContract, 1).start);
        assertEquals(LocalTime.of(9, 0), day(weeklyContract, 3).start);

        // edit the weekly one: Wednesday moves to 10:00
        service.finish();
        // A fresh screen is opened so the plans load with the weekly contract and show its edit
        // control.
        service = openService(profile);
        waitUntil("the weekly plan contracted", contracted(service, 1));
        View row = planRow(service, "300");
        row.findViewById(R.id.img_edit_plan).performClick();
        week = follow(service);
        final TextView mondayHour = (TextView) week.findViewById(R.id.btn_monday);
        // Editing loads the held hours asynchronously; the Monday button shows the formatted time
        // followed by a space once they arrive.
        waitUntil("the held hours show", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mondayHour.getText().toString().startsWith(DateUtils.formatTime(LocalTime.of(8, 0)) + " ");
            }
        });
        chooseHour(week, R.id.btn_wednesday, "10:00");
        save(week);
        // weeklyContract is read again without a new lookup, so this check relies on the store
        // updating that same appointment in place.
        assertEquals(LocalTime.of(10, 0), day(weeklyContract, 3).start);

    }

    // ------------------------------------------------------------------ rules

    /**
     * Access: a public service opens its plans without a request; a denied client may ask again; a blocked
     * one is shown as waiting and cannot contract. A second plan of the same service is refused by the server.
     */
    @Test
    public void accessRulesAndRefusedContract() {
        seed();
        // Unlike Pilates and Massagem, this service opens its plans with no access request, as the
        // yoga checks below show.
        Store.Service open = Seed.service(pro, "Yoga", 34, 60, null, false, true);
        Store.Plan openPlan = Seed.plan(open, 2, 2, 4, "200.00", null);
        Store.Service massage = Seed.service(pro, "Massagem", 34, 60, "90.00", false, false);
        Seed.plan(massage, 2, 2, 4, "400.00", null);
        // Massagem is requested and then blocked, and Pilates is requested and then denied, giving
        // one service in each state.
        Seed.requestAccess(client, massage);
        Backend.call(pro, "PUT", "/servicePermission/" + client.id + "/block//" + massage.id, null);
        Seed.requestAccess(client, pilates);
        Backend.call(pro, "PUT", "/servicePermission/" + client.id + "/deny//" + pilates.id, null);
        // The client already holds a contract on the open service, so the second plan created next
        // must be refused when contracted.
        Seed.contract(client, openPlan, LocalDate.now().plusDays(1), null);
        Store.Plan second = Seed.plan(open, 3, 3, 12, "500.00", null);
        ProfileActivity profile = openProfile(login(client.email, PASSWORD));

        // A denied client sees the request button again, but the plan stays disabled.
        ProfileServiceActivity denied = openService(profile, "Pilates");
        assertTrue(denied.findViewById(R.id.btn_permission).isShown());
        assertFalse(plans(denied).getChildAt(0).isEnabled());
        denied.finish();

        // A blocked client is shown as waiting, with no request button and disabled plans.
        ProfileServiceActivity blocked = openService(profile, "Massagem");
        assertTrue(blocked.findViewById(R.id.permission_requested).isShown());
        assertFalse(blocked.findViewById(R.id.btn_permission).isShown());
        assertFalse(plans(blocked).getChildAt(0).isEnabled());
        blocked.finish();

        ProfileServiceActivity yoga = openService(profile, "Yoga");
        assertFalse(yoga.findViewById(R.id.layout_message).isShown());
        // The row is matched by the substring "500", which the other row's "200" does not contain.
        View other = planRow(yoga, "500");
        assertTrue(other.isEnabled());
        other.performClick();
        idle();
        DialogFragment purchase = (DialogFragment) yoga.getSupportFragmentManager().findFragmentByTag("dialog_fragment_purchase_plan");
        AlertDialog dialog = (AlertDialog) purchase.getDialog();
        dialog.findViewById(R.id.btn_select_date).performClick();
        pickDay(yoga, LocalDate.now().plusDays(2));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ProfileServiceActivity screen = yoga;
        // The refusal comes back as a Snackbar, found through the design library's text id, rather
        // than a toast.
        waitUntil("the refusal shows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView snack = (TextView) screen.findViewById(android.support.design.R.id.snackbar_text);
                return snack != null && snack.isShown()
                        && snack.getText().toString().equals("Você já possui um plano contratado para este serviço");
            }
        });
        // No appointment may point to the second plan, proving the refused contract was not
        // stored.
        for (Store.Appointment a : Store.get().appointments.values()) {
            assertFalse(a.planId != null && a.planId == second.id);
        }
    }

    /**
     * The weekly screen: hours held by another client cannot be chosen; the start date opens only with the
     * quota full, the other weekdays then close; the save needs a start date on a chosen weekday, and
     * clearing that weekday drops the date.
     */
    @Test
    public void weeklyQuotaAndStartDate() {
        seed();
        Seed.grant(client, pilates);
        // Maria's contract holds 08:00 on weekdays 1 and 2, so those slots must show as taken to
        // the client.
        Store.User maria = Seed.client("maria@example.com", PASSWORD, "Maria", "Reis");
        Seed.grant(maria, pilates);
        java.util.Map<Integer, String> held = new java.util.HashMap<>();
        held.put(1, "08:00");
        held.put(2, "08:00");
        Seed.contract(maria, weekly, LocalDate.now().plusDays(1), held);
        ProfileServiceActivity service = openService(openProfile(login(client.email, PASSWORD)));
        planRow(service, "300").performClick();
        final ProScheduleWeeklyActivity week = follow(service);
        waitUntil("the week shows", shown(week, R.id.btn_monday));
        View fab = week.findViewById(R.id.fab);
        View startDate = week.findViewById(R.id.btn_start_date);
        // The start date stays closed until the plan's quota of weekdays is filled.
        assertFalse(startDate.isEnabled());

        week.findViewById(R.id.btn_monday).performClick();
        idle();
        AlertDialog hours = (AlertDialog) ShadowDialog.getLatestDialog();
        String eight = DateUtils.formatTime(LocalTime.of(8, 0)) + " ";
        // Row 1 of Monday's list is 08:00, held by Maria and disabled; row 2 is still free. Row 0
        // is the entry that clears the day, used further down.
        assertTrue(hours.getListView().getAdapter().getItem(1).toString().startsWith(eight));
        assertFalse(hours.getListView().getAdapter().isEnabled(1));
        assertTrue(hours.getListView().getAdapter().isEnabled(2));
        hours.dismiss();

        // 09:00 is chosen because 08:00 is held; one day alone does not yet open the start date.
        chooseHour(week, R.id.btn_monday, "09:00");
        assertFalse(startDate.isEnabled());
        // The second weekday fills the quota of two: the start date opens, unchosen days such as
        // Friday close, Monday stays open, and saving still waits for a date.
        chooseHour(week, R.id.btn_wednesday, "09:00");
        assertTrue(startDate.isEnabled());
        assertFalse(week.findViewById(R.id.btn_friday).isEnabled());
        assertTrue(week.findViewById(R.id.btn_monday).isEnabled());
        assertFalse(fab.isEnabled());

        startDate.performClick();
        // The calendar is told which weekdays it may offer, here the two chosen ones.
        int[] open = shadowOf(week).peekNextStartedActivityForResult().intent.getIntArrayExtra("unblock_week_days");
        assertEquals(2, open.length);
        // Robolectric's peek leaves the started intent in place, so pickDay can read it again.
        pickDay(week, LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)));
        assertTrue(fab.isEnabled());

        // clearing Monday drops the Monday start date
        week.findViewById(R.id.btn_monday).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 0 clears Monday; the start date on Monday is dropped back to the "Selecionar" label,
        // the quota is no longer full, and Friday reopens.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertEquals("Selecionar", ((TextView) startDate).getText().toString());
        assertFalse(fab.isEnabled());
        assertFalse(startDate.isEnabled());
        assertTrue(week.findViewById(R.id.btn_friday).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    private static ProfileActivity openProfile(Activity home) {
        SearchActivity search = PeopleJobsTest.drawer(home, R.id.nav_item_search);
        RecyclerView list = PeopleJobsTest.waitForRows(search, R.id.list, 1);
        PeopleJobsTest.row(list, 0).performClick();
        ProfileActivity profile = follow(search);
        PeopleJobsTest.waitForProfile(profile, "Ana Souza");
        return profile;
    }

    private static ProfileServiceActivity openService(ProfileActivity profile) {
        return openService(profile, "Pilates");
    }

    /**
     * Clicks every service row whose name matches, then follows the started activity and waits
     * until it shows that service's name.
     */
    private static ProfileServiceActivity openService(ProfileActivity profile, final String name) {
        LinearLayout services = (LinearLayout) profile.findViewById(R.id.viewServices);
        for (int i = 0; i < services.getChildCount(); i++) {
            if (name.equals(((TextView) services.getChildAt(i).findViewById(R.id.txt_service_name)).getText().toString())) {
                services.getChildAt(i).performClick();
            }
        }
        final ProfileServiceActivity service = follow(profile);
        waitUntil("the service shows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(PeopleJobsTest.text(service, R.id.txt_service_name));
            }
        });
        return service;
    }

    /**
     * The plan rows are the direct children of this layout, in the order the screen adds them.
     */
    private static LinearLayout plans(Activity service) {
        return (LinearLayout) service.findViewById(R.id.lstPlans);
    }

    /** The plan row whose value shows the given amount. */
    private static View planRow(Activity service, String value) {
        LinearLayout plans = plans(service);
        for (int i = 0; i < plans.getChildCount(); i++) {
            View row = plans.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_plan_value)).getText().toString().contains(value)) {
                return row;
            }
        }
        throw new AssertionError("no plan row of " + value);
    }

    /**
     * Counts rows where findViewById finds a delete button, so it relies on contracted rows being
     * the only ones that carry one.
     */
    private static Callable<Boolean> contracted(final Activity service, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                LinearLayout plans = plans(service);
                for (int i = 0; i < plans.getChildCount(); i++) {
                    n += plans.getChildAt(i).findViewById(R.id.btn_delete_plan) != null ? 1 : 0;
                }
                return n == count;
            }
        };
    }

    /**
     * The view must exist when polled; a missing id would throw rather than return false.
     */
    private static Callable<Boolean> shown(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).isShown();
            }
        };
    }

    /** Opens the weekday's hour list and picks the row that starts at the time. */
    static void chooseHour(Activity week, int buttonId, String start) {
        String time = DateUtils.formatTime(LocalTime.parse(start)) + " ";
        week.findViewById(buttonId).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(time)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                assertTrue(((TextView) week.findViewById(buttonId)).getText().toString().startsWith(time));
                return;
            }
        }
        throw new AssertionError("no hour " + start);
    }

    /** The FAB, its question, and the toast of the saved schedule. */
    private static void save(Activity week) {
        assertTrue(week.findViewById(R.id.fab).isEnabled());
        week.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Agendamento realizado com sucesso");
        assertTrue(week.isFinishing());
    }

    /**
     * The null check runs before the id comparison so an appointment without a plan cannot throw
     * while its planId is unboxed. The match also needs the seeded client and a recurrent
     * appointment.
     */
    private Store.Appointment contract(Store.Plan plan) {
        for (Store.Appointment a : Store.get().appointments.values()) {
            if (a.userId == client.id && a.recurrent && a.planId != null && a.planId == plan.id) {
                return a;
            }
        }
        throw new AssertionError("no contract of plan " + plan.id);
    }

    /**
     * Returns the first recurrent day with the weekday number, failing the test when the contract
     * lacks that day.
     */
    private static Store.RecurrentDay day(Store.Appointment a, int weekday) {
        for (Store.RecurrentDay d : a.days) {
            if (d.weekday == weekday) {
                return d;
            }
        }
        throw new AssertionError("no weekday " + weekday);
    }

    /** Opens the calendar the screen started for a result, taps the day and hands the result back. */
    private static void pickDay(Activity from, LocalDate date) {
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        CalendarActivity calendar = follow(from);
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.pager);
        LocalDate now = LocalDate.now();
        pager.setCurrentItem(pager.getCurrentItem() + (date.getYear() - now.getYear()) * 12 + date.getMonthValue() - now.getMonthValue());
        idle();
        View cell = null;
        for (int p = 0; p < pager.getChildCount() && cell == null; p++) {
            View page = pager.getChildAt(p);
            String month = ((TextView) page.findViewById(R.id.month)).getText().toString().toLowerCase();
            if (!month.startsWith(android.text.format.DateFormat.format("MMMM", DateUtils.toCalendar(date)).toString().toLowerCase())
                    || !month.endsWith(String.valueOf(date.getYear()))) {
                continue;
            }
            GridView grid = (GridView) page.findViewById(R.id.grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                CalendarAdapter.DayCell c = (CalendarAdapter.DayCell) grid.getChildAt(i).getTag();
                if (DateUtils.toLocalDate(c.getDate()).equals(date) && c.getDescription().equals(String.valueOf(date.getDayOfMonth()))) {
                    cell = grid.getChildAt(i);
                }
            }
        }
        assertNotNull("day " + date + " not in the calendar", cell);
        cell.performClick();
        assertTrue(calendar.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        idle();
    }
}
