/*
 * Supplies credit rows to a RecyclerView, each showing professional, service, credit count and a
 * round profile photo. It sends the tapped item's CreditAvailableDto to an optional listener. The
 * credits array comes from the constructor or from setCredits, and both onBindViewHolder and the
 * inner ViewHolder's onClick read it by position. All rows share one layout and one view type.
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.CreditAvailableDto;
import com.bralelin.upp.ui.view.CircleTransform;

/**
 * Provide views to RecyclerView with data from credits.
 */
public class CreditAdapter extends RecyclerView.Adapter<CreditAdapter.ViewHolder> {

    public interface OnItemClickListener {
        public void onItemClick(CreditAvailableDto model);
    }

    private OnItemClickListener listener;

    /**
     * Package-visible; used for inflating rows and as Glide's context.
     */
    Context context;
    /**
     * Must be non-null whenever the RecyclerView asks for the count, because getItemCount reads
     * its length directly.
     */
    private CreditAvailableDto[] credits;


    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.img_profile)
        ImageView imgProfile;
        @Bind(R.id.service_name)
        TextView serviceName;
        @Bind(R.id.professional_name)
        TextView professionalName;
        @Bind(R.id.number_credit)
        TextView numberCredit;
        @Bind(R.id.txt_credit)
        TextView txtCredit;
        @Bind(R.id.calendar)
        ImageView calendar;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The whole row forwards its taps to onClick, after ButterKnife has filled the fields.
            v.setOnClickListener(this);
        }


        /**
         * The generated binder also routes calendar icon taps here. The position check drops taps
         * made while the item is being removed or before a pending layout.
         */
        @OnClick(R.id.item_credit)
        @Override
        public void onClick(View v) {
            if(listener != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(credits[position]);
                }
            }
        }
    }

    /**
     * Initialize the dataset of the Adapter.
     *
     */
    public CreditAdapter(Context context, CreditAvailableDto[] credits) {
        this.context = context;
        this.credits = credits;
    }

    /**
     * Does not notify the adapter; rows already on screen change only after the caller triggers a
     * notify.
     */
    public void setCredits(CreditAvailableDto[] credits) {
        this.credits = credits;
    }


    @Override
    public CreditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View rowView = LayoutInflater.from(context).inflate(
                R.layout.credit_item, parent, false);

        return new CreditAdapter.ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads the profile URL into imgProfile with a circular transform, showing
        // person_image_empty while it loads and when it fails.
        CreditAvailableDto model = credits[position];

        holder.professionalName.setText(model.getProfessionalFullName());
        holder.serviceName.setText(model.getServiceName());
        holder.numberCredit.setText(String.valueOf(model.getCredit()));

        // Only counts above 1 get the plural label: 2 shows credits_, while 1 and 0 show credit_.
        if(model.getCredit() > 1) {
            holder.txtCredit.setText(R.string.credits_);
        } else {
            holder.txtCredit.setText(R.string.credit_);
        }

        // load profile image
        Glide.with(context)
                .load(model.getProfessionalProfileUrl())
                .placeholder(R.drawable.person_image_empty)
                .error(R.drawable.person_image_empty)
                .transform(new CircleTransform(context))
                .into(holder.imgProfile);
    }


    // Return the number of credits (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return credits.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so any recycled holder fits any position.
        return 0;
    }
}
