/*
 * Shows the list of work-hour groups in a RecyclerView fed by a cursor loader. A second loader
 * checks whether a service exists, shows or hides a notice and enables or disables the host
 * activity's add button. Tapping an item opens WorkHourActivity with that group's id. Removing an
 * item asks for confirmation and then calls workHourGroupBo.delete with this fragment as the
 * callback. Its onSuccess and onError dismiss the progress dialog, and onError also shows an error
 * snackbar.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.WorkHourGroupAdapter;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.WorkHourGroupBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import javax.inject.Inject;

public class WorkHourGroupActivityFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, RestCallbacks<Void> {

    /**
     * The two ids tell the loaders apart in the shared loader callbacks, so they must differ.
     */
    private static final int SERVICE_LOADER_ID = 0;
    private static final int WORK_HOUR_GROUP_LOADER_ID = 2;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    @Bind(R.id.layout_message)
    LinearLayout layoutMessage;
    @Bind(R.id.layout_message_no_service)
    LinearLayout layoutMessageService;

    private WorkHourGroupAdapter mAdapter;

    @Inject
    WorkHourGroupBo workHourGroupBo;
    @Inject
    ServiceBo serviceBo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_hour_group, container, false);
        // Views are bound first because mRecyclerView is configured further down in this method.
        injectViews(view);
        getAppComponent().inject(this);

        mAdapter = new WorkHourGroupAdapter(getContext());
        mAdapter.setOnItemClickListener(new WorkHourGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Long id) {
                Intent i = new Intent(getActivity(), WorkHourActivity.class);
                i.putExtra("id", id);
                startActivity(i);
            }

            @Override
            public void onRemoveItemClick(final long id) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.remove_this_service);
                builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog opened here is closed in onSuccess or onError. The
                        // previous error snackbar is dismissed so it does not linger during the
                        // new request.
                        showProgressDialog();
                        dismissSnackbar();
                        workHourGroupBo.delete(id, WorkHourGroupActivityFragment.this, getActivity());
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that item changes do not change the RecyclerView's own size, which lets it skip
        // layout passes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // Both loaders report to this fragment. initLoader reuses an existing loader with the same
        // id, for example after a configuration change, instead of restarting it.
        getLoaderManager().initLoader(WORK_HOUR_GROUP_LOADER_ID, getArguments(), this);
        getLoaderManager().initLoader(SERVICE_LOADER_ID, getArguments(), this);

        return view;
    }

    public int getItemsCount() {
        // Counts the items the adapter currently holds; the host activity uses this to choose the
        // "default" extra.
        return mAdapter.getItemCount();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Chooses the loader by id; any id other than the two constants yields null.
        return id == WORK_HOUR_GROUP_LOADER_ID ?
                workHourGroupBo.getWorkHourGroupListLoader(getActivity()) :
                id == SERVICE_LOADER_ID ? serviceBo.existsService(getActivity()) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == WORK_HOUR_GROUP_LOADER_ID) {
            // After the new cursor is swapped in, an empty result shows layoutMessage and a
            // non-empty one hides it.
            mAdapter.swapCursor(data);
            if (mAdapter.getItemCount() == 0) {
                layoutMessage.setVisibility(View.VISIBLE);
            } else {
                layoutMessage.setVisibility(View.GONE);
            }
        } else if (loader.getId() == SERVICE_LOADER_ID) {

            // The first column of the first row is compared with "0". For example, "0" shows the
            // no-service notice and disables add, while "3", or an empty cursor where moveToFirst
            // is false, hides the notice and enables add.
            if (data.moveToFirst() && data.getString(0).equals("0")) {
                layoutMessageService.setVisibility(View.VISIBLE);
                ((WorkHourGroupActivity) getActivity()).enableButton(false);
            } else {
                layoutMessageService.setVisibility(View.GONE);
                ((WorkHourGroupActivity) getActivity()).enableButton(true);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the work-hour cursor is handed to the adapter, so only that loader needs its cursor
        // released here.
        if (loader.getId() == WORK_HOUR_GROUP_LOADER_ID)
            mAdapter.swapCursor(null);
    }

    @Override
    public void onSuccess(Void data, int requestId) {
        dismissProgressDialog();
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        // The error snackbar, anchored to the recycler view, is kept in mSnackbar.
        mSnackbar = ErrorHandler.with(e, mRecyclerView).handle();
    }
}
