/*
 * End-to-end Robolectric tests of the feed: posts are seeded straight into the in-memory Store,
 * the user logs in, and each test drives HomeActivity, PostActivity and PostCommentActivity
 * through clicks, dialogs, popup menus and activity results. Assertions read rows, snackbars,
 * toasts, the Store's own objects and its log of requests. The helpers at the bottom do the
 * driving. The Gallery provider serves picked or recorded files as content Uris. awaitForResult
 * and returnResult pass results between screens by hand. waitForRows and row scroll the list so
 * that pages load and rows get laid out. Gallery's static path map is shared across tests and is
 * cleared before each one.
 */
package com.bralelin.upp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralelin.upp.AppTest;
import com.bralelin.upp.R;
import com.bralelin.upp.backend.Seed;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.PostActivity;
import com.bralelin.upp.ui.PostCommentActivity;
import com.bralelin.upp.ui.view.CustomScalableVideoView;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.threeten.bp.LocalDateTime;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J12–J17: the feed (HomeActivity, PostActivity, PostCommentActivity), then the rules they rest on. */
public class FeedJobsTest extends AppTest {

    /**
     * The one password every seeded user gets, so each login can reuse it.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Static state outlives the test's Application in the shared sandbox: ButterKnife's click debounce,
     * which a test ending right after a click leaves closed (its reopening runnable dies with that test's
     * main looper), and the gallery's files.
     */
    @Before
    public void clearStaticState() {
        // An empty map also makes the next Gallery.add register the provider again for this test's
        // Application.
        Gallery.PATHS.clear();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j12ReadFeed() {
        // Seeds Ana and makes her follow Bruno, so his posts appear in her feed.
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.User bruno = Seed.client("bruno@example.com", PASSWORD, "Bruno", "Lima");
        Seed.follow(ana, bruno);
        LocalDateTime now = LocalDateTime.now();
        // There are 22 posts, one to 22 hours old, so Post 0 is the newest of Ana's.
        for (int i = 0; i < 22; i++) {
            Seed.post(ana, "Post " + i, now.minusHours(i + 1));
        }
        // At 30 minutes old this is the newest post, so it tops the list. Ana's Post 0 to Post 18
        // then fill rows 1 to 19 of the first 20-row page.
        Store.Post brunos = Seed.post(bruno, "Do Bruno", now.minusMinutes(30));

        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView list = waitForRows(home, 20);
        assertShows(home, R.id.txt_user_name, "Ana Souza");
        assertEquals("Do Bruno", rowText(list, 0, R.id.txt_post));
        assertEquals("Bruno Lima", rowText(list, 0, R.id.txt_user_name));
        assertEquals("Post 18", rowText(list, 19, R.id.txt_post));

        // Scrolling to the end asks for the posts older than the last one shown.
        waitForRows(home, 23);
        // The second page adds Post 19 to Post 21, making 23 rows with Post 21 last at index 22.
        assertEquals("Post 21", rowText(list, 22, R.id.txt_post));

        // Pull to refresh brings a new post to the top.
        Seed.post(ana, "Novo", null);
        // The new post is seeded without a date, and the test expects it to sort first after the
        // refresh.
        pullToRefresh(home);
        waitUntil("the refreshed feed", () -> "Novo".equals(rowText(list, 0, R.id.txt_post)));

        // The author's picture opens his feed; a feed without posts says so.
        row(list, 1).findViewById(R.id.iv_profile).performClick();
        HomeActivity brunoFeed = follow(home);
        waitForRows(brunoFeed, 1);
        assertShows(brunoFeed, R.id.txt_user_name, "Bruno Lima");
        assertEquals("Do Bruno", rowText((RecyclerView) brunoFeed.findViewById(R.id.list), 0, R.id.txt_post));

        // The post is removed behind the app's back, so only a reload can show the empty state.
        Store.get().posts.remove(brunos.id);
        pullToRefresh(brunoFeed);
        waitUntil("the other user's empty feed", () -> visible(brunoFeed, R.id.txt_msg));
        assertShows(brunoFeed, R.id.txt_msg, context().getString(R.string.other_empty_feed_msg));
    }

    @Test
    public void j13NewPost() throws Exception {
        // Ana has no posts and follows nobody, so her own feed starts empty.
        Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        HomeActivity home = login("ana@example.com", PASSWORD);
        waitUntil("the empty feed", () -> visible(home, R.id.txt_msg));
        assertShows(home, R.id.txt_msg, context().getString(R.string.self_empty_feed_msg));

        // The menu offers "new post" on the own feed; the user picks a picture from the gallery.
        openMenu(home);
        home.findViewById(R.id.menu_item_new_post).performClick();
        chooseDialogItem("Escolher Foto ou Vídeo");
        // Picking media first requests a permission, which must be granted before the chooser
        // intent is started.
        grantRequestedPermission(home);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // A real 12x8 PNG behind a content Uri, so the preview can decode it.
        Uri picked = Gallery.add(writeFile("passeio.png", png()));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The post screen opens only after the pick result is delivered to Home.
        PostActivity post = awaitForResult(home);
        assertTrue(visible(post, R.id.iv_image));
        waitUntil("the picture's preview", () -> ((ImageView) post.findViewById(R.id.iv_image)).getDrawable() != null);
        ((TextView) post.findViewById(R.id.et_text)).setText("Passeio no parque");
        post.findViewById(R.id.btnPost).performClick();
        // Sending needs a positive answer in a confirmation dialog.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the post is sent", post::isFinishing);
        assertEquals("Post criado com sucesso", ShadowToast.getTextOfLatestToast());
        // The Store held no posts before, so the first value is the one just sent.
        Store.Post sent = Store.get().posts.values().iterator().next();
        assertEquals("Passeio no parque", sent.text);
        // Media type 0 is a picture here, and the width 12 comes from the PNG that png() builds.
        assertEquals(0, sent.mediaType);
        assertEquals(12, sent.mediaWidth);

        // Back on Home the feed reloads with the new post.
        returnResult(home, post);
        RecyclerView list = waitForRows(home, 1);
        assertEquals("Passeio no parque", rowText(list, 0, R.id.txt_post));
        assertFalse(visible(home, R.id.txt_msg));
    }

    @Test
    public void j14EditAndDeletePost() {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        // One own post, so it is row 0 and its menu offers edit and delete.
        Store.Post mine = Seed.post(ana, "Texto antigo");
        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView list = waitForRows(home, 1);

        row(list, 0).findViewById(R.id.iv_more).performClick();
        chooseMenuItem(R.id.action_edit);
        // Edit reuses PostActivity with a different title and the old text filled in.
        PostActivity edit = awaitForResult(home);
        assertEquals(context().getString(R.string.edit_post), edit.getTitle().toString());
        assertShows(edit, R.id.et_text, "Texto antigo");
        ((TextView) edit.findViewById(R.id.et_text)).setText("Texto novo");
        edit.findViewById(R.id.btnPost).performClick();
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the edit is saved", edit::isFinishing);
        // The seeded Post object is the one the Store keeps, so the saved edit shows on it
        // directly.
        assertEquals("Texto novo", mine.text);
        returnResult(home, edit);
        assertEquals("Texto novo", rowText(list, 0, R.id.txt_post));

        row(list, 0).findViewById(R.id.iv_more).performClick();
        chooseMenuItem(R.id.action_delete);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // The delete also goes through a confirmation dialog. The list shrinking to zero rows
        // marks its end.
        waitUntil("the post is deleted", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("Post excluído com sucesso", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.get().posts.isEmpty());
        assertShows(home, R.id.txt_msg, context().getString(R.string.self_empty_feed_msg));
    }

    @Test
    public void j15LikeAndUnlike() {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.User bruno = Seed.client("bruno@example.com", PASSWORD, "Bruno", "Lima");
        Seed.follow(ana, bruno);
        Store.Post post = Seed.post(bruno, "Curta!");
        // Bruno's own like gives a starting count of 1 that Ana has not made, so her icon starts
        // unliked.
        post.likes.add(bruno.id);
        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView list = waitForRows(home, 1);
        assertEquals("1", rowText(list, 0, R.id.txt_num_likes));
        assertFalse(likedIcon(list, 0));

        row(list, 0).findViewById(R.id.layout_like).performClick();
        // Ana's like raises the count from 1 to 2. Tapping again lowers it back to 1.
        waitUntil("the like", () -> "2".equals(rowText(list, 0, R.id.txt_num_likes)));
        assertTrue(likedIcon(list, 0));
        assertTrue(post.likes.contains(ana.id));

        row(list, 0).findViewById(R.id.layout_like).performClick();
        waitUntil("the unlike", () -> "1".equals(rowText(list, 0, R.id.txt_num_likes)));
        assertFalse(likedIcon(list, 0));
        assertFalse(post.likes.contains(ana.id));
    }

    @Test
    public void j16Comments() {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.User bruno = Seed.client("bruno@example.com", PASSWORD, "Bruno", "Lima");
        Seed.follow(ana, bruno);
        Store.Post post = Seed.post(bruno, "Comentem");
        // 21 comments are one more than a page of 20, so the last one needs a second request.
        for (int i = 0; i < 21; i++) {
            Seed.comment(post, bruno, "Comentário " + i);
        }
        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView feed = waitForRows(home, 1);
        assertEquals("21", rowText(feed, 0, R.id.txt_num_comments));

        row(feed, 0).findViewById(R.id.layout_comment).performClick();
        PostCommentActivity comments = awaitForResult(home);
        RecyclerView list = waitForRows(comments, 20);
        assertEquals("Comentário 0", rowText(list, 0, R.id.txt_comment));
        // Scrolling to the end loads Comentário 20 as row 20.
        waitForRows(comments, 21);

        // Two new comments; the list reloads from the first page, the new ones come after the others.
        sendComment(comments, "Primeiro");
        sendComment(comments, "Segundo");
        // The two new comments land at rows 21 and 22, after the 21 older ones.
        waitForRows(comments, 23);
        assertEquals("Primeiro", rowText(list, 21, R.id.txt_comment));
        assertEquals("Ana Souza", rowText(list, 22, R.id.txt_user_name));

        row(list, 21).findViewById(R.id.iv_more).performClick();
        chooseMenuItem(R.id.action_edit);
        // Editing a comment happens in a dialog of its own, not in a new screen.
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) editor.findViewById(R.id.et_text)).setText("Primeiro editado");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the edit", () -> "Primeiro editado".equals(rowText(list, 21, R.id.txt_comment)));
        assertFalse(editor.isShowing());
        // Index 21 of the Store's comment list is the first one Ana added.
        assertEquals("Primeiro editado", post.comments.get(21).text);

        row(list, 22).findViewById(R.id.iv_more).performClick();
        chooseMenuItem(R.id.action_delete);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // Deleting row 22 leaves 22 rows: 21 seeded plus "Primeiro editado".
        waitUntil("the delete", () -> list.getAdapter().getItemCount() == 22);
        assertEquals("Comentário excluído com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(22, post.comments.size());

        // Leaving the screen, Home's count follows: 21 + 2 - 1.
        comments.onBackPressed();
        returnResult(home, comments);
        assertEquals("22", rowText(feed, 0, R.id.txt_num_comments));
    }

    @Test
    public void j17PlayVideo() {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.Post video = Seed.post(ana, "Vídeo");
        // The seeded picture post becomes a video post. The old picture Url serves as the
        // thumbnail, and a ".mp4" Url serves as the video.
        video.mediaType = 1;
        video.videoThumbnailUrl = video.mediaUrl;
        video.mediaUrl = video.mediaUrl.replace(".png", ".mp4");
        // Registers the video for the shadow player with 5000 ms duration and 100 ms preparation
        // delay, so playback starts only after the wait below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.mediaUrl), new ShadowMediaPlayer.MediaInfo(5000, 100));
        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView list = waitForRows(home, 1);
        View row = row(list, 0);
        assertTrue(row.findViewById(R.id.iv_play).isShown());

        // Tapping the thumbnail swaps it for the video view and hides the play icon.
        row.findViewById(R.id.iv_image).performClick();
        CustomScalableVideoView player = (CustomScalableVideoView) row.findViewById(R.id.vv_video);
        waitUntil("the video plays", player::isPlaying);
        assertTrue(player.isShown());
        assertFalse(row.findViewById(R.id.iv_image).isShown());
        assertFalse(row.findViewById(R.id.iv_play).isShown());

        // A tap on the playing video pauses it and shows the play icon again. A second tap resumes
        // it.
        player.performClick();
        idle();
        assertFalse(player.isPlaying());
        assertTrue(row.findViewById(R.id.iv_play).isShown());
        player.performClick();
        idle();
        assertTrue(player.isPlaying());
        assertFalse(row.findViewById(R.id.iv_play).isShown());
    }

    // ------------------------------------------------------------------ rules

    /**
     * The next-page cursor is the last post's date to the millisecond (LocalDateTimeAdapter): posts a
     * millisecond apart page without loss or repeat; a short page ends paging; "new post" is shown by the
     * menu on the own feed only, and the shown author's picture opens nothing.
     */
    @Test
    public void j12PagingAndNewPostItem() {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.User bruno = Seed.client("bruno@example.com", PASSWORD, "Bruno", "Lima");
        Seed.follow(ana, bruno);
        // All 21 dates fall within one whole second: Post i is at 100 - i ms, so Post 0 is at 100
        // ms and Post 20 at 80 ms. Paging therefore works only if the cursor keeps milliseconds.
        LocalDateTime second = LocalDateTime.now().minusHours(1).withNano(0);
        for (int i = 0; i < 21; i++) {
            Seed.post(bruno, "Post " + i, second.plusNanos((100 - i) * 1000000L));
        }
        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView list = waitForRows(home, 20);
        // The first page ends with Post 19 at 81 ms. The next page asks for posts older than that
        // and gets only Post 20.
        waitForRows(home, 21);
        assertEquals("Post 20", rowText(list, 20, R.id.txt_post));
        // That second page held one post, fewer than 20, so paging stops.
        assertEquals(1, requests("POST", "/post/next"));
        // Scrolling to both ends again must not send another next-page request.
        row(list, 0);
        row(list, 20);
        assertEquals(1, requests("POST", "/post/next"));

        View newPost = home.findViewById(R.id.menu_item_new_post);
        // The item stays invisible until the floating menu opens.
        assertEquals(View.INVISIBLE, newPost.getVisibility());
        openMenu(home);
        assertEquals(View.VISIBLE, newPost.getVisibility());

        row(list, 0).findViewById(R.id.iv_profile).performClick();
        HomeActivity brunoFeed = follow(home);
        RecyclerView brunos = waitForRows(brunoFeed, 20);
        // On another user's feed the item stays gone even with the menu open.
        assertEquals(View.GONE, brunoFeed.findViewById(R.id.menu_item_new_post).getVisibility());
        openMenu(brunoFeed);
        assertEquals(View.GONE, brunoFeed.findViewById(R.id.menu_item_new_post).getVisibility());
        waitForRows(brunoFeed, 21);
        // Another user's feed pages through its own path, which carries his id.
        assertEquals(1, requests("POST", "/post/" + bruno.id + "/next"));
        row(brunos, 0).findViewById(R.id.iv_profile).performClick();
        idle();
        // In the shown user's own feed, tapping his picture starts no activity.
        assertNull(shadowOf(brunoFeed).getNextStartedActivity());
    }

    /**
     * A recorded video is previewed as video and posted as one; an empty text is refused with nothing
     * sent; a file over 10 MB is refused before sending; leaving asks before discarding.
     */
    @Test
    public void j13RecordedVideoAndRefusals() throws Exception {
        Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        HomeActivity home = login("ana@example.com", PASSWORD);
        waitUntil("the empty feed", () -> visible(home, R.id.txt_msg));
        // Registers an activity for the capture intent, so the package manager resolves it to a
        // camera.
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(record, camera);

        openMenu(home);
        home.findViewById(R.id.menu_item_new_post).performClick();
        chooseDialogItem("Gravar Vídeo");
        grantRequestedPermission(home);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // Gallery hands out Uris under the video collection for every file, so the file's type
        // decides how it is treated.
        Uri recorded = Gallery.add(writeFile("video.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0}));
        // Duration 3000 ms and no preparation delay, so the preview can prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), recorded), new ShadowMediaPlayer.MediaInfo(3000, 0));
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(recorded));

        PostActivity post = awaitForResult(home);
        assertTrue(visible(post, R.id.vv_video));
        assertFalse(visible(post, R.id.iv_image));
        // With the text empty, posting shows the required-field error and opens no confirmation
        // dialog.
        post.findViewById(R.id.btnPost).performClick();
        assertEquals(context().getString(R.string.error_field_required),
                ((android.support.design.widget.TextInputLayout) post.findViewById(R.id.til_text)).getError().toString());
        assertFalse(dialogShowing());

        post.onBackPressed();
        assertEquals(context().getString(R.string.discard_post_question), dialogMessage());
        // The positive answer to the discard question keeps the screen open. The negative answer
        // below closes it.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(post.isFinishing());

        ((TextView) post.findViewById(R.id.et_text)).setText("Meu vídeo");
        post.findViewById(R.id.btnPost).performClick();
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the post is sent", post::isFinishing);
        Store.Post sent = Store.get().posts.values().iterator().next();
        assertEquals(1, sent.mediaType);
        // Media type 1 marks a video, which is sent with a thumbnail Url.
        assertNotNull(sent.videoThumbnailUrl);

        // A picked file over 10 MB never leaves the phone.
        returnResult(home, post);
        waitForRows(home, 1);
        openMenu(home);
        home.findViewById(R.id.menu_item_new_post).performClick();
        // The permission was granted on the Application the first time, so this pick asks for
        // none.
        chooseDialogItem("Escolher Foto ou Vídeo");
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // 10 * 1024 * 1024 + 1 = 10,485,761 bytes, one byte over the 10 MB limit.
        Uri big = Gallery.add(writeFile("grande.png", new byte[10 * 1024 * 1024 + 1]));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(big));
        PostActivity tooBig = awaitForResult(home);
        ((TextView) tooBig.findViewById(R.id.et_text)).setText("Grande demais");
        tooBig.findViewById(R.id.btnPost).performClick();
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the refusal", () -> snackbar(tooBig) != null);
        assertEquals("Tamanho máximo do arquivo excedido (10 MB)", snackbar(tooBig));
        // The single POST to /post is the earlier video, so the big file never reached the Store.
        assertEquals(1, requests("POST", "/post"));
        tooBig.onBackPressed();
        clickButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(tooBig.isFinishing());
    }

    /**
     * Only the own posts offer edit and delete; a post gone from the server makes like and delete fail
     * with the server's message, leaving the row as it was.
     */
    @Test
    public void j14j15OthersPostsAndServerRefusals() {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.User bruno = Seed.client("bruno@example.com", PASSWORD, "Bruno", "Lima");
        Seed.follow(ana, bruno);
        Store.Post brunos = Seed.post(bruno, "Do Bruno");
        Store.Post mine = Seed.post(ana, "Meu");
        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView list = waitForRows(home, 2);
        // Row 0 shows the menu and so is Ana's own post. Row 1 is Bruno's and has no menu.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_more).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_more).getVisibility());

        // Removing Bruno's post makes the server answer the like with "not found".
        Store.get().posts.remove(brunos.id);
        row(list, 1).findViewById(R.id.layout_like).performClick();
        waitUntil("the like fails", () -> snackbar(home) != null);
        assertEquals("Post não encontrado", snackbar(home));
        // The count and icon keep their values from before the failed like.
        assertEquals("0", rowText(list, 1, R.id.txt_num_likes));
        assertFalse(likedIcon(list, 1));

        Store.get().posts.remove(mine.id);
        row(list, 0).findViewById(R.id.iv_more).performClick();
        chooseMenuItem(R.id.action_delete);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // Waits for both the DELETE to arrive and its dialog to close before checking that the row
        // survived.
        waitUntil("the delete fails", () -> requests("DELETE", "/post/" + mine.id) == 1 && !dialogShowing());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Post não encontrado", snackbar(home));
    }

    /**
     * Blank comments and blank edits send nothing; others' comments offer no menu; a comment the server
     * refuses changes nothing, so Home's count stays.
     */
    @Test
    public void j16CommentRefusals() {
        Store.User ana = Seed.client("ana@example.com", PASSWORD, "Ana", "Souza");
        Store.User bruno = Seed.client("bruno@example.com", PASSWORD, "Bruno", "Lima");
        Seed.follow(ana, bruno);
        Store.Post post = Seed.post(bruno, "Comentem");
        Seed.comment(post, bruno, "Dele");
        Seed.comment(post, ana, "Meu");
        HomeActivity home = login("ana@example.com", PASSWORD);
        RecyclerView feed = waitForRows(home, 1);
        row(feed, 0).findViewById(R.id.layout_comment).performClick();
        PostCommentActivity comments = awaitForResult(home);
        RecyclerView list = waitForRows(comments, 2);
        // Bruno's comment keeps its menu invisible, while Ana's comment shows hers.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_more).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_more).getVisibility());

        ((TextView) comments.findViewById(R.id.et_comment)).setText("   ");
        comments.findViewById(R.id.fab_send).performClick();
        row(list, 1).findViewById(R.id.iv_more).performClick();
        chooseMenuItem(R.id.action_edit);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) editor.findViewById(R.id.et_text)).setText(" ");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A blank edit leaves the dialog open. Only the negative button closes it.
        assertTrue(editor.isShowing());
        editor.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(editor.isShowing());
        // The trailing slash makes the PUT count match every comment edit of this post by prefix.
        assertEquals(0, requests("POST", "/post/" + post.id + "/comment") + requests("PUT", "/post/" + post.id + "/comment/"));
        assertEquals("Meu", post.comments.get(1).text);

        // With the post gone, the comment is refused and Home's count stays at the 2 seeded
        // comments.
        Store.get().posts.remove(post.id);
        sendCommentText(comments, "Tarde demais");
        waitUntil("the refusal", () -> snackbar(comments) != null);
        assertEquals("Post não encontrado", snackbar(comments));
        comments.onBackPressed();
        returnResult(home, comments);
        assertEquals("2", rowText(feed, 0, R.id.txt_num_comments));
    }

    // ------------------------------------------------------------------ helpers

    /** The gallery app's media provider: content Uris of files on the phone, with their "_data" path. */
    public static class Gallery extends ContentProvider {
        /**
         * Maps each handed-out Uri string to the absolute path of its file, in insertion order. It
         * is static, so add and the provider instance share it.
         */
        private static final Map<String, String> PATHS = new LinkedHashMap<>();

        static Uri add(File file) {
            // The provider is registered under the media authority only for the first file after a
            // clear. Registration comes before the put, so any onCreate run during it cannot wipe
            // the new entry.
            if (PATHS.isEmpty()) {
                Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            }
            // Ids follow the map size: the first file gets .../1, the second .../2.
            Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(PATHS.size() + 1));
            PATHS.put(uri.toString(), file.getAbsolutePath());
            return uri;
        }

        @Override
        public boolean onCreate() {
            // Starts each registered provider from an empty map.
            PATHS.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with one row holding only the file path in the "_data" column,
            // whatever projection or selection is asked.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{PATHS.get(uri.toString())});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the mapped file read-only, whatever mode is asked. It expects Uris returned
            // by add.
            return ParcelFileDescriptor.open(new File(PATHS.get(uri.toString())), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Type lookups return null, and insert, delete and update do nothing. The app only reads
         * through this provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static File writeFile(String name, byte[] bytes) throws Exception {
        MimeTypeMap types = MimeTypeMap.getSingleton();
        // Registers both extensions with the shadow MimeTypeMap, so type lookups by file extension
        // resolve for the files written here.
        shadowOf(types).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(types).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // Files go to the app's cache dir, where the provider's paths can open them.
        File f = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 12x8 RGB image encoded as PNG. Its width is the 12 that j13NewPost expects as
        // mediaWidth.
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void grantRequestedPermission(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Checks that the first permission asked for is storage write, then grants it at
        // Application level so later checks pass without a new request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf((Application) context()).grantPermissions(request.requestedPermissions);
        // Delivers the grant to the activity's callback, then runs its queued work.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    /** Opens the activity the given one started for a result. */
    private static <T extends Activity> T awaitForResult(Activity from) {
        // Waits without consuming the request, then takes it and launches the screen with its
        // intent.
        waitUntil("a screen opens", () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        return launch(shadowOf(from).getNextStartedActivityForResult().intent);
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void returnResult(Activity to, Activity finished) {
        // The finished screen's starting intent tells which request the result answers. Its result
        // code and intent carry what it set before finishing.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static void openMenu(HomeActivity home) {
        FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.menu);
        // The menu toggles on its button, so clicking an open menu would close it. The click
        // reaches the private button by reflection.
        if (!menu.isOpened()) {
            ((View) ReflectionHelpers.getField(menu, "mMenuButton")).performClick();
        }
        // Opening animates, so the test waits until the menu reports itself open.
        waitUntil("the menu opens", menu::isOpened);
    }

    private static void pullToRefresh(HomeActivity home) {
        // Calls the refresh layout's private listener directly instead of simulating a swipe.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(home.findViewById(R.id.content), "mListener");
        listener.onRefresh();
    }

    private static void sendComment(PostCommentActivity comments, String text) {
        // Makes sure the list has a laid-out first row before sending.
        row((RecyclerView) comments.findViewById(R.id.list), 0);
        // Counts the comment POSTs already made, so the wait detects exactly one more.
        int sent = requests("POST", "*/comment");
        sendCommentText(comments, text);
        // The send is done once the request has arrived, the send button is visible again and no
        // dialog is showing.
        waitUntil("the comment is sent", () -> requests("POST", "*/comment") > sent
                && comments.findViewById(R.id.fab_send).getVisibility() == View.VISIBLE && !dialogShowing());
    }

    private static void sendCommentText(PostCommentActivity comments, String text) {
        ((TextView) comments.findViewById(R.id.et_comment)).setText(text);
        comments.findViewById(R.id.fab_send).performClick();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the list to hold the rows, scrolling to its end (which loads the next page). */
    private static RecyclerView waitForRows(Activity activity, int count) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitUntil(count + " rows", () -> {
            RecyclerView.Adapter<?> a = list.getAdapter();
            // Scrolling to the last loaded row asks for the next page. For a count of 21 with 20
            // rows loaded, it scrolls to position 19. An empty list is not scrolled.
            if (a.getItemCount() > 0 && a.getItemCount() < count) {
                list.scrollToPosition(a.getItemCount() - 1);
            }
            // The last row must also be of view type 0. Until it is, a list at the right count is
            // not taken as finished.
            return a.getItemCount() == count && a.getItemViewType(count - 1) == 0;
        });
        return list;
    }

    /** The row view at the position, once laid out (scrolls to it). */
    private static View row(RecyclerView list, int position) {
        // Only laid-out rows have view holders, so the row is scrolled into view and waited for.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    private static boolean likedIcon(RecyclerView list, int position) {
        ImageView icon = (ImageView) row(list, position).findViewById(R.id.iv_like);
        GradientDrawable liked = (GradientDrawable) context().getResources().getDrawable(R.drawable.ic_favorite_white_24dp, null);
        // Liked or not is read from the icon's drawable color, compared with the color of the
        // liked drawable resource.
        return ((GradientDrawable) icon.getDrawable()).getColor().equals(liked.getColor());
    }

    /** Requests that reached the stand-in: path exact, "prefix/" or "*suffix". */
    private static int requests(String method, String path) {
        int n = 0;
        // The loop runs while holding the request list's own monitor.
        synchronized (Store.get().requests) {
            for (Store.Request r : Store.get().requests) {
                boolean at = path.startsWith("*") ? r.path.endsWith(path.substring(1))
                        : path.endsWith("/") ? r.path.startsWith(path) : r.path.equals(path);
                if (r.method.equals(method) && at) {
                    n++;
                }
            }
        }
        return n;
    }

    private static boolean dialogShowing() {
        // There may be no dialog yet, so null counts as not showing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static void clickButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Idles after the click so the work the button posts has run before the test goes on.
        idle();
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void chooseDialogItem(String label) {
        // Items of a plain list dialog are matched by their text.
        assertTrue("no item " + label, clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), label::equals));
    }

    /** Taps an item of the popup menu on screen (support PopupMenu, in a window of its own). */
    private static void chooseMenuItem(int itemId) {
        // Idles so the popup's window is attached before searching for it.
        idle();
        // Lists every window's root view by reflection. Popups live in windows of their own.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // Newest windows are last, so the search runs backwards to reach the topmost popup first.
        for (int r = roots.size() - 1; r >= 0; r--) {
            if (clickItem(findList(roots.get(r)), o -> o instanceof MenuItem && ((MenuItem) o).getItemId() == itemId)) {
                return;
            }
        }
        throw new AssertionError("no popup menu item " + itemId);
    }

    private static boolean clickItem(ListView items, Predicate<Object> which) {
        for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
            if (which.test(items.getAdapter().getItem(i))) {
                // The click passes no view and uses the position as the row id.
                items.performItemClick(null, i, i);
                idle();
                return true;
            }
        }
        return false;
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView found, or null if the tree has none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private static String snackbar(Activity activity) {
        // A snackbar's text view sits in the decor view. Null means no snackbar is showing.
        TextView text = (TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
