/*
 * Lists user search results, each row showing the name, the address or a fallback text, and a
 * profile image. The tapped result goes to an OnItemClickListener. Binding and clicks index the
 * held array directly by position. getItemCount reads its length, so the array must not be null.
 * setSearchResult only swaps the reference and sends no change notification, so rows redraw only
 * after the caller notifies the adapter.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.UserSearchDto;
import com.bralelin.upp.ui.view.CircleTransform;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private OnItemClickListener listener;
    Context context;
    private UserSearchDto[] searchResult;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SearchAdapter(Context context, UserSearchDto[] searchResult) {
        this.context = context;
        this.searchResult = searchResult;
    }

    public void setSearchResult(UserSearchDto[] searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share a single view type, so any holder can be reused for any row.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View rowView = LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserSearchDto item = searchResult[position];
        holder.txtName.setText(item.getFullName());
        // The fallback text is set first and replaced only when an address exists, so a reused
        // holder never keeps the previous row's address.
        holder.txtAddress.setText(R.string.no_address);
        if (item.getAddress() != null) {
            holder.txtAddress.setText(item.getAddress());
        }

        // The placeholder shows while loading and again if loading fails; the result goes through
        // CircleTransform.
        Glide.with(context)
                .load(item.getProfileUrl())
                .placeholder(R.drawable.person_image_empty)
                .error(R.drawable.person_image_empty)
                .transform(new CircleTransform(context))
                .into(holder.imgProfile);
    }

    @Override
    public int getItemCount() {
        return searchResult.length;
    }

    public interface OnItemClickListener {
        void onItemClick(UserSearchDto item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_address)
        TextView txtAddress;
        @Bind(R.id.img_profile)
        ImageView imgProfile;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // Taps on a row without an adapter position, such as one being removed, are
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(searchResult[position]);
                }
            }
        }
    }
}
