/*
 * Fetches professionals through ProfessionalsBo and feeds them to a ProfessionalsAdapter.
 * onCreateView binds views, injects dependencies, shows the host's progress dialog and starts the
 * request, then sets up the adapter and list. The request reports to onSuccess or onError, and
 * both dismiss the progress dialog. Success fills the list or shows the empty message. Errors are
 * passed to the host activity captured in onAttach, which retries through getProList.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.ProfessionalsAdapter;
import com.bralelin.upp.bo.ProfessionalsBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.ProfessionalInfoDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.view.DividerItemDecoration;

import javax.inject.Inject;

/**
 * Lists the user's professionals and opens a profile when one is tapped.
 */
public class ProfessionalsActivityFragment extends BaseFragment implements RestCallbacks<ProfessionalInfoDto[]> {

    @Bind(R.id.list) RecyclerView mRecyclerView;
    @Bind(R.id.layout_message) LinearLayout layoutMessage;

    private ProfessionalsAdapter mAdapter;

    @Inject
    ProfessionalsBo professionalsBo;

    private RestCallbacks<Response> activityRestCallbacks;

    public ProfessionalsActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_professionals, container, false);

        // Views must be bound and professionalsBo injected before getProList runs, since the
        // request uses that field.
        injectViews(view);
        getAppComponent().inject(this);

        ((BaseActivity)getActivity()).showProgressDialog();
        // onSuccess uses mAdapter, which is created below, so the callback must not arrive before
        // onCreateView returns.
        getProList();

        mAdapter = new ProfessionalsAdapter(getActivity());
        mAdapter.setOnItemClickListener(new ProfessionalsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProfessionalInfoDto model) {
                Log.d("----------------->", model.getId().toString());
                Log.d("----------------->", model.getFullName());

                Intent i = new Intent(getContext(), ProfileActivity.class);
                // ProfileActivity reads this "user_id" extra; if it is absent, loadContent uses
                // -1.
                i.putExtra("user_id", model.getId());
                startActivity(i);
            }
        });

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that data changes do not alter its own size, so it can skip a full
        // relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    public void getProList(){
        professionalsBo.list(this);
    }

    @Override
    public void onSuccess(ProfessionalInfoDto[] data, int requestId) {
        // The response can arrive after the fragment is detached; in that case nothing is touched.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity)getActivity()).dismissProgressDialog();
        // The views are null once unbound, so the list update is skipped, but the dialog has
        // already been dismissed above.
        if (mRecyclerView == null || layoutMessage == null) {
            return;
        }
        mAdapter.swapData(data);
        // For example, zero professionals shows the message layout in place of the list. Any other
        // count shows the list and hides the message.
        if (data.length == 0) {
            layoutMessage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            layoutMessage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(UIException e, int requestId) {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity)getActivity()).dismissProgressDialog();
        // The host activity shows the retry snackbar.
        activityRestCallbacks.onError(e, requestId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RestCallbacks, or this cast throws ClassCastException.
        // ProfessionalsActivity does.
        activityRestCallbacks = (RestCallbacks<Response>) getActivity();
    }
}
