/*
 * Displays a list of AppointmentClientDto items, each with a circular profile photo, a name and an
 * accept button whose icon, tint and enabled state reflect the appointment status. The adapter
 * keeps the list it is given, or a new empty list for null, and add and remove edit that list in
 * place while notifying RecyclerView of the one changed position. Taps on the row and on the
 * accept and more buttons reach the OnItemClickListener as positions only, and the caller looks up
 * the item.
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

import java.util.ArrayList;
import java.util.List;

public class ServiceGroupScheduleAdapter extends RecyclerView.Adapter<ServiceGroupScheduleAdapter.ViewHolder> {

    private List<AppointmentClientDto> mData;
    private final Context mContext;
    private OnItemClickListener listener;

    /**
     * A position of -1 means append: with 3 items it becomes 3, and the item goes at the end. Any
     * other value must lie in 0 to size, or List.add throws.
     */
    public void add(AppointmentClientDto data, int position) {
        if (position == -1)
            position = getItemCount();
        mData.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Positions at or past getItemCount are ignored, so removing index 3 from a 3-item list does
     * nothing.
     */
    public void remove(int position){
        if(position < getItemCount()){
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Only the reference is replaced and no notify call is made, so RecyclerView is not told about
     * the new contents by this method.
     */
    public void setmData(List<AppointmentClientDto> mData) {
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public ServiceGroupScheduleAdapter(Context context, List<AppointmentClientDto> data) {
        mContext = context;
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.img_profile) ImageView imgProfile;
        @Bind(R.id.txt_professional_name) TextView txtProfessionalName;
        @Bind(R.id.btn_accept) ImageButton btnAccept;
        @Bind(R.id.btn_more) ImageButton btnMore;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Row taps use getLayoutPosition, the position as currently drawn, while the two
                // button handlers use getAdapterPosition, which reflects adapter changes not yet
                // laid out.
                int position = getLayoutPosition();

                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        }

        @OnClick(R.id.btn_accept)
        public void onAcceptClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    listener.onAcceptItemClick(position);
                }
            }
        }

        @OnClick(R.id.btn_more)
        public void onMoreClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    listener.onMoreItemClick(position);
                }
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_schedule_professional_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppointmentClientDto item = mData.get(position);

        holder.txtProfessionalName.setText(item.getUserFullName());

        // Glide loads the profile URL into the image view, cropped to a circle, and shows the
        // empty-person drawable both while loading and when the load fails.
        Glide.with(mContext)
                .load(item.getUserProfileUrl())
                .placeholder(R.drawable.person_image_empty)
                .error(R.drawable.person_image_empty)
                .transform(new CircleTransform(mContext))
                .into(holder.imgProfile);

        // These defaults are reapplied on every bind because holders are recycled; a row reused
        // from a CONFIRMED item would otherwise stay disabled. Statuses not matched below keep
        // this green checkmark.
        holder.btnAccept.setEnabled(true);
        holder.btnAccept.setColorFilter(mContext.getResources().getColor(R.color.green_button_contracted));
        holder.btnAccept.setImageResource(R.drawable.ic_checkbox_marked_circle_outline_white_18dp);

        // Only CONFIRMED disables the button. Every other matched status keeps it clickable and
        // just takes the icon and color from its AppointmentStatus constant.
        if (item.getStatus() == AppointmentStatus.CANCELED.getValue()) {
            holder.btnAccept.setColorFilter(mContext.getResources().getColor(AppointmentStatus.CANCELED.getColorId()));
            holder.btnAccept.setImageResource(AppointmentStatus.CANCELED.getIconId());
        }  else if(item.getStatus() == AppointmentStatus.CONFIRMED.getValue()) {
            holder.btnAccept.setEnabled(false);
            holder.btnAccept.setImageResource(AppointmentStatus.CONFIRMED.getIconId());
            holder.btnAccept.setColorFilter(mContext.getResources().getColor(AppointmentStatus.CONFIRMED.getColorId()));
        }else if(item.getStatus() == AppointmentStatus.ABSENT.getValue()) {
            holder.btnAccept.setImageResource(AppointmentStatus.ABSENT.getIconId());
            holder.btnAccept.setColorFilter(mContext.getResources().getColor(AppointmentStatus.ABSENT.getColorId()));
        } else if(item.getStatus() == AppointmentStatus.LATE.getValue()) {
            holder.btnAccept.setImageResource(AppointmentStatus.LATE.getIconId());
            holder.btnAccept.setColorFilter(mContext.getResources().getColor(AppointmentStatus.LATE.getColorId()));
        } else if(item.getStatus() == AppointmentStatus.PENDING.getValue()) {
            holder.btnAccept.setImageResource(AppointmentStatus.PENDING.getIconId());
            holder.btnAccept.setColorFilter(mContext.getResources().getColor(AppointmentStatus.PENDING.getColorId()));
        } else if(item.getStatus() == AppointmentStatus.RESERVED.getValue()) {
            holder.btnAccept.setImageResource(AppointmentStatus.RESERVED.getIconId());
            holder.btnAccept.setColorFilter(mContext.getResources().getColor(AppointmentStatus.RESERVED.getColorId()));
        }
    }


    /**
     * Returns the default type, so every row shares the one layout inflated in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
        void onAcceptItemClick(int position);
        void onMoreItemClick(int position);
    }
}
