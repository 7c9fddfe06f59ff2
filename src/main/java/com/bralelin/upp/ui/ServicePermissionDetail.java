/*
 * Shows one status tab of a service's user permissions: a header text chosen by status, and a
 * RecyclerView of those users with remove, block and accept actions. newInstance puts the status
 * and service id in the arguments but hands the user list over through setServicePermissionList,
 * so the list is held only in a field. Each action asks for confirmation, shows a progress dialog
 * and calls ServicePermissionBo with the user's id and serviceID. On success the user is dropped
 * from this list and the adapter is refreshed; block and accept also update the host
 * ServicePermissionActivity's shared lists and call updateTabs.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.bralelin.upp.R;
import com.bralelin.upp.adapter.ServicePermissionAdapter;
import com.bralelin.upp.bo.ServicePermissionBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ServicePermissionUsersDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import java.util.List;

import javax.inject.Inject;

public class ServicePermissionDetail extends BaseFragment {

    /**
     * Argument key for the status code, read back in onCreate.
     */
    private static final String STATUS = "status";
    /**
     * Argument key for the service id, stored as a primitive long.
     */
    private static final String SERVICE_ID = "service_id";

    @Inject
    ServicePermissionBo servicePermissionBo;

    @Bind(R.id.list)
    RecyclerView list;

    @Bind(R.id.txt_info)
    TextView txtInfo;

    private ServicePermissionAdapter mAdapter;
    /**
     * Read from the arguments in onCreate; it picks the header text and is also passed to the
     * adapter.
     */
    private int servicePermissionStatus;
    /**
     * Set twice, first by setServicePermissionList and then from the arguments in onCreate; it is
     * sent with every grant, block and deny request.
     */
    private Long serviceID;
    /**
     * The same reference is passed to the adapter; the callbacks remove entries from it and then
     * call notifyDataSetChanged.
     */
    private List<ServicePermissionUsersDto> servicePermissionList;

    /**
     * putLong unboxes serviceID, so a null id throws here. Example: newInstance(1, 42L, users)
     * stores status=1 and service_id=42 in the arguments and sets the list field directly.
     */
    public static ServicePermissionDetail newInstance(int servicePermissionStatus, Long serviceID, List<ServicePermissionUsersDto> servicePermissionList) {
        ServicePermissionDetail fragment = new ServicePermissionDetail();

        Bundle args = new Bundle();
        args.putInt(STATUS, servicePermissionStatus);
        args.putLong(SERVICE_ID, serviceID);
        fragment.setArguments(args);

        // The list goes onto the instance rather than into the arguments, so onCreate restores
        // only the status and the id.
        fragment.setServicePermissionList(serviceID, servicePermissionList);

        return fragment;
    }

    public void setServicePermissionList(Long serviceID, List<ServicePermissionUsersDto> servicePermissionList) {
        this.serviceID = serviceID;
        this.servicePermissionList = servicePermissionList;
    }

    public ServicePermissionDetail() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments; without them the status stays 0 and serviceID keeps
        // whatever setServicePermissionList gave it.
        if (getArguments() != null) {
            servicePermissionStatus = getArguments().getInt(STATUS);
            serviceID = getArguments().getLong(SERVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service_permission_detail, container, false);
        // Views must be bound before the switch uses txtInfo; injection supplies
        // servicePermissionBo, which is only used later from the click callbacks.
        injectViews(v);
        getAppComponent().inject(this);

        // 0 = pending, 1 = accepted, 3 = blocked
        switch (servicePermissionStatus) {
            // Any status other than 0, 1 or 3 leaves txtInfo with the text from the layout.
            case 0:
                txtInfo.setText(R.string.tab_pendent_description);
                break;
            case 3:
                txtInfo.setText(R.string.tab_blocked_description);
                break;
            case 1:
                txtInfo.setText(R.string.tab_accepted_description);
                break;
        }

        // The adapter receives the list the callbacks edit, together with the same status code
        // used for the header.
        mAdapter = new ServicePermissionAdapter(getActivity(), servicePermissionList, servicePermissionStatus);
        mAdapter.setOnItemClickListener(new ServicePermissionAdapter.OnItemClickListener() {

            // Row taps and the admin button trigger no action on this screen.
            @Override
            public void onItemClick(ServicePermissionUsersDto servicePermissionUsersDto) {

            }

            @Override
            public void onBtnAdminClick(ServicePermissionUsersDto servicePermissionUsersDto) {
            }

            // Removal asks for confirmation, and Cancel only closes the dialog because its
            // listener is null. Confirm calls denyAccess, and on success only this tab's list
            // changes; the activity's shared lists are left as they are.
            @Override
            public void onRemoveClick(final ServicePermissionUsersDto servicePermissionUsersDto) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Deseja realmente remover?");
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog stays up until one of the two callbacks dismisses
                        // it; the old snackbar is cleared before the new request.
                        showProgressDialog();
                        dismissSnackbar();

                        servicePermissionBo.denyAccess(servicePermissionUsersDto.getId(), serviceID, new RestCallbacks<Response>() {

                            @Override
                            public void onSuccess(Response data, int requestId) {
                                dismissProgressDialog();
                                // List.remove matches by equals, and notifyDataSetChanged then
                                // redraws every row.
                                servicePermissionList.remove(servicePermissionUsersDto);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(UIException e, int requestId) {
                                dismissProgressDialog();
                                // The callback can arrive after the fragment is detached, when
                                // getActivity() returns null; the error snackbar is then skipped.
                                if (getActivity() != null) {
                                    // The snackbar is anchored to the activity's main_layout view
                                    // and kept in mSnackbar, the field used alongside
                                    // dismissSnackbar.
                                    mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.main_layout)).handle();
                                }
                            }
                        });
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }

            // Block follows the same confirm, progress and request steps as removal. On success
            // the user is appended to the activity's blocked list and removed from its pending
            // list, and then updateTabs runs; the cast requires the host to be a
            // ServicePermissionActivity.
            @Override
            public void onBlockClick(final ServicePermissionUsersDto servicePermissionUsersDto) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Deseja realmente bloquear?");
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        dismissSnackbar();

                        servicePermissionBo.blockAccess(servicePermissionUsersDto.getId(), serviceID, new RestCallbacks<Response>() {

                            @Override
                            public void onSuccess(Response data, int requestId) {
                                dismissProgressDialog();
                                if (getActivity() != null) {
                                    ((ServicePermissionActivity) getActivity()).getmServicePermissionList().getBlocked().add(servicePermissionUsersDto);
                                    ((ServicePermissionActivity) getActivity()).getmServicePermissionList().getPending().remove(servicePermissionUsersDto);
                                    ((ServicePermissionActivity) getActivity()).updateTabs();
                                }
                                // This tab's own list is updated even when the activity is already
                                // gone.
                                servicePermissionList.remove(servicePermissionUsersDto);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(UIException e, int requestId) {
                                dismissProgressDialog();
                                if (getActivity() != null) {
                                    mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.main_layout)).handle();
                                }
                            }
                        });
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }

            // Accept works like block, except that the user moves to the activity's granted list
            // instead of the blocked list.
            @Override
            public void onAcceptClick(final ServicePermissionUsersDto servicePermissionUsersDto) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Deseja realmente aceitar?");
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        dismissSnackbar();

                        servicePermissionBo.grantAccess(servicePermissionUsersDto.getId(), serviceID, new RestCallbacks<Response>() {

                            @Override
                            public void onSuccess(Response data, int requestId) {

                                dismissProgressDialog();
                                if (getActivity() != null) {
                                    ((ServicePermissionActivity) getActivity()).getmServicePermissionList().getGranted().add(servicePermissionUsersDto);
                                    ((ServicePermissionActivity) getActivity()).getmServicePermissionList().getPending().remove(servicePermissionUsersDto);
                                    ((ServicePermissionActivity) getActivity()).updateTabs();
                                }
                                servicePermissionList.remove(servicePermissionUsersDto);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(UIException e, int requestId) {
                                dismissProgressDialog();
                                if (getActivity() != null) {
                                    mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.main_layout)).handle();
                                }
                            }
                        });
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }

        });

        // setHasFixedSize declares that changes to the items do not resize the RecyclerView
        // itself.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setHasFixedSize(true);
        list.setAdapter(mAdapter);


        return v;
    }

    /**
     * Returns null until onCreateView has built the adapter.
     */
    public ServicePermissionAdapter getmAdapter() {
        return mAdapter;
    }

}
