/*
 * Holds the RecyclerView of professionals shown by SearchActivity. It starts with an empty array,
 * and the activity replaces the data through setmLstProfessional after each request. Tapping a row
 * opens ProfileActivity for that user.
 */
package com.bralelin.upp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.SearchAdapter;
import com.bralelin.upp.model.dto.UserSearchDto;

public class SearchActivityFragment extends BaseFragment {


    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.layout_top_header)
    LinearLayout layoutTopTenHeader;

    private SearchAdapter mAdapter;
    private UserSearchDto[] mLstProfessional;

    public SearchActivityFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // Views must be bound before list is used below; until then list is null.
        injectViews(view);

        // An empty array rather than null, so the adapter has valid data before the first response
        // arrives.
        mLstProfessional = new UserSearchDto[0];
        mAdapter = new SearchAdapter(getActivity(), mLstProfessional);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setHasFixedSize(true);
        list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserSearchDto dto) {
                // The id travels under the "user_id" extra key, which ProfileActivity has to read.
                Intent i = new Intent(getContext(), ProfileActivity.class);
                i.putExtra("user_id", dto.getId());
                startActivity(i);
            }
        });

        return view;
    }

    /**
     * Needs onCreateView to have run first, because mAdapter is only created there. The adapter
     * receives the new array, then a full refresh is requested.
     */
    public void setmLstProfessional(UserSearchDto[] mLstProfessional) {
        this.mLstProfessional = mLstProfessional;
        mAdapter.setSearchResult(mLstProfessional);
        mAdapter.notifyDataSetChanged();
    }

    public UserSearchDto[] getmLstProfessional() {
        return mLstProfessional;
    }

    public LinearLayout getLayoutTopTenHeader() {
        return layoutTopTenHeader;
    }
}
