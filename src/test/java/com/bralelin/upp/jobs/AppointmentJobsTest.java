/*
 * Runs scheduling flows against the in-memory Store. seed() builds a pro with a Yoga service, an
 * address and a timetable, plus a client; each test then books through Seed, logs in, and drives
 * the schedule screens. The pro's day view is drawn by hand, so the helpers read its events by
 * reflection (mEvents, originalEvent, rectF) and tap them with touch events at the centre of the
 * event's drawn rectangle. List screens are read by walking each row's visible TextViews. Results
 * are checked on the UI (toasts, dialogs, rows) and on the Store's appointments, credits and
 * notifications, whose status and type numbers are compared as raw codes.
 */
package com.bralelin.upp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Backend;
import com.bralelin.upp.backend.Bean;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.model.dto.AppointmentCanceledDto;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.MyScheduleActivity;
import com.bralelin.upp.ui.UserProScheduleActivity;
import com.bralelin.upp.ui.view.DayView;
import com.bralelin.upp.util.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheduling jobs as the client and the pro run them: booking on a pro's schedule, the actions on
 * an appointment, a group session's detail and the client's own schedule.
 */
public class AppointmentJobsTest extends AppTest {

    /**
     * Shared by every seeded user, so each test logs in with it.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Set by seed(), which every test calls first.
     */
    private Store.User pro;
    private Store.User client;
    private Store.Service yoga;

    /** A pro with a public one-hour service (single session R$ 80 and a free trial), working every day 08-18. */
    private void seed(boolean trial) {
        pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        // The trial argument decides whether the service offers the free trial; only j34 passes
        // true.
        yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", trial, true);
        // Days 1 to 7 give a timetable for every day of the week, so any date near today has
        // slots.
        Seed.week(pro, "08:00", "18:00", 1, 2, 3, 4, 5, 6, 7);
        // The client is created last, so the tests book and log in as this user.
        client = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
    }

    private static LocalDate tomorrow() {
        // Dates are taken from the real clock, so seeded bookings stay in the future whenever the
        // tests run.
        return LocalDate.now().plusDays(1);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j34ClientBooksOnProSchedule() {
        seed(true);
        Store.User other = Seed.client("maria@example.com", PASSWORD, "Maria", "Reis");
        // Another client holds 14:00, so the last tap of this test meets a taken time.
        Seed.book(other, yoga, tomorrow(), "14:00");
        HomeActivity home = login(client.email, PASSWORD);
        UserProScheduleActivity schedule = openSchedule(home, tomorrow());
        // The pro's name in the toolbar shows that the schedule has loaded.
        awaitTitle(schedule, "Ana Souza");

        // a free slot: the trial is offered, taken for free
        tap(schedule, tomorrow(), "10:00");
        // The first dialog offers the trial; its positive button takes it.
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog confirm = latestDialog();
        assertEquals("Grátis (uma vez)", text(confirm, R.id.txt_value));
        clickButton(confirm, DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento realizado com sucesso");
        Store.Appointment trial = booked(tomorrow(), "10:00");
        // The Store records the plan the booking used: Seed's plan 3 of Yoga here, plan 1 for the
        // single session below.
        assertEquals(Seed.planOf(yoga, 3).id, trial.planId.longValue());
        // The slot turns into type 4, the client's own booking.
        awaitEvent(schedule, tomorrow(), "10:00", 4);

        // a single session, at the price
        tap(schedule, tomorrow(), "11:00");
        // The negative button declines the trial, so the booking is a single paid session.
        clickButton(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        confirm = latestDialog();
        // The pattern accepts "R$ 80,00" as well as "R$80.00", whatever the currency format gives.
        assertTrue(text(confirm, R.id.txt_value), text(confirm, R.id.txt_value).matches("R\\$ ?80[.,]00"));
        clickButton(confirm, DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento realizado com sucesso");
        assertEquals(Seed.planOf(yoga, 1).id, booked(tomorrow(), "11:00").planId.longValue());
        awaitEvent(schedule, tomorrow(), "11:00", 4);

        // a time taken by another client
        tap(schedule, tomorrow(), "14:00");
        // A taken time answers with a toast instead of a dialog.
        assertEquals("Este horário não está disponível", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j35AppointmentActions() {
        seed(false);
        // With confirmScheduling set, the new bookings wait for the pro's confirmation.
        Seed.update(yoga, Bean.map("confirmScheduling", true));
        Store.Appointment request = Seed.book(client, yoga, tomorrow(), "09:00");
        Store.Appointment other = Seed.book(client, yoga, tomorrow(), "11:00");
        Store.Appointment past = Seed.book(client, yoga, tomorrow(), "15:00");
        synchronized (Store.get()) {
            // a session that took place yesterday
            past.date = LocalDate.now().minusDays(1);
            // Status 0 is the value the confirm below also gives, so yesterday's session counts as
            // confirmed.
            past.status = 0;
            // The edit takes a fresh tick from the Store, under its lock, because it changes the
            // row outside Seed.
            past.tick = Store.get().tick();
        }
        HomeActivity home = login(pro.email, PASSWORD);
        // Runs the pro's sync, so the schedule screen has the appointments.
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        Activity schedule = awaitNext(home);
        // The unconfirmed request shows as type 0 at 09:00.
        awaitEvent(schedule, tomorrow(), "09:00", 0);

        // confirm the request: not absent before it starts
        tap(schedule, tomorrow(), "09:00");
        Dialog actions = latestDialog();
        // Marking absent stays disabled until the session has started.
        assertEquals(false, actions.findViewById(R.id.btn_absent).isEnabled());
        actions.findViewById(R.id.btn_confirm).performClick();
        // A second dialog asks for confirmation; its positive button sends the request.
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento confirmado com sucesso");
        assertEquals(0, request.status);
        // The client's newest notification has type 8.
        assertEquals(8, lastNotification(client).type);

        // cancel the other one, giving the client a credit
        tap(schedule, tomorrow(), "11:00");
        latestDialog().findViewById(R.id.btn_cancel).performClick();
        Dialog cancel = latestDialog();
        ((TextView) cancel.findViewById(R.id.txt_reason)).setText("Imprevisto");
        // The first button sends the reason; the dialog that follows is also accepted with its
        // positive button.
        clickButton(cancel, DialogInterface.BUTTON_POSITIVE);
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento cancelado com sucesso");
        assertEquals(7, other.status);
        assertEquals(24, lastNotification(client).type);
        // One unused credit now belongs to the client.
        assertEquals(1, creditsOf(client));

        // yesterday's session: absent
        tap(schedule, LocalDate.now().minusDays(1), "15:00");
        actions = latestDialog();
        actions.findViewById(R.id.btn_absent).performClick();
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento marcado como ausente");
        assertEquals(4, past.status);

        // move the confirmed one to 13:00
        tap(schedule, tomorrow(), "09:00");
        latestDialog().findViewById(R.id.btn_reschedule).performClick();
        // getNextStartedActivity also takes the intent off the queue, so later peeks see only
        // newer starts.
        Intent move = shadowOf(schedule).getNextStartedActivity();
        // Android hands the intent over in a parcel, the appointment to move with it
        Parcel parcel = Parcel.obtain();
        move.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Built from the parcel copy, so the move works only if the appointment survives parceling
        // as on a device.
        Activity moving = launch(Intent.CREATOR.createFromParcel(parcel));
        // 13:00 shows as type 2, a free slot, in the moving screen.
        awaitEvent(moving, tomorrow(), "13:00", 2);
        tap(moving, tomorrow(), "13:00");
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento reagendado com sucesso");
        assertEquals(LocalTime.parse("13:00"), request.start);
        assertEquals(4, lastNotification(client).type);
        // The moving screen closes after the move succeeds.
        assertTrue(moving.isFinishing());
        runRequestedSync();
        // The result goes back to the schedule; after the sync the moved appointment shows at
        // 13:00 as type 0.
        shadowOf(schedule).receiveResult(move, shadowOf(moving).getResultCode(), null);
        awaitEvent(schedule, tomorrow(), "13:00", 0);
    }

    @Test
    public void j36GroupSessionDetail() {
        seed(false);
        // the session is on the pro's second service; her first, Yoga, takes one person
        Store.Service pilates = Seed.update(Seed.service(pro, "Pilates", 31, 60, "90.00", false, true),
                Bean.map("maxNumPeople", 3));
        Store.User maria = Seed.client("maria@example.com", PASSWORD, "Maria", "Reis");
        Seed.book(maria, pilates, tomorrow(), "10:00");
        Store.Appointment mine = Seed.book(client, pilates, tomorrow(), "10:00");
        // João cancels his own booking through a direct client call, so the session has one booked
        // and one cancelled attendee.
        Backend.call(client, "PUT", "/appointment/cancel/" + mine.id, Bean.build(AppointmentCanceledDto.class, Bean.map("reason", "Doente")));
        HomeActivity home = login(pro.email, PASSWORD);
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        Activity schedule = awaitNext(home);
        awaitEvent(schedule, tomorrow(), "10:00", 1);
        tap(schedule, tomorrow(), "10:00");
        // A group session opens a detail screen instead of the actions dialog.
        Activity group = awaitNext(schedule);
        final RecyclerView list = (RecyclerView) group.findViewById(R.id.list);
        // rowsShown(list, 3) needs at least four rows: two headers and two attendees.
        waitUntil("the attendees are listed", rowsShown(list, 3));
        List<String> rows = rowTexts(list);
        assertEquals("Agendamentos (1)", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains("Maria Reis"));
        assertEquals("Cancelados (1)", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).contains("João Lima"));

        // one more while places remain
        View invite = group.findViewById(R.id.btn_options);
        // The invite button shows because places remain in the session.
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        // The package is stripped, leaving only the simple class name to compare.
        assertEquals("ServiceInviteActivity", shadowOf(group).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));

        // the attendee's actions: cancel her session
        list.getChildAt(1).performClick();
        latestDialog().findViewById(R.id.btn_cancel).performClick();
        Dialog cancel = latestDialog();
        clickButton(cancel, DialogInterface.BUTTON_POSITIVE);
        // Unlike j35, the follow-up question is answered with the negative button.
        clickButton(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        waitForToast("Agendamento cancelado com sucesso");
        waitUntil("both are cancelled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once Maria is cancelled too, the header counts both.
                return rowTexts(list).contains("Cancelados (2)");
            }
        });
        // Maria's newest notification has type 24, the same code the cancel in j35 sent.
        assertEquals(24, lastNotification(maria).type);
    }

    @Test
    public void j37ClientsOwnSchedule() {
        seed(false);
        Seed.book(client, yoga, tomorrow(), "09:00");
        Seed.book(client, yoga, LocalDate.now().plusDays(3), "10:00");
        // A plan of Yoga at 300.00, which the contract below follows.
        Store.Plan weekly = Seed.plan(yoga, 0, 1, 1, "300.00", null);
        LocalDate weeklyDay = LocalDate.now().plusDays(2);
        Map<Integer, String> hours = new java.util.HashMap<>();
        // The key is the ISO day of week of weeklyDay (1 for Monday to 7 for Sunday), set to
        // 15:00.
        hours.put(weeklyDay.getDayOfWeek().getValue(), "15:00");
        Seed.contract(client, weekly, weeklyDay, hours);
        HomeActivity home = login(client.email, PASSWORD);
        runRequestedSync();

        home.findViewById(R.id.menu_item_calendar).performClick();
        MyScheduleActivity mine = awaitNext(home);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.list_my_schedule);
        // At least two rows, a date header and one appointment.
        waitUntil("the appointments are listed", rowsShown(list, 1));
        List<String> rows = rowTexts(list);
        // Date headers use DateUtils with the pattern "EEEE, dd - MMMM".
        assertEquals(DateUtils.formatDate(DateUtils.toDate(tomorrow()), "EEEE, dd - MMMM"), rows.get(0));
        // A row reads time span, service, pro and status, joined by rowText's separators.
        assertEquals("9:00 AM às 10:00 AM | Yoga | com Ana Souza | Confirmado", rows.get(1));
        assertEquals(DateUtils.formatDate(DateUtils.toDate(weeklyDay), "EEEE, dd - MMMM"), rows.get(2));
        assertEquals("3:00 PM às 4:00 PM | Yoga | com Ana Souza | Confirmado", rows.get(3));

        // scrolling to the end brings the next days: the weekly plan goes on
        readNextPage(list);
        int weeks = 0;
        // Counts rows starting "3:00 PM" over the whole list, pages included.
        for (String row : allRowTexts(list)) {
            weeks += row.startsWith("3:00 PM") ? 1 : 0;
        }
        // At least eight weekly rows means the contract kept repeating across the pages read.
        assertTrue("weekly sessions listed: " + weeks, weeks >= 8);

        // cancel the single session in three days from its row
        View row = rowWith(list, "10:00 AM às 11:00 AM");
        row.findViewById(R.id.btn_cancel).performClick();
        Dialog cancel = latestDialog();
        ((TextView) cancel.findViewById(R.id.txt_reason)).setText("Viagem");
        clickButton(cancel, DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento cancelado com sucesso");
        // The Store's status for that appointment becomes 1.
        assertEquals(1, booked(LocalDate.now().plusDays(3), "10:00").status);
        waitUntil("the row shows the cancellation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row updates in place, so the test waits for its last word to change.
                return rowText(rowWith(list, "10:00 AM às 11:00 AM")).endsWith("Cancelado");
            }
        });
        // The pro's newest notification has type 9.
        assertEquals(9, lastNotification(pro).type);
    }

    // ------------------------------------------------------------------ rules

    /** The next page of the client's list starts after the last day of the page before: no day twice. */
    @Test
    public void clientsListPagesDoNotRepeatTheBoundaryDay() {
        seed(false);
        // Booked at first like the others, then moved under the Store's lock to thirty days ahead
        // at 23:00 to 23:59.
        Store.Appointment late = Seed.book(client, yoga, tomorrow(), "17:00");
        synchronized (Store.get()) {
            // a late session in thirty days, the last day of the first page
            late.date = LocalDate.now().plusDays(30);
            late.start = LocalTime.parse("23:00");
            late.end = LocalTime.parse("23:59");
            // A fresh tick for the direct edit, as in j35.
            late.tick = Store.get().tick();
        }
        for (int day = 1; day <= 8; day++) {
            // more than a screen, so the user scrolls to the end
            Seed.book(client, yoga, LocalDate.now().plusDays(day), "09:00");
        }
        // A booking at day 40 lies beyond the first page, so there is a next page to read.
        Seed.book(client, yoga, LocalDate.now().plusDays(40), "10:00");
        HomeActivity home = login(client.email, PASSWORD);
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        MyScheduleActivity mine = awaitNext(home);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.list_my_schedule);
        waitUntil("the appointments are listed", rowsShown(list, 1));
        readNextPage(list);
        // If the next page began on day 30 again, the 23:00 row would show twice.
        int late11 = 0;
        for (String row : allRowTexts(list)) {
            late11 += row.startsWith("11:00 PM") ? 1 : 0;
        }
        // Exactly one late row: the boundary day is not repeated.
        assertEquals(1, late11);
    }

    /** The pro's confirm opens at the confirmation time, not at midnight of its day. */
    @Test
    public void confirmationOpensAtItsTime() {
        seed(false);
        // confirmation 9h01 before a 09:00 session tomorrow: today at 23:59
        Seed.update(yoga, Bean.map("maxNumPeople", 3, "confirmScheduling", true, "confirmationRequest", true,
                "confirmationTime", 541, "confirmationTimeType", 0));
        // Maria is not booked here, so the group screen lists this client alone.
        Seed.book(client, yoga, tomorrow(), "09:00");
        HomeActivity home = login(pro.email, PASSWORD);
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        Activity schedule = awaitNext(home);
        tap(schedule, tomorrow(), "09:00");
        Activity group = awaitNext(schedule);
        RecyclerView list = (RecyclerView) group.findViewById(R.id.list);
        waitUntil("the attendee is listed", rowsShown(list, 1));
        // Row 1 is the only attendee, below the header.
        list.getChildAt(1).performClick();
        // Confirm stays disabled because its opening time has not come yet.
        assertEquals(false, latestDialog().findViewById(R.id.btn_confirm).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    private UserProScheduleActivity openSchedule(Activity from, LocalDate day) {
        // Opens the pro's schedule for the day and the Yoga service id; the last argument is null.
        from.startActivity(UserProScheduleActivity.buildIntent(from, day, yoga.id, null));
        final UserProScheduleActivity schedule = follow(from);
        waitUntil("the schedule shows the day", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The schedule counts as shown once its day view holds any event.
                return !events(schedule).isEmpty();
            }
        });
        return schedule;
    }

    private static DayView dayView(Activity activity) {
        // The schedule screens use a DayView as their R.id.content.
        return (DayView) activity.findViewById(R.id.content);
    }

    @SuppressWarnings("unchecked")
    static List<Object> events(Activity activity) {
        // Reads the DayView's private map of events by day; it is null before the first load,
        // which gives an empty list.
        Map<LocalDate, List<Object>> events = (Map<LocalDate, List<Object>>) field(dayView(activity), "mEvents");
        List<Object> out = new ArrayList<>();
        if (events != null) {
            for (List<Object> day : events.values()) {
                out.addAll(day);
            }
        }
        return out;
    }

    /** The schedule shows an event of the type (2 free, 3 unavailable, 4 mine) at the time. */
    private static void awaitEvent(final Activity activity, final LocalDate day, final String start, final int type) {
        waitUntil("an event of type " + type + " at " + start, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AppointmentDto e = event(activity, day, start);
                return e != null && e.getType() == type;
            }
        });
    }

    static AppointmentDto event(Activity activity, LocalDate day, String start) {
        Object rect = rect(activity, day, start);
        // The AppointmentDto behind the drawn event, or null if none matches.
        return rect == null ? null : (AppointmentDto) field(rect, "originalEvent");
    }

    private static Object rect(Activity activity, LocalDate day, String start) {
        Object rect = null;
        // Every event is scanned and the last match is kept; with no match the result is null.
        for (Object r : events(activity)) {
            AppointmentDto e = (AppointmentDto) field(r, "originalEvent");
            if (DateUtils.toLocalDate(e.getDate()).equals(day) && DateUtils.toLocalTime(e.getStartTime()).equals(LocalTime.parse(start))) {
                rect = r;
            }
        }
        return rect;
    }

    /**
     * Taps the day view on the event of the day that starts at the time, as a finger would; taps again
     * when a load that came back meanwhile replaced the events and the tap answered nothing.
     */
    static void tap(final Activity activity, final LocalDate day, final String start) {
        // Up to five taps; if none is answered, tap returns quietly and the next wait or dialog
        // lookup reports it.
        for (int attempt = 0; attempt < 5; attempt++) {
            // Counts taken before the tap, so any growth afterwards shows that it was answered.
            int dialogs = ShadowDialog.getShownDialogs().size();
            int toasts = ShadowToast.shownToastCount();
            tapOnce(activity, day, start);
            // A new dialog, a new toast or a started activity each count as an answer.
            if (ShadowDialog.getShownDialogs().size() > dialogs || ShadowToast.shownToastCount() > toasts
                    || shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
        }
    }

    private static void tapOnce(final Activity activity, final LocalDate day, final String start) {
        final DayView view = dayView(activity);
        // The bitmap only gives the view something to draw on; drawing is what fills each event's
        // rectangle.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        final java.util.Calendar hour = java.util.Calendar.getInstance();
        // goToHour gets the hour of the start with minute 0, so the event is scrolled into view.
        hour.set(java.util.Calendar.HOUR_OF_DAY, LocalTime.parse(start).getHour());
        hour.set(java.util.Calendar.MINUTE, 0);
        final RectF[] box = new RectF[1];
        // the day's events are replaced when a load comes back: tap once they stay put
        waitUntil("the event at " + start + " is on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Snapshot of the event object before waiting; null while there are no events yet.
                Object before = events(activity).isEmpty() ? null : rect(activity, day, start);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                Object rect = rect(activity, day, start);
                // The same object before and after 300 ms means no load replaced the events
                // meanwhile.
                if (rect == null || rect != before) {
                    return false;
                }
                view.goToDate(DateUtils.toCalendar(day));
                view.goToHour(hour);
                idle();
                // Drawn again after scrolling, so rectF holds the event's position at the new
                // scroll.
                view.draw(canvas);
                box[0] = (RectF) field(rect, "rectF");
                return box[0] != null;
            }
        });
        RectF box0 = box[0];
        long t = SystemClock.uptimeMillis();
        // A DOWN at the rectangle's centre and an UP 50 ms later make a short tap, not a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box0.centerX(), box0.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, box0.centerX(), box0.centerY(), 0));
        // Gives the tap's posted work 400 ms to show a dialog, a toast or a screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; any
            // failure becomes an AssertionError.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog latestDialog() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, skipping dialogs already closed and any that are not AlertDialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    private static void clickButton(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Store.Appointment booked(LocalDate day, String start) {
        // The client's appointment on that date and start time, whatever its status.
        synchronized (Store.get()) {
            for (Store.Appointment a : Store.get().appointments.values()) {
                if (a.userId == client.id && day.equals(a.date) && LocalTime.parse(start).equals(a.start)) {
                    return a;
                }
            }
        }
        throw new AssertionError("no appointment at " + day + " " + start);
    }

    /** Scrolls to the end of the list, as a user reaching it, and waits for the next page to be added. */
    private static void readNextPage(final RecyclerView list) {
        // The item count before scrolling; more items afterwards means the next page arrived.
        final int shown = list.getAdapter().getItemCount();
        list.scrollToPosition(shown - 1);
        waitUntil("the next page is read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > shown;
            }
        });
    }

    private static Callable<Boolean> rowsShown(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than count children, so count 1 needs at least two rows; the list must also
                // be visible.
                return list.getVisibility() == View.VISIBLE && list.getChildCount() > count;
            }
        };
    }

    private static void awaitTitle(final Activity activity, final String title) {
        waitUntil("the title " + title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CharSequence t = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
                return t != null && title.equals(t.toString());
            }
        });
    }

    private static int creditsOf(Store.User u) {
        int n = 0;
        synchronized (Store.get()) {
            for (Store.Credit c : Store.get().credits.values()) {
                // Only credits not yet used are counted.
                n += c.userId == u.id && !c.used ? 1 : 0;
            }
        }
        return n;
    }

    private static Store.Notification lastNotification(Store.User receiver) {
        List<Store.Notification> all = Store.get().notificationsOf(receiver.id);
        assertTrue("no notification", !all.isEmpty());
        // The last entry in the list notificationsOf returns.
        return all.get(all.size() - 1);
    }

    /** Every row of the list, scrolling through it as a finger would. */
    private static List<String> allRowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position makes the list bind it; a holder still missing records ""
            // so positions stay aligned.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            out.add(h == null ? "" : rowText(h.itemView));
        }
        return out;
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // The first row whose text contains the string wins; none raises an AssertionError.
            if (h != null && rowText(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static String rowText(View row) {
        StringBuilder b = new StringBuilder();
        collect(row, b);
        // Strips trailing spaces and bars, so "9:00 AM | Yoga | " becomes "9:00 AM | Yoga".
        return b.toString().replaceAll("[ |]+$", "");
    }

    /** The texts of each visible row of the list, joined. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only the children laid out now, unlike allRowTexts, which scrolls through every
        // position.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(rowText(list.getChildAt(i)));
        }
        return out;
    }

    private static void collect(View v, StringBuilder b) {
        // Hidden or gone views are skipped together with their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so they add no separator.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
