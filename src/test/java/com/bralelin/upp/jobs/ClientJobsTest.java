/*
 * Drives the app's clients list, invitation form and credits screen end to end under Robolectric
 * against the in-process Backend, and checks both the screens and the Store it writes to. Every
 * test first calls seedPro, logs in as the pro or a seeded client, and opens a screen through the
 * navigation drawer with drawer. It then clicks rows and dialog buttons and waits with waitUntil
 * for the asynchronous replies before asserting. Rows are compared as their visible texts joined
 * by " | " (built by rowText and collect), and the Store is only read while holding the lock on
 * Store.get().
 */
package com.bralelin.upp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Backend;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.ScheduleInviteDto;
import com.bralelin.upp.ui.ClientsActivity;
import com.bralelin.upp.ui.CreditActivity;
import com.bralelin.upp.ui.InviteActivity;
import com.bralelin.upp.ui.UserProScheduleActivity;
import com.bralelin.upp.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pro's clients, invitations and a client's credits, from the drawer: the clients list with the
 * e-mail and access dialogs (J38), the invitation form (J39) and booking with a credit (J40).
 */
public class ClientJobsTest extends AppTest {

    /**
     * Shared by every seeded account, so each login call can reuse it.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Set by seedPro, which every test calls first; registered and the plan seeds read these
     * fields afterwards.
     */
    private Store.User pro;
    private Store.Service yoga;

    /** A pro with a one-hour service, every day 08-18. */
    private void seedPro() {
        pro = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", false, true);
        Seed.week(pro, "08:00", "18:00", 1, 2, 3, 4, 5, 6, 7);
    }

    /** A client the pro registers while booking him (J33), without account; the e-mail may be null. */
    private Store.User registered(String name, String email, String start) {
        // Books a one-off slot tomorrow at the given start, so appointmentAt can later find the
        // appointment by that same start time.
        ScheduleInviteDto dto = new ScheduleInviteDto();
        dto.setServiceId(yoga.id);
        dto.setClientName(name);
        dto.setClientEmail(email);
        dto.setDate(tomorrow());
        dto.setStartTime(LocalTime.parse(start));
        dto.setRecurrent(false);
        // The call is made as the pro; the client it creates is marked fake, so it is found by
        // scanning the Store for a fake user with the same full name.
        Backend.call(pro, "POST", "/appointment/pro/scheduleInvite", dto);
        // The Store is read under its own lock, as every Store helper in this class does.
        synchronized (Store.get()) {
            for (Store.User u : Store.get().users.values()) {
                // The first fake user with a matching full name wins, in whatever order the users
                // map iterates.
                if (u.fake && name.equals(u.fullName())) {
                    return u;
                }
            }
        }
        // Failing here gives a clear message instead of a null pointer in a later assertion.
        throw new AssertionError("not registered: " + name);
    }

    private static LocalDate tomorrow() {
        // Based on the current date; registered, appointmentAt and the schedule taps all use this
        // same day.
        return LocalDate.now().plusDays(1);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j38ClientsFromDrawer() {
        seedPro();
        Store.User bruno = registered("Bruno Alves", null, "09:00");
        registered("Carla Dias", "carla@example.com", "10:00");
        Store.User maria = Seed.client("maria@example.com", PASSWORD, "Maria", "Reis");
        // Exactly two rows are awaited, so the client who has only an account and was never booked
        // by this pro must not be listed.
        ClientsActivity clients = drawer(login(pro.email, PASSWORD), R.id.nav_item_clients);
        RecyclerView list = rows(clients, 2);
        // The first row has no e-mail TextView text; rowText drops hidden and empty views, so only
        // the name and the prompt remain.
        assertEquals("Bruno Alves | Sem e-mail cadastrado (toque para informar)", rowText(list, 0));
        assertEquals("Carla Dias | carla@example.com | Ainda não acessou o aplicativo", rowText(list, 1));

        // Bruno has no e-mail: Maria's is the e-mail of a user of the app, which is offered as his match
        row(list, 0).performClick();
        AlertDialog mail = latestDialog();
        assertEquals("Bruno Alves", text(mail, R.id.clientName));
        ((TextView) mail.findViewById(R.id.clientEmail)).setText("maria@example.com");
        click(mail, DialogInterface.BUTTON_POSITIVE);
        // The match dialog is a new AlertDialog; awaitDialog compares by identity with the e-mail
        // dialog, which is still open.
        AlertDialog match = awaitDialog(mail);
        assertEquals("Maria Reis", text(match, R.id.name));
        assertEquals("maria@example.com", text(match, R.id.email));
        click(match, DialogInterface.BUTTON_POSITIVE);
        // Accepting the match removes the placeholder user from the Store and moves the 09:00
        // appointment to the existing account, as the next assertion checks.
        waitUntil("the match is saved", () -> !Store.get().users.containsKey(bruno.id) && !mail.isShowing());
        assertEquals(maria.id, appointmentAt("09:00").userId);
        // The row keeps the matched account's name and e-mail but shows no "not accessed" status,
        // unlike the other row.
        assertEquals("Maria Reis | maria@example.com", rowText(list, 0));

        // Carla has an e-mail but never logged in: her access is confirmed, the invitation goes again
        row(list, 1).performClick();
        AlertDialog confirm = latestDialog();
        assertEquals("Carla Dias", text(confirm, R.id.name));
        assertEquals("carla@example.com", text(confirm, R.id.email));
        // a malformed e-mail keeps the dialog open with its error
        ((TextView) confirm.findViewById(R.id.email)).setText("carla.example.com");
        // Validation happens before any request: the positive click leaves the dialog showing and
        // puts the error on the input layout.
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.isShowing());
        assertEquals("E-mail inválido", error(confirm, R.id.emailInput));
        ((TextView) confirm.findViewById(R.id.email)).setText("carla@example.com");
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        // Two mails are expected: one from the booking that registered this client with this
        // address, and one from this confirmation.
        waitUntil("the invitation is sent again", () -> mailsTo("carla@example.com") == 2);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void j39InviteByEmail() {
        seedPro();
        InviteActivity invite = drawer(login(pro.email, PASSWORD), R.id.nav_item_invite);

        // nothing filled in: both fields say so, nothing is sent
        invite.findViewById(R.id.btnSave).performClick();
        // idle lets queued UI work finish before the field errors are read.
        idle();
        assertEquals("Campo obrigatório", error(invite, R.id.nameInviteInput));
        assertEquals("Campo obrigatório", error(invite, R.id.emailInviteInput));
        // an invalid e-mail
        fill(invite, "Pedro Costa", "pedro.example.com");
        invite.findViewById(R.id.btnSave).performClick();
        idle();
        // A filled name clears its error while the e-mail still fails, so each field is checked on
        // its own.
        assertNull(error(invite, R.id.nameInviteInput));
        assertEquals("E-mail inválido", error(invite, R.id.emailInviteInput));
        // No invite is stored, so invalid input never reached the backend.
        assertTrue(Store.get().invites.isEmpty());

        fill(invite, "Pedro Costa", "pedro@example.com");
        invite.findViewById(R.id.btnSave).performClick();
        waitForToast("Convite enviado para pedro@example.com");
        // The Store keeps invites in a list; the single stored entry is at index 0.
        Store.Invite sent = Store.get().invites.get(0);
        assertEquals("Pedro Costa", sent.name);
        assertEquals("pedro@example.com", sent.email);
        assertEquals(pro.id, sent.byUserId);
        // After a successful send both fields are reset to empty.
        assertEquals("", text(invite, R.id.nameInvite));
        assertEquals("", text(invite, R.id.emailInvite));
    }

    @Test
    public void j40CreditsFromDrawer() {
        seedPro();
        Store.Plan pack = Seed.plan(yoga, 6, 0, 5, "350.00", 60);
        Store.User joao = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        // Three unused credits give the row count 3 with the plural label.
        Seed.credits(joao, pack, 3);
        CreditActivity credits = drawer(login(joao.email, PASSWORD), R.id.nav_item_credit);
        RecyclerView list = rows(credits, 1);
        assertEquals("Yoga | Ana Souza | 3 | Créditos", rowText(list, 0));

        row(list, 0).performClick();
        // Tapping a credit row starts the pro's schedule for a result; the request code is
        // asserted as a fixed value.
        ShadowActivity.IntentForResult started = shadowOf(credits).getNextStartedActivityForResult();
        assertEquals(1978, started.requestCode);
        // Robolectric records the started intent without launching it, so the schedule activity is
        // launched here from that intent.
        UserProScheduleActivity schedule = launch(started.intent);
        // Waits both for the schedule's events and for the toolbar title to become the pro's name,
        // since they load asynchronously.
        waitUntil("the pro's schedule shows", () -> !AppointmentJobsTest.events(schedule).isEmpty()
                && "Ana Souza".equals(String.valueOf(schedule.getSupportActionBar().getTitle())));

        // a free slot is booked with the credit, without the plan questions
        AppointmentJobsTest.tap(schedule, tomorrow(), "10:00");
        AlertDialog book = latestDialog();
        // With an unused credit the value field shows the credit label instead of a price.
        assertEquals("Crédito", text(book, R.id.txt_value));
        click(book, DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento realizado com sucesso");
        Store.Appointment a = appointmentAt("10:00");
        assertEquals(joao.id, a.userId);
        // planId is a boxed value, hence longValue to pick the long overload of assertEquals.
        assertEquals(pack.id, a.planId.longValue());
        // One of the three credits is marked used: 3 becomes 2.
        assertEquals(2, unusedCredits(joao));

        // back on the credits, the count follows
        up(schedule);
        // Leaving through the up arrow sets the result that tells the credits screen a credit was
        // spent.
        assertEquals(UserProScheduleActivity.USED_CREDIT_RESULT_OK, shadowOf(schedule).getResultCode());
        // Robolectric does not route results back by itself, so the schedule's result is delivered
        // to the credits screen by hand, which then reloads its count.
        shadowOf(credits).receiveResult(started.intent, shadowOf(schedule).getResultCode(), null);
        waitUntil("the count follows", () -> "Yoga | Ana Souza | 2 | Créditos".equals(rowText(list, 0)));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** A new e-mail is set without a match and invites the client; an invalid one stays in the dialog. */
    @Test
    public void clientEmailWithoutMatchAndInvalid() {
        seedPro();
        registered("Bruno Alves", null, "09:00");
        ClientsActivity clients = drawer(login(pro.email, PASSWORD), R.id.nav_item_clients);
        RecyclerView list = rows(clients, 1);

        row(list, 0).performClick();
        AlertDialog mail = latestDialog();
        ((TextView) mail.findViewById(R.id.clientEmail)).setText("bruno.example.com");
        click(mail, DialogInterface.BUTTON_POSITIVE);
        assertEquals("E-mail inválido", error(mail, R.id.clientEmailInput));
        assertTrue(mail.isShowing());
        // No mail goes to an address that failed validation.
        assertEquals(0, mailsTo("bruno.example.com"));

        ((TextView) mail.findViewById(R.id.clientEmail)).setText("bruno@example.com");
        click(mail, DialogInterface.BUTTON_POSITIVE);
        waitUntil("the e-mail is saved", () -> !mail.isShowing());
        // No account has this address, so no match dialog appears and a single mail goes to it.
        assertEquals(1, mailsTo("bruno@example.com"));
        assertEquals("Bruno Alves | bruno@example.com | Ainda não acessou o aplicativo", rowText(list, 0));
        // The placeholder user keeps the appointment and now holds the e-mail, whereas a match
        // removes the placeholder.
        assertEquals("bruno@example.com", Store.get().users.get(appointmentAt("09:00").userId).email);
    }

    /** The list cannot be fetched: the message offers a retry, which lists none (the empty message). */
    @Test
    public void clientsUnreachableThenEmpty() {
        seedPro();
        Activity home = login(pro.email, PASSWORD);
        ClientsActivity clients;
        // The backend is stopped before the screen opens so its first fetch fails; the finally
        // block restarts it even when the wait fails.
        Backend.stop();
        try {
            clients = drawer(home, R.id.nav_item_clients);
            waitUntil("the connection message", () -> context().getString(R.string.cant_connect_to_server_check_connection)
                    .equals(text(clients, android.support.design.R.id.snackbar_text)));
        } finally {
            Backend.start();
        }
        // The snackbar action retries; the backend is up again, but the pro has no clients, so the
        // empty message shows and the list is hidden.
        clients.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitUntil("the empty message", () -> clients.findViewById(R.id.layout_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, clients.findViewById(R.id.list).getVisibility());
    }

    /** The server refuses an e-mail that is already an account: the field shows why, the input stays. */
    @Test
    public void inviteRefusedByServer() {
        seedPro();
        Seed.client("maria@example.com", PASSWORD, "Maria", "Reis");
        InviteActivity invite = drawer(login(pro.email, PASSWORD), R.id.nav_item_invite);
        fill(invite, "Maria Reis", "maria@example.com");
        invite.findViewById(R.id.btnSave).performClick();
        // The server's refusal arrives asynchronously, so the wait ends once the e-mail layout has
        // any error.
        waitUntil("the refusal", () -> error(invite, R.id.emailInviteInput) != null);
        assertEquals("Este e-mail já está cadastrado", error(invite, R.id.emailInviteInput));
        // The refused address stays in the field and no invite is stored.
        assertEquals("maria@example.com", text(invite, R.id.emailInvite));
        assertTrue(Store.get().invites.isEmpty());
    }

    /** One credit reads singular; once used, the screen books normally; no credits shows the message. */
    @Test
    public void creditCountsAndUse() {
        seedPro();
        Store.Plan pack = Seed.plan(yoga, 6, 0, 5, "350.00", 60);
        Store.User joao = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        Seed.credits(joao, pack, 1);
        CreditActivity credits = drawer(login(joao.email, PASSWORD), R.id.nav_item_credit);
        RecyclerView list = rows(credits, 1);
        // A count of 1 switches the label to singular.
        assertEquals("Yoga | Ana Souza | 1 | Crédito", rowText(list, 0));

        row(list, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(credits).getNextStartedActivityForResult();
        UserProScheduleActivity schedule = launch(started.intent);
        waitUntil("the pro's schedule shows", () -> !AppointmentJobsTest.events(schedule).isEmpty()
                && "Ana Souza".equals(String.valueOf(schedule.getSupportActionBar().getTitle())));
        AppointmentJobsTest.tap(schedule, tomorrow(), "10:00");
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Agendamento realizado com sucesso");
        // Waits until the schedule reloads and the 10:00 event has the type that booked checks
        // for.
        waitUntil("the day reloads", () -> booked(schedule, tomorrow(), "10:00"));

        // the credit is spent: the next slot is a single session at the price
        AppointmentJobsTest.tap(schedule, tomorrow(), "11:00");
        AlertDialog next = latestDialog();
        // With no credit left the slot offers a single session at the service price, formatted by
        // Utils.formatCurrency.
        assertEquals(Utils.formatCurrency(new BigDecimal("80.00")), text(next, R.id.txt_value));
        // The negative button cancels, so only one appointment is booked.
        click(next, DialogInterface.BUTTON_NEGATIVE);

        up(schedule);
        shadowOf(credits).receiveResult(started.intent, shadowOf(schedule).getResultCode(), null);
        waitUntil("no credits left", () -> credits.findViewById(R.id.layout_message).getVisibility() == View.VISIBLE);
        // The reloaded adapter holds no items and the empty-message layout is visible.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T drawer(Activity from, int itemId) {
        // Fails if the item is hidden in this user's menu, then runs it as a tap; follow returns
        // the activity it started, cast to whatever type the caller assigns.
        NavigationView nav = (NavigationView) from.findViewById(R.id.navigation_view);
        assertTrue(nav.getMenu().findItem(itemId).isVisible());
        nav.getMenu().performIdentifierAction(itemId, 0);
        return follow(from);
    }

    /** The toolbar's back arrow. */
    private static void up(Activity activity) {
        // The navigation button has no id, so the toolbar's children are scanned for an
        // ImageButton whose drawable is the same object as the navigation icon.
        Toolbar bar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == bar.getNavigationIcon()) {
                child.performClick();
            }
        }
        // The test fails unless the click finished the activity.
        assertTrue(activity.isFinishing());
    }

    private static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Waits for an attached adapter holding exactly count items; any other count makes the
        // wait time out.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // No layout pass runs in the test on its own, so the list is measured and laid out at a
        // fixed 480 by 1600 to bind view holders; a position outside that area has no holder and
        // fails the assert below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The visible texts of a row, joined. */
    private static String rowText(RecyclerView list, int position) {
        StringBuilder b = new StringBuilder();
        collect(row(list, position), b);
        // Drops the trailing separator; for example "A | B | " becomes "A | B".
        return b.toString().replaceAll(" \\| $", "");
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is invisible or gone is skipped together with its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are appended in depth-first child order; empty TextViews add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    private static AlertDialog latestDialog() {
        // idle first so that a dialog posted by the previous click is already shown.
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // Fails if the latest dialog was dismissed; the cast fails if it is not an AlertDialog.
        assertTrue(d.isShowing());
        return (AlertDialog) d;
    }

    /** Waits for an alert dialog newer than the given one (the progress dialog is not one). */
    private static AlertDialog awaitDialog(Dialog previous) {
        // Identity comparison, so reopening the same dialog object does not count as new.
        waitUntil("a new dialog", () -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return latestDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // idle runs the button's handlers and any follow-up UI work before the caller asserts.
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence e = ((TextInputLayout) activity.findViewById(id)).getError();
        // An absent error stays null, so assertNull can check that a field is valid.
        return e == null ? null : e.toString();
    }

    private static String error(Dialog dialog, int id) {
        CharSequence e = ((TextInputLayout) dialog.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private static void fill(Activity invite, String name, String email) {
        ((TextView) invite.findViewById(R.id.nameInvite)).setText(name);
        ((TextView) invite.findViewById(R.id.emailInvite)).setText(email);
    }

    private static int mailsTo(String to) {
        int n = 0;
        synchronized (Store.get()) {
            for (Store.Mail m : Store.get().mails) {
                // Counts only exact matches of the recipient address.
                n += to.equals(m.to) ? 1 : 0;
            }
        }
        return n;
    }

    private Store.Appointment appointmentAt(String start) {
        synchronized (Store.get()) {
            for (Store.Appointment a : Store.get().appointments.values()) {
                // Matches tomorrow's date and the given start; the first one found is returned.
                if (tomorrow().equals(a.date) && LocalTime.parse(start).equals(a.start)) {
                    return a;
                }
            }
        }
        throw new AssertionError("no appointment at " + start);
    }

    private static int unusedCredits(Store.User u) {
        int n = 0;
        synchronized (Store.get()) {
            for (Store.Credit c : Store.get().credits.values()) {
                // Counts credits that belong to the user by id and are not marked used.
                n += c.userId == u.id && !c.used ? 1 : 0;
            }
        }
        return n;
    }

    private static boolean booked(Activity activity, LocalDate day, String start) {
        AppointmentDto e = AppointmentJobsTest.event(activity, day, start);
        // event gives null when no event sits at that slot; otherwise the slot counts as booked
        // only for the type value checked here.
        return e != null && e.getType() == 4;
    }
}
