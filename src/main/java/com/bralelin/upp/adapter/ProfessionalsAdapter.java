/*
 * Displays an array of professionals as rows, each with a name and a profile picture loaded
 * through Glide. A tapped row's professional goes to an OnItemClickListener. swapData replaces the
 * array and redraws every row, and a null array shows no rows. Binding and clicks both index the
 * current array by adapter position, so the listener gets the item that is shown at tap time.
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
import com.bralelin.upp.model.dto.ProfessionalInfoDto;
import com.bralelin.upp.ui.view.CircleTransform;

public class ProfessionalsAdapter extends RecyclerView.Adapter<ProfessionalsAdapter.ViewHolder> {
    private final Context mContext;
    private OnItemClickListener listener;
    private ProfessionalInfoDto[] professionals;

    public ProfessionalsAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.professional_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the array directly; getItemCount keeps it within the array's length.
        ProfessionalInfoDto professional = professionals[position];
        holder.professionalName.setText(professional.getFullName());
        // The placeholder shows while the image loads, and the same drawable is used if loading
        // fails. The loaded image is passed through CircleTransform.
        Glide.with(mContext)
                .load(professional.getProfileUrl())
                .placeholder(R.drawable.person_image_empty)
                .error(R.drawable.person_image_empty)
                .transform(new CircleTransform(mContext))
                .into(holder.imgProfile);
    }

    public void swapData(ProfessionalInfoDto[] fp) {
        this.professionals = fp;
        // A full refresh, because the new array can differ in any row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return professionals == null ? 0 : professionals.length;
    }

    public interface OnItemClickListener {
        void onItemClick(ProfessionalInfoDto item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.professionalName)
        TextView professionalName;
        @Bind(R.id.imgProfile)
        ImageView imgProfile;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target, and the holder itself handles the click.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // Taps that land while the row has no adapter position, such as during removal or
                // a full refresh, are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(professionals[position]);
                }
            }
        }
    }
}
