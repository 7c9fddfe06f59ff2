/*
 * Supplies user suggestions to a dropdown through a Filter. performFiltering runs off the main
 * thread. It URL-encodes the typed text as UTF-8, searches users for the service through UserBo,
 * and appends one extra entry for creating a new user from that text. publishResults stores the
 * list that getCount and getItem read and tells the view the data changed. When no results were
 * produced, it marks the data invalid instead.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.model.dto.UserSearchDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KoniggUserAdapter extends ArrayAdapter<UserSearchDto> implements Filterable {
    private final UserBo userBo;
    /**
     * This field is null until the first non-empty result is published, and getCount reports 0
     * until then.
     */
    private List<UserSearchDto> resultList;
    private Long serviceId;

    public KoniggUserAdapter(UserBo userBo, Long serviceId, Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.userBo = userBo;
        this.serviceId = serviceId;
    }

    @Override
    public int getCount() {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public UserSearchDto getItem(int index) {
        // The position must be below getCount, so it cannot be called before any results are
        // published.
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        // A new Filter instance is created on each call, sharing this adapter's resultList.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns results with count 0, which publishResults treats as
                // invalidation.
                if (constraint != null) {
                    try {
                        UserSearchDto[] response = userBo.searchUser(URLEncoder.encode(constraint.toString(), "UTF-8"), serviceId);
                        List<UserSearchDto> list = new ArrayList<>(Arrays.asList(response));
                        // Id 0 marks the create-new entry. For typed text ana, its full name reads
                        // "ana" (criar novo) and its searchedText is ana, the raw unencoded text.
                        UserSearchDto createNew = new UserSearchDto();
                        createNew.setId(0L);
                        createNew.setFullName("\"" + constraint + "\" (criar novo)");
                        createNew.setSearchedText(constraint.toString());
                        // It is added last, after the search results, so any successful search
                        // yields a count of at least 1.
                        list.add(createNew);
                        filterResults.values = list;
                        filterResults.count = list.size();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        // A failed search leaves values unset and count 0.
                        Log.e("performFiltering", e.getMessage(), e);
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With count 0, resultList keeps its previous list, but the view is told the data
                // is invalid.
                if (results != null && results.count > 0) {
                    resultList = (List<UserSearchDto>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
