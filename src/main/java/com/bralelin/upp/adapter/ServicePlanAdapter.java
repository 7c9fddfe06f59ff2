/*
 * Shows service plans in a RecyclerView, one plan_item row per plan with its payment periodicity,
 * service periodicity count and formatted value. The plans live in servicePlans, which swapData
 * replaces, addData grows and getData exposes. onCreateViewHolder builds the rows and
 * onBindViewHolder fills them from that list. Tapping a row reports its plan to the
 * OnItemClickListener. The remove button opens a confirmation dialog, takes the plan out of the
 * shared list, and then calls onDeleteItemClick.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.enums.ServicePaymentPeriodicity;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.util.EnumUtils;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServicePlanAdapter extends RecyclerView.Adapter<ServicePlanAdapter.ViewHolder> {

    /**
     * Null until swapData or addData runs. swapData stores the caller's list itself, so removals
     * made from the dialog change that same list.
     */
    private List<ServicePlan> servicePlans;

    private OnItemClickListener listener;

    /**
     * Used to build the confirmation dialog in onRemoveClick.
     */
    private final Context mContext;

    public ServicePlanAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ServicePlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).
            inflate(R.layout.plan_item, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServicePlan servicePlan = servicePlans.get(position);

        // Each stored periodicity value goes through EnumUtils.valueOf with its enum class, then
        // through I18NUtils.getString, to get the label text.
        holder.payment.setText(
                I18NUtils.getString(EnumUtils.valueOf(servicePlan.getPaymentPeriodicity(),
                        ServicePaymentPeriodicity.class)));
        // For example, a quantity of 3 gives "3 x " followed by the service periodicity label.
        holder.times.setText(servicePlan.getServicePeriodicityQuantity() + " x " +
                I18NUtils.getString(EnumUtils.valueOf(servicePlan.getServicePeriodicity(),
                        ServicePeriodicity.class)));
        holder.value.setText(Utils.formatCurrency(servicePlan.getValue()));
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list, so RecyclerView can query the adapter before any data
        // is set.
        return servicePlans == null ? 0 : servicePlans.size();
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

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // NO_POSITION means the item was removed or the data changed before layout caught
                // up. Skipping that case keeps servicePlans.get from being called with -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(servicePlans.get(position));
                }
            }
        }

        @OnClick(R.id.remove)
        public void onRemoveClick() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.remove_this_service_plan);
            builder.setPositiveButton(R.string.remove, new DialogInterface.
                    OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The position is read when the user confirms, not when the dialog opens,
                    // because the list may change while the dialog is showing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removing from the list before notifyItemRemoved keeps getItemCount in step
                    // with what RecyclerView is told.
                    servicePlans.remove(position);
                    notifyItemRemoved(position);

                    // The listener runs after the removal, so getData already reflects the shorter
                    // list.
                    if (listener != null) {
                        listener.onDeleteItemClick();
                    }
                }
            });

            // A null listener just dismisses the dialog and leaves the list unchanged.
            builder.setNegativeButton(R.string.cancel, null);

            builder.create().show();
        }
    }

    /**
     * Replaces the list outright with no copy or sort. A null argument empties the view.
     */
    public void swapData(List<ServicePlan> servicePlans) {
        this.servicePlans = servicePlans;
        notifyDataSetChanged();
    }

    public void addData(ServicePlan servicePlan) {
        if (servicePlans == null) {
            servicePlans = new ArrayList<>();
        }

        // indexOf uses ServicePlan.equals. For example, with [A, B] and a new B' equal to B, index
        // is 1 and B is replaced in place; otherwise the plan is appended.
        int index = servicePlans.indexOf(servicePlan);
        if (index > -1) {
            servicePlans.set(index, servicePlan);
        } else {
            servicePlans.add(servicePlan);
        }

        // Sorting by ServicePlan's natural order can move several rows, which is why the whole
        // data set is refreshed rather than one item.
        Collections.sort(servicePlans);

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, or null before any data is set, so callers see removals made by the
     * dialog.
     */
    public List<ServicePlan> getData() {
        return servicePlans;
    }

    public interface OnItemClickListener {

        public void onItemClick(ServicePlan servicePlan);

        public void onDeleteItemClick();
    }
}
