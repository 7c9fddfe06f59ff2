/*
 * Shows work hour groups from a Cursor in a RecyclerView. onCreateViewHolder builds rows from
 * work_hour_group_item, and onBindViewHolder fills each one from the current cursor row. Rows
 * flagged as default show a translated name and hide the delete button. Taps on a row or on its
 * delete button are passed to the OnItemClickListener with the holder's item id, and only while
 * the holder has an adapter position.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.helper.CursorRecyclerAdapter;
import com.bralelin.upp.util.I18NUtils;

public class WorkHourGroupAdapter extends CursorRecyclerAdapter<WorkHourGroupAdapter.ViewHolder> {

    private Context context;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public WorkHourGroupAdapter(Context context) {
        // super(null) starts the adapter with no cursor.
        super(null);
        this.context = context;
    }

    @Override
    public WorkHourGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.work_hour_group_item, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor cursor) {
        // Column 4 holds the default flag and column 1 the name, so the query behind the cursor
        // must keep that column order. A value of 1 means default; any other value is treated as
        // not default.
        boolean isDefault = cursor.getInt(4) == 1 ? true : false;
        String groupName = cursor.getString(1);

        // Default groups store a translation key and cannot be deleted
        if (isDefault) {
            groupName = I18NUtils.getString(groupName);
            // Visibility is set in both branches because holders are recycled. A holder reused
            // from a default row would otherwise keep its button hidden.
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            holder.btnDelete.setVisibility(View.VISIBLE);
        }

        holder.txtGroupName.setText(groupName);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.txt_group_name)
        TextView txtGroupName;

        @Bind(R.id.btn_delete)
        ImageButton btnDelete;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or rebound, so the tap is dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getItemId());
            }
        }

        @OnClick(R.id.btn_delete)
        public void onRemoveClick() {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onRemoveItemClick(getItemId());
            }
        }
    }

    /**
     * onItemClick takes a boxed Long, so the long from getItemId is autoboxed; onRemoveItemClick
     * takes a primitive long.
     */
    public interface OnItemClickListener {
        public void onItemClick(Long id);
        public void onRemoveItemClick(long id);
    }
}
