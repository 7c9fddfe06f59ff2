/*
 * Shows cursor rows as list items. Column 1 of each row is the service name, column 2 a people
 * count and column 4 a plan label, which is passed through I18NUtils only when column 5 equals 1.
 * The adapter starts with a null cursor. Taps on a row or on its remove view go to the listener
 * set with setOnItemClickListener, with the row id and, for row taps, columns 3 and 1 read at the
 * tapped position.
 */
package com.bralelin.upp.adapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.helper.CursorRecyclerAdapter;
import com.bralelin.upp.util.I18NUtils;

public class ServiceAdapter extends CursorRecyclerAdapter<ServiceAdapter.ViewHolder> {

  private OnItemClickListener listener;

  public ServiceAdapter() {
    super(null);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.service_item, parent, false));
  }

  @Override public void onBindViewHolder(ViewHolder holder, Cursor cursor) {
    holder.service.setText(cursor.getString(1));
    holder.numPeople.setText(String.valueOf(cursor.getInt(2)));
    // Column 5 works as a flag: with 1 the stored text is treated as a key to translate, and with
    // any other value, such as 0, it is shown as is.
    holder.servicePlan.setText(
        cursor.getInt(5) == 1 ? I18NUtils.getString(cursor.getString(4)) : cursor.getString(4));
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.service) TextView service;
    @Bind(R.id.num_people) TextView numPeople;
    @Bind(R.id.service_plan) TextView servicePlan;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(this);
    }

    @Override public void onClick(View v) {

      if (listener != null) {
        int position = getAdapterPosition();

        // The adapter's single cursor is moved to the tapped row before columns 3 and 1 are read;
        // if the position is unknown or the move fails, nothing is reported.
        if (position != RecyclerView.NO_POSITION && getCursor().moveToPosition(position)) {
          listener.onItemClick(getItemId(), getCursor().getLong(3), getCursor().getString(1), v);
        }
      }
    }

    @OnClick(R.id.remove) public void onRemoveClick() {

      if (listener != null) {
        int position = getAdapterPosition();

        // Unlike a row tap, this handler does not move the cursor; only the item id that
        // RecyclerView recorded for this holder is passed on.
        if (position != RecyclerView.NO_POSITION) {
          listener.onRemoveItemClick(getItemId());
        }
      }
    }
  }

  public interface OnItemClickListener {

    void onItemClick(long id, long serviceId, String serviceName, View v);

    void onRemoveItemClick(long id);
  }
}
