/*
 * Shows one service's profile: name, category, price, duration, payment forms, address, a list of
 * plans, and booking buttons whose state depends on the user's permission status. The host passes
 * a ServiceProfileDto to setServiceDto, which empties the plan list and calls updateScreen.
 * updateScreen fills the fields, adds a row per type 0 plan through createPlan, and ends with
 * changePermissionStatus, whose visibility choices override the earlier ones. Taps either start
 * CalendarActivity, whose picked day returns through onActivityResult, or call
 * ServicePermissionBo, ServiceBo and AppointmentBo asynchronously, each showing a progress dialog
 * that its callbacks dismiss.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.ServicePermissionBo;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.enums.ServicePaymentPeriodicity;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.AppointmentRecurrentDayDto;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.ServicePermissionTypeDTO;
import com.bralelin.upp.model.dto.ServicePlanCancelDto;
import com.bralelin.upp.model.dto.ServicePlanDto;
import com.bralelin.upp.model.dto.ServiceProfileDto;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.dialog.PurchasePlanDialog;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.EnumUtils;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements RestCallbacks<Object> so the fragment itself can be passed to
 * appointmentBo.cancelPlan; those results land in onSuccess and onError at the end.
 */
public class ProfileServiceActivityFragment extends BaseFragment implements RestCallbacks<Object> {

    @Bind(R.id.scrollView)
    ScrollView scrollview;

    @Bind(R.id.txt_service_name)
    TextView txtServiceName;

    @Bind(R.id.txt_service_category)
    TextView txtServiceCategory;

    @Bind(R.id.layout_free_service)
    LinearLayout layoutFreeService;

    @Bind(R.id.txt_free_service_text)
    TextView txtFreeServiceText;

    @Bind(R.id.btn_i_want)
    Button btnIWant;

    @Bind(R.id.layout_service_info)
    RelativeLayout layoutServiceInfo;

    @Bind(R.id.txt_service_value)
    TextView txtServiceValue;

    @Bind(R.id.txt_quantity)
    TextView txtQuantity;

    @Bind(R.id.btn_contract)
    Button btnContract;

    @Bind(R.id.txt_service_time_label)
    TextView txtServiceTimeLabel;

    @Bind(R.id.txt_service_time)
    TextView txtServiceTime;

    @Bind(R.id.txt_payment_forms)
    TextView txtPaymentForms;

    @Bind(R.id.layout_quantity)
    LinearLayout layoutQuantity;

    @Bind(R.id.layout_message)
    LinearLayout layoutMessage;

    @Bind(R.id.permission_request)
    TextView permissionRequest;

    @Bind(R.id.permission_requested)
    TextView permissionRequested;

    @Bind(R.id.layout_btn_permission)
    LinearLayout layoutBtnPermission;

    @Bind(R.id.layout_btn_permission_refresh)
    LinearLayout layoutBtnPermissionRefresh;

    @Bind(R.id.layout_plans_title)
    RelativeLayout layoutPlansTitle;

    @Bind(R.id.layout_plans)
    RelativeLayout layoutPlans;

    /**
     * Container that createPlan appends plan rows to; setServiceDto empties it before each redraw.
     */
    @Bind(R.id.lstPlans)
    LinearLayout lstPlans;

    @Bind(R.id.layout_local)
    RelativeLayout layoutLocal;

    @Bind(R.id.txt_address_description)
    TextView txtAddressDescription;

    @Bind(R.id.txt_adress_complement)
    TextView txtAddressComplement;

    @Bind(R.id.txt_address_complement_label)
    TextView txtAddressComplementLabel;

    @Bind(R.id.txt_adress)
    TextView txtAddress;

    @Bind(R.id.btn_show_map)
    ImageButton btnShowMap;

    /**
     * This injected context, not getActivity(), supplies the toasts shown from the appointment
     * callbacks.
     */
    @Inject
    Context context;

    @Inject
    SecurityContext securityContext;

    @Inject
    ServicePermissionBo servicePermissionBo;

    @Inject
    ServiceBo serviceBo;

    @Inject
    AppointmentBo appointmentBo;

    /**
     * Set only by setServiceDto. updateScreen and every click handler dereference it, so none of
     * them may run before the host has supplied a service.
     */
    private ServiceProfileDto serviceDto;

    /**
     * updateScreen sets this to true when it meets a type 1 plan, and changePermissionStatus reads
     * it to decide whether btnContract may show under status 1. Only onCreateView sets it back to
     * false.
     */
    private boolean hasIndependentPlan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_profile_service, container, false);
        injectViews(view);
        // Injection happens before the view is returned, so the @Inject fields are ready before
        // any click can arrive.
        getAppComponent().inject(this);

        hasIndependentPlan = false;

        return  view;
    }

    @OnClick(R.id.btn_show_map)
    public void btnShowMapClick() {
        // Joins the coordinates with a comma; for example, latitude -23.5 and longitude -46.6 give
        // the URI google.navigation:q=-23.5,-46.6.
        String data = serviceDto.getLatitude() + "," + serviceDto.getLongitude();
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + data));
        PackageManager packageManager = getActivity().getPackageManager();
        // Asking the package manager first keeps startActivity from failing when no installed app
        // handles the navigation URI. With zero matches, a toast is shown instead.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(mapsIntent, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            startActivity(mapsIntent);
        } else {
            Toast.makeText(getActivity(), getString(R.string.maps_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Contracts an independent service plan
     */
    @OnClick(R.id.btn_contract)
    public void btnContractClick() {
        // Opens CalendarActivity with the same arguments as btnIWantClick. The chosen day returns
        // in onActivityResult under DAY_REQUEST_CODE.
        startActivityForResult(CalendarActivity.buildIntent(getActivity(), true), CalendarActivity.DAY_REQUEST_CODE);
    }

    /**
     * Reserve an experimental service session
     */
    @OnClick(R.id.btn_i_want)
    public void btnIWantClick() {
        // Same call as btnContractClick, so both buttons lead to the same schedule screen for the
        // picked day.
        startActivityForResult(CalendarActivity.buildIntent(getActivity(), true), CalendarActivity.DAY_REQUEST_CODE);
    }

    @OnClick(R.id.layout_message)
    public void clickPermission() {
        // Routes by visible text: permissionRequest is shown for status -1, and
        // permissionRequested for status 0 and unknown statuses. When neither is visible, the tap
        // does nothing.
        if (permissionRequest.getVisibility() == View.VISIBLE) {
            btnPermission();
        } else if (permissionRequested.getVisibility() == View.VISIBLE) {
            btnPermissionRefresh();
        }
    }

    @OnClick(R.id.btn_permission)
    public void btnPermission() {
        // The progress dialog is dismissed in both callbacks below; a new callback path must
        // dismiss it too, or it stays up.
        showProgressDialog();

        // The request body is a fresh ServicePermissionTypeDTO with nothing set; the service is
        // identified by the id argument.
        ServicePermissionTypeDTO permissionTypeDTO = new ServicePermissionTypeDTO();
        servicePermissionBo.requestAccess(permissionTypeDTO, serviceDto.getId(), new RestCallbacks<Response>() {
            @Override
            public void onSuccess(Response data, int requestId) {
                dismissProgressDialog();
                // Switches the permission widgets to the waiting state locally, the same state
                // changePermissionStatus shows for status 0, without fetching the service again.
                permissionRequest.setVisibility(View.GONE);
                layoutBtnPermission.setVisibility(View.GONE);
                permissionRequested.setVisibility(View.VISIBLE);
                layoutBtnPermissionRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(UIException e, int requestId) {
                dismissProgressDialog();
                // Errors go to the host activity's onError with the same request id.
                getProfileServiceActivity().onError(e, requestId);
            }
        });
    }

    @OnClick(R.id.btn_permission_refresh)
    public void btnPermissionRefresh() {
        /* Chama o backend em busca do r√≥tulo atualizado */
        showProgressDialog();
        // The callback parameter shadows the serviceDto field. The fresh object drives only the
        // permission widgets, while the field and the rest of the screen keep the earlier data.
        serviceBo.getServiceInfo(serviceDto.getId(), new RestCallbacks<ServiceProfileDto>() {
            @Override
            public void onSuccess(ServiceProfileDto serviceDto, int requestId) {
                dismissProgressDialog();

                /* Atualiza os campos com o backend atualizado */
                changePermissionStatus(serviceDto);
            }

            @Override
            public void onError(UIException e, int requestId) {
                dismissProgressDialog();
                getProfileServiceActivity().onError(e, requestId);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null day means no day came back from the calendar, and nothing is started.
        Calendar day = CalendarActivity.getDay(requestCode, resultCode, data);
        if (day != null) {
            // Opens the user schedule for the picked date converted to a local date and for this
            // service; the last argument is passed as null.
            startActivity(UserProScheduleActivity.buildIntent(getActivity(), DateUtils.toLocalDate(day), serviceDto.getId(), null));
        }
    }

    /**
     * Needs serviceDto set and views bound. setServiceDto clears lstPlans before calling this,
     * because each call appends the type 0 plan rows again.
     */
    public void updateScreen() {
        // btnContract is coloured green up front; changePermissionStatus recolours it grey for
        // every status other than 1.
        Utils.setButtonColor(getActivity(), btnContract, android.R.color.holo_green_dark);
        // The free-service banner follows isExperimental here, but a type 3 plan in the loop below
        // can still turn it on.
        if(serviceDto.isExperimental()){
            layoutFreeService.setVisibility(View.VISIBLE);
        }else {
            layoutFreeService.setVisibility(View.GONE);
        }

        // When the trial is used up, the button stays visible but grey, disabled and relabelled;
        // changePermissionStatus may still hide it afterwards.
        boolean hasFree = serviceDto.isExperimentalAvailable();
        if (hasFree) {
            Utils.setButtonColor(getActivity(), btnIWant, android.R.color.holo_green_dark);
            btnIWant.setEnabled(true);
            btnIWant.setVisibility(View.VISIBLE);
        } else {
            Utils.setButtonColor(getActivity(), btnIWant, android.R.color.darker_gray);
            btnIWant.setEnabled(false);
            btnIWant.setText(R.string.already_used);
            btnIWant.setVisibility(View.VISIBLE);
        }

        txtServiceName.setText(serviceDto.getName());
        // getServiceCategory() must not return null here, or this line throws.
        txtServiceCategory.setText(I18NUtils.getString(serviceDto.getServiceCategory().getName()));

        // The quantity text is fixed at 01 whatever the plans say, with the same leading space as
        // the service time below.
        txtQuantity.setText(" " + "01");

        txtServiceTime.setText(" " + Utils.formatServiceTime(serviceDto.getServiceTime()));

        txtAddress.setText(serviceDto.getAddress());
        // A null or empty description hides the view. Otherwise its text is set and its visibility
        // is left as the layout defines it.
        if (serviceDto.getAddressDesc() == null || serviceDto.getAddressDesc().isEmpty()) {
            txtAddressDescription.setVisibility(View.GONE);
        } else {
            txtAddressDescription.setText(serviceDto.getAddressDesc());
        }

        // The complement label is hidden together with its value, so no empty label stays on
        // screen.
        if (serviceDto.getAddressComp() == null || serviceDto.getAddressComp().isEmpty()) {
            txtAddressComplement.setVisibility(View.GONE);
            txtAddressComplementLabel.setVisibility(View.GONE);
        } else {
            txtAddressComplement.setText(serviceDto.getAddressComp());
        }

        // FORMAS DE PAGAMENTO
        if (serviceDto.getPaymentForms() != null && serviceDto.getPaymentForms().size() > 0) {
            // Joins the translated names with a comma and a space and no trailing separator; for
            // example, forms A, B and C give "A, B, C". With a null or empty list, the view keeps
            // its layout text.
            String paymentForms = "";
            for (int i=0; i<serviceDto.getPaymentForms().size(); i++){
                if (i == 0){
                    paymentForms += I18NUtils.getString(serviceDto.getPaymentForms().get(i).getName());
                }else {
                    paymentForms += ", " + I18NUtils.getString(serviceDto.getPaymentForms().get(i).getName());
                }
            }
            txtPaymentForms.setText(paymentForms);
        }

        // Counts only type 0 plans, the ones that get a row in lstPlans; the plans title is hidden
        // when the count stays zero.
        int plansOnScreen = 0;

        // getServicePlans() must be non-null. Types 0, 1 and 3 each overwrite txtServiceValue, so
        // the last such plan sets the shown price: a type 1 plan valued 50 followed by a type 0
        // plan valued 80 leaves 80 formatted as currency. Plans of any other type are skipped.
        for (int i=0; i<serviceDto.getServicePlans().size(); i++){
            ServicePlanDto spDto = serviceDto.getServicePlans().get(i);

            // Type 0 plans are the only ones that get their own row, through createPlan.
            if (spDto.getType() == 0){

                if (!serviceDto.isPrivateValue()){
                    txtServiceValue.setText(Utils.formatCurrency(spDto.getValue()));
                }else {
                    txtServiceValue.setText(R.string.value_consulting);
                }
                plansOnScreen++;
                createPlan(spDto);

            }else if (spDto.getType() == 1){

                // A type 1 plan reveals the contract button, the price and the quantity, and
                // records hasIndependentPlan for changePermissionStatus.
                btnContract.setVisibility(View.VISIBLE);
                txtServiceValue.setVisibility(View.VISIBLE);
                layoutQuantity.setVisibility(View.VISIBLE);
                hasIndependentPlan = true;
                if (!serviceDto.isPrivateValue()){
                    txtServiceValue.setText(Utils.formatCurrency(spDto.getValue()));
                }else {
                    txtServiceValue.setText(R.string.value_consulting);
                }

            }else if (spDto.getType() == 3){

                // A type 3 plan sets the price and always shows the free-service banner.
                if (!serviceDto.isPrivateValue()){
                    txtServiceValue.setText(Utils.formatCurrency(spDto.getValue()));
                }else {
                    txtServiceValue.setText(R.string.value_consulting);
                }

                if (spDto.getType() == 3){
                    layoutFreeService.setVisibility(View.VISIBLE);
                }else{
                    layoutFreeService.setVisibility(View.GONE);
                }

            }
        }

        // SE NAO TIVER NENHUM PLANO PARA EXIBIR, ESCONDE O TITULO
        if (plansOnScreen == 0){
            layoutPlansTitle.setVisibility(View.GONE);
        }

        // Runs last so the permission state has the final say on the visibility of the buttons and
        // the message row.
        changePermissionStatus(serviceDto);
    }

    /**
     * Changes only the two booking buttons and the permission message widgets. Statuses 1, 0 and
     * -1 have their own cases, and any other value gets the default case.
     */
    private void changePermissionStatus(ServiceProfileDto serviceDto) {
        // A public schedule counts as allowed whatever the server sent. The status is written into
        // the passed object, so later readers of the same object also see 1.
        if (serviceDto.isPublicSchedule()){
            serviceDto.setPermissionStatus(1);
        }
        switch (serviceDto.getPermissionStatus()) {
            case 1: // allow
            {
                Utils.setButtonColor(getActivity(), btnContract, android.R.color.holo_green_dark);
                // Under status 1, btnContract is kept only when there is a type 1 plan or an
                // unused trial; otherwise it is disabled and hidden.
                if (hasIndependentPlan || serviceDto.isExperimentalAvailable()) {
                    btnContract.setEnabled(true);
                    btnContract.setVisibility(View.VISIBLE);
                } else {
                    btnContract.setEnabled(false);
                    btnContract.setVisibility(View.GONE);
                }

                boolean hasFree = serviceDto.isExperimentalAvailable();
                if (hasFree) {
                    Utils.setButtonColor(getActivity(), btnIWant, android.R.color.holo_green_dark);
                    btnIWant.setEnabled(true);
                    btnIWant.setVisibility(View.VISIBLE);
                } else {
                    Utils.setButtonColor(getActivity(), btnIWant, android.R.color.darker_gray);
                    btnIWant.setEnabled(false);
                    btnIWant.setVisibility(View.VISIBLE);
                    btnIWant.setText(R.string.already_used);
                }

                layoutMessage.setVisibility(View.GONE);
                permissionRequest.setVisibility(View.GONE);
                layoutBtnPermission.setVisibility(View.GONE);
                permissionRequested.setVisibility(View.GONE);
                layoutBtnPermissionRefresh.setVisibility(View.GONE);
                break;
            }case 0: // pending
            {
                // Both booking buttons are hidden. The message row shows the requested text with
                // the refresh button, so tapping the row refreshes.
                Utils.setButtonColor(getActivity(), btnContract, android.R.color.darker_gray);
                btnContract.setEnabled(false);
                btnContract.setVisibility(View.GONE);

                Utils.setButtonColor(getActivity(), btnIWant, android.R.color.darker_gray);
                btnIWant.setEnabled(false);
                btnIWant.setVisibility(View.GONE);

                layoutMessage.setVisibility(View.VISIBLE);
                permissionRequest.setVisibility(View.GONE);
                layoutBtnPermission.setVisibility(View.GONE);
                permissionRequested.setVisibility(View.VISIBLE);
                layoutBtnPermissionRefresh.setVisibility(View.VISIBLE);
                break;
            }case -1: // block
            {
                // Both booking buttons are hidden. The message row shows the request text and
                // button, so tapping the row sends a permission request.
                Utils.setButtonColor(getActivity(), btnContract, android.R.color.darker_gray);
                btnContract.setEnabled(false);
                btnContract.setVisibility(View.GONE);

                Utils.setButtonColor(getActivity(), btnIWant, android.R.color.darker_gray);
                btnIWant.setEnabled(false);
                btnIWant.setVisibility(View.GONE);

                layoutMessage.setVisibility(View.VISIBLE);
                permissionRequest.setVisibility(View.VISIBLE);
                layoutBtnPermission.setVisibility(View.VISIBLE);
                permissionRequested.setVisibility(View.GONE);
                layoutBtnPermissionRefresh.setVisibility(View.GONE);
                break;
            }
            // Uses the same widget states as status 0, so an unknown status offers only the
            // refresh path.
            default: {
                /* Default status - If some error are happened */
                Utils.setButtonColor(getActivity(), btnContract, android.R.color.darker_gray);
                btnContract.setEnabled(false);
                btnContract.setVisibility(View.GONE);

                Utils.setButtonColor(getActivity(), btnIWant, android.R.color.darker_gray);
                btnIWant.setEnabled(false);
                btnIWant.setVisibility(View.GONE);

                layoutMessage.setVisibility(View.VISIBLE);
                layoutMessage.setVisibility(View.VISIBLE);
                permissionRequest.setVisibility(View.GONE);
                layoutBtnPermission.setVisibility(View.GONE);
                permissionRequested.setVisibility(View.VISIBLE);
                layoutBtnPermissionRefresh.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Appends one row to lstPlans for the plan. An unpurchased plan gets an offer row with a
     * purchase flow; a purchased one gets a contracted row with schedule or credits plus edit and
     * delete actions. The permission check reads serviceDto, so the field must be set.
     */
    public void createPlan(final ServicePlanDto plan) {

        boolean purchased = plan.isPurchased();

        // PLAN AVAILABLE TO SUBSCRIPTION
        if (!purchased) {

            // Inflated with a null parent; the row gets its parent only when lstPlans.addView runs
            // below.
            final View layoutPlan = LayoutInflater.from(getContext()).inflate(R.layout.profile_service_plan_item, null);
            TextView txtPeriodicityLabel = (TextView) layoutPlan.findViewById(R.id.txt_periodicity_label);
            TextView txtTimesLabel = (TextView) layoutPlan.findViewById(R.id.txt_times_label);
            TextView txtPlanValue = (TextView) layoutPlan.findViewById(R.id.txt_plan_value);
            TextView txtUnitValue = (TextView) layoutPlan.findViewById(R.id.txt_unit_value);

            // Both periodicity codes are mapped to enum constants to get their translated labels.
            // A quantity of 3 gives times text that starts with "3 x " followed by the periodicity
            // label.
            ServicePaymentPeriodicity spp = EnumUtils.valueOf(plan.getPaymentPeriodicity(), ServicePaymentPeriodicity.class);
            ServicePeriodicity sp = EnumUtils.valueOf(plan.getServicePeriodicity(), ServicePeriodicity.class);
            txtPeriodicityLabel.setText(I18NUtils.getString(spp));
            txtTimesLabel.setText("" + plan.getServicePeriodicityQuantity() + " x " + I18NUtils.getString(sp));
            txtPlanValue.setText(Utils.formatCurrency(plan.getValue()));

            layoutPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Weekly plans open the weekly scheduler with a scale-up animation from the
                    // tapped row. Every other periodicity asks for a start date in
                    // PurchasePlanDialog.
                    if (plan.getServicePeriodicity() == ServicePeriodicity.WEEK.getValue()) {

                        Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation( v, 0, 0, v.getWidth(), v.getHeight()).toBundle();
                        ActivityCompat.startActivity(getActivity(), ProScheduleWeeklyActivity.buildIntent(getContext(), plan.getId()), bundle);

                    } else {

                        // Any snackbar is cleared before the dialog opens.
                        dismissSnackbar();
                        final PurchasePlanDialog purchasePlanDialog = PurchasePlanDialog.newInstance();
                        purchasePlanDialog.setListener(new PurchasePlanDialog.OnOkClickListener() {

                            @Override
                            public void onOkClick(Date date) {

                                showProgressDialog();

                                // Saves a recurrent appointment for this plan that starts on the
                                // date picked in the dialog.
                                AppointmentScheduleDto dto = new AppointmentScheduleDto();
                                dto.setServicePlanId(plan.getId());
                                dto.setRecurrent(true);
                                dto.setDate(date);

                                appointmentBo.save(dto, getContext(), new RestCallbacks<Object>() {
                                    @Override
                                    public void onSuccess(Object data, int requestId) {
                                        dismissSnackbar();
                                        dismissProgressDialog();

                                        // The host reloads its content only when it is a
                                        // ProfileServiceActivity.
                                        if (getActivity() instanceof ProfileServiceActivity) {
                                            ((ProfileServiceActivity) getActivity()).reloadContent();
                                        }

                                        // The save result is cast to AppointmentSync. A CONFIRMED
                                        // status gets the added message, and any other status gets
                                        // the scheduled message.
                                        AppointmentSync app = (AppointmentSync) data;
                                        if (app.getStatus() == AppointmentStatus.CONFIRMED.getValue()) {
                                            Toast.makeText(context, context.getString(R.string.plan_successfully_added), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.plan_successfully_scheduled), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onError(UIException e, int requestId) {
                                        // On failure the progress dialog closes and the host
                                        // handles the error; no reload happens.
                                        dismissProgressDialog();
                                        getProfileServiceActivity().onError(e, requestId);
                                    }
                                });
                            }

                        });

                        // The dialog is shown through the fragment manager under a fixed tag, and
                        // nothing is saved until its OK listener fires.
                        purchasePlanDialog.show(getFragmentManager(), "dialog_fragment_purchase_plan");

                    }
                }
            });

            ImageButton btnContractPlan = (ImageButton) layoutPlan.findViewById(R.id.btn_add_to_cart);

            lstPlans.addView(layoutPlan);

            // Repeats the public-schedule override from changePermissionStatus, because
            // updateScreen calls createPlan before it reaches changePermissionStatus.
            if (serviceDto.isPublicSchedule()){
                serviceDto.setPermissionStatus(1);
            }
            // Only status 1 enables the add button; -1, 0 and any other value disable it.
            switch (serviceDto.getPermissionStatus()){
                case 1: {
                    btnContractPlan.setEnabled(true);
                    break;
                }case -1: case 0: {
                    btnContractPlan.setEnabled(false);
                    break;
                }default:{
                    btnContractPlan.setEnabled(false);
                    break;
                }
            }

            // The row's enabled state mirrors the button, so a row that cannot be bought does not
            // react to taps.
            layoutPlan.setEnabled(btnContractPlan.isEnabled());

            // PLAN AFTER CONTRACTED
        }else {

            // Contracted rows use a separate layout that holds the schedule, credit and status
            // widgets.
            final View layoutPlan = LayoutInflater.from(getContext()).inflate(R.layout.profile_service_plan_item_contracted, null);
            TextView txtPeriodicityLabel = (TextView) layoutPlan.findViewById(R.id.txt_periodicity_label);
            TextView txtTimesLabel = (TextView) layoutPlan.findViewById(R.id.txt_times_label);
            TextView txtPlanValue = (TextView) layoutPlan.findViewById(R.id.txt_plan_value);
            TextView txtUnitValue = (TextView) layoutPlan.findViewById(R.id.txt_unit_value);
            TextView txtContractedDays = (TextView) layoutPlan.findViewById(R.id.txt_contracted_days);
            TextView txtContractedHours = (TextView) layoutPlan.findViewById(R.id.txt_contracted_hours);
            TextView txtStartDate = (TextView) layoutPlan.findViewById(R.id.txt_start_date);
            LinearLayout layoutCredit = (LinearLayout) layoutPlan.findViewById(R.id.layout_credits);
            ImageView imgCalendarCredit = (ImageView) layoutPlan.findViewById(R.id.calendar_credits);
            LinearLayout layoutLimitDateCredit = (LinearLayout) layoutPlan.findViewById(R.id.layout_info_date_limit_credit);
            TextView txtLimitDate = (TextView) layoutPlan.findViewById(R.id.txt_limit_date);
            TextView numberCredit = (TextView) layoutPlan.findViewById(R.id.number_credit);
            ImageView iconContracted = (ImageView) layoutPlan.findViewById(R.id.img_contracted);
            TextView txtContracted = (TextView) layoutPlan.findViewById(R.id.txt_contracted);
            ImageView iconContractWait = (ImageView) layoutPlan.findViewById(R.id.img_contract_wait);
            TextView txtContractWait = (TextView) layoutPlan.findViewById(R.id.txt_contract_wait);
            TextView txtContractEdit = (TextView) layoutPlan.findViewById(R.id.txt_contract_edit);
            ImageView iconContractEdit = (ImageView) layoutPlan.findViewById(R.id.img_edit_plan);

            // Seta imagenes de pendencia
            if (plan.getStatus() == AppointmentStatus.PENDING.getValue()){
                // A pending contract gets a yellow background and the wait marker in place of the
                // contracted and edit markers.
                layoutPlan.setBackgroundColor(getResources().getColor(R.color.material_yellow_400));
                iconContracted.setVisibility(View.GONE);
                txtContracted.setVisibility(View.GONE);
                iconContractEdit.setVisibility(View.GONE);
                txtContractEdit.setVisibility(View.GONE);
                iconContractWait.setVisibility(View.VISIBLE);
                txtContractWait.setVisibility(View.VISIBLE);
            }

            // Se nao for semanal come ocultar icone de edicao
            if (plan.getServicePeriodicity() != ServicePeriodicity.WEEK.getValue()){
                // iconContractEdit and btnEditPlan both come from img_edit_plan, so hiding it here
                // also hides the edit button for non-weekly plans.
                iconContractEdit.setVisibility(View.GONE);
                txtContractEdit.setVisibility(View.GONE);
            }

            // Inclui dias e horarios
            List<AppointmentRecurrentDayDto> days = plan.getDates();
            // With no dates list, the row shows credits instead of days and hours.
            if (days != null) {
                // Sorts the plan's own list in place, so the DTO's order changes too; the entries
                // must be mutually comparable.
                Collections.sort(days);
                String weekDays = "";
                String hourDays = "";
                // Builds two parallel columns with one line per entry, each ending in a newline;
                // two entries give two lines in each column plus a trailing line break.
                for (AppointmentRecurrentDayDto day : days) {
                    weekDays = weekDays + DateUtils.getWeekDayText(day.getWeekday(), getContext()) + "\n";
                    hourDays = hourDays + DateUtils.formatTime(day.getStartTime()) + " " + getString(R.string.at) + " " + DateUtils.formatTime(day.getEndTime()) + "\n";
                }
                txtContractedDays.setText(weekDays);
                txtContractedHours.setText(hourDays);
                // Inclui possui creditos
            } else {
                txtContractedDays.setVisibility(View.GONE);
                txtContractedHours.setVisibility(View.GONE);
                layoutCredit.setVisibility(View.VISIBLE);
                imgCalendarCredit.setVisibility(View.VISIBLE);
                // Only package plans show the limit date for their credits.
                if (plan.getServicePeriodicity() == ServicePeriodicity.PACKAGE_PLAN.getValue()) {
                    layoutLimitDateCredit.setVisibility(View.VISIBLE);
                    txtLimitDate.setText(DateUtils.formatDate(plan.getDateLimit()));
                }
                // getCredit() must be non-null whenever the plan has no dates list, or this line
                // throws.
                numberCredit.setText(plan.getCredit().toString());
            }

            // Inclui data de inicio
            txtStartDate.setText(DateUtils.formatDate(plan.getDate()));

            ServicePaymentPeriodicity spp = EnumUtils.valueOf(plan.getPaymentPeriodicity(), ServicePaymentPeriodicity.class);
            ServicePeriodicity sp = EnumUtils.valueOf(plan.getServicePeriodicity(), ServicePeriodicity.class);

            txtPeriodicityLabel.setText(I18NUtils.getString(spp));
            txtTimesLabel.setText("" + plan.getServicePeriodicityQuantity() + " x " + I18NUtils.getString(sp));
            txtPlanValue.setText(Utils.formatCurrency(plan.getValue()));

            ImageButton button = (ImageButton) layoutPlan.findViewById(R.id.img_contracted);

            // This is the same view as iconContractEdit, so it is hidden for non-weekly and
            // pending plans.
            ImageButton btnEditPlan = (ImageButton) layoutPlan.findViewById(R.id.img_edit_plan);
            btnEditPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (plan.getServicePeriodicity() == ServicePeriodicity.WEEK.getValue()) {

                        Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
                        // Editing passes both the plan id and its appointment id to the weekly
                        // scheduler.
                        ActivityCompat.startActivity(getActivity(), ProScheduleWeeklyActivity.buildIntentEdit(getContext(), plan.getId(), plan.getAppointmentId()), bundle);

                    } else {

                    dismissSnackbar();
                    final PurchasePlanDialog purchasePlanDialog = PurchasePlanDialog.newInstance();
                    purchasePlanDialog.setListener(new PurchasePlanDialog.OnOkClickListener() {

                        @Override
                        public void onOkClick(Date date) {

                            showProgressDialog();

                            // Same save flow and result handling as for an unpurchased plan.
                            AppointmentScheduleDto dto = new AppointmentScheduleDto();
                            dto.setServicePlanId(plan.getId());
                            dto.setRecurrent(true);
                            dto.setDate(date);

                            appointmentBo.save(dto, getContext(), new RestCallbacks<Object>() {
                                @Override
                                public void onSuccess(Object data, int requestId) {
                                    dismissSnackbar();
                                    dismissProgressDialog();

                                    if (getActivity() instanceof ProfileServiceActivity) {
                                        ((ProfileServiceActivity) getActivity()).reloadContent();
                                    }

                                    AppointmentSync app = (AppointmentSync) data;
                                    if (app.getStatus() == AppointmentStatus.CONFIRMED.getValue()) {
                                        Toast.makeText(context, context.getString(R.string.plan_successfully_added), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.plan_successfully_scheduled), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(UIException e, int requestId) {
                                    dismissProgressDialog();
                                    getProfileServiceActivity().onError(e, requestId);
                                }
                            });
                        }

                    });

                    purchasePlanDialog.show(getFragmentManager(), "dialog_fragment_purchase_plan");

                }
                }
            });

            ImageButton btnDeletePlan = (ImageButton) layoutPlan.findViewById(R.id.btn_delete_plan);
            // Cancellation asks for confirmation first, and only the positive button sends the
            // request.
            btnDeletePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String title = getString(R.string.plan_cancellation);
                    String message = getString(R.string.plan_cancellation_message);

                    showQuestionDialog(title, message, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    showProgressDialog();

                                    // The cancel request names the signed-in user, the plan and
                                    // the plan's appointment.
                                    ServicePlanCancelDto dto = new ServicePlanCancelDto();
                                    dto.setUserId(securityContext.getUserId());
                                    dto.setServicePlanId(plan.getId());
                                    dto.setAppointmentId(plan.getAppointmentId());

                                    // The fragment itself is the callback, so the result arrives
                                    // in onSuccess with CANCEL_PLAN_REQUEST_ID, or in onError.
                                    appointmentBo.cancelPlan(dto, getContext(), ProfileServiceActivityFragment.this);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    });
                }
            });

            // Added after all its listeners are set, below any rows added before it.
            lstPlans.addView(layoutPlan);
        }
    }

    /**
     * One listener serves both buttons and tells them apart by the which argument, BUTTON_POSITIVE
     * or BUTTON_NEGATIVE. Button labels are upper-cased with the default locale.
     */
    public void showQuestionDialog(String title, String message, DialogInterface.OnClickListener clickListener) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title).setMessage(message).setPositiveButton(getString(R.string.confirm).toUpperCase(), clickListener)
                .setNegativeButton(getString(R.string.cancel).toUpperCase(), clickListener).show();
    }

    /**
     * Entry point for the host: stores the service, drops the rows of the previous call and
     * redraws. lstPlans must already be bound, so this must come after onCreateView.
     */
    public void setServiceDto(ServiceProfileDto serviceDto) {
        this.serviceDto = serviceDto;
        lstPlans.removeAllViews();
        updateScreen();
    }

    @Override
    public void onSuccess(Object data, int requestId) {
        dismissSnackbar();
        dismissProgressDialog();

        switch (requestId) {
            case AppointmentBo.SAVE_REQUEST_ID: {
                Toast.makeText(context, R.string.appointment_successfully_added, Toast.LENGTH_LONG).show();
                break;
            }
            // After a cancellation, the host reloads its content when it is a
            // ProfileServiceActivity, and a toast confirms the cancellation.
            case AppointmentBo.CANCEL_PLAN_REQUEST_ID: {
                if (getActivity() instanceof ProfileServiceActivity) {
                    ((ProfileServiceActivity) getActivity()).reloadContent();
                }
                Toast.makeText(context, R.string.plan_successfully_canceled, Toast.LENGTH_LONG).show();
            }
            default: {
                break;
            }
        }

    }

    /**
     * Shared error path for requests that use this fragment as their callback: it closes the
     * progress dialog and hands the error to the host.
     */
    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        getProfileServiceActivity().onError(e, requestId);
    }

    private ProfileServiceActivity getProfileServiceActivity() {

        // Casts without a check, so any other host makes this throw ClassCastException when an
        // error is reported.
        return (ProfileServiceActivity) getActivity();
    }
}
