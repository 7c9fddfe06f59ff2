/*
 * Shows a confirmation dialog for one appointment and, when the positive button is pressed, sends
 * either a reschedule or a new booking through AppointmentBo. The appointment arrives from
 * newInstance as a Parceler-wrapped argument and is unwrapped in onCreateDialog, which binds the
 * views, injects dependencies, fills the labels and builds the AlertDialog. One branch order
 * (reschedule, then credit, then the experimental or independent plan choice) decides both the
 * price text shown and the request sent. A progress dialog stays up from the click until the
 * request succeeds or fails, and the outcome goes to the optional restCallbacks.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.AppointmentRescheduleDto;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.Utils;

import javax.inject.Inject;

import org.parceler.Parcels;

public class ScheduleDialog extends BaseDialogFragment {

    /**
     * Public tag constant for callers that show or look up this dialog.
     */
    public static final String TAG = "dialog_fragment_schedule";

    /**
     * Bundle key for the wrapped appointment; newInstance writes it and onCreateDialog reads it
     * back.
     */
    private static final String EXTRA_APPOINTMENT = "appointment";

    /**
     * Required views from the dialog layout; the view binder fails if any of these ids is absent.
     */
    @Bind(R.id.img_profile)
    ImageView imgProfile;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_service_name)
    TextView txtServiceName;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.txt_week)
    TextView txtWeek;
    @Bind(R.id.txt_hour)
    TextView txtHour;
    @Bind(R.id.txt_value)
    TextView txtValue;

    /**
     * Read by isProEditingClient to decide whose profile the dialog shows.
     */
    @Inject
    SecurityContext securityContext;

    @Inject
    AppointmentBo appointmentBo;

    /**
     * Injected context used for the success toasts instead of the fragment's own.
     */
    @Inject
    Context context;

    /**
     * Unwrapped from the arguments at the start of each onCreateDialog and read again by the click
     * handler.
     */
    private AppointmentDto appointment;
    /**
     * Optional receiver of the request outcome. It is held only in this instance, not in the
     * arguments, so a fragment recreated by the framework has none until the setter is called
     * again.
     */
    private RestCallbacks<Object> restCallbacks;

    /**
     * Must be called before the user confirms to receive the result; when it is null the request
     * still runs, and only the progress dialog and toasts report it.
     */
    public void setRestCallbacks(RestCallbacks<Object> restCallbacks) {
        this.restCallbacks = restCallbacks;
    }

    /**
     * Stores the appointment, wrapped with Parcels.wrap, in the arguments bundle so the framework
     * can restore it along with the fragment.
     */
    public static ScheduleDialog newInstance(AppointmentDto appointment) {

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_APPOINTMENT, Parcels.wrap(appointment));

        ScheduleDialog fragment = new ScheduleDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null parent because the AlertDialog built below attaches the view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_schedule, null);
        injectViews(view);
        getAppComponent().inject(this);

        // Expects arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        appointment = Parcels.unwrap(getArguments().getParcelable(EXTRA_APPOINTMENT));

        String imgUrl;

        // A professional viewing a reschedule of another user's appointment sees the client's
        // photo, name and service taken from the original appointment; everyone else sees the
        // professional's. This check needs appointment and securityContext, which is why injection
        // and unwrapping come first.
        if (appointment.getRescheduleAppointment() != null && isProEditingClient()) {
            imgUrl = appointment.getRescheduleAppointment().getUserProfileUrl();
            txtName.setText(appointment.getRescheduleAppointment().getUserFullName());
            txtServiceName.setText(appointment.getRescheduleAppointment().getServiceName());
        } else {
            imgUrl = appointment.getProProfileUrl();
            txtName.setText(appointment.getProName());
            txtServiceName.setText(appointment.getServiceName());
        }

        // With no URL Glide is skipped and the image view keeps its layout content. While loading,
        // and when a load fails, the view shows the empty-person drawable.
        if (imgUrl != null) {
            Glide.with(getActivity())
                    .load(imgUrl)
                    .transform(new BitmapTransformation[]{new CircleTransform(getActivity())})
                    .placeholder(R.drawable.person_image_empty)
                    .error(R.drawable.person_image_empty)
                    .into(imgProfile);
        }
        // Shows the long date, the week text from DateUtils, and a start-to-end range built from
        // the time_to_time string using the device's time format.
        txtDate.setText(DateFormat.getLongDateFormat(getActivity()).format(appointment.getDate()));
        txtWeek.setText(DateUtils.formatWeek(appointment.getDate()));

        txtHour.setText(getString(R.string.time_to_time,
                DateFormat.getTimeFormat(getActivity()).format(appointment.getStartTime()),
                DateFormat.getTimeFormat(getActivity()).format(appointment.getEndTime())));

        // Reschedules and credit bookings get fixed text. Otherwise a null useExperimental falls
        // back to whether an experimental plan id exists, true means free, and false moves on to
        // the consulting text, the formatted service value or an empty label. For example,
        // useExperimental null with an experimental id shows one_time_free, which matches the plan
        // id the click handler sends.
        if (appointment.getRescheduleAppointment() != null) {
            txtValue.setText(R.string.rescheduling);
        } else if (appointment.getCredit() != null) {
            txtValue.setText(R.string.credit_);
        } else if (appointment.getUseExperimental() == null) {
            if (appointment.getServicePlanExperimentalId() != null) {
                txtValue.setText(R.string.one_time_free);
            } else if (appointment.getServicePrivateValue() != null && appointment.getServicePrivateValue()) {
                txtValue.setText(R.string.value_consulting_);
            } else if (appointment.getServiceValue() != null) {
                txtValue.setText(Utils.formatCurrency(appointment.getServiceValue()));
            } else {
                txtValue.setText(null);
            }
        } else if (appointment.getUseExperimental()) {
            txtValue.setText(R.string.one_time_free);
        } else if (appointment.getServicePrivateValue() != null && appointment.getServicePrivateValue()) {
            txtValue.setText(R.string.value_consulting_);
        } else if (appointment.getServiceValue() != null) {
            txtValue.setText(Utils.formatCurrency(appointment.getServiceValue()));
        } else {
            txtValue.setText(null);
        }

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(appointment.getRescheduleAppointment() == null ? R.string.to_schedule : R.string.to_reschedule, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Shown first; every success and error callback below dismisses it before
                        // forwarding the result.
                        showProgressDialog();

                        if (appointment.getRescheduleAppointment() != null) {
                            // Identifies the existing appointment by its id, old date and old
                            // start time. The date and start time of this appointment become the
                            // new slot, converted by DateUtils to local date and time values.
                            AppointmentRescheduleDto dto = new AppointmentRescheduleDto();
                            dto.setAppointmentId(appointment.getRescheduleAppointment().getId());
                            dto.setDate(DateUtils.toLocalDate(appointment.getRescheduleAppointment().getDate()));
                            dto.setStartTime(DateUtils.toLocalTime(appointment.getRescheduleAppointment().getStartTime()));
                            dto.setNewDate(DateUtils.toLocalDate(appointment.getDate()));
                            dto.setNewStartTime(DateUtils.toLocalTime(appointment.getStartTime()));

                            appointmentBo.reschedule(dto, new RestCallbacks<Object>() {
                                @Override
                                public void onSuccess(Object data, int requestId) {
                                    dismissProgressDialog();
                                    if (restCallbacks != null) {
                                        restCallbacks.onSuccess(data, requestId);
                                    }
                                }

                                @Override
                                public void onError(UIException e, int requestId) {
                                    dismissProgressDialog();
                                    if (restCallbacks != null) {
                                        restCallbacks.onError(e, requestId);
                                    }
                                }
                            });

                        } else if (appointment.getCredit() != null) {
                            // Credit bookings take both the plan id and the credit id from the
                            // credit and skip the plan choice below.
                            AppointmentScheduleDto dto = new AppointmentScheduleDto();
                            dto.setDate(appointment.getDate());
                            dto.setStartTime(appointment.getStartTime());
                            dto.setServicePlanId(appointment.getCredit().getServicePlanId());
                            dto.setCreditId(appointment.getCredit().getCreditId());

                            appointmentBo.save(dto, getContext(), new RestCallbacks<Object>() {
                                @Override
                                public void onSuccess(Object data, int requestId) {
                                    // The success data is cast to AppointmentSync. A CONFIRMED
                                    // status shows appointment_successfully_added, and any other
                                    // status shows appointment_successfully_scheduled.
                                    AppointmentSync app = (AppointmentSync) data;
                                    dismissProgressDialog();
                                    if (app.getStatus() == AppointmentStatus.CONFIRMED.getValue()) {
                                        Toast.makeText(context, context.getString(R.string.appointment_successfully_added), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.appointment_successfully_scheduled), Toast.LENGTH_LONG).show();
                                    }
                                    if (restCallbacks != null) {
                                        restCallbacks.onSuccess(data, requestId);
                                    }
                                }

                                @Override
                                public void onError(UIException e, int requestId) {
                                    dismissProgressDialog();
                                    if (restCallbacks != null) {
                                        restCallbacks.onError(e, requestId);
                                    }
                                }
                            });
                        } else {
                            AppointmentScheduleDto dto = new AppointmentScheduleDto();
                            dto.setDate(appointment.getDate());
                            dto.setStartTime(appointment.getStartTime());

                            // Same decision as the price label: a null flag prefers the
                            // experimental plan when one exists, else the independent plan, and an
                            // explicit flag picks one directly. For example, useExperimental false
                            // sends getServicePlanIndependentId even when an experimental id is
                            // present.
                            if (appointment.getUseExperimental() == null) {
                                if (appointment.getServicePlanExperimentalId() != null) {
                                    dto.setServicePlanId(appointment.getServicePlanExperimentalId());
                                } else {
                                    dto.setServicePlanId(appointment.getServicePlanIndependentId());
                                }
                            } else if (appointment.getUseExperimental()) {
                                dto.setServicePlanId(appointment.getServicePlanExperimentalId());
                            } else {
                                dto.setServicePlanId(appointment.getServicePlanIndependentId());
                            }

                            appointmentBo.save(dto, getContext(), new RestCallbacks<Object>() {
                                @Override
                                public void onSuccess(Object data, int requestId) {
                                    dismissProgressDialog();
                                    AppointmentSync app = (AppointmentSync) data;
                                    if (app.getStatus() == AppointmentStatus.CONFIRMED.getValue()) {
                                        Toast.makeText(context, context.getString(R.string.appointment_successfully_added), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.appointment_successfully_scheduled), Toast.LENGTH_LONG).show();
                                    }
                                    if (restCallbacks != null) {
                                        restCallbacks.onSuccess(data, requestId);
                                    }
                                }

                                @Override
                                public void onError(UIException e, int requestId) {
                                    dismissProgressDialog();
                                    if (restCallbacks != null) {
                                        restCallbacks.onError(e, requestId);
                                    }
                                }
                            });
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * True only for a professional whose user id differs from the appointment's user id, that is,
     * one acting on another user's appointment.
     */
    private boolean isProEditingClient() {
        return securityContext.isPro() && securityContext.getUserId().longValue() != appointment.getUserId();

    }
}
