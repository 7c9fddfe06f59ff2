/*
 * Shows one appointment in a dialog, passed in as a Parceler-wrapped argument, and offers the
 * actions allowed on it. When the dialog is created, it enables or disables confirm, cancel,
 * reschedule, absent and plan-cancel buttons. That choice depends on the status, on whether a
 * professional is viewing someone else's appointment, and on whether the start time has passed. It
 * then loads the service address asynchronously. Confirm, plan-cancel and absent actions ask
 * first, call AppointmentBo, close the dialog and forward the outcome to an optional restCallbacks
 * listener. The fragment is itself the callback for the address lookup and for the cancel dialog,
 * and tells these apart by request id.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.AppointmentNotificationResponseDto;
import com.bralelin.upp.model.dto.ServicePlanCancelDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.ProScheduleActivity;
import com.bralelin.upp.ui.UserProScheduleActivity;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.Utils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import org.threeten.bp.LocalDateTime;

/**
 * Implements RestCallbacks itself so the address lookup and CancelAppointmentDialog can both
 * report back here.
 */
public class MyScheduleDialog extends BaseDialogFragment implements RestCallbacks<Object> {

    public static final int RESCHEDULE_RESULT_OK = 3541;
    /**
     * Passed to the host activity's startActivityForResult in onBtnRescheduleClick.
     */
    public static final int RESCHEDULE_REQUEST_CODE = 5573;
    public static final String TAG = "my_schedule_dialog";
    /**
     * Bundle key for the wrapped appointment, written by newInstance and read in onCreateDialog.
     */
    public static final String EXTRA_APPOINTMENT = "appointment";

    /**
     * Filled from the arguments in onCreateDialog. Every click handler reads it.
     */
    private AppointmentClientDto appointment;
    /**
     * Null until the address response reaches onSuccess, and stays null when that response carries
     * no address.
     */
    private Address address;

    @Bind(R.id.txt_week_day)
    TextView txtWeekDay;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_service_name)
    TextView txtServiceName;
    @Bind(R.id.txt_professional_name)
    TextView txtProfessionalName;
    @Bind(R.id.img_profile)
    ImageView imgProfile;
    @Bind(R.id.btn_reschedule)
    ImageButton btnReschedule;
    @Bind(R.id.btn_confirm)
    ImageButton btnConfirm;
    @Bind(R.id.btn_cancel)
    ImageButton btnCancel;
    @Bind(R.id.btn_cancel_plan)
    ImageButton btnCancelPlan;
    @Bind(R.id.btn_absent)
    ImageButton btnAbsent;
    @Bind(R.id.btn_show_map)
    ImageView btnShowMap;
    @Bind(R.id.txt_confirmed)
    TextView txtConfirmed;
    @Bind(R.id.txt_confirm)
    TextView txtConfirm;
    @Bind(R.id.layout_navigation)
    LinearLayout layoutNavigation;
    @Bind(R.id.lay_absent)
    View layoutAbsent;
    @Bind(R.id.lay_cancel_plan)
    View layoutCancelPlan;
    @Bind(R.id.txt_default_description)
    TextView txtDefaultDescription;
    @Bind(R.id.txt_default_address)
    TextView txtDefaultAddress;
    @Bind(R.id.txt_default_complement)
    TextView txtDefaultComplement;
    @Bind(R.id.txt_default_neighborhood)
    TextView txtDefaultNeighborhood;
    @Bind(R.id.txt_default_postal_code)
    TextView txtDefaultPostalCode;
    @Bind(R.id.txt_default_city)
    TextView txtDefaultCity;


    /**
     * Filled by getAppComponent().inject in onCreateDialog and unusable before that call.
     */
    @Inject
    SecurityContext securityContext;
    @Inject
    AppointmentBo appointmentBo;
    @Inject
    AddressBo addressBo;

    /**
     * Optional listener set by the caller. Every forward checks it for null, so without it
     * outcomes only show as toasts or are dropped.
     */
    private RestCallbacks<Object> restCallbacks;

    /**
     * A null appointmentDto leaves the fragment without arguments, so onCreateDialog skips filling
     * the views. Parcels.wrap makes the DTO Parcelable so it can travel in the arguments Bundle.
     */
    public static MyScheduleDialog newInstance(AppointmentClientDto appointmentDto) {
        MyScheduleDialog fragment = new MyScheduleDialog();

        if (appointmentDto != null) {
            Bundle args = new Bundle();
            Parcelable appointmentWrapped = Parcels.wrap(appointmentDto);
            args.putParcelable(EXTRA_APPOINTMENT, appointmentWrapped);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Binds views, injects dependencies and fills texts and button states from the appointment. It
     * then starts the address request and wraps the layout in an AlertDialog.
     */
    @NonNull
    @Override
    @SuppressWarnings("ConstantConditions")
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.my_schedule_dialog, null);

        // Views must be bound before any text or visibility is set below. Injection must happen
        // before securityContext and addressBo are used.
        injectViews(view);
        getAppComponent().inject(this);

        if (getArguments() != null) {
            Parcelable parcelAppointment = getArguments().getParcelable(EXTRA_APPOINTMENT);
            appointment = Parcels.unwrap(parcelAppointment);

            if (appointment != null) {
                txtProfessionalName.setText(getString(R.string.with_arg, appointment.getProfessionalName()));
                txtServiceName.setText(appointment.getServiceName());

                txtTime.setText(getString(R.string.time_to_time, DateUtils.formatTime(appointment.getStartTime()), DateUtils.formatTime(appointment.getEndTime())));
                // The date is split across two views: weekday and day of month, then month and
                // year.
                txtWeekDay.setText(DateUtils.formatDate(appointment.getDate(), "EEEE, dd"));
                txtDate.setText(DateUtils.formatDate(appointment.getDate(), "MMMM yyyy"));

                // Computed once because it decides several things below: whose photo is shown,
                // whether navigation is offered, whether the absent action is visible and which
                // buttons are enabled.
                boolean isProEditingClient = isProEditingClient();
                String urlImage;
                if (isProEditingClient) {
                    layoutNavigation.setVisibility(View.GONE);
                    urlImage = appointment.getUserProfileUrl();
                    layoutAbsent.setVisibility(View.VISIBLE);
                } else {
                    layoutNavigation.setVisibility(View.VISIBLE);
                    urlImage = appointment.getProProfileUrl();
                    layoutAbsent.setVisibility(View.GONE);
                }

                // Shows the empty-person drawable while loading and on error, and crops the
                // picture to a circle.
                Glide.with(getContext())
                        .load(urlImage)
                        .placeholder(R.drawable.person_image_empty)
                        .error(R.drawable.person_image_empty)
                        .transform(new CircleTransform(getContext()))
                        .into(imgProfile);

                // Hidden for every status. The confirmed state is shown through txtConfirm
                // instead.
                txtConfirmed.setVisibility(View.GONE);

                // Each branch touches only the buttons it names. Other buttons keep their layout
                // state, and statuses outside these four change nothing.
                if (appointment.getStatus() == AppointmentStatus.CONFIRMED.getValue()) {
                    Utils.enableButton(btnConfirm, false);
                    txtConfirm.setText(R.string.confirmed);
                } else if (appointment.getStatus() == AppointmentStatus.CANCELED.getValue()) {
                    if (isProEditingClient) {
                        Utils.enableButton(btnConfirm, true);
                    } else {
                        Utils.enableButton(btnConfirm, false);
                    }
                    Utils.enableButton(btnCancel, false);
                    Utils.enableButton(btnReschedule, false);
                } else if (appointment.getStatus() == AppointmentStatus.PENDING.getValue() ||
                        appointment.getStatus() == AppointmentStatus.LATE.getValue()) {
                    if (isProEditingClient) {
                        // For a professional, a virtual appointment is never confirmable here.
                        // Otherwise confirmation opens once the current time reaches
                        // confirmationAvaliable, or at once if that date is absent.
                        if (appointment.isVirtual()) {
                            Utils.enableButton(btnConfirm, false);

                        } else if (appointment.getConfirmationAvaliable() != null) {
                            Date now = new Date();
                            // compareTo returns zero at the exact opening instant, so the button
                            // is already enabled then.
                            if (now.compareTo(appointment.getConfirmationAvaliable()) >= 0) {
                                Utils.enableButton(btnConfirm, true);

                            } else {
                                Utils.enableButton(btnConfirm, false);
                            }
                        } else {
                            Utils.enableButton(btnConfirm, true);
                        }

                        Utils.enableButton(btnReschedule, true);
                    } else {
                        // The client only waits for confirmation and cannot reschedule here, but
                        // can still cancel.
                        Utils.enableButton(btnConfirm, false);
                        txtConfirm.setText(R.string.waiting);

                        Utils.enableButton(btnReschedule, false);
                    }

                    // Both roles may cancel a pending or late appointment.
                    Utils.enableButton(btnCancel, true);
                } else if (appointment.getStatus() == AppointmentStatus.ABSENT.getValue()) {
                    // Already marked absent, so the action is not offered again.
                    Utils.enableButton(btnAbsent, false);
                }

                // Joins the appointment date and start time into one local date-time for the two
                // time checks below.
                LocalDateTime ldtAppointment = DateUtils.toLocalDate(appointment.getDate()).atTime(
                        DateUtils.toLocalTime(appointment.getStartTime()));

                // Absence cannot be marked before the start. With a 14:00 start, at 13:59
                // compareTo is negative and the button is disabled. At 14:00 it is zero, so the
                // status rule above stands.
                if (LocalDateTime.now().compareTo(ldtAppointment) < 0) {
                    Utils.enableButton(btnAbsent, false);
                }

                // Plan cancellation is shown only for a future appointment of a weekly service
                // whose source appointment, if any, is not canceled. The null check runs first, so
                // a missing periodicity takes the else path.
                if ((ldtAppointment.isAfter(LocalDateTime.now()))
                        && (appointment.getServicePeriodicity() != null)
                        && (appointment.getServicePeriodicity() == ServicePeriodicity.WEEK.getValue())
                        && (appointment.getSourceAppointmentId() == null || appointment.getSourceAppointmentStatus() != AppointmentStatus.CANCELED.getValue())) {

                    layoutCancelPlan.setVisibility(View.VISIBLE);
                } else {
                    layoutCancelPlan.setVisibility(View.GONE);
                }
            }
        }

        // Stays up until onSuccess receives the address response.
        showProgressDialog();

        // This fragment is the callback, and onSuccess recognises the answer by
        // AddressBo.ADDRESS_BY_SERVICE_REQUEST.
        addressBo.getAddressByServiceId(appointment.getServiceId(), this);

        // The close button has a null listener, so pressing it only dismisses the dialog.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(null)
                .setView(view)
                .setNegativeButton(R.string.close, null)
                .create();

        return dialog;
    }

    /**
     * Set before an action completes to receive its outcome. It is held only in this field, not in
     * the arguments.
     */
    public void setRestCallbacks(RestCallbacks<Object> restCallbacks) {
        this.restCallbacks = restCallbacks;
    }

    /**
     * Only Yes sends the request. Success and failure both hide the progress indicator and close
     * this dialog before forwarding the result. Only success shows a toast.
     */
    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClick() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.should_really_accept_aapointment)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        appointmentBo.confirmAppointment(appointment.getId(), getContext(), new RestCallbacks<AppointmentNotificationResponseDto>() {
                            @Override
                            public void onSuccess(AppointmentNotificationResponseDto data, int requestId) {
                                dismissProgressDialog();
                                dismiss();

                                Toast.makeText(getActivity(), R.string.appointment_successfully_confirmed, Toast.LENGTH_LONG).show();

                                if (restCallbacks != null) {
                                    restCallbacks.onSuccess(data, requestId);
                                }
                            }

                            @Override
                            public void onError(UIException e, int requestId) {
                                dismissProgressDialog();
                                dismiss();

                                if (restCallbacks != null) {
                                    restCallbacks.onError(e, requestId);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClick() {

        // Passes this fragment as the cancel dialog's callback, so its outcome arrives in
        // onSuccess or onError below and is forwarded from there.
        CancelAppointmentDialog cancelDialog = CancelAppointmentDialog.newInstance(appointment);
        cancelDialog.setRestCallbacks(this);
        cancelDialog.show(getFragmentManager(), "cancel_appointment_dialog");
    }

    @OnClick(R.id.btn_cancel_plan)
    public void onBtnCancelPlanClick() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.plan_cancellation)
                .setMessage(R.string.plan_cancellation_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();

                        ServicePlanCancelDto servicePlanCancelDto = new ServicePlanCancelDto();
                        // A recurrent appointment uses its own id, any other uses its source. For
                        // example, id 10 with source 7 sends 10 when recurrent and 7 otherwise.
                        servicePlanCancelDto.setAppointmentId(appointment.isRecurrent() ? appointment.getId() : appointment.getSourceAppointmentId());
                        servicePlanCancelDto.setUserId(appointment.getUserId());
                        servicePlanCancelDto.setServicePlanId(appointment.getServicePlanId());

                        // Follows the same completion pattern as confirming: progress hidden,
                        // dialog closed, toast only on success, result forwarded.
                        appointmentBo.cancelPlan(servicePlanCancelDto, getContext(), new RestCallbacks<Object>() {
                            @Override
                            public void onSuccess(Object data, int requestId) {
                                dismissProgressDialog();
                                dismiss();

                                Toast.makeText(getActivity(), R.string.plan_successfully_canceled, Toast.LENGTH_LONG).show();

                                if (restCallbacks != null) {
                                    restCallbacks.onSuccess(data, requestId);
                                }
                            }

                            @Override
                            public void onError(UIException e, int requestId) {
                                dismissProgressDialog();
                                dismiss();

                                if (restCallbacks != null) {
                                    restCallbacks.onError(e, requestId);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.btn_absent)
    public void onBtnAbsentClick() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.should_really_mark_appointment_as_absent)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        // Sends the whole appointment object, not just its id. Completion is
                        // handled as in the other actions.
                        appointmentBo.absent(appointment, getContext(), new RestCallbacks<Object>() {
                            @Override
                            public void onSuccess(Object data, int requestId) {
                                dismissProgressDialog();
                                dismiss();

                                Toast.makeText(getActivity(), R.string.appointment_successfully_marked_as_absent, Toast.LENGTH_LONG).show();

                                if (restCallbacks != null) {
                                    restCallbacks.onSuccess(data, requestId);
                                }
                            }

                            @Override
                            public void onError(UIException e, int requestId) {
                                dismissProgressDialog();
                                dismiss();

                                if (restCallbacks != null) {
                                    restCallbacks.onError(e, requestId);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.btn_reschedule)
    public void onBtnRescheduleClick() {
        Intent intent;

        // A professional handling a client's appointment reschedules through ProScheduleActivity,
        // and anyone else through UserProScheduleActivity. Both get the date, the service id and
        // an AppointmentDto built from the appointment.
        if (isProEditingClient()) {
            intent = ProScheduleActivity.buildIntentReschedule(getActivity(), DateUtils.toLocalDate(appointment.getDate()), appointment.getServiceId(), new AppointmentDto(appointment));
        } else {
            intent = UserProScheduleActivity.buildIntentReschedule(getActivity(), DateUtils.toLocalDate(appointment.getDate()), appointment.getServiceId(), new AppointmentDto(appointment));
        }

        // Started from the host activity, so the result for RESCHEDULE_REQUEST_CODE goes to that
        // activity's onActivityResult.
        getActivity().startActivityForResult(intent, RESCHEDULE_REQUEST_CODE);
    }

    @OnClick(R.id.btn_show_map)
    public void onBtnShowMapClick() {

        // Builds a latitude,longitude query. For example, -23.5 and -46.6 give
        // google.navigation:q=-23.5,-46.6.
        String contentSearch = address.getLatitude() + "," + address.getLongitude();

        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + contentSearch));
        // Starts the navigation intent only if some installed app can handle it, since
        // startActivity with no match throws. Otherwise a toast reports that no maps app was
        // found.
        List<ResolveInfo> listSupportMap = getActivity().getPackageManager().queryIntentActivities(maps, 0);
        if (listSupportMap.size() > 0) {
            startActivity(maps);
        } else {
            Toast.makeText(getActivity(), getString(R.string.maps_not_found), Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onSuccess(Object data, int requestId) {
        //tratando a resposta do serviço que carrega o serviceAddress
        if (requestId == AddressBo.ADDRESS_BY_SERVICE_REQUEST) {
            dismissProgressDialog();

            // A null address hides layoutNavigation and leaves the address texts as the layout set
            // them.
            address = (Address) data;
            if (address != null) {
                txtDefaultDescription.setText(address.getDescription());
                txtDefaultAddress.setText(address.getStreetAddress());
                txtDefaultComplement.setText(address.getComplement());
                txtDefaultNeighborhood.setText(address.getNeighborhood());
                txtDefaultPostalCode.setText(address.getPostalCode());
                txtDefaultCity.setText(address.getCityStateCountry());

            } else {
                layoutNavigation.setVisibility(View.GONE);
            }

        } else {
            // Any other request id is an outcome from the cancel dialog, so this dialog closes and
            // passes the result on.
            dismiss();

            if (restCallbacks != null) {
                restCallbacks.onSuccess(data, requestId);
            }
        }
    }

    /**
     * Every error, including one from the address lookup, closes this dialog and is forwarded. The
     * request id is not checked here.
     */
    @Override
    public void onError(UIException e, int requestId) {
        dismiss();

        if (restCallbacks != null) {
            restCallbacks.onError(e, requestId);
        }
    }

    /**
     * True only when the signed-in user is a professional and the appointment belongs to another
     * user. A professional viewing their own appointment is treated like a client.
     */
    private boolean isProEditingClient() {
        return securityContext.isPro() && securityContext.getUserId().longValue() != appointment.getUserId();
    }
}
