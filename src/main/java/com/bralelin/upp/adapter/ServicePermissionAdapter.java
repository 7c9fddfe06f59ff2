/*
 * Lists users linked to a service permission and picks the row layout from one status value fixed
 * at construction: status 0 uses the pending layout, and any other value the regular one. Binding
 * shows the user's name. When the layout has an admin button, binding tints it by the user's type
 * and hides the admin or delete button according to the status. Row and button taps look up the
 * ServicePermissionUsersDto at the holder's adapter position and hand it to the
 * OnItemClickListener.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.ServicePermissionUsersDto;
import com.bralelin.upp.util.Utils;

import java.util.List;

public class ServicePermissionAdapter extends RecyclerView.Adapter<ServicePermissionAdapter.ViewHolder> {

       /**
        * Kept by reference and never reassigned here; getItemCount calls size on it, so it must
        * not be null.
        */
       private  List<ServicePermissionUsersDto> servicePermissions;

       /**
        * Shared by all rows: getItemViewType returns it for every position, and onBindViewHolder
        * uses it to decide which buttons to hide.
        */
       private int status;
       private OnItemClickListener listener;

       public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
       }

       Context context;

       public ServicePermissionAdapter(Context context, List<ServicePermissionUsersDto> servicePermissions, int status) {
              this.context = context;
              this.servicePermissions = servicePermissions;
              this.status = status;
       }


       public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Nullable @Bind(R.id.btn_admin) Button btnAdmin;
        @Bind(R.id.txt_name) TextView txtName;
        @Bind(R.id.btn_delete) ImageButton btnDelete;

        @Nullable @Bind(R.id.btn_block) ImageButton btnBlock;
        @Nullable @Bind(R.id.btn_accept) ImageButton btnAccept;

        public ViewHolder(View v) {
               super(v);
               ButterKnife.bind(this, v);
               v.setOnClickListener(this);
        }

               @Override
               public void onClick(View v) {
                 if (listener != null) {

                  int position = getAdapterPosition();

                  if (position != RecyclerView.NO_POSITION) {
                    // The list is indexed directly by adapter position, so the list and the
                    // adapter's notifications must stay in step, or the wrong user is reported.
                    listener.onItemClick(servicePermissions.get(position));
                  }
                }
               }

        @Nullable @OnClick(R.id.btn_admin) public void onBtnAdminClick() {
          if (listener != null) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
              listener.onBtnAdminClick(servicePermissions.get(position));
            }
          }
        }

        @OnClick(R.id.btn_delete) public void onDeleteClick() {
          if (listener != null) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
              listener.onRemoveClick(servicePermissions.get(position));
            }
          }
        }

        @Nullable @OnClick(R.id.btn_block) public void onBlockClick(){
          if (listener != null) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
              listener.onBlockClick(servicePermissions.get(position));
            }
          }}

        @Nullable @OnClick(R.id.btn_accept) public void onAcceptClick(){
          if (listener != null) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
              listener.onAcceptClick(servicePermissions.get(position));
            }
          }
        }
       }

       @Override
       public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
              View v;
              // Status 0 selects the pending layout; any other status, such as 1 or 3, gets the
              // regular one.
              if(viewType == 0){
                v = LayoutInflater.from(context).inflate(R.layout.service_permission_item_pendent, parent, false);
              }else {
                v = LayoutInflater.from(context).inflate(R.layout.service_permission_item, parent, false);
              }

              return new ViewHolder(v);
       }

       public void onBindViewHolder(ViewHolder holder, int position) {

              ServicePermissionUsersDto r = this.servicePermissions.get(position);
              holder.txtName.setText(r.getName());

              // Delete is shown by default on each bind; only status 0, and only when an admin
              // button exists, hides it below.
              holder.btnDelete.setVisibility(View.VISIBLE);

              // With no admin button in the layout, this whole block is skipped, and delete stays
              // visible whatever the status.
              if(holder.btnAdmin!=null) {
                // Type 0 gets a gray tint and type 1 green; any other type keeps whatever tint the
                // button already had.
                if (r.getType() == 0) {
                  Utils.setButtonColor(context, holder.btnAdmin, android.R.color.darker_gray);
                } else if (r.getType() == 1) {
                  Utils.setButtonColor(context, holder.btnAdmin, R.color.green_light);
                }
                // Status 0 hides both admin and delete, statuses 1 and 3 hide only admin, and any
                // other status, such as 2, leaves admin visible.
                if (status == 0) {
                  holder.btnAdmin.setVisibility(View.GONE);
                  holder.btnDelete.setVisibility(View.GONE);
                } else if (status == 1) {
                  holder.btnAdmin.setVisibility(View.GONE);
                } else if (status == 3) {
                  holder.btnAdmin.setVisibility(View.GONE);
                }
              }
       }

       public int getItemCount() {
              return servicePermissions.size();
       }

       /**
        * Returning the same value for every position means all rows in one adapter use the same
        * layout.
        */
       @Override
       public int getItemViewType(int position) {
              return status;
       }

       public interface OnItemClickListener {
        void onBtnAdminClick(ServicePermissionUsersDto servicePermission);
        void onItemClick(ServicePermissionUsersDto servicePermission);
        void onRemoveClick(ServicePermissionUsersDto servicePermission);
        void onBlockClick(ServicePermissionUsersDto servicePermission);
        void onAcceptClick(ServicePermissionUsersDto servicePermission);
       }
}
