/*
 * Shows the comments of one post with pull-to-refresh and paged loading, and lets the user add,
 * edit and delete comments. The post id and the caller's list position arrive in the intent built
 * by buildIntent; when the user leaves through back or the navigation icon, RESULT_OK is returned
 * with the net change in comment count and that same position. Each server call goes through
 * postBo, runs on the io scheduler, delivers on the main thread and is tied to the activity
 * lifecycle, and each failure is passed to errorHandlerBo, whose snackbar is kept in mSnackbar.
 * All list loading funnels into loadContent, which pages by the date of the last comment received.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.PostCommentAdapter;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.model.dto.CommentDto;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.dialog.PostCommentEditDialog;
import com.bralelin.upp.ui.listener.OnLoadMoreListener;
import com.bralelin.upp.ui.view.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, PostCommentAdapter.ClickCallbacks {

    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_COMMENT_DIFF = "comment_diff";
    private static final String EXTRA_POST_ID = "post_id";
    public static final int REQUEST_CODE = 7114;
    private String postId;
    /**
     * Paging cursor passed to listComments: null asks for the first page, otherwise it holds the
     * date of the last comment already shown.
     */
    private LocalDateTime lastLoadedDate;
    private PostCommentAdapter adapter;
    /**
     * The post's position in the caller's list, read from the intent and only echoed back in the
     * result.
     */
    private int position;
    /**
     * Net comments added minus deleted during this visit, e.g. two sends and one delete give 1;
     * edits leave it unchanged.
     */
    private int commentDiff;

    @Inject PostBo postBo;
    @Inject SecurityContext securityContext;
    @Inject ErrorHandlerBo errorHandlerBo;
    @Bind(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.list) RecyclerView recyclerView;
    @Bind(R.id.et_comment) EditText etComment;
    @Bind(R.id.fab_send) FloatingActionButton fabSend;

    public static Intent buildIntent(Context context, String postId, int position) {
        Intent intent = new Intent(context, PostCommentActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);
        // Injection must happen before the adapter is built, since the adapter receives
        // securityContext.
        getAppComponent().inject(this);
        this.postId = getIntent().getStringExtra(EXTRA_POST_ID);
        // Falls back to 0 when the caller did not put a position in the intent.
        this.position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, null));
        adapter = new PostCommentAdapter(recyclerView, securityContext, this);
        adapter.setOnLoadMoreListener(this);
        adapter.setClickCallbacks(this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);

        // The first load uses the full-screen mode, with neither refresh nor load-more set.
        loadContent(false, false);
    }

    @Override public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the diff and position.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_COMMENT_DIFF, commentDiff).putExtra(EXTRA_POSITION, position));
        super.onBackPressed();
    }

    @Override protected void onNavigationIconClicked() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_COMMENT_DIFF, commentDiff).putExtra(EXTRA_POSITION, position));
        super.onNavigationIconClicked();
    }

    @Override public void onRefresh() {
        loadContent(true, false);
    }

    @Override public void onLoadMore() {
        loadContent(false, true);
    }

    /**
     * Opens an edit dialog prefilled with the comment; saving empty text does nothing and leaves
     * the dialog open. On success the DTO is updated in place and only the row at the position
     * captured at click time is redrawn; the dialog is dismissed only on success, so after an
     * error the typed text is still there to retry.
     */
    @Override public void onItemEditPostClick(final CommentDto dto, final int position) {
        PostCommentEditDialog dialog = PostCommentEditDialog.newInstance(dto.getComment());
        dialog.setSaveCallback(new PostCommentEditDialog.SaveCallback() {
            @Override public void onSaveClick(final String text) {
                if(!text.isEmpty()) {
                    hideKeyboard();
                    showProgressDialog();

                    // subscribeOn puts the request on the io scheduler wherever it sits in the
                    // chain, observeOn brings callbacks to the main thread, and bindToLifecycle
                    // ends the subscription with the activity so callbacks don't reach released
                    // views.
                    postBo.commentEdit(postId, dto.getId(), text)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .compose(PostCommentActivity.this.<Void>bindToLifecycle())
                            .subscribe(new Subscriber<Void>() {
                                // The progress dialog is dismissed on both completion and error;
                                // the visible changes are made in onNext.
                                @Override public void onCompleted() {
                                    dismissProgressDialog();
                                }

                                @Override public void onError(Throwable e) {
                                    dismissProgressDialog();
                                    mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                                }

                                @Override public void onNext(Void aVoid) {
                                    dto.setComment(text);
                                    dialog.dismiss();
                                    adapter.notifyItemChanged(position);
                                }
                            });
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog_fragment_edit_text");
    }

    /**
     * Asks for confirmation first; cancel just closes the dialog. On success the row at the
     * captured position is removed from the adapter and commentDiff drops by one, without
     * reloading the list.
     */
    @Override public void onItemDeletePostClick(final CommentDto dto, final int position) {
        new AlertDialog.Builder(this)
                .setMessage("Deseja realmente excluir este comentário?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        dialog.dismiss();

                        postBo.commentDelete(postId, dto.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(PostCommentActivity.this.<Void>bindToLifecycle())
                                .subscribe(new Subscriber<Void>() {
                                    @Override public void onCompleted() {
                                        dismissProgressDialog();
                                    }

                                    @Override public void onError(Throwable e) {
                                        dismissProgressDialog();
                                        mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                                    }

                                    @Override public void onNext(Void aVoid) {
                                        adapter.delete(position);
                                        Toast.makeText(PostCommentActivity.this, "Comentário excluído com sucesso", Toast.LENGTH_LONG).show();
                                        commentDiff--;
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Text is trimmed, so input of only spaces is ignored and nothing is sent. After a successful
     * post the field is cleared and the whole list is reloaded from the first page instead of
     * inserting the new comment locally, then commentDiff goes up by one.
     */
    @OnClick(R.id.fab_send) public void onSendClick() {
        String text = etComment.getText().toString().trim();
        if(!text.isEmpty()) {
            hideKeyboard();
            showProgressDialog();

            postBo.comment(postId, text)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(PostCommentActivity.this.<Void>bindToLifecycle())
                    .subscribe(new Subscriber<Void>() {
                        @Override public void onCompleted() {
                            dismissProgressDialog();
                        }

                        @Override public void onError(Throwable e) {
                            dismissProgressDialog();
                            mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                        }

                        @Override public void onNext(Void aVoid) {
                            etComment.setText(null);
                            loadContent(false, false);
                            commentDiff++;
                        }
                    });
        }
    }

    /**
     * Single loader for three modes chosen by the flags: load-more keeps the cursor and shows the
     * adapter's footer spinner; refresh resets the cursor and keeps the list visible under the
     * swipe spinner; neither resets the cursor, hides the send button and shows full-screen
     * progress. Callers here pass at most one true flag; load-more is checked first when starting,
     * refresh first when finishing.
     */
    private void loadContent(final boolean refresh, final boolean loadMore) {
        if(loadMore) {
            adapter.showProgress();
        } else if(refresh) {
            lastLoadedDate = null;
            adapter.setNoMoreItems(false);
        } else {
            lastLoadedDate = null;
            adapter.setNoMoreItems(false);
            fabSend.setVisibility(View.GONE);
            showProgress();
        }

        postBo.listComments(postId, lastLoadedDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(PostCommentActivity.this.<List<CommentDto>>bindToLifecycle())
                .subscribe(new Subscriber<List<CommentDto>>() {
                    @Override public void onCompleted() {

                    }

                    // Each mode clears its own loading indicator before the error is shown, so the
                    // screen is not left in progress; the send button reappears after a failed
                    // first load.
                    @Override public void onError(Throwable e) {
                        if(refresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else if(loadMore) {
                            adapter.hideProgress();
                            adapter.setLoaded();
                        } else {
                            showContent();
                            fabSend.setVisibility(View.VISIBLE);
                        }
                        mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                    }

                    @Override public void onNext(List<CommentDto> list) {
                        if(loadMore) {
                            adapter.hideProgress();
                        }
                        // A page of fewer than 20 items is taken as the last one, e.g. 12 items
                        // turns off further paging; exactly 20 leaves it on, and if the next
                        // request comes back empty the else branch turns it off.
                        if(list != null && !list.isEmpty()) {
                            if(loadMore) {
                                // Load-more appends after existing rows, while the first load and
                                // refresh replace the whole list.
                                adapter.addData(list);
                            } else {
                                adapter.swapData(list);
                            }
                            if(list.size() < 20) {
                                adapter.setNoMoreItems(true);
                            }
                            // The next load-more continues from the date of the last item in this
                            // page.
                            lastLoadedDate = list.get(list.size() - 1).getDate();
                        } else {
                            adapter.setNoMoreItems(true);
                        }
                        // Mirrors onError: each mode clears only the indicator it turned on, and
                        // the first load brings the send button back.
                        if(refresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else if(loadMore) {
                            adapter.setLoaded();
                        } else {
                            showContent();
                            fabSend.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the comment field's window token; flag 0 sets no extra
        // hide conditions.
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }
}
