/*
 * Shows a client's appointments as RecyclerView rows, each with the professional, service, time
 * range, profile image and a status label. The appointment status sets the label and whether the
 * cancel and confirm buttons are enabled. Taps on a row or either button reach an
 * OnItemClickListener as an adapter position. The adapter works on the list it holds: add and
 * remove change that list and notify the view, while setmData swaps the list without notifying.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyScheduleAdapter extends RecyclerView.Adapter<MyScheduleAdapter.ViewHolder> {
    private final Context    mContext;
    private List<AppointmentClientDto> mData;
    private OnItemClickListener        listener;

    /**
     * A null list becomes an empty one so getItemCount and add work. A non-null list is kept by
     * reference, so the caller and the adapter share it.
     */
    public MyScheduleAdapter(Context context, List<AppointmentClientDto> data) {
        this.mContext = context;
        if (data != null) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<>();
        }
    }

    // allows clicks events to be caught
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                                  .inflate(R.layout.my_schedule_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holders are recycled, so both labels are hidden first and shown again only by a matching
     * status branch. For a status outside these branches the buttons keep whatever enabled state
     * the holder had before.
     */
    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        final AppointmentClientDto appointment = mData.get(position);

        holder.txtProfessionalName.setText(mContext.getString(R.string.with_arg,
                appointment.getProfessionalName()));
        holder.txtServiceName.setText(appointment.getServiceName());
        holder.txtTime.setText(
                mContext.getString(R.string.time_to_time, DateUtils.formatTime(appointment.getStartTime()),
                                   DateUtils.formatTime(appointment.getEndTime())));
        holder.txtConfirmDate.setVisibility(View.GONE);
        holder.txtStatus.setVisibility(View.GONE);

        // The placeholder image shows while loading and also when the load fails. The loaded image
        // passes through CircleTransform before it is shown.
        Glide.with(mContext).load(appointment.getProProfileUrl())
             .placeholder(R.drawable.person_image_empty).error(R.drawable.person_image_empty)
             .transform(new CircleTransform(mContext)).into(holder.imgProfile);

        // Status is an int compared with each enum's value. Confirm is disabled in every branch,
        // and cancel is enabled only for confirmed, pending and late appointments.
        if (appointment.getStatus() == AppointmentStatus.CONFIRMED.getValue()) {
            // appointment confirmed
            Utils.enableButton(holder.btnConfirm, false);
            Utils.enableButton(holder.btnCancel, true);
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.txtStatus.setText(R.string.confirmed);

        } else if (appointment.getStatus() == AppointmentStatus.CANCELED.getValue()) {
            //appointment cancelled
            Utils.enableButton(holder.btnConfirm, false);
            Utils.enableButton(holder.btnCancel, false);
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.txtStatus.setText(R.string.canceled);

        } else if (appointment.getStatus() == AppointmentStatus.ABSENT.getValue()) {
            // client absent
            Utils.enableButton(holder.btnConfirm, false);
            Utils.enableButton(holder.btnCancel, false);
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.txtStatus.setText(R.string.absent);

        } else if (appointment.getStatus() == AppointmentStatus.PENDING.getValue() ||
                   appointment.getStatus() == AppointmentStatus.LATE.getValue()) {
            // appointment pending
            Utils.enableButton(holder.btnCancel, true);
            Utils.enableButton(holder.btnConfirm, false);
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.txtStatus.setText(R.string.waiting);
        }
    }

    /**
     * Delegating to super keeps a single view type for all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A position of -1 means append. For example, with 3 items, add(x, -1) inserts at index 3 and
     * notifies insertion at 3. Any other position outside 0..size goes straight to List.add, which
     * throws.
     */
    public void add(AppointmentClientDto appointment, int position) {
        if (position == -1) {
            position = getItemCount();
        }
        mData.add(position, appointment);
        notifyItemInserted(position);
    }

    /**
     * A position at or past the end is ignored without notifying.
     */
    public void remove(int position) {
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The new list replaces the old one with no notify call, so the caller must refresh the view.
     * Unlike the constructor, a null here is not turned into an empty list.
     */
    public void setmData(List<AppointmentClientDto> mData) {
        this.mData = mData;
    }

    /**
     * The holder is a non-static inner class, so it reads the adapter's current listener on each
     * click. A listener set after holders exist still receives events.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.img_profile)          ImageView imgProfile;
        @Bind(R.id.txt_time)             TextView  txtTime;
        @Bind(R.id.txt_status)           TextView  txtStatus;
        @Bind(R.id.txt_confirm_date)     TextView  txtConfirmDate;
        @Bind(R.id.txt_service_name)     TextView  txtServiceName;
        @Bind(R.id.txt_professional_name) TextView  txtProfessionalName;

        @Bind(R.id.btn_cancel)  ImageButton btnCancel;
        @Bind(R.id.btn_confirm) ImageButton btnConfirm;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields and wires the @OnClick handlers through the generated binder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // This handler uses the layout position, while the button handlers use the adapter
                // position. Clicks on a holder with no position, such as one being removed, are
                // dropped.
                int position = getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        }

        @OnClick(R.id.btn_cancel) public void onCancelClick() {
            if (listener != null) {
                // -1 is RecyclerView.NO_POSITION, so a click on a holder no longer tied to an item
                // is ignored.
                int position = getAdapterPosition();
                if (position != -1) {
                    listener.onCancelItemClick(position);
                }
            }
        }

        @OnClick(R.id.btn_confirm) public void onConfirmClick() {
            if (listener != null) {
                int position = getAdapterPosition();
                if (position != -1) {
                    listener.onConfirmItemClick(position);
                }
            }
        }
    }

    /**
     * Each callback receives an index into the adapter's list, which the receiver uses to find the
     * appointment.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCancelItemClick(int position);

        void onConfirmItemClick(int position);
    }
}
