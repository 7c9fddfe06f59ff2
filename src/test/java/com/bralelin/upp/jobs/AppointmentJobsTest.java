package com.bralelin.upp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.MyScheduleActivity;
import com.bralelin.upp.ui.UserProScheduleActivity;
import com.bralelin.upp.ui.view.DayView;
import com.bralelin.upp.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBinder;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheduling jobs as the client and the pro run them: booking on a pro's schedule, the actions on
 * an appointment, a group session's detail and the client's own schedule.
 */
public class AppointmentJobsTest extends AppTest {

    private static final String PASSWORD = "secret1";

    @Before
    public void noSessionLeft() {
        // the app caches the logged user in a static field, which outlives the previous test's app
        new SecurityContext(null).setUser(null);
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    private Store.User pro;
    private Store.User client;
    private Store.Service yoga;

    /** A pro with a public one-hour service (single session R$ 80 and a free trial), working every day 08-18. */
    private void seed(boolean trial) {
        pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "Curitiba");
        yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", trial, true);
        Seed.week(pro, "08:00", "18:00", 1, 2, 3, 4, 5, 6, 7);
        client = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
    }

    private static LocalDate tomorrow() {
        return LocalDate.now().plusDays(1);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j34ClientBooksOnProSchedule() {
        seed(true);
        Store.User other = Seed.client("maria@example.com", PASSWORD, "Maria", "Reis");
        Seed.book(other, yoga, tomorrow(), "14:00");
        HomeActivity home = login(client.email, PASSWORD);
        UserProScheduleActivity schedule = openSchedule(home, tomorrow());
        awaitTitle(schedule, "Ana Souza");

        // a free slot: the trial is offered, taken for free
        tap(schedule, tomorrow(), "10:00");
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog confirm = latestDialog();
        assertEquals("Grátis (uma vez)", text(confirm, R.id.txt_value));
        clickButton(confirm, DialogInterface.BUTTON_POSITIVE);
        awaitToast("Agendamento realizado com sucesso");
        Store.Appointment trial = booked(tomorrow(), "10:00");
        assertEquals(Seed.planOf(yoga, 3).id, trial.planId.longValue());

        // a single session, at the price
        tap(schedule, tomorrow(), "11:00");
        clickButton(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        confirm = latestDialog();
        assertTrue(text(confirm, R.id.txt_value), text(confirm, R.id.txt_value).matches("R\\$ ?80[.,]00"));
        clickButton(confirm, DialogInterface.BUTTON_POSITIVE);
        awaitToast("Agendamento realizado com sucesso");
        assertEquals(Seed.planOf(yoga, 1).id, booked(tomorrow(), "11:00").planId.longValue());

        // a time taken by another client
        tap(schedule, tomorrow(), "14:00");
        assertEquals("Este horário não está disponível", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j37ClientsOwnSchedule() {
        seed(false);
        Seed.book(client, yoga, tomorrow(), "09:00");
        Seed.book(client, yoga, LocalDate.now().plusDays(3), "10:00");
        Store.Plan weekly = Seed.plan(yoga, 0, 1, 1, "300.00", null);
        LocalDate weeklyDay = LocalDate.now().plusDays(2);
        Map<Integer, String> hours = new java.util.HashMap<>();
        hours.put(weeklyDay.getDayOfWeek().getValue(), "15:00");
        Seed.contract(client, weekly, weeklyDay, hours);
        HomeActivity home = login(client.email, PASSWORD);
        sync();

        home.findViewById(R.id.menu_item_calendar).performClick();
        MyScheduleActivity mine = awaitNext(home);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.list_my_schedule);
        waitUntil("the appointments are listed", rowsShown(list, 1));
        final int firstPage = list.getAdapter().getItemCount();
        List<String> rows = rowTexts(list);
        assertEquals(DateUtils.formatDate(DateUtils.toDate(tomorrow()), "EEEE, dd - MMMM"), rows.get(0));
        assertEquals("9:00 AM às 10:00 AM | Yoga | com Ana Souza | Confirmado", rows.get(1));
        assertEquals(DateUtils.formatDate(DateUtils.toDate(weeklyDay), "EEEE, dd - MMMM"), rows.get(2));
        assertEquals("3:00 PM às 4:00 PM | Yoga | com Ana Souza | Confirmado", rows.get(3));

        // scrolling to the end brings the next days: the weekly plan goes on
        list.scrollToPosition(firstPage - 1);
        waitUntil("the next days are listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > firstPage;
            }
        });
        int weeks = 0;
        for (String row : allRowTexts(list)) {
            weeks += row.startsWith("3:00 PM") ? 1 : 0;
        }
        assertTrue("weekly sessions listed: " + weeks, weeks >= 8);

        // cancel the single session in three days from its row
        View row = rowWith(list, "10:00 AM às 11:00 AM");
        row.findViewById(R.id.btn_cancel).performClick();
        Dialog cancel = latestDialog();
        ((TextView) cancel.findViewById(R.id.txt_reason)).setText("Viagem");
        clickButton(cancel, DialogInterface.BUTTON_POSITIVE);
        awaitToast("Agendamento cancelado com sucesso");
        assertEquals(1, booked(LocalDate.now().plusDays(3), "10:00").status);
        waitUntil("the row shows the cancellation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowText(rowWith(list, "10:00 AM às 11:00 AM")).endsWith("Cancelado");
            }
        });
        assertEquals(9, lastNotification(pro).type);
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the sync the app requested, as the system's sync manager (SDK 35 checks the caller). */
    private static void sync() {
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        try {
            runRequestedSync();
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
        }
    }

    private UserProScheduleActivity openSchedule(Activity from, LocalDate day) {
        from.startActivity(UserProScheduleActivity.buildIntent(from, day, yoga.id, null));
        final UserProScheduleActivity schedule = follow(from);
        waitUntil("the schedule shows the day", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events(schedule).isEmpty();
            }
        });
        return schedule;
    }

    private static DayView dayView(Activity activity) {
        return (DayView) activity.findViewById(R.id.content);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> events(Activity activity) {
        Map<LocalDate, List<Object>> events = (Map<LocalDate, List<Object>>) field(dayView(activity), "mEvents");
        List<Object> out = new ArrayList<>();
        if (events != null) {
            for (List<Object> day : events.values()) {
                out.addAll(day);
            }
        }
        return out;
    }

    /** Taps the day view on the event of the day that starts at the time, as a finger would. */
    private static void tap(Activity activity, LocalDate day, String start) {
        DayView view = dayView(activity);
        Object rect = null;
        for (Object r : events(activity)) {
            AppointmentDto e = (AppointmentDto) field(r, "originalEvent");
            if (DateUtils.toLocalDate(e.getDate()).equals(day) && DateUtils.toLocalTime(e.getStartTime()).equals(LocalTime.parse(start))) {
                rect = r;
            }
        }
        assertNotNull("no event at " + day + " " + start, rect);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        view.goToDate(DateUtils.toCalendar(day));
        java.util.Calendar hour = java.util.Calendar.getInstance();
        hour.set(java.util.Calendar.HOUR_OF_DAY, LocalTime.parse(start).getHour());
        hour.set(java.util.Calendar.MINUTE, 0);
        view.goToHour(hour);
        idle();
        view.draw(canvas);
        RectF box = (RectF) field(rect, "rectF");
        assertNotNull("event not drawn: " + start, box);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog latestDialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    private static void clickButton(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void awaitToast(final String text) {
        waitUntil("the toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private Store.Appointment booked(LocalDate day, String start) {
        synchronized (Store.get()) {
            for (Store.Appointment a : Store.get().appointments.values()) {
                if (a.userId == client.id && day.equals(a.date) && LocalTime.parse(start).equals(a.start)) {
                    return a;
                }
            }
        }
        throw new AssertionError("no appointment at " + day + " " + start);
    }

    private static Callable<Boolean> rowsShown(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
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

    private static Store.Notification lastNotification(Store.User receiver) {
        List<Store.Notification> all = Store.get().notificationsOf(receiver.id);
        assertTrue("no notification", !all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** Every row of the list, scrolling through it as a finger would. */
    private static List<String> allRowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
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
            if (h != null && rowText(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static String rowText(View row) {
        StringBuilder b = new StringBuilder();
        collect(row, b);
        return b.toString().replaceAll("[ |]+$", "");
    }

    /** The texts of each visible row of the list, joined. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(rowText(list.getChildAt(i)));
        }
        return out;
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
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
