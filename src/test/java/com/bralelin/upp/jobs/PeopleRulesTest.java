/*
 * Drives the profile, professionals, search, follow and settings screens under Robolectric against
 * the seeded backend Store, checking validation rules and error paths rather than the main flows.
 * Each test seeds users through Seed, logs in with the inherited login, moves between screens with
 * helpers imported from PeopleJobsTest, then asserts on both the views and the Store's user
 * objects. The requests helper counts recorded requests by method and path, which lets a test show
 * that a refused action sent nothing. Snackbar and field-error text is read through the local
 * helpers at the end of the class.
 */
package com.bralelin.upp.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Backend;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.ui.FeedActivity;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.PersonalProfileActivity;
import com.bralelin.upp.ui.ProfessionalsActivity;
import com.bralelin.upp.ui.ProfileActivity;
import com.bralelin.upp.ui.SearchActivity;
import com.bralelin.upp.ui.UserSettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static com.bralelin.upp.jobs.PeopleJobsTest.button;
import static com.bralelin.upp.jobs.PeopleJobsTest.checked;
import static com.bralelin.upp.jobs.PeopleJobsTest.chooseItem;
import static com.bralelin.upp.jobs.PeopleJobsTest.drawer;
import static com.bralelin.upp.jobs.PeopleJobsTest.fill;
import static com.bralelin.upp.jobs.PeopleJobsTest.finishing;
import static com.bralelin.upp.jobs.PeopleJobsTest.openProfile;
import static com.bralelin.upp.jobs.PeopleJobsTest.pick;
import static com.bralelin.upp.jobs.PeopleJobsTest.picture;
import static com.bralelin.upp.jobs.PeopleJobsTest.row;
import static com.bralelin.upp.jobs.PeopleJobsTest.text;
import static com.bralelin.upp.jobs.PeopleJobsTest.waitForProfile;
import static com.bralelin.upp.jobs.PeopleJobsTest.waitForRows;
import static com.bralelin.upp.jobs.PeopleJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules, branches and error paths J18–J24 rest on: the profile form's checks by role, the picture
 * kept by a later save and its limits, the professionals list when empty or unreachable, the follow
 * button's waiting states, the time zone the settings keep, and the social network key's errors.
 */
public class PeopleRulesTest extends AppTest {

    /**
     * Shared by every user seeded in this class and by every login, so the tests never disagree on
     * it.
     */
    private static final String PASSWORD = "secret1";

    @Test
    public void proProfileNeedsCpfAndNames() {
        Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        PersonalProfileActivity profile = openProfile(login("ana@example.com", PASSWORD));
        // Formatted with 11, the same argument the screen is expected to pass, so the comparison
        // holds whatever the translated wording is.
        String min = context().getString(R.string.min_value, 11);
        String required = context().getString(R.string.error_field_required);

        // Saving the seeded professional without touching the cpf is already expected to fail the
        // 11-character check.
        save(profile);
        assertEquals(min, error(profile, R.id.cpfInput));
        // Ten digits, one short of 11, is still refused with the same message.
        fill(profile, R.id.cpf, "1234567890");
        save(profile);
        assertEquals(min, error(profile, R.id.cpfInput));

        // The cpf here is 11 digits padded with spaces and the assertion below expects no error,
        // while a name of only blanks and an empty last name must both count as missing.
        fill(profile, R.id.cpf, " 12345678901 ");
        fill(profile, R.id.name, "  ");
        fill(profile, R.id.lastName, "");
        save(profile);
        assertNull(error(profile, R.id.cpfInput));
        assertEquals(required, error(profile, R.id.nameInput));
        assertEquals(required, error(profile, R.id.lastNameInput));
        // With both names failing, focus is expected on the first name field, and the screen stays
        // open.
        assertTrue(profile.findViewById(R.id.name).hasFocus());
        assertFalse(profile.isFinishing());
        // Validation stops the save before any update request reaches the backend.
        assertEquals(0, requests("POST", "/user/update"));
    }

    @Test
    public void clientCpfIsOptionalButChecked() {
        // A client, unlike the professional above, may leave the cpf empty, but a value that is
        // present is still length-checked.
        Store.User joao = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        PersonalProfileActivity profile = openProfile(login(joao.email, PASSWORD));
        // Three characters are non-empty, so the 11-character rule applies and no update is sent.
        fill(profile, R.id.cpf, "123");
        save(profile);
        assertEquals(context().getString(R.string.min_value, 11), error(profile, R.id.cpfInput));
        assertEquals(0, requests("POST", "/user/update"));

        // An empty cpf passes for a client: the save finishes the screen and the store keeps the
        // empty string.
        fill(profile, R.id.cpf, "");
        save(profile);
        waitUntil("the profile is saved", finishing(profile));
        assertEquals("", joao.cpf);
    }

    @Test
    public void changedPictureKeptWhenDetailsAreSaved() throws Exception {
        final Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        HomeActivity home = login(ana.email, PASSWORD);
        PersonalProfileActivity profile = openProfile(home);
        // The wait below needs the store's address to equal the locally cached one and the
        // progress dialog to be gone, so the upload has been applied on both sides.
        pick(profile, picture(new Color(67, 160, 71)));
        waitUntil("the picture is uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the progress dialog closes once the screen has taken the new picture
                return ana.profileUrl != null && ana.profileUrl.equals(PeopleJobsTest.localUser(ana.id, "profile_url"))
                        && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Captured before the details save so the test can show that save leaves the uploaded
        // address unchanged.
        String uploaded = ana.profileUrl;
        fill(profile, R.id.about, "Nova foto");
        save(profile);
        waitUntil("the profile is saved", finishing(profile));
        assertEquals("Nova foto", ana.about);
        assertEquals(uploaded, ana.profileUrl);

        // Deleted, then the details saved again in the same screen: the picture stays deleted.
        final PersonalProfileActivity again = openProfile(home);
        // The first chooser item followed by the positive button is expected to delete the
        // picture, which the wait then confirms in the store, the local copy and the dialog.
        again.findViewById(R.id.profile_image).performClick();
        chooseItem(0);
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the picture is deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ana.profileUrl == null && PeopleJobsTest.localUser(ana.id, "profile_url") == null
                        && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Saving details on the same screen after the deletion must not bring the old address
        // back.
        save(again);
        waitUntil("the profile is saved", finishing(again));
        assertNull(ana.profileUrl);
    }

    @Test
    public void pictureOver10MbRefused() throws Exception {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        PersonalProfileActivity profile = openProfile(login(ana.email, PASSWORD));
        // 10 × 1024 × 1024 + 1 = 10,485,761 bytes, one byte over the limit; the first 100 bytes
        // are copied from a real encoded picture and the rest stay zero.
        byte[] big = new byte[10 * 1024 * 1024 + 1];
        System.arraycopy(picture(Color.RED), 0, big, 0, 100);
        pick(profile, big);
        waitForSnackbar(profile, "Tamanho máximo da imagem excedido (10 MB)");
        // The size check refuses the picture before upload, so no picture request is counted and
        // the address stays null.
        assertEquals(0, requests("POST", "/user/profilePicture"));
        assertNull(ana.profileUrl);
    }

    @Test
    public void professionalsEmptyOrUnreachable() {
        Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        HomeActivity home = login("joao@example.com", PASSWORD);
        // The backend is stopped so opening the list fails; the finally block restarts it even
        // when the wait throws, so later steps and tests have a server.
        Backend.stop();
        ProfessionalsActivity pros;
        try {
            pros = drawer(home, R.id.nav_item_my_professionals);
            waitForSnackbar(pros, context().getString(R.string.cant_connect_to_server_check_connection));
        } finally {
            Backend.start();
        }
        // The snackbar action retries with the server back; the client follows nobody, so the
        // empty message shows and the list is hidden.
        pros.findViewById(R.id.snackbar_action).performClick();
        final View message = pros.findViewById(R.id.layout_message);
        waitUntil("the empty message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, pros.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void followWaitingOrBlockedSendsNothing() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        // The first professional is private and the follow seeded for her keeps status 0, as
        // asserted at the end.
        ana.privateProfile = true;
        Store.User bia = Seed.pro("bia@example.com", PASSWORD, "Bia", "Ramos");
        Store.User joao = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        Seed.follow(joao, ana);
        Seed.follow(joao, bia).status = 2;
        // Baseline taken after seeding, so only requests caused by the clicks below can change the
        // sum.
        int sent = requests("POST", "/followRelation/" + ana.id) + requests("POST", "/followRelation/" + bia.id);

        SearchActivity search = drawer(login(joao.email, PASSWORD), R.id.nav_item_search);
        // Two rows are awaited; row 0 opens the private professional and row 1 the other, as the
        // profile waits confirm.
        RecyclerView list = waitForRows(search, R.id.list, 2);
        row(list, 0).performClick();
        ProfileActivity pending = follow(search);
        waitForProfile(pending, "Ana Souza");
        // The button reads the "requested" label for the pending follow, and pressing it must send
        // nothing.
        assertEquals(context().getString(R.string.requested), text(pending, R.id.btn_follow));
        pending.findViewById(R.id.btn_follow).performClick();
        idle();
        row(list, 1).performClick();
        ProfileActivity blocked = follow(search);
        waitForProfile(blocked, "Bia Ramos");
        // The status-2 follow shows the plain follow label, yet pressing it must also send
        // nothing.
        assertEquals(context().getString(R.string.follow), text(blocked, R.id.btn_follow));
        blocked.findViewById(R.id.btn_follow).performClick();
        idle();

        // Both request counts and both stored statuses are unchanged after the two clicks.
        assertEquals(sent, requests("POST", "/followRelation/" + ana.id) + requests("POST", "/followRelation/" + bia.id));
        assertEquals(0, Store.get().follow(joao.id, ana.id).status);
        assertEquals(2, Store.get().follow(joao.id, bia.id).status);
    }

    @Test
    public void settingsKeepAZoneOutsideTheList() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        ana.timezoneId = "UTC";
        ana.settingsTick = Store.get().tick();
        HomeActivity home = login(ana.email, PASSWORD);

        // Before the first sync nothing is stored: the device's zone, both switches off.
        UserSettingsActivity settings = drawer(home, R.id.nav_item_general_settings);
        final Spinner zones = (Spinner) settings.findViewById(R.id.spn_timezone);
        // Before the sync the spinner shows the device's default zone, whose label ends with a
        // space and the zone id.
        assertTrue(zones.getSelectedItem().toString().endsWith(" " + TimeZone.getDefault().getID()));
        assertFalse(checked(settings, R.id.sw_private_profile));
        assertFalse(checked(settings, R.id.sw_allow_public_message));

        // The sync brings the server's zone, shown as "GMT+00:00 UTC", and turns the
        // public-message switch on.
        runRequestedSync();
        waitUntil("the synced zone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return zones.getSelectedItem().toString().equals("GMT+00:00 UTC");
            }
        });
        assertTrue(checked(settings, R.id.sw_allow_public_message));
        // Saving sends the synced values back: the store still holds the zone and the
        // public-message flag.
        settings.findViewById(R.id.btn_save).performClick();
        waitForToast(context().getString(R.string.informations_updated));
        assertEquals("UTC", ana.timezoneId);
        assertTrue(ana.allowPublicMessage);
    }

    @Test
    public void socialNetworkKeyErrors() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        // Seeds a connected key with the id the settings label shows and the key string checked
        // locally below.
        Seed.connectKey(ana, "4321", "4321.app.abcdef");
        HomeActivity home = login(ana.email, PASSWORD);
        runRequestedSync();

        // The key the sync brought shows as connected; declining the disconnect keeps it.
        UserSettingsActivity settings = drawer(home, R.id.nav_item_general_settings);
        waitForText(settings, R.id.txt_social_network, "Instagram conectado (4321)");
        // Declining the disconnect dialog keeps the local key and sends no delete request.
        settings.findViewById(R.id.btn_social_network).performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("4321.app.abcdef", PeopleJobsTest.localKey(ana.id));
        assertEquals(0, requests("POST", "/userKey/delete"));

        // A token the social network no longer takes: the feed says so.
        ana.socialNetworkToken = "revoked";
        // The token on the server user was just replaced, so loading the feed fails with both an
        // inline message and a snackbar.
        settings.findViewById(R.id.btn_social_network_feed).performClick();
        FeedActivity feed = follow(settings);
        waitForText(feed, R.id.txt_msg, "Não foi possível carregar as mídias");
        waitForSnackbar(feed, "Não foi possível carregar as mídias do Instagram");

        // Disconnected, an empty token is refused before anything is sent.
        settings.findViewById(R.id.btn_social_network).performClick();
        // Confirming the disconnect clears the label to the "none connected" text.
        button(DialogInterface.BUTTON_POSITIVE);
        waitForText(settings, R.id.txt_social_network, "Nenhuma rede social conectada");
        // Pressing the same button with the token field empty is refused with the required-field
        // error, no key request is sent and no key is stored locally.
        settings.findViewById(R.id.btn_social_network).performClick();
        assertEquals(context().getString(R.string.error_field_required), error(settings, R.id.til_social_network_token));
        assertEquals(0, requests("POST", "/userKey"));
        assertNull(PeopleJobsTest.localKey(ana.id));
    }

    // ------------------------------------------------------------------ helpers

    private static void save(PersonalProfileActivity profile) {
        // The main looper is idled so validation, focus changes and any request run before the
        // caller asserts.
        profile.findViewById(R.id.btnSave).performClick();
        idle();
    }

    private static String error(Activity activity, int id) {
        // The layout's error is null when the field has none; it is turned into a String so
        // assertEquals can compare it with resource strings.
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void waitForSnackbar(final Activity activity, final String message) {
        waitUntil("snackbar " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The snackbar text view exists only while a snackbar is attached, so it is looked
                // up before the text is read.
                View text = activity.findViewById(R.id.snackbar_text);
                return text != null && message.equals(text(activity, R.id.snackbar_text));
            }
        });
    }

    /** How many requests of the method and path reached the stand-in. */
    private static int requests(String method, String path) {
        int n = 0;
        // Counts over an array snapshot of the recorded list rather than the list itself, so the
        // loop reads a fixed copy.
        for (Store.Request r : Arrays.asList(Store.get().requests.toArray(new Store.Request[0]))) {
            if (method.equals(r.method) && path.equals(r.path)) {
                n++;
            }
        }
        return n;
    }
}
