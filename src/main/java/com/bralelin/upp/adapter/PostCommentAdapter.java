/*
 * Shows a paged list of comments in a RecyclerView, with a trailing progress row while the next
 * page loads. The constructor adds a scroll listener that calls the OnLoadMoreListener once the
 * last visible row is within five rows of the end, then sets loading so the request is not
 * repeated. The trigger needs this call order: showProgress, then hideProgress when the page
 * arrives, then addData, then setLoaded. Otherwise it stays off, or setNoMoreItems(true) stops it
 * for good. A null entry in list marks the progress row. A comment written by the logged-in user
 * shows a more button that opens an edit/delete menu reporting to ClickCallbacks.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.CommentDto;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.listener.OnLoadMoreListener;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PostCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private final static int visibleThreshold = 5;
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROGRESS = 1;
    private Context context;
    private OnLoadMoreListener onLoadMoreListener;
    private List<CommentDto> list;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * totalItemCount and lastVisibleItem are refreshed on every scroll event. loading stays true
     * from a load request until setLoaded is called.
     */
    private boolean loading;
    private SecurityContext securityContext;
    /**
     * When true, scrolling never requests another page, whatever the scroll position.
     */
    private boolean noMoreItems;
    private ClickCallbacks clickCallbacks;

    public PostCommentAdapter(RecyclerView recyclerView, SecurityContext securityContext, Context context) {
        this.securityContext = securityContext;
        this.context = context;
        // The load-more trigger is installed only for a LinearLayoutManager or a subclass of it.
        // With any other layout manager, onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 rows and last visible position 15, 20 <= 15 + 5 holds and a
                    // load fires. At position 14, 20 <= 19 fails. onScrolled runs many times
                    // during one scroll, and the loading check keeps it to one request.
                    if (!noMoreItems && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // loading is set even when no listener is attached, so the trigger stays
                        // off until setLoaded either way.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW_ITEM rows use the comment layout; the progress type uses the progress bar layout.
        return viewType == VIEW_ITEM ? new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_item, parent, false))
                : new ProgressHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.progress_bar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Requires a logged-in user; that user's id decides whether the more button shows.
            Long loggedUserId = securityContext.getUser().getId();
            CommentDto item = list.get(position);
            Glide.with(context)
                    .load(item.getUserProfileUrl())
                    .placeholder(R.drawable.person_image_empty)
                    .error(R.drawable.person_image_empty)
                    .transform(new CircleTransform(context))
                    .into(viewHolder.ivProfile);
            viewHolder.txtName.setText(item.getUserName());
            viewHolder.txtComment.setText(item.getComment());
            viewHolder.txtCommentDate.setText(DateUtils.formatDateTime(item.getDate()));
            // INVISIBLE rather than GONE keeps the button's space, so all comment rows share the
            // same layout width.
            viewHolder.ivMore.setVisibility(loggedUserId.equals(item.getUserId()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the progress rows that showProgress adds.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }

    public void swapData(List<CommentDto> list) {
        // The adapter keeps the given list itself, so later addData, showProgress and delete calls
        // change the caller's list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<CommentDto> list) {
        // A null or empty page is ignored and sends no notification.
        if (list != null && !list.isEmpty()) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            // Example: 10 existing rows plus a page of 5 notify an insert of 5 rows starting at
            // position 10.
            int startPositionToInsert = this.list.size();
            this.list.addAll(list);
            notifyItemRangeInserted(startPositionToInsert, list.size());
        }
    }

    public void delete(int position) {
        // position must be a valid index. The entry is removed before the notification so the
        // RecyclerView sees the new size.
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void showProgress() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The null sentinel goes at the end, so the progress row appears below the last comment.
        list.add(null);
        notifyItemInserted(list.size() - 1);
    }

    public void hideProgress() {
        if (list != null && !list.isEmpty()) {
            // Removes the last entry whatever it holds, so it belongs after showProgress and
            // before the next page is appended. After the removal, size equals the old last index:
            // with 11 entries, index 10 is removed and position 10 is notified.
            list.remove(list.size() - 1);
            notifyItemRemoved(list.size());
        }
    }

    public void setLoaded() {
        // Re-arms the scroll trigger for the next page.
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
     * Receives the comment under the popup and the adapter position it had when the menu opened.
     */
    public interface ClickCallbacks {
        void onItemEditPostClick(CommentDto comment, int position);

        void onItemDeletePostClick(CommentDto comment, int position);
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_profile)
        ImageView ivProfile;
        @Bind(R.id.txt_user_name)
        TextView txtName;
        @Bind(R.id.txt_comment)
        TextView txtComment;
        @Bind(R.id.txt_comment_date)
        TextView txtCommentDate;
        @Bind(R.id.iv_more)
        ImageView ivMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_more)
        public void onMoreClick(){
            if (clickCallbacks != null) {
                // NO_POSITION means the row is being removed or the data is being refreshed; no
                // menu is shown then.
                final int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    PopupMenu popupMenu = new PopupMenu(context, ivMore);
                    popupMenu.inflate(R.menu.menu_post_comment_item);
                    // position is captured when the menu opens, but list is read again when an
                    // item is picked.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_edit:
                                    clickCallbacks.onItemEditPostClick(list.get(position), position);
                                    break;
                                case R.id.action_delete:
                                    clickCallbacks.onItemDeletePostClick(list.get(position), position);
                                    break;
                            }
                            // Every menu click is reported as handled, including ids that match
                            // neither case.
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            }
        }
    }
}
