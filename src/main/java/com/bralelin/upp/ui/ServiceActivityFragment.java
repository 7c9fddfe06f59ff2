/*
 * Shows the list of services from a cursor loader and lets the user open or delete one.
 * onCreateView binds the views, injects the business objects and sets up the adapter, and only
 * then starts the loader; the loader callbacks fill the adapter and toggle an empty-list message.
 * Tapping an item starts ServiceDetailActivity. Deleting asks for confirmation, then calls
 * serviceBo.delete with this fragment as the RestCallbacks, and its onSuccess and onError close
 * the progress dialog that the delete opened.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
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
import com.bralelin.upp.adapter.ServiceAdapter;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.WorkHourGroupBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import javax.inject.Inject;

public class ServiceActivityFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        RestCallbacks<Void> {

    /**
     * This is the only loader id the three loader callbacks handle; any other id gets a null
     * loader and is otherwise ignored.
     */
    private static final int SERVICE_LOADER_ID = 0;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    private ServiceAdapter mAdapter;

    @Inject ServiceBo serviceBo;
    @Inject WorkHourGroupBo workHourGroupBo;

    @Bind(R.id.layout_message)LinearLayout layoutMessage;

    public ServiceActivityFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service, container, false);
        injectViews(view);
        // Injection must happen before initLoader, because onCreateLoader reads serviceBo.
        getAppComponent().inject(this);

        // The adapter is created before initLoader, since the loader manager may hand an existing
        // cursor to onLoadFinished straight away.
        mAdapter = new ServiceAdapter();
        mAdapter.setOnItemClickListener(new ServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long serviceId, long version, String name, View view) {
                // The detail activity grows out of the tapped row: the scale starts from the row's
                // own bounds, from (0,0) to its width and height.
                Bundle options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                        view.getWidth(), view.getHeight()).toBundle();

                ActivityCompat.startActivity(getActivity(),
                        ServiceDetailActivity.buildIntent(getActivity(), serviceId, version, name), options);
            }

            @Override
            public void onRemoveItemClick(final long serviceId) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.remove_this_service_message);
                builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The progress dialog stays up until onSuccess or onError. The old
                        // snackbar is cleared so that a past error is not shown during the new
                        // request.
                        showProgressDialog();
                        dismissSnackbar();
                        serviceBo.delete(serviceId, ServiceActivityFragment.this, getActivity());
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        getLoaderManager().initLoader(SERVICE_LOADER_ID, getArguments(), this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case SERVICE_LOADER_ID:
                return serviceBo.getServiceListLoader(getActivity());
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case SERVICE_LOADER_ID:
                mAdapter.swapCursor(data);
                // The count is read after the swap, so a cursor with no rows shows the message and
                // one with rows hides it.
                if (mAdapter.getItemCount() == 0) {
                    layoutMessage.setVisibility(View.VISIBLE);
                } else {
                    layoutMessage.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case SERVICE_LOADER_ID:
                // The adapter lets go of the cursor, which the loader is about to close.
                mAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    public void onSuccess(Void data, int requestId) {
        dismissProgressDialog();
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();

        // The snackbar is kept in the shared mSnackbar so the next delete's dismissSnackbar call
        // can remove it; it is anchored to the list view.
        mSnackbar = ErrorHandler
                .with(e, mRecyclerView)
                .handle();
    }
}
