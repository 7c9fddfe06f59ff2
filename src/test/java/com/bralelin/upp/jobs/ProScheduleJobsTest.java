/*
 * Drives the professional's schedule screens under Robolectric: what the day view shows after a
 * sync, the service filter, the month jump, merged work windows, and booking an existing or new
 * client through the invite, plan and weekly screens. The day view lays its events out only while
 * drawing and exposes no public list, so the helpers render frames onto a bitmap and read its
 * private fields (mEvents, originalEvent, rectF, top, mCurrentOrigin, mHourHeight) by reflection,
 * turning each event into a text line. Gestures are synthesized as MotionEvents followed by frames
 * and looper time. Screens started for a result are followed and their results handed back by hand
 * through returnResult or pickDay, innermost screen first.
 */
package com.bralelin.upp.jobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Bean;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.adapter.CalendarAdapter;
import com.bralelin.upp.ui.CalendarActivity;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.ProScheduleActivity;
import com.bralelin.upp.ui.ServiceInviteActivity;
import com.bralelin.upp.ui.ProScheduleWeeklyActivity;
import com.bralelin.upp.ui.SelectPlanActivity;
import com.bralelin.upp.util.Utils;
import com.bralelin.upp.ui.view.DayView;
import com.bralelin.upp.util.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.threeten.bp.LocalTime;
import org.threeten.bp.LocalDate;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProScheduleJobsTest extends AppTest {

    @Test
    public void j32ProDaySchedule() throws Exception {
        Store.User pro = Seed.pro("ana@example.com", "secret1", "Ana", "Souza");
        Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", true, true);
        Store.Service pilates = Seed.service(pro, "Pilates", 31, 60, "90.00", true, true);
        // Raising the Pilates capacity to 3 is what makes its 10:00 booking appear as a type 1
        // line listing members instead of a type 0 booking.
        Seed.update(pilates, Bean.map("maxNumPeople", 3));
        // Days 1 to 7 are every ISO weekday, so each day has the 08:00–12:00 window, four one-hour
        // lines.
        Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5, 6, 7);
        Store.User joao = Seed.client("joao@example.com", "secret1", "João", "Lima");
        Store.User maria = Seed.client("maria@example.com", "secret1", "Maria", "Reis");
        // Bookings go on tomorrow so they are in the future whatever the current time is.
        final LocalDate tomorrow = LocalDate.now().plusDays(1);
        Seed.book(joao, yoga, tomorrow, "09:00");
        Seed.book(maria, pilates, tomorrow, "10:00");

        HomeActivity home = login("ana@example.com", "secret1");
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        final ProScheduleActivity schedule = follow(home);
        final DayView day = (DayView) schedule.findViewById(R.id.content);
        // The screen opens on today, but tomorrow's events are already loaded, so this wait
        // finishes before any swipe.
        awaitShown(day, tomorrow);
        assertEquals(LocalDate.now(), day.getCurrentDay());
        assertShows(schedule, R.id.txt_service_filter, "Pilates, Yoga");

        // the next day: the booking, the group session with its member, the free time around them
        swipe(schedule, day, 1);
        assertEquals(tomorrow, day.getCurrentDay());
        // Traced: free 08–09 (type 2), the Yoga booking 09–10 with its client, the Pilates group
        // 10–11 with its one member, free 11–12.
        assertEquals(Arrays.asList("2 " + t("08:00") + "-" + t("09:00"), "0 " + t("09:00") + "-" + t("10:00") + " João Lima Yoga",
                "1 " + t("10:00") + "-" + t("11:00") + " Pilates Maria Reis", "2 " + t("11:00") + "-" + t("12:00")), shown(day, tomorrow));

        // filter by Yoga: fixed one-hour slots of that service, the Pilates session gone
        clickMenu(schedule, R.id.action_filter);
        // The first list item followed by OK leaves only Yoga in the filter, as the label check
        // below confirms.
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        filter.getListView().performItemClick(filter.getListView().getChildAt(0), 0, 0);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertShows(schedule, R.id.txt_service_filter, "Yoga");
        // With Pilates filtered out its 10:00 hour becomes a free type 2 slot and the Yoga booking
        // stays.
        final List<String> yogaOnly = Arrays.asList("2 " + t("08:00") + "-" + t("09:00"), "0 " + t("09:00") + "-" + t("10:00") + " João Lima Yoga",
                "2 " + t("10:00") + "-" + t("11:00"), "2 " + t("11:00") + "-" + t("12:00"));
        waitUntil("only Yoga is shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return yogaOnly.equals(shown(day, tomorrow));
            }
        });

        // jump to a date ten days ahead from the month calendar
        clickMenu(schedule, R.id.action_month);
        // Ten days ahead has no bookings, so the picked day shows the four free one-hour slots of
        // its window.
        final LocalDate later = LocalDate.now().plusDays(10);
        pickDay(schedule, later);
        waitUntil("the picked day is shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return later.equals(day.getCurrentDay()) && shown(day, later).size() == 4;
            }
        });
    }

    @Test
    public void windowsMergedOnOneDayLeaveTheNextDayAsItIs() throws Exception {
        Store.User pro = Seed.pro("ana@example.com", "secret1", "Ana", "Souza");
        Seed.service(pro, "Yoga", 34, 60, "80.00", true, true);
        Seed.service(pro, "Pilates", 31, 60, "90.00", true, true);
        Store.WorkHourGroup week = Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5, 6, 7);
        final LocalDate tomorrow = LocalDate.now().plusDays(1);
        // tomorrow only, an afternoon window overlapping the morning one
        synchronized (Store.get()) {
            Store.WorkHour late = new Store.WorkHour();
            late.id = Store.get().nextId();
            late.groupId = week.id;
            late.start = LocalTime.parse("11:00");
            late.end = LocalTime.parse("16:00");
            // days is indexed by ISO day value, 1 for Monday to 7 for Sunday, so only tomorrow's
            // weekday gets the afternoon window.
            late.days[tomorrow.getDayOfWeek().getValue()] = true;
            late.allServicesAndPlans = true;
            week.hours.add(late);
        }
        HomeActivity home = login("ana@example.com", "secret1");
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        DayView day = (DayView) follow(home).findViewById(R.id.content);
        // Waiting for the day after tomorrow also covers tomorrow before both days are asserted.
        awaitShown(day, tomorrow.plusDays(1));
        assertEquals(Arrays.asList("2 " + t("08:00") + "-" + t("16:00")), shown(day, tomorrow));
        assertEquals(Arrays.asList("2 " + t("08:00") + "-" + t("12:00")), shown(day, tomorrow.plusDays(1)));
    }

    @Test
    public void j32ProWithoutServicesSeesMessage() throws Exception {
        Seed.pro("ana@example.com", "secret1", "Ana", "Souza");
        HomeActivity home = login("ana@example.com", "secret1");
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        final ProScheduleActivity schedule = follow(home);
        waitUntil("the message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no services seeded the schedule shows the no-service message in a snackbar,
                // read by snackbarText.
                return context().getString(R.string.no_service_message_1).equals(snackbarText(schedule));
            }
        });
    }

    @Test
    public void j33ProBooksClientIntoFreeSlot() throws Exception {
        Store.User pro = Seed.pro("ana@example.com", "secret1", "Ana", "Souza");
        Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", false, true);
        Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5, 6, 7);
        Store.User joao = Seed.client("joao@example.com", "secret1", "João", "Lima");
        final LocalDate tomorrow = LocalDate.now().plusDays(1);
        HomeActivity home = login("ana@example.com", "secret1");
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        final ProScheduleActivity schedule = follow(home);
        final DayView day = (DayView) schedule.findViewById(R.id.content);
        awaitShown(day, tomorrow);
        swipe(schedule, day, 1);

        // tomorrow's free 09:00 slot: the invite screen names the service and the time
        tap(schedule, day, tomorrow, t("09:00"));
        ServiceInviteActivity invite = follow(schedule);
        assertShows(invite, R.id.txt_service_name, "Yoga");
        assertShows(invite, R.id.txt_service_time, context().getString(R.string.time_to_time, t("09:00"), t("10:00")));
        // the client, found by name, booked into it
        pickClient(invite, "joao", "João Lima");
        assertShows(invite, R.id.txt_search, "João Lima");
        // Picking a suggestion fills the search with the client's name and disables it.
        assertFalse(invite.findViewById(R.id.txt_search).isEnabled());
        invite.findViewById(R.id.btn_invite).performClick();
        awaitFinished(invite);
        assertEquals(context().getString(R.string.client_successfully_scheduled), ShadowToast.getTextOfLatestToast());
        // RESULT_OK is handed back to the schedule, which then shows the new booking.
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        returnResult(schedule, invite);
        final String booking = "0 " + t("09:00") + "-" + t("10:00") + " João Lima Yoga";
        waitUntil("the booking is shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(day, tomorrow).contains(booking);
            }
        });
        // The store holds exactly one appointment for the client, on tomorrow at 09:00.
        List<Store.Appointment> booked = appointmentsOf(joao.id);
        assertEquals(1, booked.size());
        assertEquals(tomorrow, booked.get(0).date);
        assertEquals(LocalTime.of(9, 0), booked.get(0).start);
    }

    @Test
    public void j33ProBooksNewClientOnWeeklyPlan() throws Exception {
        Store.User pro = Seed.pro("ana@example.com", "secret1", "Ana", "Souza");
        Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", false, true);
        Store.Plan weekly = Seed.plan(yoga, 0, 1, 1, "300.00", null);
        Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5, 6, 7);
        final LocalDate tomorrow = LocalDate.now().plusDays(1);
        HomeActivity home = login("ana@example.com", "secret1");
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        final ProScheduleActivity schedule = follow(home);
        final DayView day = (DayView) schedule.findViewById(R.id.content);
        awaitShown(day, tomorrow);
        swipe(schedule, day, 1);

        // a new client, by name and e-mail, on the weekly plan: tomorrow's weekday at 11:00, from tomorrow
        tap(schedule, day, tomorrow, t("11:00"));
        ServiceInviteActivity invite = follow(schedule);
        // A name with no match is offered as a quoted "create new" suggestion, and only then does
        // the e-mail field appear.
        pickClient(invite, "Carla Dias", "\"Carla Dias\" (criar novo)");
        assertShows(invite, R.id.txt_search, "Carla Dias");
        assertTrue(invite.findViewById(R.id.til_email).isShown());
        ((TextView) invite.findViewById(R.id.txt_email)).setText("carla@example.com");
        invite.findViewById(R.id.btn_select_plan).performClick();
        SelectPlanActivity select = follow(invite);
        RecyclerView plans = (RecyclerView) select.findViewById(R.id.plans);
        // The last row of the plan list is clicked, which opens the weekly screen.
        plans.getChildAt(plans.getAdapter().getItemCount() - 1).performClick();
        final ProScheduleWeeklyActivity week = follow(select);
        waitUntil("the week shows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return week.findViewById(R.id.btn_monday).isShown();
            }
        });
        // Ordered Monday to Sunday, so an ISO day value minus 1 gives the index: Monday (1) is
        // index 0.
        int[] weekdays = {R.id.btn_monday, R.id.btn_tuesday, R.id.btn_wednesday, R.id.btn_thursday, R.id.btn_friday,
                R.id.btn_saturday, R.id.btn_sunday};
        ServicePlanJobsTest.chooseHour(week, weekdays[tomorrow.getDayOfWeek().getValue() - 1], "11:00");
        week.findViewById(R.id.btn_start_date).performClick();
        pickDay(week, tomorrow);
        // The floating button asks for confirmation; its positive button saves the week and
        // finishes the screen.
        week.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitFinished(week);
        // Results travel back innermost first: week to plan selection, which then finishes and
        // hands its own result to the invite.
        returnResult(select, week);
        awaitFinished(select);
        returnResult(invite, select);
        assertTrue(invite.findViewById(R.id.selected_plan_layout).isShown());
        assertShows(invite, R.id.txt_selected_plan_value, Utils.formatCurrency(new BigDecimal("300.00")));
        invite.findViewById(R.id.btn_invite).performClick();
        awaitFinished(invite);
        // This path finishes with result code 7418 rather than the RESULT_OK of the
        // existing-client test.
        assertEquals(7418, shadowOf(invite).getResultCode());
        returnResult(schedule, invite);
        final String booking = "0 " + t("11:00") + "-" + t("12:00") + " Carla Dias Yoga";
        waitUntil("the new client's booking is shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(day, tomorrow).contains(booking);
            }
        });
        Store.User carla = Store.get().userByEmail("carla@example.com");
        List<Store.Appointment> contracts = appointmentsOf(carla.id);
        assertEquals(1, contracts.size());
        // The cast selects the assertEquals(long, long) overload for the plan id.
        assertEquals(weekly.id, (long) contracts.get(0).planId);
        assertTrue(contracts.get(0).recurrent);
        assertEquals(tomorrow, contracts.get(0).date);
    }

    @Test
    public void j33InviteRefusesClientWithoutPlanAndBadEmail() throws Exception {
        Store.User pro = Seed.pro("ana@example.com", "secret1", "Ana", "Souza");
        // This service is seeded with no price, and only a plan exists for it.
        Store.Service pilates = Seed.service(pro, "Pilates", 31, 60, null, false, true);
        Seed.plan(pilates, 0, 1, 1, "300.00", null);
        Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5, 6, 7);
        Seed.client("joao@example.com", "secret1", "João", "Lima");
        final LocalDate tomorrow = LocalDate.now().plusDays(1);
        HomeActivity home = login("ana@example.com", "secret1");
        runRequestedSync();
        home.findViewById(R.id.menu_item_calendar).performClick();
        final ProScheduleActivity schedule = follow(home);
        final DayView day = (DayView) schedule.findViewById(R.id.content);
        awaitShown(day, tomorrow);
        swipe(schedule, day, 1);
        tap(schedule, day, tomorrow, t("09:00"));
        ServiceInviteActivity invite = follow(schedule);

        // a service with neither single session nor trial: an existing client needs a plan chosen first
        pickClient(invite, "joao", "João Lima");
        // The refusal comes as an alert, and the search is re-enabled and cleared for another
        // choice.
        assertEquals(context().getString(R.string.service_invite_user_not_possible),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(invite.findViewById(R.id.txt_search).isEnabled());
        assertShows(invite, R.id.txt_search, "");

        // a new client with a malformed e-mail is refused before anything is sent
        pickClient(invite, "Carla Dias", "\"Carla Dias\" (criar novo)");
        ((TextView) invite.findViewById(R.id.txt_email)).setText("carla.example.com");
        // Counted before the click so the assertion below can show no appointment was added.
        int before = Store.get().appointments.size();
        invite.findViewById(R.id.btn_invite).performClick();
        idle();
        assertEquals(context().getString(R.string.error_invalid_email),
                String.valueOf(((TextInputLayout) invite.findViewById(R.id.til_email)).getError()));
        assertFalse(invite.isFinishing());
        assertEquals(before, Store.get().appointments.size());
    }

    // ------------------------------------------------------------------ helpers

    /** Draws the screen as Android would for a frame (the day view lays out its events while drawing). */
    private static void draw(Activity activity) {
        // The decor view is drawn onto a bitmap of its own size, which runs the day view's layout
        // of events, then the looper is idled.
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** What the day view shows for a day, one line per event: "type start-end [client] [service]". */
    private static List<String> shown(DayView view, LocalDate date) {
        List<String> lines = new ArrayList<>();
        for (AppointmentDto a : events(view, date)) {
            // Times go through DateUtils.formatTime so lines match the expected strings built with
            // t.
            String line = a.getType() + " " + DateUtils.formatTime(a.getStartTime()) + "-" + DateUtils.formatTime(a.getEndTime());
            // Types 0 and 4 carry client then service; type 1 carries service then each grouped
            // member; any other type is just its time range.
            if (a.getType() == 0 || a.getType() == 4) {
                line += " " + a.getUserFullName() + " " + a.getServiceName();
            } else if (a.getType() == 1) {
                line += " " + a.getServiceName();
                for (AppointmentDto m : a.getGrouped()) {
                    line += " " + m.getUserFullName();
                }
            }
            lines.add(line);
        }
        return lines;
    }

    private static List<AppointmentDto> events(DayView view, LocalDate date) {
        List<AppointmentDto> list = new ArrayList<>();
        for (Object rect : eventRects(view, date)) {
            // Each laid-out rect keeps the AppointmentDto it was built from in originalEvent.
            list.add((AppointmentDto) read(rect, "originalEvent"));
        }
        return list;
    }

    private static List<?> eventRects(DayView view, LocalDate date) {
        // mEvents maps a date to its event rects; a missing map or day gives an empty list, and a
        // copy is returned so later layouts do not change it.
        Map<?, ?> events = (Map<?, ?>) read(view, "mEvents");
        List<?> rects = events == null ? null : (List<?>) events.get(date);
        return rects == null ? new ArrayList<>() : new ArrayList<>(rects);
    }

    private static Object read(Object target, String name) {
        try {
            Class<?> c = target.getClass();
            Field f = null;
            // Climbs the class chain until some class declares the field, so fields of a
            // superclass are found too.
            while (f == null) {
                try {
                    f = c.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
            // The fields read are not public, so access is opened before get.
            f.setAccessible(true);
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger drag on the view, drawing a frame after each move as the screen would; slow, so it ends without a fling. */
    private static void drag(Activity activity, View view, float x0, float y0, float dx, float dy) {
        // Ten moves 50 ms apart, then a final move 300 ms later at the same point so the gesture
        // ends with no velocity, and the up 10 ms after.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + dx * i / steps, y0 + dy * i / steps, 0));
            draw(activity);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 300, MotionEvent.ACTION_MOVE, x0 + dx, y0 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 310, MotionEvent.ACTION_UP, x0 + dx, y0 + dy, 0));
        // Twelve rounds of 60 ms give 720 ms of looper time, with a frame each round for the
        // scroll to settle.
        for (int i = 0; i < 12; i++) {
            shadowOfLooperIdle(60);
            draw(activity);
        }
    }

    private static void shadowOfLooperIdle(long millis) {
        // idleFor advances the main looper's clock and runs what falls due in that time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Swipes the day view one day to the right (days = 1: the next day) or left (-1). */
    private static void swipe(Activity activity, DayView view, int days) {
        float w = view.getWidth();
        // Next day: start at 90% of the width and drag 70% left, ending at 20%; previous day:
        // start at 20% and drag 70% right. The drag is at mid-height with no vertical move.
        drag(activity, view, days > 0 ? w * 0.9f : w * 0.2f, view.getHeight() / 2f, days > 0 ? -w * 0.7f : w * 0.7f, 0);
    }

    /** Taps the event of the shown day that starts at the time, scrolling the day up or down to it first. */
    private static void tap(Activity activity, DayView view, LocalDate date, String start) {
        // A frame is drawn first so the rects exist; if several events start at the time, the last
        // one found is tapped.
        draw(activity);
        Object target = null;
        for (Object rect : eventRects(view, date)) {
            if (DateUtils.formatTime(((AppointmentDto) read(rect, "originalEvent")).getStartTime()).equals(start)) {
                target = rect;
            }
        }
        assertTrue("no event at " + start + " on " + date, target != null);
        // At most 20 scroll attempts before giving up with an AssertionError.
        for (int i = 0; i < 20; i++) {
            RectF r = (RectF) read(target, "rectF");
            float top = (Float) read(target, "top");
            // Tapped only when the rect lies below the top 15% of the view and ends inside it;
            // down and up 50 ms apart, then 400 ms of looper time for the click.
            if (r != null && r.top > view.getHeight() * 0.15f && r.bottom < view.getHeight()) {
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
                shadowOfLooperIdle(400);
                return;
            }
            // off screen: drag down to earlier hours when the event starts above the first shown minute
            float shownFrom = -((android.graphics.PointF) read(view, "mCurrentOrigin")).y / (Integer) read(view, "mHourHeight") * 60;
            // A laid-out rect is dragged toward the middle of the view; without one the direction
            // comes from comparing top with shownFrom. Each step is clamped to ±150 pixels.
            float dy = r == null ? (top < shownFrom ? 150 : -150) : (view.getHeight() / 2f - r.centerY());
            drag(activity, view, view.getWidth() / 2f, view.getHeight() / 2f, 0, Math.max(-150, Math.min(150, dy)));
        }
        throw new AssertionError("event at " + start + " not reachable");
    }

    /**
     * Formats with the app's own time format so expected strings match what the screens show.
     */
    private static String t(String time) {
        return DateUtils.formatTime(LocalTime.parse(time));
    }

    private static void awaitShown(final DayView view, final LocalDate date) {
        waitUntil("the day view shows " + date, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown(view, date).isEmpty();
            }
        });
    }

    /** Opens the month calendar the activity started for a result, taps the day and hands the result back. */
    private static void pickDay(Activity from, LocalDate date) {
        // The request intent is peeked before follow so it is still at hand to route the
        // calendar's result back.
        Intent request = org.robolectric.Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        CalendarActivity calendar = follow(from);
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.pager);
        LocalDate now = LocalDate.now();
        // Moves by the month difference: e.g. from month 12 to month 1 of the next year, 1 × 12 +
        // 1 − 12 = 1 page forward.
        pager.setCurrentItem(pager.getCurrentItem() + (date.getYear() - now.getYear()) * 12 + date.getMonthValue() - now.getMonthValue());
        idle();
        View cell = null;
        // The pager keeps neighbouring pages too and a date can appear on more than one, so a cell
        // counts only when its date, its day number and its page's month title all match.
        for (int p = 0; p < pager.getChildCount() && cell == null; p++) {
            GridView grid = (GridView) pager.getChildAt(p).findViewById(R.id.grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                CalendarAdapter.DayCell c = (CalendarAdapter.DayCell) grid.getChildAt(i).getTag();
                if (DateUtils.toLocalDate(c.getDate()).equals(date) && c.getDescription().equals(String.valueOf(date.getDayOfMonth()))
                        && isMonthShown(pager, p, date)) {
                    cell = grid.getChildAt(i);
                }
            }
        }
        assertTrue("day " + date + " not in the calendar", cell != null);
        cell.performClick();
        // Clicking a day is expected to finish the calendar with its result, which is then
        // delivered to the caller.
        assertTrue(calendar.isFinishing());
        org.robolectric.Shadows.shadowOf(from).receiveResult(request, org.robolectric.Shadows.shadowOf(calendar).getResultCode(),
                org.robolectric.Shadows.shadowOf(calendar).getResultIntent());
        idle();
    }

    private static boolean isMonthShown(ViewPager pager, int child, LocalDate date) {
        String month = ((TextView) pager.getChildAt(child).findViewById(R.id.month)).getText().toString();
        // The title must end with the year and start with the month name formatted for the date,
        // compared in lower case.
        return month.endsWith(String.valueOf(date.getYear())) && month.toLowerCase().startsWith(
                android.text.format.DateFormat.format("MMMM", DateUtils.toCalendar(date)).toString().toLowerCase());
    }

    private static String snackbarText(Activity activity) {
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        // Null when no snackbar text view exists or it is not shown.
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    private static void clickMenu(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Fails at once if the item is hidden, then runs the item's action as a tap would.
        assertTrue(toolbar.getMenu().findItem(itemId).isVisible());
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Types into the client search, waits for the suggestions and picks the one with the text. */
    private static void pickClient(Activity invite, String typed, final String suggestion) {
        final AutoCompleteTextView search = (AutoCompleteTextView) invite.findViewById(R.id.txt_search);
        search.requestFocus();
        search.setText(typed);
        // Suggestions arrive asynchronously, so the wait lasts until the adapter holds the wanted
        // text.
        waitUntil("the suggestion " + suggestion, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(search, suggestion) >= 0;
            }
        });
        search.showDropDown();
        idle();
        // Selecting the row and completing picks the suggestion as a tap on the drop-down would.
        search.setListSelection(position(search, suggestion));
        search.performCompletion();
        idle();
    }

    private static int position(AutoCompleteTextView search, String suggestion) {
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            if (search.getAdapter().getItem(i).toString().equals(suggestion)) {
                return i;
            }
        }
        // -1 means the suggestion is not in the adapter yet.
        return -1;
    }

    private static void awaitFinished(final Activity activity) {
        waitUntil(activity.getClass().getSimpleName() + " finishes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent stands for the request, with its result code and data
        // passed to the caller.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static List<Store.Appointment> appointmentsOf(long userId) {
        List<Store.Appointment> list = new ArrayList<>();
        // Scans every stored appointment and keeps those of the user.
        for (Store.Appointment a : Store.get().appointments.values()) {
            if (a.userId == userId) {
                list.add(a);
            }
        }
        return list;
    }
}
