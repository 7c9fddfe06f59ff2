/*
 * Edits the list of plans for a service. Plans are loaded through a Cursor loader when a positive
 * service id is given, held in a ServicePlanAdapter, and added or edited through PlanDialog. The
 * adapter's data is the single copy: onSaveInstanceState parcels it, a re-created view restores it
 * instead of reloading, and setService copies it onto a Service. layoutMessage is shown when the
 * list is empty and hidden when a plan is present.
 */
package com.bralelin.upp.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.ServicePlanAdapter;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.ui.dialog.PlanDialog;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

public class ServicePlanFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The only loader id that onCreateLoader and onLoadFinished handle.
     */
    private static final int SERVICE_LOADER_ID = 0;
    private static final String SERVICE_ID = "service_id";
    private static final String SERVICE_PLANS = "service_plans";

    @Inject
    ServiceBo serviceBo;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    @Bind(R.id.layout_message)
    LinearLayout layoutMessage;

    private ServicePlanAdapter mAdapter;

    /**
     * A null id leaves the arguments unset, and onCreateView then treats the screen as a service
     * with no plans yet.
     */
    public static ServicePlanFragment newInstance(Long id) {
        ServicePlanFragment fragment = new ServicePlanFragment();

        if (id != null) {
            Bundle args = new Bundle();
            args.putLong(SERVICE_ID, id);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_plan, container, false);
        injectViews(view);
        // Injection has to come before initLoader below, because onCreateLoader uses serviceBo.
        getAppComponent().inject(this);

        mAdapter = new ServicePlanAdapter(getActivity());
        mAdapter.setOnItemClickListener(new ServicePlanAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ServicePlan servicePlan) {
                showPlanDialog(servicePlan);
            }

            @Override
            public void onDeleteItemClick() {
                // Runs after a row is deleted, so the message appears once the last plan is
                // removed.
                layoutMessage.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        if (savedInstanceState == null) {
            // Missing arguments give 0. Example: newInstance(7L) loads the plans of service 7,
            // while newInstance(null) shows the empty message.
            long serviceId = getArguments() != null ? getArguments().getLong(SERVICE_ID) : 0;
            if (serviceId > 0) {
                // The whole arguments bundle becomes the loader's args, and onCreateLoader reads
                // service_id from it again.
                getLoaderManager().initLoader(SERVICE_LOADER_ID, getArguments(), this);
            } else {
                layoutMessage.setVisibility(View.VISIBLE);
            }

        } else {
            // On re-creation the saved list is used and the loader is not started.
            List<ServicePlan> servicePlans = Parcels.unwrap(savedInstanceState.getParcelable(SERVICE_PLANS));
            mAdapter.swapData(servicePlans);

            if (servicePlans.size() == 0) {
                layoutMessage.setVisibility(View.VISIBLE);
            } else {
                layoutMessage.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parceler wraps the adapter's current list so the state Bundle can carry it.
        outState.putParcelable(SERVICE_PLANS, Parcels.wrap(mAdapter.getData()));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        if (id == SERVICE_LOADER_ID) {
            // serviceBo builds the Cursor loader for the given service id; any other loader id
            // gets null.
            return serviceBo.getServicePlanLoader(getActivity(), args.getLong(SERVICE_ID));
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == SERVICE_LOADER_ID) {
            // serviceBo converts the Cursor into ServicePlan objects, which replace the adapter's
            // data.
            mAdapter.swapData(serviceBo.toServicePlan(data));

            if (mAdapter.getItemCount() == 0) {
                layoutMessage.setVisibility(View.VISIBLE);
            } else {
                layoutMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Writes the adapter's current plans onto a Service that the caller supplies.
     */
    public void setService(Service service) {
        service.setServicePlans(mAdapter.getData());
    }

    public void onAddPlanClick() {
        showPlanDialog(null);
    }

    private void showPlanDialog(ServicePlan servicePlan) {
        // A null plan opens the dialog for a new plan, and a row's plan opens it for that plan; in
        // either case the saved result goes to addData and the empty message is hidden.
        PlanDialog planDialog = PlanDialog.newInstance(servicePlan);
        planDialog.setOnSaveClickListener(new PlanDialog.OnSaveClickListener() {

            @Override
            public void onSaveClick(ServicePlan servicePlan) {
                mAdapter.addData(servicePlan);
                layoutMessage.setVisibility(View.GONE);
            }
        });
        planDialog.show(getFragmentManager(), "dialog_fragment_plan");
    }
}
