/*
 * Shows a post feed, either the signed-in user's or another user's chosen by the user id extra.
 * The user can refresh it, page through older posts, like, comment on, edit and delete posts, and
 * start new ones from a floating menu. A full load goes through loadContent and handlePostResult,
 * which fill the header and replace the adapter data. The adapter, registered in onCreate, calls
 * onLoadMore to append posts older than lastLoadedDate. Creating a post chains a storage
 * permission check, a camera or picker activity and PostActivity, whose result comes back through
 * onActivityResult. Server calls run on the io scheduler, deliver on the main thread and are tied
 * to the activity lifecycle.
 */
package com.bralelin.upp.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.bralelin.upp.R;
import com.bralelin.upp.adapter.PostAdapter;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.model.dto.FeedDto;
import com.bralelin.upp.model.dto.PostDto;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.listener.OnLoadMoreListener;
import com.bralelin.upp.ui.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import org.threeten.bp.LocalDateTime;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the swipe layout's refresh listener and as the adapter's load-more listener and
 * row-action callback target.
 */
public class HomeActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener,
        PostAdapter.ClickCallbacks {

    /**
     * Activity result codes must all differ from one another, including IMAGE_CAPTURE_REQUEST,
     * VIDEO_CAPTURE_REQUEST, PostActivity.POST_REQUEST and PostCommentActivity.REQUEST_CODE. A
     * duplicate would send a result down the wrong branch.
     */
    private static final int PICK_IMAGE_OR_VIDEO_REQUEST = 4214;

    /**
     * Permission request codes, one per new-post option, so onRequestPermissionsResult can resume
     * the option that asked for storage access.
     */
    private static final int CHOOSE_PICTURE_OR_VIDEO_CONTACT_PERMISSION_REQUEST_CODE = 124;
    private static final int TAKE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE = 145;
    private static final int TAKE_VIDEO_CONTACT_PERMISSION_REQUEST_CODE = 185;

    /**
     * Intent extra key for the feed owner's id, written by buildIntent and read in onCreate.
     */
    private static final String EXTRA_USER_ID = "user_id";

    @Inject
    SecurityContext securityContext;

    @Inject
    PostBo postBo;

    @Inject
    ErrorHandlerBo errorHandlerBo;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Bind(R.id.content)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.layout_header)
    View layoutHeader;
    @Bind(R.id.txt_msg)
    TextView txtMsg;
    @Bind(R.id.iv_profile)
    ImageView ivProfile;
    @Bind(R.id.txt_user_name)
    TextView txtUserName;

    @Bind(R.id.list)
    RecyclerView recyclerView;

    @Bind(R.id.menu)
    FloatingActionMenu famMenu;

    @Bind(R.id.menu_item_new_post)
    FloatingActionButton fabNewPost;

    /**
     * Id of the feed's owner; 0, the default when the extra is absent, means the signed-in user's
     * own feed (see isSelfFeed).
     */
    private long userId;
    /**
     * Last full feed result, possibly null; onItemProfileClick compares its owner with the tapped
     * post's author.
     */
    private FeedDto feedDto;

    /**
     * Paging cursor holding the creation date of the last post shown, sent to listNextPosts; null
     * after an empty or missing feed.
     */
    private LocalDateTime lastLoadedDate;

    private PostAdapter adapter;

    /**
     * Example: buildIntent(ctx, 42) opens the feed of user 42, while 0 or the signed-in user's own
     * id opens the own feed.
     */
    public static Intent buildIntent(Context context, long userId) {
        Intent i = new Intent(context, HomeActivity.class);
        i.putExtra(EXTRA_USER_ID, userId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Injection must come before the adapter and loadContent below, which use securityContext
        // and postBo.
        getAppComponent().inject(this);

        this.userId = getIntent().getLongExtra(EXTRA_USER_ID, 0L);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The adapter calls back into this activity for paging and for the per-row actions: edit,
        // delete, like, comment and profile.
        adapter = new PostAdapter(recyclerView, securityContext, this);
        adapter.setOnLoadMoreListener(this);
        adapter.setClickCallbacks(this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);

        // The first load uses the full-screen progress rather than the swipe spinner.
        loadContent(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code selects one branch, and any other code goes to the base class.
        switch (requestCode) {
            case PICK_IMAGE_OR_VIDEO_REQUEST:
                if (resultCode == RESULT_OK) {
                    handleNewPostMedia(data);
                }
                break;
            case PostActivity.POST_REQUEST:
                if (resultCode == RESULT_OK) {
                    // An edited post comes back with its post and list position, so only that row
                    // is replaced; without a post in the result the whole feed is reloaded.
                    if (data != null && data.hasExtra("post")) {
                        PostDto postDto = Parcels.unwrap(data.getParcelableExtra("post"));
                        int position = data.getIntExtra("position", -1);
                        adapter.update(postDto, position);
                    } else {
                        loadContent(false);
                    }
                }
                break;
            case PostCommentActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Hands the change in comment count and the row position to the adapter; both
                    // default to 0 when the extras are missing.
                    int diff = data.getIntExtra("comment_diff", 0);
                    int position = data.getIntExtra("extra_position", 0);
                    adapter.updateNumComments(diff, position);
                }
                break;
            // Camera photo, camera video and gallery pick all continue the same way, into
            // PostActivity.
            case IMAGE_CAPTURE_REQUEST:
                if (resultCode == RESULT_OK) {
                    handleNewPostMedia(data);
                }
                break;
            case VIDEO_CAPTURE_REQUEST:
                if (resultCode == RESULT_OK) {
                    handleNewPostMedia(data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Passes the capture or pick result to PostActivity under POST_REQUEST, so the finished post
     * returns through that branch of onActivityResult.
     */
    private void handleNewPostMedia(Intent data) {
        Intent intent = PostActivity.buildIntent(this, data);
        startActivityForResult(intent, PostActivity.POST_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as denied and
        // shows the same toast as a refusal.
        if (requestCode == TAKE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleTakePicture();
            } else {
                Toast.makeText(this, "Permissão para acessar o armazenamento do dispositivo negada.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == TAKE_VIDEO_CONTACT_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleTakeVideo();
            } else {
                Toast.makeText(this, "Permissão para acessar o armazenamento do dispositivo negada.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CHOOSE_PICTURE_OR_VIDEO_CONTACT_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleChoosePictureOrVideo();
            } else {
                Toast.makeText(this, "Permissão para acessar o armazenamento do dispositivo negada.", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onItemEditPostClick(final PostDto dto, final int position) {
        // The position travels with the post so the returned result can replace the same row.
        Intent intent = PostActivity.buildIntent(this, dto, position);
        startActivityForResult(intent, PostActivity.POST_REQUEST);
    }

    @Override
    public void onItemDeletePostClick(final PostDto dto, final int position) {
        // The delete request starts only after the user confirms; the cancel button just closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Deseja realmente excluir este post?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        dialog.dismiss();

                        // The progress dialog stays up until the call completes or fails.
                        postBo.deletePost(dto.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(HomeActivity.this.<Void>bindToLifecycle())
                                .subscribe(new Subscriber<Void>() {
                                    @Override
                                    public void onCompleted() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissProgressDialog();
                                        mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                                    }

                                    @Override
                                    public void onNext(Void o) {
                                        // On success the row is removed locally instead of
                                        // reloading, and an emptied list shows the empty-feed text
                                        // for an own or other feed.
                                        adapter.delete(position);
                                        if (adapter.getItemCount() == 0) {
                                            txtMsg.setText(isSelfFeed() ? R.string.self_empty_feed_msg : R.string.other_empty_feed_msg);
                                            txtMsg.setVisibility(View.VISIBLE);
                                        }
                                        Toast.makeText(HomeActivity.this, "Post excluído com sucesso", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                }).show();
    }

    @Override
    public void onItemLikeClick(final PostDto dto, final int position) {
        showProgressDialog();
        // Sends the opposite of the current like flag, then on success flips the row in the
        // adapter by the flag read from dto; for example, a liked post gets unlike.
        postBo.like(dto.getId(), !dto.isLiked())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(HomeActivity.this.<Void>bindToLifecycle())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                    }

                    @Override
                    public void onNext(Void o) {
                        if (dto.isLiked()) {
                            adapter.unlike(position);
                        } else {
                            adapter.like(position);
                        }
                    }
                });
    }

    @Override
    public void onItemCommentClick(PostDto dto, int position) {
        Intent intent = PostCommentActivity.buildIntent(this, dto.getId(), position);
        startActivityForResult(intent, PostCommentActivity.REQUEST_CODE);
    }

    @Override
    public void onItemProfileClick(PostDto dto, int position) {
        // Opens the author's feed in a new HomeActivity unless that feed is the one shown; before
        // any feed has loaded, it always opens.
        if (feedDto == null || !feedDto.getUserId().equals(dto.getUserId())) {
            Intent intent = HomeActivity.buildIntent(this, dto.getUserId());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // The adapter calls this when more rows are wanted.
        loadMoreContent();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh runs a full reload in refresh mode.
        loadContent(true);
    }

    @Override
    protected int getMenuItemId() {
        // Tells BaseActivity which navigation item belongs to this screen.
        return R.id.nav_item_home;
    }

    @OnClick(R.id.menu_item_calendar)
    public void calendarOnClick() {
        Intent intent;
        // Pro users get ProScheduleActivity and others MyScheduleActivity. Like the people and
        // search actions, this screen then finishes so the new one replaces it.
        if (securityContext.getUser().isPro()) {
            intent = new Intent(this, ProScheduleActivity.class);
        } else {
            intent = new Intent(this, MyScheduleActivity.class);
        }
        startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.menu_item_people)
    public void peopleOnClick() {
        startActivity(new Intent(this, ProfessionalsActivity.class));
        this.finish();
    }

    @OnClick(R.id.menu_item_search)
    public void searchOnClick() {
        startActivity(new Intent(this, SearchActivity.class));
        this.finish();
    }

    @OnClick(R.id.menu_item_new_post)
    public void newPostOnClick() {
        // The option index maps to the switch below: 0 photo, 1 video, 2 pick from storage, 3
        // cancel.
        final CharSequence[] items = new CharSequence[4];
        items[0] = "Tirar Foto";
        items[1] = "Gravar Vídeo";
        items[2] = "Escolher Foto ou Vídeo";
        items[3] = "Cancelar";

        new AlertDialog.Builder(this)
                .setTitle(R.string.new_post)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                // Each media option needs WRITE_EXTERNAL_STORAGE. When it is
                                // granted the action runs now; otherwise it is requested under an
                                // option-specific code so the result handler can resume that
                                // option. The explaining toast appears only when the system says a
                                // rationale should be shown.
                                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    handleTakePicture();
                                } else {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Toast.makeText(HomeActivity.this, "Para tirar foto é necessária a permissão para acessar o armazenamento do dispositivo.", Toast.LENGTH_LONG).show();
                                    }
                                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            TAKE_PICTURE_CONTACT_PERMISSION_REQUEST_CODE);
                                }
                                break;
                            case 1:
                                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    handleTakeVideo();
                                } else {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Toast.makeText(HomeActivity.this, "Para grava vídeo é necessária a permissão para acessar o armazenamento do dispositivo.", Toast.LENGTH_LONG).show();
                                    }
                                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            TAKE_VIDEO_CONTACT_PERMISSION_REQUEST_CODE);
                                }
                                break;
                            case 2:
                                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    handleChoosePictureOrVideo();
                                } else {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Toast.makeText(HomeActivity.this, "Para escolher foto ou vídeo é necessária a permissão para acessar o armazenamento do dispositivo.", Toast.LENGTH_LONG).show();
                                    }
                                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            CHOOSE_PICTURE_OR_VIDEO_CONTACT_PERMISSION_REQUEST_CODE);
                                }
                                break;
                            case 3:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .show();
    }

    private void handleChoosePictureOrVideo() {
        // The picker's result arrives under PICK_IMAGE_OR_VIDEO_REQUEST and goes on to
        // handleNewPostMedia.
        Intent picturePickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        picturePickerIntent.setType("image/* video/*");
        startActivityForResult(Intent.createChooser(picturePickerIntent, "Escolher Foto ou Vídeo"), PICK_IMAGE_OR_VIDEO_REQUEST);
    }

    private static final int IMAGE_CAPTURE_REQUEST = 5874;

    /**
     * When no app resolves the capture intent, the method returns without any message to the user.
     */
    private void handleTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, IMAGE_CAPTURE_REQUEST);
        }
    }

    private static final int VIDEO_CAPTURE_REQUEST = 7414;

    /**
     * Works like handleTakePicture for video: it starts capture under VIDEO_CAPTURE_REQUEST only
     * when some app can handle it, and otherwise returns silently.
     */
    private void handleTakeVideo() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, VIDEO_CAPTURE_REQUEST);
        }
    }

    /**
     * Full reload. Paging state is reset when the result arrives so a later load-more starts again
     * from the newest page. refresh=true uses the swipe spinner and closes the FAB menu; otherwise
     * the full-screen progress is shown.
     */
    private void loadContent(final boolean refresh) {
        if (refresh) {
            famMenu.close(true);
        } else {
            showProgress();
        }

        // Passes null for the own feed and the owner's id otherwise.
        postBo.listPosts(isSelfFeed() ? null : userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(HomeActivity.this.<FeedDto>bindToLifecycle())
                .subscribe(new Subscriber<FeedDto>() {
                    // Nothing to do here, because progress is cleared in onNext through
                    // handlePostResult or in onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load hides both progress and content, and the snackbar returned
                        // by the error handler is kept in mSnackbar.
                        hideAll();
                        if (refresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                    }

                    @Override
                    public void onNext(FeedDto dto) {
                        // Reset only once a result arrives, so a failed reload keeps the paging
                        // state of the rows still listed.
                        adapter.setNoMoreItems(false);
                        lastLoadedDate = null;
                        handlePostResult(dto, refresh);
                    }
                });
    }

    private void handlePostResult(FeedDto dto, boolean refresh) {
        if (dto != null) {
            final Long loggedUserId = securityContext.getUser().getId();

            // The profile photo is drawn round, and a missing or failing URL shows the
            // empty-person drawable.
            Glide.with(this)
                    .load(dto.getProfileUrl())
                    .placeholder(R.drawable.person_image_empty)
                    .error(R.drawable.person_image_empty)
                    .transform(new CircleTransform(this))
                    .into(ivProfile);

            txtUserName.setText(dto.getUserName());

            // Button visibility is set on the first load only, not on refreshes.
            if (!refresh) {
                fabNewPost.setVisibility(loggedUserId.equals(dto.getUserId()) ? View.INVISIBLE : View.GONE);
            }

            // The new list replaces every row shown, including rows appended by earlier load-more
            // calls.
            adapter.swapData(dto.getPosts());

            if (dto.getPosts() != null && !dto.getPosts().isEmpty()) {
                // A page size of 20 is assumed. A shorter first page, e.g. 13 posts, means nothing
                // older exists, so load-more is switched off; a page of exactly 20 leaves it on,
                // with lastLoadedDate taken from the 20th post.
                if (dto.getPosts().size() < 20) {
                    adapter.setNoMoreItems(true);
                }
                lastLoadedDate = dto.getPosts().get(dto.getPosts().size() - 1).getCreatedDate();
                txtMsg.setVisibility(View.GONE);
                // With posts present, the toolbar and header scroll away as the list moves and
                // return on any downward scroll (SCROLL | ENTER_ALWAYS). An empty feed leaves
                // their flags as they were.
                if (mToolbar != null) {
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar
                            .getLayoutParams();
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                }

                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) layoutHeader.getLayoutParams();

                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                // Empty or missing posts turn paging off and show the empty-feed text matching
                // whose feed it is.
                lastLoadedDate = null;
                adapter.setNoMoreItems(true);
                txtMsg.setText(isSelfFeed() ? R.string.self_empty_feed_msg : R.string.other_empty_feed_msg);
                txtMsg.setVisibility(View.VISIBLE);
            }
        } else {
            lastLoadedDate = null;
            adapter.setNoMoreItems(true);
            txtMsg.setText(isSelfFeed() ? R.string.self_empty_feed_msg : R.string.other_empty_feed_msg);
            txtMsg.setVisibility(View.VISIBLE);
        }
        // Stored even when null, in which case onItemProfileClick opens any tapped profile.
        feedDto = dto;

        // Ends whichever progress indicator loadContent started.
        if (refresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            showContent();
        }
    }

    private void loadMoreContent() {
        // Shows the adapter's loading row until the response arrives; results are appended, never
        // swapped.
        adapter.showProgress();
        // Uses the same owner rule as loadContent, with lastLoadedDate as the cursor so older
        // posts follow the last one shown.
        postBo.listNextPosts(isSelfFeed() ? null : userId, lastLoadedDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(HomeActivity.this.<List<PostDto>>bindToLifecycle())
                .subscribe(new Subscriber<List<PostDto>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure lastLoadedDate is unchanged and setLoaded lets the adapter
                        // ask again, so the next attempt requests the same page.
                        adapter.hideProgress();
                        adapter.setLoaded();
                        mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                    }

                    @Override
                    public void onNext(List<PostDto> postDtos) {
                        adapter.hideProgress();

                        // An empty page ends paging. A short page, e.g. 7 posts, is appended and
                        // also ends it, while a full page of 20 moves the cursor to its last post.
                        if (postDtos == null || postDtos.isEmpty()) {
                            adapter.setNoMoreItems(true);
                        } else {
                            adapter.addData(postDtos);
                            if (postDtos.size() < 20) {
                                adapter.setNoMoreItems(true);
                            }
                            lastLoadedDate = postDtos.get(postDtos.size() - 1).getCreatedDate();
                        }
                        // Called after every successful response, so the adapter accepts the next
                        // load-more trigger unless paging was switched off.
                        adapter.setLoaded();
                    }
                });
    }

    private boolean isSelfFeed() {
        // True for the default id 0 or when the feed owner is the signed-in user; this decides the
        // request argument and which empty-feed text appears.
        return userId == 0 || userId == securityContext.getUser().getId();
    }

    private List<PostDto> getPosts(boolean refresh) {
        PostDto p1 = new PostDto();
        p1.setId("1234567890");
        p1.setCreatedDate(LocalDateTime.now());
        p1.setUserId(1L);
        p1.setUserName("Carlos Mendes");
        p1.setProfileUrl("https://images.example/profile/photo.jpg");
        p1.setMediaUrl("http://media.example/demo/image/upload/v1457047354/eayjlmuqrteunpl8lgae.jpg");
        p1.setMediaWidth(1280);
        p1.setMediaHeight(960);
        p1.setMediaType(0);
        p1.setText("Pessoal, estou pensando em ir de Floripa para Curitiba na próxima semana.\nAlguém tem interesse?...");
        p1.setLiked(true);
        p1.setNumLikes(45);
        p1.setNumComments(9);
        if (refresh) {
            p1.setText(p1.getText() + " REFRESHED !!!");
        }

        PostDto p2 = new PostDto();
        p2.setId("1234567891");
        p2.setCreatedDate(LocalDateTime.now());
        p2.setUserId(2L);
        p2.setUserName("Pedro Lima");
        p2.setMediaUrl("http://media.example/demo/image/upload/v1457049576/jpuj5xa9jhzds5cs8ewc.jpg");
        p2.setMediaWidth(310);
        p2.setMediaHeight(310);
        p2.setMediaType(0);
        p2.setLiked(false);
        p2.setNumLikes(1589);
        p2.setNumComments(124);

        PostDto p3 = new PostDto();
        p3.setId("1234567892");
        p3.setCreatedDate(LocalDateTime.now());
        p3.setUserId(1L);
        p3.setUserName("Carlos Mendes");
        p3.setProfileUrl("https://images.example/profile/photo.jpg");
        p3.setMediaUrl("http://media.example/demo/video/upload/v1456514133/wqwzqyghmb13hkuygpti.mp4");
        p3.setVideoThumbnailUrl("http://media.example/demo/video/upload/v1456514133/wqwzqyghmb13hkuygpti.png");
        p3.setMediaWidth(360);
        p3.setMediaHeight(640);
        p3.setMediaType(1);
        p3.setLiked(true);
        p3.setNumLikes(1589);
        p3.setNumComments(124);

        PostDto p4 = new PostDto();
        p4.setId("1234567893");
        p4.setCreatedDate(LocalDateTime.now());
        p4.setUserId(1L);
        p4.setUserName("Carlos Mendes");
        p4.setProfileUrl("https://images.example/profile/photo.jpg");
        p4.setMediaUrl("http://media.example/demo/video/upload/v1457565709/rsclw06e6pibzbmhoktm.mp4");
        p4.setVideoThumbnailUrl("http://media.example/demo/video/upload/v1457565709/rsclw06e6pibzbmhoktm.png");
        p4.setMediaWidth(360);
        p4.setMediaHeight(640);
        p4.setMediaType(1);
        p4.setLiked(true);
        p4.setNumLikes(1589);
        p4.setNumComments(124);

        List<PostDto> list = new ArrayList<>();
        list.add(p1);
        list.add(p2);
        list.add(p1);
        list.add(p3);
        list.add(p4);
        return list;
    }

}
