/*
 * Loads and lists the user's clients and lets the user complete each client's invitation.
 * onCreateView binds views, injects InviteBo, shows the host's progress dialog and starts the list
 * request with itself as callback. On success it fills the adapter and switches between the list
 * and an empty message. A row click opens either an email entry dialog or an email confirm dialog,
 * depending on the client's email and access state. List and dialog errors all go to the host
 * activity's RestCallbacks, which onAttach captures.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.ClientsAdapter;
import com.bralelin.upp.bo.InviteBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.dialog.ClientMailConfirmDialog;
import com.bralelin.upp.ui.dialog.ClientMailDialog;
import com.bralelin.upp.ui.view.DividerItemDecoration;

import javax.inject.Inject;

public class ClientsActivityFragment extends BaseFragment implements RestCallbacks<ClientsDto[]> {
    @Inject
    InviteBo inviteBo;

    @Bind(R.id.layout_message)
    LinearLayout layoutMessage;
    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreateView; onSuccess and the dialog callbacks both use it.
     */
    private ClientsAdapter mAdapter;
    /**
     * The host activity cast to a callback, used only to forward errors.
     */
    private RestCallbacks<Response> activityRestCallbacks;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clients, container, false);
        injectViews(view);
        // Injection runs before getClientsList, because that call uses inviteBo.
        getAppComponent().inject(this);

        ((BaseActivity) getActivity()).showProgressDialog();

        // The request starts before mAdapter is created. onSuccess needs mAdapter to be set by the
        // time the response arrives.
        getClientsList();

        mAdapter = new ClientsAdapter(getActivity());
        mAdapter.setOnItemClickListener(new ClientsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ClientsDto dto, final int position) {
                // A null email, or one without '@', opens the email entry dialog. An email with
                // '@' whose client has not been given access opens the confirm dialog. Any other
                // row click does nothing.
                if (dto.getEmail() == null || !dto.getEmail().contains("@")) {
                    ClientMailDialog dialog = ClientMailDialog.newInstance(dto, ClientsActivityFragment.this);
                    dialog.setRestCallbacks(new RestCallbacks<ClientsDto>() {
                        @Override
                        public void onSuccess(ClientsDto data, int requestId) {
                            // Redraws only the row at the position captured when it was clicked.
                            mAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(UIException e, int requestId) {
                            // Dialog failures use the same activity handler as list failures, so
                            // they get the same retry snackbar.
                            activityRestCallbacks.onError(e, requestId);
                        }
                    });
                    dialog.show(getFragmentManager(), "dialog_fragment_client_mail");
                } else if(!dto.isMadeAccess()){
                    ClientMailConfirmDialog dialog = ClientMailConfirmDialog.newInstance(dto);
                    dialog.setRestCallbacks(new RestCallbacks<ClientsDto>() {
                        @Override
                        public void onSuccess(ClientsDto data, int requestId) {
                            mAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(UIException e, int requestId) {
                            activityRestCallbacks.onError(e, requestId);
                        }
                    });
                    dialog.show(getFragmentManager(), "dialog_fragment_client_mail_confirm");
                }
            }
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size means adapter changes do not trigger a new measure of the RecyclerView
        // itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    public void getClientsList(){
        inviteBo.getClientsList(this);
    }

    @Override
    public void onSuccess(ClientsDto[] data, int requestId) {
        ((BaseActivity) getActivity()).dismissProgressDialog();
        mAdapter.swapData(data);
        // An empty array hides the list and shows the message layout; any other result does the
        // reverse. A null array would throw at data.length.
        if (data.length == 0){
            mRecyclerView.setVisibility(View.GONE);
            layoutMessage.setVisibility(View.VISIBLE);
        }
        else{
            layoutMessage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(UIException e, int requestId) {
        ((BaseActivity) getActivity()).dismissProgressDialog();
        activityRestCallbacks.onError(e, requestId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RestCallbacks, or the cast throws ClassCastException
        // here. The generic type argument is not checked at runtime.
        activityRestCallbacks = (RestCallbacks<Response>) getActivity();
    }
}
