/*
 * Feeds a RecyclerView with a list of posts, where a null entry stands for a loading row drawn as
 * a progress bar. A scroll listener added in the constructor asks for the next page when the last
 * visible row is within five rows of the end, then holds off further requests through the loading
 * flag until setLoaded is called, and sends none while noMoreItems is true. Post rows show author,
 * date, text, a scaled image or video thumbnail, like and comment counts, and an edit/delete menu
 * on the signed-in user's own posts. Clicks go back through ClickCallbacks with the post and its
 * adapter position, while the mutators edit the list in place and issue the matching notify call.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.PostDto;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.listener.OnLoadMoreListener;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.ui.view.CustomScalableVideoView;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * How many rows before the end the next page is requested.
     */
    private final static int visibleThreshold = 5;
    /**
     * View types; getItemViewType returns VIEW_PROGRESS for a null list entry and VIEW_ITEM
     * otherwise.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROGRESS = 1;
    private SecurityContext securityContext;
    private Context context;
    /**
     * Held by reference after swapData, so the mutators below also change the caller's list.
     */
    private List<PostDto> list;
    private OnLoadMoreListener onLoadMoreListener;
    private ClickCallbacks clickCallbacks;
    private int imageMaxHeight;
    private int imageMaxWidth;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Set once a page is requested; only setLoaded clears it.
     */
    private boolean loading;
    private boolean noMoreItems;

    public PostAdapter(RecyclerView rv, SecurityContext securityContext, Context context) {
        this.securityContext = securityContext;
        this.context = context;

        // Media is bounded to 400dp tall and to the full display width less 8dp wide;
        // Resources.getSystem() reports the whole display, not the RecyclerView's width.
        imageMaxHeight = Utils.dpToPixel(400.0f);
        imageMaxWidth = Resources.getSystem().getDisplayMetrics().widthPixels -
                Utils.dpToPixel(8.0f);

        // Paging depends on a LinearLayoutManager; with any other manager no scroll listener is
        // added and this adapter never calls onLoadMore.
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();

            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both values are read on every scroll event; with 20 items and last visible
                    // position 15, 20 <= 15 + 5 and a page is requested, while at position 14 (19
                    // < 20) it is not.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!noMoreItems && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Close to the end of the list: request the next page
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // loading is set even when no listener is registered, so no further
                        // request fires until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_item, parent, false);

            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_bar_item, parent, false);

            vh = new ProgressHolder(v);
        }
        return vh;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind.
        if (holder instanceof ViewHolder) {

            final ViewHolder viewHolder = (ViewHolder) holder;

            // getUser() is dereferenced here, so binding needs a signed-in user; its id decides
            // whether the More menu shows.
            Long loggedUserId = securityContext.getUser().getId();

            PostDto item = list.get(position);

            Glide.with(context).load(item.getProfileUrl())
                    .placeholder(R.drawable.person_image_empty)
                    .error(R.drawable.person_image_empty)
                    .transform(new BitmapTransformation[]{new CircleTransform(context)})
                    .into(viewHolder.ivProfile);


            viewHolder.txtUserName.setText(item.getUserName());
            viewHolder.txtPostDate.setText(DateUtils.formatDateTime(item.getCreatedDate()));
            viewHolder.txtPost.setText(item.getText());

            // The smaller of the two fit factors keeps the media inside both bounds; with bounds
            // 1072x1400 px and media 2000x1000, the factors are 0.536 and 1.4, so 0.536 wins and
            // the height becomes 536 px.
            float widthPercentage = (float) imageMaxWidth / (float) item.getMediaWidth();
            float heightPercentage = (float) imageMaxHeight / (float) item.getMediaHeight();
            float percentage = Math.min(widthPercentage, heightPercentage);
            int imageHeight = (int) (item.getMediaHeight() * percentage);

            // Only the height is fixed; the width follows the parent, and the params type assumes
            // a FrameLayout parent.
            viewHolder.ivImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight));

            // Media type 0 loads the picture itself; any other type loads the video thumbnail,
            // though the play icon below appears only for type 1.
            Glide.with(context).load(item.getMediaType() == 0 ? item.getMediaUrl() : item.getVideoThumbnailUrl())
                    .dontAnimate()
                    .into(viewHolder.ivImage);

            // A recycled holder may still have the image hidden and the video shown from
            // onImageClick, so every bind restores the thumbnail state.
            viewHolder.ivImage.setVisibility(View.VISIBLE);
            viewHolder.vvVideo.setVisibility(View.GONE);
            viewHolder.ivPlay.setVisibility(item.getMediaType() == 1 ? View.VISIBLE : View.GONE);

            viewHolder.ivLike.setImageDrawable(ContextCompat.getDrawable(context,
                    item.isLiked() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp));
            viewHolder.txtNumLikes.setText(String.valueOf(item.getNumLikes()));
            viewHolder.txtNumComments.setText(String.valueOf(item.getNumComments()));

            viewHolder.ivMore.setVisibility(loggedUserId.equals(item.getUserId()) ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * When a video row leaves the window its idle look is put back: thumbnail and play icon
     * visible, video view gone.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                PostDto item = list.get(position);

                if (item.getMediaType() == 1) {
                    ViewHolder viewHolder = (ViewHolder) holder;

                    viewHolder.ivImage.setVisibility(View.VISIBLE);
                    viewHolder.ivPlay.setVisibility(View.VISIBLE);
                    viewHolder.vvVideo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }

    /**
     * Replaces the whole list and redraws everything; a null argument yields an empty adapter.
     */
    public void swapData(List<PostDto> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only the text is copied from item; the stored object keeps its other fields.
     */
    public void update(PostDto item, int position) {
        PostDto localItem = list.get(position);
        localItem.setText(item.getText());
        notifyItemChanged(position);
    }

    /**
     * Later rows shift down by one, so positions that callers hold for those rows become stale.
     */
    public void delete(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void like(int position) {
        PostDto item = list.get(position);
        item.setLiked(true);
        // Adds one even when the post is already liked, so callers must only call this on an
        // unliked post.
        item.setNumLikes(item.getNumLikes() + 1);
        notifyItemChanged(position);
    }

    public void unlike(int position) {
        PostDto item = list.get(position);
        item.setLiked(false);
        // The count never drops below zero.
        if (item.getNumLikes() > 0) {
            item.setNumLikes(item.getNumLikes() - 1);
        }
        notifyItemChanged(position);
    }

    public void updateNumComments(int change, int position) {
        PostDto item = list.get(position);
        // change may be negative and is added with no floor.
        item.setNumComments(item.getNumComments() + change);
        notifyItemChanged(position);
    }

    /**
     * The parameter shadows the field; this.list is the adapter's own list. With 10 rows and 5 new
     * ones, positions 10 to 14 are reported inserted.
     */
    public void addData(List<PostDto> list) {
        if (list != null && !list.isEmpty()) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            int start = this.list.size();
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void showProgress() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // A null entry is the marker that getItemViewType turns into a progress row.
        list.add(null);
        notifyItemInserted(list.size() - 1);
    }

    public void hideProgress() {
        if (list != null && !list.isEmpty()) {
            // Removes the last entry whatever it is, so it must follow showProgress; afterwards
            // list.size() equals the removed entry's old index, e.g. 11 entries drop to 10 and
            // position 10 is reported removed.
            list.remove(list.size() - 1);
            notifyItemRemoved(list.size());
        }
    }

    public void setLoaded() {
        loading = false;
    }

    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setClickCallbacks(ClickCallbacks clickCallbacks) {
        this.clickCallbacks = clickCallbacks;
    }

    /**
     * Implemented by the screen that owns the adapter; each call carries the post and the adapter
     * position the click resolved to.
     */
    public interface ClickCallbacks {
        void onItemProfileClick(PostDto item, int position);

        void onItemEditPostClick(PostDto item, int position);

        void onItemDeletePostClick(PostDto item, int position);

        void onItemLikeClick(PostDto item, int position);

        void onItemCommentClick(PostDto item, int position);
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View v) {
            super(v);
        }
    }

    /**
     * Inner, not static, so its handlers read the adapter's list, context and clickCallbacks
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_profile)
        ImageView ivProfile;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.txt_post_date)
        TextView txtPostDate;
        @Bind(R.id.txt_post)
        TextView txtPost;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.iv_play)
        ImageView ivPlay;
        @Bind(R.id.vv_video)
        CustomScalableVideoView vvVideo;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.iv_more)
        ImageView ivMore;
        @Bind(R.id.txt_num_likes)
        TextView txtNumLikes;
        @Bind(R.id.txt_num_comments)
        TextView txtNumComments;

        public ViewHolder(View v) {
            super(v);

            // Fills the @Bind fields and attaches the @OnClick handlers below to their views.
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.iv_image)
        public void onImageClick() {
            // Resolved at click time; NO_POSITION means the row is being removed or not yet laid
            // out, and the click is ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                final PostDto item = list.get(position);

                // Only type 1 is played; other media types do nothing on click.
                if (item.getMediaType() == 1) {

                    try {
                        vvVideo.setDataSource(item.getMediaUrl());
                        vvVideo.setLooping(true);
                        // Preparation finishes later, and the holder may by then show another post
                        // or none, so playback is dropped unless the very same PostDto object
                        // still sits at this holder's position.
                        vvVideo.prepareAsync(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                int current = getAdapterPosition();
                                if (current == RecyclerView.NO_POSITION || list.get(current) != item) {
                                    vvVideo.stopAndRelease();
                                    return;
                                }

                                // The video takes the thumbnail's current on-screen size so the
                                // swap does not move the layout.
                                vvVideo.setLayoutParams(new FrameLayout.LayoutParams(ivImage.getWidth(), ivImage.getHeight()));

                                vvVideo.start();

                                ivImage.setVisibility(View.GONE);
                                ivPlay.setVisibility(View.GONE);
                                vvVideo.setVisibility(View.VISIBLE);
                            }
                        });
                        // When the video's surface goes away, playback is stopped and the row
                        // returns to its thumbnail with the play icon.
                        vvVideo.setOnSurfaceTextureDestroyedListener(new CustomScalableVideoView.SurfaceTextureDestroyedListener() {
                            @Override
                            public void onSurfaceTextureDestroyed(SurfaceTexture surface) {
                                vvVideo.stopAndRelease();

                                ivImage.setVisibility(View.VISIBLE);
                                ivPlay.setVisibility(View.VISIBLE);
                                vvVideo.setVisibility(View.GONE);
                            }
                        });
                    } catch (IOException e) {
                        // On failure the row stays on its thumbnail and the error is only printed.
                        e.printStackTrace();
                    }
                }
            }
        }

        @OnClick(R.id.vv_video)
        public void onVideoClick() {
            // Toggles playback, showing the play icon while paused.
            if (vvVideo.isPlaying()) {
                vvVideo.pause();
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                vvVideo.start();
                ivPlay.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.iv_more)
        public void onMoreClick() {
            // Without callbacks the menu never opens.
            if (clickCallbacks != null) {
                final int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {

                    PopupMenu popupMenu = new PopupMenu(context, ivMore);

                    popupMenu.inflate(R.menu.menu_post_item);

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // position was captured when the menu opened, so the post passed is
                            // whatever sits at that index when an item is chosen.
                            switch (item.getItemId()) {
                                case R.id.action_edit:
                                    clickCallbacks.onItemEditPostClick(list.get(position), position);
                                    break;
                                case R.id.action_delete:
                                    clickCallbacks.onItemDeletePostClick(list.get(position), position);
                                    break;
                            }

                            // Returning true marks any menu choice as handled.
                            return true;
                        }
                    });

                    popupMenu.show();
                }
            }
        }

        @OnClick(R.id.layout_like)
        public void onLikeClick() {
            if (clickCallbacks != null) {
                // Same pattern as the other handlers: resolve the current position and skip the
                // click if the row has none.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickCallbacks.onItemLikeClick(list.get(position), position);
                }
            }
        }

        @OnClick(R.id.layout_comment)
        public void onCommentClick() {
            if (clickCallbacks != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickCallbacks.onItemCommentClick(list.get(position), position);
                }
            }
        }

        @OnClick(R.id.iv_profile)
        public void onProfileClick() {
            if (clickCallbacks != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickCallbacks.onItemProfileClick(list.get(position), position);
                }
            }
        }
    }
}
