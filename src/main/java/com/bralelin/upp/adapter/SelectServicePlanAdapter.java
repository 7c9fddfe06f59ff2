/*
 * Lists service plans for selection. Each row shows the payment periodicity, how many times the
 * service happens per period, and the formatted value. The tapped plan goes to an
 * OnItemClickListener. swapData replaces the list and redraws everything, and a null list shows no
 * rows. Clicks read the current list at the adapter position, so they match what is displayed.
 */
package com.bralelin.upp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.enums.ServicePaymentPeriodicity;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.util.EnumUtils;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import java.util.List;

public class SelectServicePlanAdapter extends RecyclerView.Adapter<SelectServicePlanAdapter.ViewHolder> {
    private List<ServicePlan> servicePlans;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.select_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServicePlan servicePlan = servicePlans.get(position);
        // The plan's stored payment periodicity is converted to a ServicePaymentPeriodicity
        // constant by EnumUtils.valueOf, then to display text by I18NUtils.
        holder.payment.setText(I18NUtils.getString(EnumUtils.valueOf(servicePlan.getPaymentPeriodicity(), ServicePaymentPeriodicity.class)));
        // The text is the quantity, " x ", then the translated service periodicity; a quantity of
        // 2 yields "2 x " followed by that label.
        holder.times.setText(servicePlan.getServicePeriodicityQuantity() + " x " + I18NUtils.getString(EnumUtils.valueOf(servicePlan.getServicePeriodicity(), ServicePeriodicity.class)));
        // Utils.formatCurrency turns the plan's value into the displayed amount.
        holder.value.setText(Utils.formatCurrency(servicePlan.getValue()));
    }

    @Override
    public int getItemCount() {
        return servicePlans == null ? 0 : servicePlans.size();
    }

    public void swapData(List<ServicePlan> servicePlans) {
        this.servicePlans = servicePlans;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ServicePlan item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.payment)
        TextView payment;
        @Bind(R.id.times)
        TextView times;
        @Bind(R.id.value)
        TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable and the holder handles the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // Taps that land while the row has no adapter position, such as during a full
                // refresh, are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(servicePlans.get(position));
                }
            }
        }
    }
}
