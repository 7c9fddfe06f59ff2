/*
 * Drives the account flows end to end. Each test seeds the in-memory Store through Seed, works the
 * real screens by filling fields and clicking, then checks what the UI shows and what the Store
 * recorded: users, sessions, refresh tokens, mails and the request log. Tests hold the Store's
 * lock, or the lock of its request list, while they read or change its maps. The private helpers
 * wrap the repeated moves: a click followed by an idle main looper, a dialog fragment found by its
 * tag, field text, TextInputLayout errors, Snackbar text, and a log filtered to "METHOD path
 * status" lines that the refresh tests compare in order.
 */
package com.bralelin.upp.jobs;

import android.accounts.AccountManager;
import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.BuildConfig;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.model.User;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.LoginActivity;
import com.bralelin.upp.ui.PersonalProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J01–J07: the start and the account (log in, sign up, forgot and change password, log out,
 * session refresh), run from the app's start against the backend stand-in.
 */
public class AccountJobsTest extends AppTest {

    /**
     * The only e-mail the tests seed; the checks look it up again in the Store's users and in the
     * server's mail list.
     */
    private static final String EMAIL = "joao@example.com";
    /**
     * Passes the forms' local password rule, whereas "12345" below is refused by that rule.
     */
    private static final String PASSWORD = "secret1";

    // ------------------------------------------------------------------ jobs

    @Test
    public void j01Start() {
        // Nothing is seeded and nobody is logged in yet, so the start lands on the login screen.
        assertTrue(start() instanceof LoginActivity);

        Seed.client(EMAIL, PASSWORD, "João", "Lima");
        login(EMAIL, PASSWORD);
        // Drops only the in-memory user, so the second start has to find the session in the
        // database, as after a process restart.
        forgetCachedUser();
        assertTrue("a logged user starts on Home", start() instanceof HomeActivity);
    }

    @Test
    public void j02LogIn() {
        // Kept so its id and the server's session can be compared with what the app stored
        // locally.
        Store.User joao = Seed.client(EMAIL, PASSWORD, "João", "Lima");

        HomeActivity home = login(EMAIL, PASSWORD);

        // The header is filled after the feed answers, so the test waits instead of reading at
        // once.
        waitUntil("the feed header names the user", () -> "João Lima".equals(text(home, R.id.txt_user_name)));
        User kept = loggedInDatabase();
        assertEquals(Long.valueOf(joao.id), kept.getId());
        assertEquals(EMAIL, kept.getEmail());
        // liveSession passes only if the server's session map holds this token, for this user's
        // id, with an expiry still in the future.
        assertTrue("the kept token is a session of the server", liveSession(kept.getToken(), joao));
        // The refresh token the app kept must be one the Store issued.
        assertTrue(Store.get().refreshTokens.containsKey(kept.getRefreshToken()));
    }

    @Test
    public void j03SignUp() {
        LoginActivity login = (LoginActivity) start();
        // Opens the sign-up dialog fragment, which dialog() then finds by its tag.
        click(login.findViewById(R.id.newUserInvited));
        AlertDialog form = dialog(login, "dialog_fragment_new_user_invited");
        fill(form, R.id.email, "maria@example.com");
        fill(form, R.id.password, "segredo1");
        fill(form, R.id.confirmPassword, "segredo1");
        fill(form, R.id.firstName, "Maria");
        fill(form, R.id.lastName, "Costa");
        // The radio choice is checked below as gender 0 in the Store.
        click(form.findViewById(R.id.radioFemale));
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));

        // The positive button signs up and logs in together, so the next screen is Home rather
        // than the login form again.
        HomeActivity home = awaitNext(login);

        waitUntil("Home names the new user", () -> "Maria Costa".equals(text(home, R.id.txt_user_name)));
        Store.User maria = Store.get().userByEmail("maria@example.com");
        // The Store keeps the password exactly as typed, so the value can be compared directly.
        assertEquals("segredo1", maria.password);
        assertEquals(Integer.valueOf(0), maria.gender);
        assertEquals(Long.valueOf(maria.id), loggedInDatabase().getId());
    }

    @Test
    public void j04ForgotPassword() {
        Seed.client(EMAIL, PASSWORD, "João", "Lima");
        LoginActivity login = (LoginActivity) start();
        click(login.findViewById(R.id.forgotPassword));
        AlertDialog form = dialog(login, "dialog_fragment_forgot_password");
        // Padded with spaces: the toast text and the mail's recipient below are the bare address,
        // so the form trims it before sending.
        fill(form, R.id.email, "  " + EMAIL + " ");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));

        // The toast only appears once the server has answered.
        waitUntil("the confirmation shows", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.forgot_password_msg, EMAIL), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isShowing());
        assertEquals(EMAIL, Store.get().mails.get(0).to);
    }

    @Test
    public void j05ChangePassword() {
        Store.User joao = Seed.client(EMAIL, PASSWORD, "João", "Lima");
        HomeActivity home = login(EMAIL, PASSWORD);
        // Tapping the drawer's header opens the personal profile screen.
        click(((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0));
        PersonalProfileActivity profile = follow(home);
        click(profile.findViewById(R.id.btnChangePassword));
        AlertDialog form = dialog(profile, "dialog_fragment_change_password");

        // A wrong current password passes the local checks, so the request reaches the server,
        // whose own message appears in R.id.error while the dialog stays open.
        fill(form, R.id.password, "wrong-1");
        fill(form, R.id.newPassword, "novasenha");
        fill(form, R.id.newPasswordRepeat, "novasenha");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the server's message shows", () -> "Senha atual incorreta".equals(text(form, R.id.error)));
        assertTrue(form.isShowing());

        // Only the current password changes; the new-password fields keep their earlier values.
        fill(form, R.id.password, PASSWORD);
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the dialog closes", () -> !form.isShowing());
        // joao is the Store's own user object, so the server's change shows on it without another
        // lookup.
        assertEquals("novasenha", joao.password);

        // Closes the profile so the log-out runs from Home's drawer.
        profile.finish();
        logOut(home);
        // Logging in with the new password shows that the server switched it.
        assertTrue(login(EMAIL, "novasenha") instanceof HomeActivity);
    }

    @Test
    public void j06LogOut() {
        Seed.client(EMAIL, PASSWORD, "João", "Lima");
        HomeActivity home = login(EMAIL, PASSWORD);

        LoginActivity login = logOut(home);

        assertNotNull(login);
        // Logging out finishes Home instead of leaving it below the login screen.
        assertTrue(home.isFinishing());
        // The database no longer marks anyone as logged in.
        assertNull("nobody is logged in the database", loggedInDatabase());
        // With the in-memory user cleared as well, a fresh start has no session to resume.
        forgetCachedUser();
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void j07SessionRefresh() {
        Store.User joao = Seed.client(EMAIL, PASSWORD, "João", "Lima");
        // The post gives the feed a picture, which the test later waits for.
        Seed.post(joao, "Primeira aula concluída.");

        // The login's token is spent at once: the feed request (Retrofit) refreshes it first.
        Store.get().tokenSeconds = 0;
        // tokenSeconds of 0 makes the token the login receives already expired.
        LoginActivity login = submitLogin(EMAIL, PASSWORD);
        // Waits only until Home is requested, before it is created, so the settings can change
        // before the feed's first request.
        waitUntil("login opens Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        // A one-hour lifetime again, so the refresh issues a token that stays valid for the rest
        // of the test.
        Store.get().tokenSeconds = 3600;
        // Read before Home runs, so it can be compared with the refreshed token afterwards.
        String loginToken = loggedInDatabase().getToken();
        HomeActivity home = follow(login);
        waitUntil("the feed shows the post", () -> home.findViewById(R.id.iv_image) != null);
        // The feed's GET appears once, with status 200 and no 401 before it: the refresh happened
        // before the request was sent.
        assertEquals(list("POST /login 200", "POST /refreshToken 200", "GET /post 200"), account());
        String refreshed = loggedInDatabase().getToken();
        assertNotEquals(loginToken, refreshed);
        assertTrue(liveSession(refreshed, joao));

        // The server ends the token early: the sync (Volley) gets 401 type 5, refreshes and retries.
        Store.get().requests.clear();
        // The server ends the session while the app still holds the token, so the next request
        // gets 401.
        Seed.expireToken(joao);
        // Runs the sync the app asked for, so its requests land in the log.
        runRequestedSync();
        assertEquals(list("POST /sync 401", "POST /refreshToken 200", "POST /sync 200"), account());
        // A last-sync record for the user exists only after a sync went through.
        assertNotNull("the sync went through", new UserDao().getLastSync(joao.id));
        assertTrue(liveSession(loggedInDatabase().getToken(), joao));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** The login form checks its fields before sending; a refused login stays on the form. */
    @Test
    public void loginChecksFieldsAndShowsInvalidLogin() {
        Seed.client(EMAIL, PASSWORD, "João", "Lima");
        // Both fields empty: each gets the required-field error.
        LoginActivity login = submitLogin("", "");
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.emailInput));
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.passwordInput));

        // "joao" has no e-mail form and "12345" fails the password rule, so each field gets its
        // own error.
        fill(login, R.id.email, "joao");
        fill(login, R.id.password, "12345");
        click(login.findViewById(R.id.login));
        assertEquals(login.getString(R.string.error_invalid_email), error(login, R.id.emailInput));
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.passwordInput));
        // The local checks stop the form before any request.
        assertTrue("nothing reached the server", Store.get().requests.isEmpty());

        // The keyboard's Done submits too; the wrong password is refused with the invalid-login text.
        fill(login, R.id.email, EMAIL);
        fill(login, R.id.password, "wrong-1");
        ((TextView) login.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The refusal arrives after the server's answer and shows as a Snackbar.
        waitUntil("the invalid-login message shows", () -> snackbar(login) != null);
        assertEquals(login.getString(R.string.user_or_password_invalid), snackbar(login));
        // The e-mail error from the previous attempt is gone now that the address is valid.
        assertNull(error(login, R.id.emailInput));
        // A refused login starts no activity and stores no user.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(loggedInDatabase());
    }

    /** Sign-up refuses a mismatched confirmation locally and a taken e-mail with the server's text. */
    @Test
    public void signUpRefusesMismatchAndTakenEmail() {
        Seed.client(EMAIL, PASSWORD, "João", "Lima");
        LoginActivity login = (LoginActivity) start();
        click(login.findViewById(R.id.newUserInvited));
        AlertDialog form = dialog(login, "dialog_fragment_new_user_invited");
        fill(form, R.id.email, EMAIL);
        fill(form, R.id.password, "segredo1");
        // The confirmation differs from the password.
        fill(form, R.id.confirmPassword, "segredo2");
        fill(form, R.id.firstName, "João");
        fill(form, R.id.lastName, "Outro");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(login.getString(R.string.confirm_password), error(form, R.id.confirmPasswordInput));
        // The mismatch is caught locally, before any request.
        assertTrue("nothing reached the server", Store.get().requests.isEmpty());

        // With the confirmation matching, the form reaches the server, which refuses the taken
        // e-mail with its own text on the e-mail field.
        fill(form, R.id.confirmPassword, "segredo1");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the e-mail is refused", () -> error(form, R.id.emailInput) != null);
        assertEquals("E-mail já cadastrado", error(form, R.id.emailInput));
        // The confirmation error from the first attempt is cleared.
        assertNull(error(form, R.id.confirmPasswordInput));
        assertTrue(form.isShowing());
        // The existing account's password is unchanged by the refused sign-up.
        assertEquals(PASSWORD, Store.get().userByEmail(EMAIL).password);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** Forgot password: an invalid e-mail is refused locally, an unknown one by the server. */
    @Test
    public void forgotPasswordRefusesInvalidAndUnknownEmail() {
        LoginActivity login = (LoginActivity) start();
        click(login.findViewById(R.id.forgotPassword));
        AlertDialog form = dialog(login, "dialog_fragment_forgot_password");
        // No e-mail form, so the local check refuses it.
        fill(form, R.id.email, "ninguem");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(login.getString(R.string.error_invalid_email), error(form, R.id.emailInput));
        assertTrue(Store.get().requests.isEmpty());

        // Well formed but unknown to the Store, so only the server can refuse it.
        fill(form, R.id.email, "ninguem@example.com");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the server refuses it", () -> "E-mail não cadastrado".equals(error(form, R.id.emailInput)));
        assertTrue(form.isShowing());
        // No mail goes out and no confirmation toast shows.
        assertTrue(Store.get().mails.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Change password: every field is checked (trimmed) before anything is sent. */
    @Test
    public void changePasswordChecksFieldsBeforeSending() {
        Store.User joao = Seed.client(EMAIL, PASSWORD, "João", "Lima");
        HomeActivity home = login(EMAIL, PASSWORD);
        click(((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0));
        PersonalProfileActivity profile = follow(home);
        click(profile.findViewById(R.id.btnChangePassword));
        AlertDialog form = dialog(profile, "dialog_fragment_change_password");
        // Empties the log of the login's and feed's requests so it holds only what the dialog
        // sends.
        Store.get().requests.clear();

        // "12345 " trims to five characters and fails the rule; the current password is empty and
        // the repeat differs, so three errors show at once.
        fill(form, R.id.newPassword, "12345 ");
        fill(form, R.id.newPasswordRepeat, "novasenha");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(profile.getString(R.string.error_field_required), error(form, R.id.passwordInput));
        assertEquals(profile.getString(R.string.error_invalid_password), error(form, R.id.newPasswordInput));
        assertEquals(profile.getString(R.string.confirm_password), error(form, R.id.newPasswordRepeatInput));

        // Spaces around each value: once trimmed, the current password matches and the new one
        // equals its repeat.
        fill(form, R.id.password, " " + PASSWORD + " ");
        fill(form, R.id.newPassword, " novasenha ");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(error(form, R.id.newPasswordRepeatInput));
        waitUntil("the dialog closes", () -> !form.isShowing());
        // The Store receives "novasenha" without spaces.
        assertEquals("sent trimmed", "novasenha", joao.password);
    }

    /** The splash sets up sync for a kept session without syncing; a login also syncs at once. */
    @Test
    public void splashResumesSessionWithoutImmediateSync() {
        Seed.client(EMAIL, PASSWORD, "João", "Lima");
        login(EMAIL, PASSWORD);
        assertTrue("login asks for a sync", syncRequested());
        // Runs the login's sync, so the later check sees only what the splash asks for.
        runRequestedSync();

        forgetCachedUser();
        assertTrue(start() instanceof HomeActivity);
        // A single sync account of the app's type exists after the splash sets up sync.
        assertEquals(1, AccountManager.get(context()).getAccountsByType(BuildConfig.SYNC_ACCOUNT_TYPE).length);
        assertFalse("the splash does not sync", syncRequested());
    }

    /** Each stack refreshes the other way too: Volley before a request, Retrofit on 401 type 5; the role follows. */
    @Test
    public void volleyRefreshesBeforeRequestAndRetrofitOn401() {
        Store.User joao = Seed.client(EMAIL, PASSWORD, "João", "Lima");
        // The token given at login is already expired, as in j07.
        Store.get().tokenSeconds = 0;
        LoginActivity login = submitLogin(EMAIL, PASSWORD);
        waitUntil("login opens Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        Store.get().tokenSeconds = 3600;
        Store.get().requests.clear();
        // The log has no 401: the Volley sync noticed the expiry and refreshed before sending.
        runRequestedSync();
        assertEquals(list("POST /refreshToken 200", "POST /sync 200"), account());

        HomeActivity home = follow(login);
        waitUntil("the feed loads", () -> "João Lima".equals(text(home, R.id.txt_user_name)));
        Store.get().requests.clear();
        // The session ends on the server while the app's copy still looks valid, so the feed's GET
        // gets 401.
        Seed.expireToken(joao);
        synchronized (Store.get()) {
            // The role changes on the server while the session is expired; the refresh answer
            // carries it, and the database check below looks for it.
            joao.role = Store.ROLE_PRO;
        }
        // Reloads the feed, which the log shows as the GET that gets the 401.
        home.onRefresh();
        // Waits for all three entries: the first GET, the refresh and the retried GET.
        waitUntil("the feed reloads", () -> account().size() == 3);
        assertEquals(list("GET /post 401", "POST /refreshToken 200", "GET /post 200"), account());
        assertTrue("the refreshed role is kept", loggedInDatabase().isPro());
        assertTrue(liveSession(loggedInDatabase().getToken(), joao));
    }

    /**
     * A 401 that is not an expiry is not refreshed: each stack shows it (Volley the server's text,
     * Retrofit the unauthorized text). A refused refresh ends the session.
     */
    @Test
    public void other401IsNotRefreshedAndRefusedRefreshLogsOut() {
        Store.User joao = Seed.client(EMAIL, PASSWORD, "João", "Lima");
        HomeActivity home = login(EMAIL, PASSWORD);
        waitUntil("the feed loads", () -> "João Lima".equals(text(home, R.id.txt_user_name)));
        click(((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0));
        PersonalProfileActivity profile = follow(home);
        click(profile.findViewById(R.id.btnChangePassword));
        AlertDialog form = dialog(profile, "dialog_fragment_change_password");

        Store.get().requests.clear();
        // A copy of the sessions, restored in the second half.
        Map<String, Store.Session> sessions = new HashMap<>(Store.get().sessions);
        synchronized (Store.get()) {
            // With no sessions the token is unknown to the server rather than expired, so neither
            // stack tries a refresh.
            Store.get().sessions.clear();
        }
        fill(form, R.id.password, PASSWORD);
        fill(form, R.id.newPassword, "novasenha");
        fill(form, R.id.newPasswordRepeat, "novasenha");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        // The Volley request shows the server's text in the dialog's error view.
        waitUntil("the server's refusal shows", () -> "Sessão inválida".equals(text(form, R.id.error)));
        home.onRefresh();
        waitUntil("the feed's refusal shows", () -> snackbar(home) != null);
        // The Retrofit request shows the app's generic unauthorized text instead.
        assertEquals(home.getString(R.string.unauthorized_request_msg), snackbar(home));
        // No refreshToken request sits between the two refusals.
        assertEquals(list("PUT /user/changePassword 401", "GET /post 401"), account());
        assertNotNull("still logged in", loggedInDatabase());

        Store.get().requests.clear();
        synchronized (Store.get()) {
            // The sessions come back but the refresh tokens do not, so the refresh after the
            // expiry below cannot succeed.
            Store.get().sessions.putAll(sessions);
            Store.get().refreshTokens.clear();
        }
        Seed.expireToken(joao);
        home.onRefresh();
        LoginActivity login = awaitNext(home);
        assertNotNull(login);
        // The refresh request is logged with status 200, yet the login screen opens and the local
        // user is cleared.
        assertEquals(list("GET /post 401", "POST /refreshToken 200"), account());
        assertNull(loggedInDatabase());
    }

    // ------------------------------------------------------------------ helpers

    /** Runs what a click posted (ButterKnife's click listeners stay disabled until then). */
    @After
    public void settle() {
        // Runs anything a test left posted on the main looper before the next test starts.
        idle();
    }

    private static void click(View view) {
        // performClick alone leaves posted work pending; the idle runs it before the next step.
        view.performClick();
        idle();
    }

    private static LoginActivity submitLogin(String email, String password) {
        LoginActivity login = (LoginActivity) start();
        fill(login, R.id.email, email);
        fill(login, R.id.password, password);
        click(login.findViewById(R.id.login));
        return login;
    }

    /** Logs out from the screen's drawer and confirms; returns the login screen it opens. */
    private static LoginActivity logOut(Activity screen) {
        ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_logout, 0);
        idle();
        // The confirmation is the newest dialog shown; its message is checked before it is
        // accepted.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.logout_from_application),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        LoginActivity login = awaitNext(screen);
        return login;
    }

    /** The process ends: the in-memory session goes, the database stays. */
    private static void forgetCachedUser() {
        // The database row stays, so a later start() can still resume from it.
        new SecurityContext(new UserDao()).setUser(null);
    }

    private static User loggedInDatabase() {
        return new UserDao().getLogged();
    }

    private static boolean liveSession(String token, Store.User user) {
        synchronized (Store.get()) {
            Store.Session s = Store.get().sessions.get(token);
            // All three must hold: the token is known, it belongs to this user's id and it has not
            // expired.
            return s != null && s.userId == user.id && s.expiresAt > System.currentTimeMillis();
        }
    }

    /** What reached the stand-in's account, feed and sync endpoints, in order. */
    private static List<String> account() {
        List<String> out = new ArrayList<>();
        synchronized (Store.get().requests) {
            for (Store.Request r : Store.get().requests) {
                // matches() checks the whole path, so "/post" counts but "/post/12" or "/user"
                // does not.
                if (r.path.matches("/(login|refreshToken|sync|post|user/changePassword)")) {
                    // For example "POST /login 200".
                    out.add(r.method + " " + r.path + " " + r.status);
                }
            }
        }
        return out;
    }

    private static List<String> list(String... items) {
        List<String> out = new ArrayList<>();
        for (String s : items) {
            out.add(s);
        }
        return out;
    }

    private static AlertDialog dialog(FragmentActivity activity, String tag) {
        idle();
        // A null fragment means no dialog with that tag is showing, which fails with "<tag>
        // shows".
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shows", fragment);
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void fill(AlertDialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence e = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when the field has no error, which lets the assertNull checks work.
        return e == null ? null : e.toString();
    }

    private static String error(AlertDialog dialog, int id) {
        CharSequence e = ((TextInputLayout) dialog.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private static String snackbar(Activity activity) {
        TextView t = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        // Null while no Snackbar is present, which waitUntil reads as not yet.
        return t == null ? null : t.getText().toString();
    }
}
