/*
 * Shows a list of clients in a RecyclerView and reports taps to an optional listener. Data arrives
 * only through swapData, which replaces the array and refreshes every row; until then the item
 * count is 0. onBindViewHolder reads the array by position to fill the name, email and access
 * labels. Each ViewHolder is an inner class, so its click handler reads the same listener and
 * array.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.ClientsDto;

public class ClientsAdapter extends RecyclerView.Adapter<ClientsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        public void onItemClick(ClientsDto client, int position);
    }

    private OnItemClickListener listener;
    private final Context mContext;
    /**
     * Null until swapData is called. The array is held by reference, so changes made to it show
     * only after a notify.
     */
    private ClientsDto []clients;


    public ClientsAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public ClientsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientsAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.client_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ClientsAdapter.ViewHolder holder, int position) {

        // Read the client at this position
        ClientsDto client = clients[position];
        holder.clientName.setText(client.getFullName());

        // set email
        if(client.getEmail() != null) {
            holder.clientEmail.setText(client.getEmail());
            holder.clientEmail.setVisibility(View.VISIBLE);
            holder.clientNoEmail.setVisibility(View.GONE);

            // made access
            if(!client.isMadeAccess()) {
                holder.madeAccess.setVisibility(View.VISIBLE);
            } else {
                holder.madeAccess.setVisibility(View.GONE);
            }
        }
        else {
            holder.clientEmail.setVisibility(View.GONE);
            holder.clientNoEmail.setVisibility(View.VISIBLE);
            holder.madeAccess.setVisibility(View.GONE);
        }
    }

    /**
     * Swap the old clients with the new.
     * @param newCursor new clients to be used
     */
    public void swapData(final ClientsDto []newCursor) {
        clients = newCursor;
        // Refreshes every row, since the size and contents may both have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return clients == null ? 0 : clients.length;
    }



    /**
     * Not static, so it reads the adapter's current listener and clients array.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.clientName)
        TextView clientName;
        @Bind(R.id.clientEmail)
        TextView clientEmail;
        @Bind(R.id.clientNoEmail)
        TextView clientNoEmail;
        @Bind(R.id.madeAccess)
        TextView madeAccess;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the item is being removed or before
                // a pending layout; such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(clients[position], position);
                }
            }
        }
    }
}
