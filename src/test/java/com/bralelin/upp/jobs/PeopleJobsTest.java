/*
 * Drives the app's people screens end to end under Robolectric: each test seeds users with Seed
 * and Store, logs in, and then taps through the real activities. Screens are reached from the
 * navigation drawer or its header and picked up with follow. Asynchronous results are polled with
 * waitUntil until they show in views, in the backend Store objects or in the local content
 * provider. The helpers wrap the repeated steps: reading and filling views, laying out
 * RecyclerView rows so their holders exist, tapping the latest dialog, and reading one column back
 * from a local table. For the gallery pick, the picture test writes a PNG to the cache and
 * installs a fake media store provider, so the pick resolves to real bytes.
 */
package com.bralelin.upp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.ui.FeedActivity;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.PersonalProfileActivity;
import com.bralelin.upp.ui.PostActivity;
import com.bralelin.upp.ui.ProfessionalsActivity;
import com.bralelin.upp.ui.ProfileActivity;
import com.bralelin.upp.ui.SearchActivity;
import com.bralelin.upp.ui.UserSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J18–J24: the personal profile and its picture, my professionals, search, a professional's
 * profile, the pro's settings and the social network key with its media feed.
 */
public class PeopleJobsTest extends AppTest {

    /**
     * One password is shared by every seeded account, so each login matches the user seeded with
     * it.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Edits every field of a pro's personal profile and saves. Then checks that the toast, the
     * backend user, the drawer header, the session token and a reopened form all reflect the
     * change.
     */
    @Test
    public void j18PersonalProfile() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        HomeActivity home = login(ana.email, PASSWORD);
        final PersonalProfileActivity profile = openProfile(home);
        assertEquals("ana@example.com", text(profile, R.id.email));

        fill(profile, R.id.name, "Ana Maria");
        fill(profile, R.id.lastName, "Souza Lima");
        fill(profile, R.id.phones, "41 99999-0000");
        fill(profile, R.id.about, "Professora de yoga");
        fill(profile, R.id.cpf, "12345678901");
        ((RadioButton) profile.findViewById(R.id.radioFemale)).setChecked(true);
        profile.findViewById(R.id.btnSave).performClick();
        // Saving closes the screen, so the activity finishing marks the save as done before the
        // toast and the user fields are read.
        waitUntil("the profile is saved", finishing(profile));
        assertEquals(context().getString(R.string.informations_updated), ShadowToast.getTextOfLatestToast());
        // The expected string joins six fields with bars; the final 0 is the gender value expected
        // after the female radio button was checked.
        assertEquals("Ana Maria|Souza Lima|41 99999-0000|Professora de yoga|12345678901|0", ana.firstName + "|"
                + ana.lastName + "|" + ana.phones + "|" + ana.about + "|" + ana.cpf + "|" + ana.gender);

        // Back on the screen behind, the drawer header follows; the session goes on with a live token.
        returnTo(home, profile);
        assertEquals("Ana Maria Souza Lima", headerText(home, R.id.name));
        // Reads the token column of the local user row and checks that the backend still holds a
        // session under it, so saving kept the login alive.
        String token = localUser(ana.id, "token");
        assertTrue(Store.get().sessions.containsKey(token));
        // A second open must refill the form from stored data, including the checked radio button.
        final PersonalProfileActivity again = openProfile(home);
        assertEquals("Ana Maria", text(again, R.id.name));
        assertEquals("Professora de yoga", text(again, R.id.about));
        assertTrue(((RadioButton) again.findViewById(R.id.radioFemale)).isChecked());
    }

    /**
     * Uploads a gallery picture as the profile image and then deletes it. At each stage it checks
     * the screen, the backend media bytes, the local user row and the drawer header.
     */
    @Test
    public void j19ProfilePicture() throws Exception {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        HomeActivity home = login(ana.email, PASSWORD);
        final PersonalProfileActivity profile = openProfile(home);

        // Gallery: the picked picture goes up, and the screen, the local user and the header show it.
        byte[] png = pick(profile, picture(new Color(30, 136, 229)));
        // The anonymous Callable can only capture a final variable, hence this final copy of ana.
        final Store.User user = ana;
        waitUntil("the picture is uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done only once the backend holds a URL and the image view's last request model
                // equals it; because equals is called on the URL, a null model never passes.
                return user.profileUrl != null && user.profileUrl.equals(shown(profile, R.id.profile_image));
            }
        });
        // Media are keyed by the last path segment of the URL, so a URL ending in /abc.png would
        // be looked up as abc.png; the stored bytes must equal the generated PNG.
        assertArrayEquals(png, Store.get().media.get(ana.profileUrl.substring(ana.profileUrl.lastIndexOf('/') + 1)).bytes);
        assertEquals(ana.profileUrl, localUser(ana.id, "profile_url"));
        returnTo(home, profile);
        assertEquals(ana.profileUrl, shown(home, R.id.profile_image));

        // Delete, after confirming: the placeholder comes back everywhere.
        final PersonalProfileActivity again = openProfile(home);
        assertEquals(ana.profileUrl, shown(again, R.id.profile_image));
        // Tapping the picture opens a list dialog; item 0 is the choice this test uses to delete,
        // and the positive button confirms it.
        again.findViewById(R.id.profile_image).performClick();
        chooseItem(0);
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the picture is deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The placeholder drawable id is boxed so it can be compared with the Object model
                // that the view was last given.
                return Integer.valueOf(R.drawable.person_image_empty).equals(shown(again, R.id.profile_image));
            }
        });
        assertNull(ana.profileUrl);
        assertNull(localUser(ana.id, "profile_url"));
        returnTo(home, again);
        // The header ends with no request model at all rather than the placeholder; shown reports
        // that as null because the view's tag is null.
        assertNull(shown(home, R.id.profile_image));
    }

    /**
     * Checks that a client's list holds the pro reached through a granted service and the pro he
     * follows, leaves out the third pro, and that tapping a row opens that pro's profile.
     */
    @Test
    public void j20MyProfessionals() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.User bia = Seed.pro("bia@example.com", PASSWORD, "Bia", "Ramos");
        Seed.pro("caio@example.com", PASSWORD, "Caio", "Nunes");
        Store.User joao = Seed.client("joao@example.com", PASSWORD, "João", "Lima");
        Seed.follow(joao, bia);
        Seed.grant(joao, Seed.service(ana, "Yoga", 34, 60, "80.00", true, false));

        ProfessionalsActivity pros = drawer(login(joao.email, PASSWORD), R.id.nav_item_my_professionals);
        RecyclerView list = waitForRows(pros, R.id.list, 2);
        assertEquals("Ana Souza", rowText(list, 0, R.id.professionalName));
        assertEquals("Bia Ramos", rowText(list, 1, R.id.professionalName));
        // With rows present, the empty-list message layout stays hidden.
        assertEquals(View.GONE, pros.findViewById(R.id.layout_message).getVisibility());

        // Row 1 is Bia, so the profile that opens must be hers.
        row(list, 1).performClick();
        ProfileActivity profile = follow(pros);
        waitForProfile(profile, "Bia Ramos");
    }

    /**
     * Searches as a client: the unfiltered list shows both pros under the header, a name query
     * narrows it to one, and an unmatched query empties it and shows a toast.
     */
    @Test
    public void j21SearchProfessionals() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.defaultAddress(ana, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        Seed.pro("bia@example.com", PASSWORD, "Bia", "Ramos");
        Seed.client("joao@example.com", PASSWORD, "João", "Lima");

        SearchActivity search = drawer(login("joao@example.com", PASSWORD), R.id.nav_item_search);
        RecyclerView list = waitForRows(search, R.id.list, 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_top_header).getVisibility());
        assertEquals("Ana Souza", rowText(list, 0, R.id.txt_name));
        // Only Ana has a seeded default address, so her row's address text is expected to start
        // with its city.
        assertTrue(rowText(list, 0, R.id.txt_address).startsWith("Curitiba"));

        submit(search, "Bia Ramos");
        waitForRows(search, R.id.list, 1);
        assertEquals("Bia Ramos", rowText(list, 0, R.id.txt_name));
        // Once a query is submitted, the top header is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_top_header).getVisibility());

        submit(search, "ninguém");
        // Zero rows still requires an adapter, so this waits for an empty result rather than a
        // list that has not loaded yet.
        waitForRows(search, R.id.list, 0);
        assertEquals(context().getString(R.string.no_results_for_the_search), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a pro's profile from search and checks its details. It then follows and unfollows a
     * public profile and sends a follow request to a private one.
     */
    @Test
    public void j22ProfessionalProfile() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        ana.about = "Aulas de yoga e pilates";
        Seed.service(ana, "Yoga", 34, 60, "80.00", true, true);
        Seed.post(ana, "Aula ao ar livre");
        Store.User bia = Seed.pro("bia@example.com", PASSWORD, "Bia", "Ramos");
        bia.privateProfile = true;
        Store.User joao = Seed.client("joao@example.com", PASSWORD, "João", "Lima");

        SearchActivity search = drawer(login(joao.email, PASSWORD), R.id.nav_item_search);
        RecyclerView list = waitForRows(search, R.id.list, 2);
        row(list, 0).performClick();
        final ProfileActivity profile = follow(search);
        waitForProfile(profile, "Ana Souza");
        assertEquals("Aulas de yoga e pilates", text(profile, R.id.txt_about));
        // The single seeded post gives a post count of 1.
        assertEquals("1", text(profile, R.id.txt_post_number));
        LinearLayout services = (LinearLayout) profile.findViewById(R.id.viewServices);
        assertEquals(1, services.getChildCount());
        assertEquals("Yoga", ((TextView) services.getChildAt(0).findViewById(R.id.txt_service_name)).getText().toString());
        assertEquals("Ioga", ((TextView) services.getChildAt(0).findViewById(R.id.txt_service_category)).getText().toString());
        assertEquals(context().getString(R.string.follow), text(profile, R.id.btn_follow));

        // A public profile is followed at once.
        profile.findViewById(R.id.btn_follow).performClick();
        waitForText(profile, R.id.btn_follow, context().getString(R.string.following));
        // Status 1 is what the backend relation holds after following a public profile.
        assertEquals(1, Store.get().follow(joao.id, ana.id).status);

        // Unfollowing asks first; cancelling keeps the relation.
        profile.findViewById(R.id.btn_follow).performClick();
        // The negative button cancels the prompt, so the status must still be 1 afterwards.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Store.get().follow(joao.id, ana.id).status);
        profile.findViewById(R.id.btn_follow).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        waitForText(profile, R.id.btn_follow, context().getString(R.string.follow));
        // Confirming removes the relation, so the lookup returns null rather than a status.
        assertNull(Store.get().follow(joao.id, ana.id));

        // A private profile waits for approval.
        profile.finish();
        row(list, 1).performClick();
        ProfileActivity other = follow(search);
        waitForProfile(other, "Bia Ramos");
        other.findViewById(R.id.btn_follow).performClick();
        waitForText(other, R.id.btn_follow, context().getString(R.string.waiting_for_approval));
        // Status 0 is the pending request that the private profile waits on.
        assertEquals(0, Store.get().follow(joao.id, bia.id).status);
    }

    /**
     * Seeds settings for a pro and checks that the settings screen shows them. It then flips each
     * setting, saves, and checks both the backend user and a freshly opened screen.
     */
    @Test
    public void j23UserSettings() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        ana.timezoneId = "America/Manaus";
        ana.privateProfile = true;
        ana.allowPublicMessage = false;
        ana.settingsTick = Store.get().tick();
        // The sync runs right after login, before the screen opens, because the first assertions
        // on that screen expect the seeded values.
        HomeActivity home = login(ana.email, PASSWORD);
        runRequestedSync();

        UserSettingsActivity settings = drawer(home, R.id.nav_item_general_settings);
        Spinner zones = (Spinner) settings.findViewById(R.id.spn_timezone);
        // Spinner items end with the zone id, so endsWith matches whatever text comes before it.
        assertTrue(zones.getSelectedItem().toString().endsWith("America/Manaus"));
        assertTrue(checked(settings, R.id.sw_private_profile));
        assertFalse(checked(settings, R.id.sw_allow_public_message));

        // zoneIndex fails the test if no entry ends with the zone id.
        zones.setSelection(zoneIndex(zones, "America/Sao_Paulo"));
        // Each click flips a switch, so both seeded values are inverted before saving.
        settings.findViewById(R.id.sw_private_profile).performClick();
        settings.findViewById(R.id.sw_allow_public_message).performClick();
        settings.findViewById(R.id.btn_save).performClick();
        waitForToast(context().getString(R.string.informations_updated));
        assertEquals("America/Sao_Paulo", ana.timezoneId);
        assertFalse(ana.privateProfile);
        assertTrue(ana.allowPublicMessage);

        // The reopened screen shows them at once, before any sync.
        UserSettingsActivity reopened = drawer(drawer(settings, R.id.nav_item_home), R.id.nav_item_general_settings);
        assertTrue(((Spinner) reopened.findViewById(R.id.spn_timezone)).getSelectedItem().toString().endsWith("America/Sao_Paulo"));
        assertFalse(checked(reopened, R.id.sw_private_profile));
        assertTrue(checked(reopened, R.id.sw_allow_public_message));
    }

    /**
     * Connects a social network key from the settings, browses its media feed, reposts an item to
     * the user's own posts, and then disconnects.
     */
    @Test
    public void j24SocialNetworkKey() {
        Store.User ana = Seed.pro("ana@example.com", PASSWORD, "Ana", "Souza");
        Seed.socialMedia(ana, "Aula na praia", false);
        // Two media items are seeded: the feed below expects the captioned one in row 0 and a play
        // marker on row 1.
        Seed.socialMedia(ana, null, true);
        final UserSettingsActivity settings = drawer(login(ana.email, PASSWORD), R.id.nav_item_general_settings);
        // With no key connected yet, the feed button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_social_network_feed).getVisibility());

        fill(settings, R.id.et_social_network_token, "4321.app.abcdef");
        settings.findViewById(R.id.btn_social_network).performClick();
        // The expected id 4321 is the part of the key before its first dot; the whole key is also
        // stored on the backend user and in the local key table.
        waitForText(settings, R.id.txt_social_network, "Instagram conectado (4321)");
        assertEquals("4321.app.abcdef", ana.socialNetworkToken);
        assertEquals("4321", ana.socialNetworkId);
        assertEquals("4321.app.abcdef", localKey(ana.id));

        // Its media feed, newest first; an item is posted to the user's own feed.
        settings.findViewById(R.id.btn_social_network_feed).performClick();
        FeedActivity feed = follow(settings);
        RecyclerView list = waitForRows(feed, R.id.list, 2);
        assertEquals("Aula na praia", rowText(list, 0, R.id.text));
        assertEquals("Ana Souza", rowText(list, 0, R.id.username));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_play).getVisibility());
        // Tapping a row asks for confirmation, and confirming opens the post screen for that item.
        row(list, 0).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        final PostActivity post = follow(feed);
        fill(post, R.id.et_text, "Da rede social");
        post.findViewById(R.id.btnPost).performClick();
        // Posting asks for one more confirmation before the screen finishes.
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the item is posted", finishing(post));
        // Takes the first post in the store; this relies on the store holding no other post, and
        // none is seeded in this test.
        Store.Post posted = Store.get().posts.values().iterator().next();
        assertEquals("Da rede social", posted.text);
        assertEquals(ana.id, posted.userId);

        // Disconnect, after confirming: the server first, then the local key.
        settings.findViewById(R.id.btn_social_network).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        waitForText(settings, R.id.txt_social_network, "Nenhuma rede social conectada");
        assertNull(ana.socialNetworkToken);
        assertNull(localKey(ana.id));
        // Without a key, the feed button is hidden again.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_social_network_feed).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the personal profile from the drawer header, once its form shows the stored user. */
    static PersonalProfileActivity openProfile(Activity from) {
        NavigationView nav = (NavigationView) from.findViewById(R.id.navigation_view);
        // The personal profile opens from a click on the first header view, not from a menu item.
        nav.getHeaderView(0).performClick();
        final PersonalProfileActivity profile = follow(from);
        // A non-empty email shows that the form has been filled from the stored user, which later
        // reads of the other fields rely on.
        waitUntil("the form shows the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(profile, R.id.email).isEmpty();
            }
        });
        return profile;
    }

    /** Hands the finished screen's result to the one that started it, as Android does. */
    static void returnTo(Activity behind, Activity finished) {
        // Delivers the finished screen's own intent with a cancelled code, so onActivityResult of
        // the screen behind runs; idle then lets the work it starts settle.
        shadowOf(behind).receiveResult(finished.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
    }

    /** Chooses a drawer item and opens the screen it starts. */
    static <T extends Activity> T drawer(Activity from, int itemId) {
        NavigationView nav = (NavigationView) from.findViewById(R.id.navigation_view);
        // Fails at once when the item is hidden for this user, instead of performing an action
        // that no user could tap.
        assertTrue(nav.getMenu().findItem(itemId).isVisible());
        // Flag 0 performs the item's action with no extra options, as a tap would.
        nav.getMenu().performIdentifierAction(itemId, 0);
        return follow(from);
    }

    /**
     * Wraps isFinishing as a condition for waitUntil, for screens that close themselves on
     * success.
     */
    static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * Polls until the view's text equals value exactly; the same value also names the wait in its
     * message.
     */
    static void waitForText(final Activity activity, final int id, final String value) {
        waitUntil(value, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(text(activity, id));
            }
        });
    }

    static void waitForProfile(ProfileActivity profile, String name) {
        waitForText(profile, R.id.txt_profile_name, name);
    }

    /**
     * The adapter may be set later by asynchronous loading, so a null adapter counts as not ready
     * rather than as zero rows.
     */
    static RecyclerView waitForRows(Activity activity, int id, final int count) {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        return list;
    }

    static View row(final RecyclerView list, final int position) {
        // Each poll measures and lays out the list at a fixed 480 by 1600 size so RecyclerView
        // binds its visible holders; the wait ends once the holder for the position exists.
        list.scrollToPosition(position);
        waitUntil("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        // The wait above has already found this holder non-null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Submits a query in the search screen's toolbar SearchView. */
    static void submit(SearchActivity search, String query) {
        Toolbar toolbar = (Toolbar) search.findViewById(R.id.toolbar);
        SearchView view = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Passing true submits the query rather than only typing it, so the screen's query
        // listener runs.
        view.setQuery(query, true);
        idle();
    }

    /** Taps an item of the list dialog shown last. */
    static void chooseItem(int which) {
        // Takes the newest dialog, so it must be the list dialog that was just opened; getView
        // builds the item view that is passed along with the click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        idle();
    }

    /** Taps a button of the AlertDialog shown last. */
    static void button(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog is no longer showing, since that would mean the expected
        // prompt never appeared.
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** What the image view was last asked to show (the model of its Glide request). */
    static Object shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Views that are not in the content, such as the header picture, are looked up in the
        // drawer header instead.
        if (view == null) {
            view = ((NavigationView) activity.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(id);
        }
        Object request = ((ImageView) view).getTag();
        // The model field is read by reflection from the view's tag; a null tag means no request
        // was made and is reported as null.
        return request == null ? null : ReflectionHelpers.getField(request, "model");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static boolean checked(Activity activity, int id) {
        return ((android.widget.CompoundButton) activity.findViewById(id)).isChecked();
    }

    static int zoneIndex(Spinner zones, String id) {
        for (int i = 0; i < zones.getCount(); i++) {
            // Matching on a leading space plus the id keeps a longer id that merely ends with the
            // same text from matching.
            if (zones.getItemAtPosition(i).toString().endsWith(" " + id)) {
                return i;
            }
        }
        throw new AssertionError(id);
    }

    static String headerText(Activity activity, int id) {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.navigation_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    static String localUser(long userId, String column) {
        // Reads from the local user table through the app's content resolver.
        return localValue(KoniggContract.UserEntry.CONTENT_URI, column, userId);
    }

    static String localKey(long userId) {
        return localValue(KoniggContract.UserKeyEntry.CONTENT_URI, "token", userId);
    }

    private static String localValue(Uri uri, String column, long id) {
        // Selects one column by _id; the value comes back as a string.
        Cursor c = context().getContentResolver().query(uri, new String[]{column}, "_id = ?",
                new String[]{String.valueOf(id)}, null);
        try {
            // Returns null both when no row matches and when the column is null, which is how the
            // deletion checks see a cleared value.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // The cursor is closed even when reading throws.
            c.close();
        }
    }

    /**
     * Picks a picture in the gallery from the profile screen (storage permission granted): the chooser's
     * result hands over a media Uri, whose file the device's media store names. Returns the file's bytes.
     */
    static byte[] pick(PersonalProfileActivity profile, byte[] bytes) throws Exception {
        // The permission is granted up front, so the pick does not stop at a permission request.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bytes are written first, because the fake media store answers every query with this
        // file's path.
        Files.write(pickedFile().toPath(), bytes);
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        profile.findViewById(R.id.profile_image).performClick();
        // Item 2 of the picture dialog is the gallery choice used here.
        chooseItem(2);
        // The activity started for a result is answered at once with a media Uri; its id 77 does
        // not matter, because Gallery's query ignores the Uri.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/77")));
        return bytes;
    }

    /** The device's media store: the file of a picked picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row whose DATA column holds the picked file's path, whatever
            // the Uri, projection or selection.
            MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            media.addRow(new Object[]{pickedFile().getPath()});
            return media;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG image.
            return "image/png";
        }

        /**
         * Writes do nothing: insert returns no Uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File pickedFile() {
        File dir = context().getCacheDir();
        // mkdirs makes sure the cache directory exists before the file is written into it.
        dir.mkdirs();
        return new File(dir, "picked.png");
    }

    /** A picture of one colour, as PNG bytes. */
    static byte[] picture(Color color) throws Exception {
        // A 64 by 64 RGB image filled with one colour gives a small byte array that the upload
        // check can compare exactly.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is encoded as PNG into memory with ImageIO.
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
