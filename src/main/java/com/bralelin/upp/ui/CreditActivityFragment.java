/*
 * Lists credits supplied by CreditActivity and opens the schedule screen for a tapped credit. The
 * list starts empty and is replaced whenever the activity calls setCredits. A click builds the
 * schedule intent from the credit's service id and the credit itself.
 */
package com.bralelin.upp.ui;

import android.content.Intent;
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
import com.bralelin.upp.adapter.CreditAdapter;
import com.bralelin.upp.model.dto.CreditAvailableDto;

public class CreditActivityFragment extends BaseFragment {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.layout_message)
    LinearLayout layoutMessage;

    private CreditAvailableDto[] credits;
    private CreditAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit, container, false);

        injectViews(view);

        // Starts with an empty array so the adapter has data before the first load completes.
        credits = new CreditAvailableDto[0];
        mAdapter = new CreditAdapter(getActivity(), credits);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setHasFixedSize(true);
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CreditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CreditAvailableDto dto) {
                Intent intent = UserProScheduleActivity.buildIntentCredit(getActivity(), dto.getServiceId(), dto);
                // Started through the activity, so the result goes to
                // CreditActivity.onActivityResult, which reloads on a used credit.
                getActivity().startActivityForResult(intent, UserProScheduleActivity.USED_CREDIT_REQUEST_CODE);
            }
        });
        return view;
    }

    /**
     * Must be called after onCreateView, because it uses layoutMessage and mAdapter. An empty
     * array shows the message while the list stays visible but empty.
     */
    public void setCredits(CreditAvailableDto[] data) {
        credits = data;
        if (data.length == 0)
            layoutMessage.setVisibility(View.VISIBLE);
        else
            layoutMessage.setVisibility(View.GONE);
        mAdapter.setCredits(data);
        mAdapter.notifyDataSetChanged();
    }
}
