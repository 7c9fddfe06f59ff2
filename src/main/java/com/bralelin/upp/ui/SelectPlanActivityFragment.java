/*
 * Lets the user pick one plan of a service passed in through the fragment arguments, and returns
 * the choice to the hosting activity as a "selected_plan" extra. Plans with weekly periodicity
 * open ProScheduleWeeklyActivity for a result and forward the appointment it returns. Other plans
 * open a PurchasePlanDialog, and its OK builds a recurrent AppointmentScheduleDto for the chosen
 * date. Both paths end with RESULT_OK and finish the activity.
 */
package com.bralelin.upp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.SelectServicePlanAdapter;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.ui.dialog.PurchasePlanDialog;

import java.util.Date;

import org.parceler.Parcels;

public class SelectPlanActivityFragment extends BaseFragment implements SelectServicePlanAdapter
        .OnItemClickListener {


    @Bind(R.id.plans)
    RecyclerView recyclerView;

    private ServiceDto service;


    public SelectPlanActivityFragment() {
    }

    /**
     * The extras must hold a "service" parcelable wrapped with Parcels, which onCreate unwraps.
     */
    public static SelectPlanActivityFragment newInstance(Bundle extras) {
        SelectPlanActivityFragment fragment = new SelectPlanActivityFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate so service is set before onCreateView reads its plans.
        service = Parcels.unwrap(getArguments().getParcelable("service"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_plan_activity, container, false);
        injectViews(view);

        // The fragment itself is the click listener; the plans are passed in only after the
        // adapter is attached to the list.
        SelectServicePlanAdapter adapter = new SelectServicePlanAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.swapData(service.getPlans());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code must match the one passed in onItemClick. The weekly screen's
        // "appointment" extra is forwarded to the activity as "selected_plan".
        if (requestCode == ProScheduleWeeklyActivity.APPOINTMENT_REQUEST_CODE && resultCode == Activity
                .RESULT_OK) {
            // The Intent that came back is returned, with its appointment copied under the
            // "selected_plan" key.
            getActivity().setResult(Activity.RESULT_OK, data.putExtra("selected_plan",
                    (Parcelable) data.getParcelableExtra("appointment")));
            getActivity().finish();
        } else {
            // Any other request code or result, such as a cancel from the weekly screen, leaves
            // this screen open.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(final ServicePlan plan) {
        // The plan's periodicity is unboxed and compared with the int value of
        // ServicePeriodicity.WEEK.
        if (plan.getServicePeriodicity().intValue() == ServicePeriodicity.WEEK.getValue()) {
            // The plan id and the flag true go to buildIntent; the answer comes back through
            // onActivityResult under APPOINTMENT_REQUEST_CODE.
            startActivityForResult(ProScheduleWeeklyActivity.buildIntent(getContext(), plan.getId()
                    .longValue
                    (), true), ProScheduleWeeklyActivity.APPOINTMENT_REQUEST_CODE);
        } else {
            PurchasePlanDialog purchasePlanDialog = PurchasePlanDialog.newInstance();
            purchasePlanDialog.setListener(new PurchasePlanDialog.OnOkClickListener() {
                @Override
                public void onOkClick(Date date) {
                    // A non-weekly plan is marked recurrent and carries only the plan id and the
                    // date picked in the dialog.
                    AppointmentScheduleDto dto = new AppointmentScheduleDto();
                    dto.setServicePlanId(plan.getId());
                    dto.setRecurrent(true);
                    dto.setDate(date);
                    Intent intent = new Intent();
                    // Wrapped with Parcels, the same mechanism this fragment uses to unwrap its
                    // service argument.
                    intent.putExtra("selected_plan", Parcels.wrap
                            (dto));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            // The tag names the dialog inside this fragment manager.
            purchasePlanDialog.show(getFragmentManager(), "dialog_fragment_purchase_plan");
        }
    }
}
