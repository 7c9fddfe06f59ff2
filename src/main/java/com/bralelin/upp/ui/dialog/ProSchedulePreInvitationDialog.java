/*
 * Lets the user pick a service, when more than one is offered, and a start time inside an open
 * appointment window, then either starts ServiceInviteActivity for a new booking or opens a
 * ScheduleDialog for a reschedule. newInstance packs the appointment and services into the
 * arguments with Parceler, and onCreateDialog unwraps them, binds the views and sets up the
 * spinners. Choosing a service, by the spinner or automatically when only one exists, refills the
 * time list from that service's work hours and turns the error texts and the OK button on or off.
 * The OK handler is set in onShow, so a click that cannot proceed leaves the dialog open.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemSelected;

import com.bralelin.upp.R;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.model.dto.WorkHourDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.ServiceInviteActivity;
import com.bralelin.upp.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcels;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class ProSchedulePreInvitationDialog extends BaseDialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateDialog, which reads
     * them.
     */
    private static final String EXTRA_APPOINTMENT = "appointment";
    private static final String EXTRA_SERVICES = "services";

    /**
     * Both values are wrapped with Parceler so they can be stored in the fragment's arguments;
     * onCreateDialog unwraps them under the same keys.
     */
    public static ProSchedulePreInvitationDialog newInstance(AppointmentDto appointment, List<ServiceDto> services) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_APPOINTMENT, Parcels.wrap(appointment));
        args.putParcelable(EXTRA_SERVICES, Parcels.wrap(services));

        ProSchedulePreInvitationDialog dialog = new ProSchedulePreInvitationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Filled by binding in onCreateDialog; they are null before that call runs.
     */
    @Bind(R.id.txt_msg)
    TextView txtMsg;
    @Bind(R.id.txt_services)
    TextView txtServices;
    @Bind(R.id.spn_services)
    Spinner spnServices;
    @Bind(R.id.txt_services_error_msg)
    TextView txtServicesErrorMsg;
    @Bind(R.id.space)
    View space;
    @Bind(R.id.spn_times)
    Spinner spnTimes;
    @Bind(R.id.txt_times_error_msg)
    TextView txtTimesErrorMsg;
    /**
     * Set from the arguments in onCreateDialog and read by the button handler, the selection
     * handler and getWorkHourByService afterwards.
     */
    private AppointmentDto appointment;
    private List<ServiceDto> services;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_pro_schedule_pre_invitation, null);
        // The bound fields are used right after this, so binding comes before any view setup.
        injectViews(view);

        appointment = Parcels.unwrap(getArguments().getParcelable(EXTRA_APPOINTMENT));
        services = Parcels.unwrap(getArguments().getParcelable(EXTRA_SERVICES));

        // The time adapter starts empty; onSpnServicesItemSelected fills it, and the OK handler
        // treats an empty adapter as nothing to submit.
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTimes.setAdapter(timeAdapter);

        // Only with two or more services does the user choose one; otherwise the service label,
        // spinner and spacer are hidden and the first service is used directly.
        if (services.size() > 1) {
            ArrayAdapter<ServiceDto> serviceAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, services);
            serviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnServices.setAdapter(serviceAdapter);

            txtMsg.setText(R.string.select_the_service_and_appointment_time);
        } else {
            txtServices.setVisibility(View.GONE);
            spnServices.setVisibility(View.GONE);
            space.setVisibility(View.GONE);

            txtMsg.setText(R.string.select_the_appointment_time);
        }

        // The buttons get null listeners here, and the positive one is given its real handler once
        // the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // With one service the service spinner has no adapter and sends no selection, so
                // the time list is filled here for index 0.
                if (services.size() == 1) {
                    onSpnServicesItemSelected(0);
                }
                // getButton is read in onShow, after the dialog exists on screen; replacing the
                // button's listener bypasses the default dismissal, so an early return keeps the
                // dialog open.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No times are listed, either because the service has no plan or because
                        // no slot fits, so the click does nothing.
                        if (spnTimes.getAdapter().isEmpty()) {
                            return;
                        }

                        ServiceDto service;
                        if (services.size() > 1) {
                            // The service adapter holds the ServiceDto list itself, so the
                            // selected item can be cast straight back.
                            service = (ServiceDto) spnServices.getSelectedItem();
                        } else {
                            service = services.get(0);
                        }

                        LocalDate date = appointment.getAvailableClickedDateTime().toLocalDate();
                        // The entries were formatted with the same localized SHORT style, so
                        // parsing with it restores the start, for example "9:30 AM" gives 09:30.
                        LocalTime startTime = LocalTime.parse((String) spnTimes.getSelectedItem(), DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
                        // The end is the start plus the service length in minutes, for example
                        // 09:30 plus 45 gives 10:15.
                        LocalTime endTime = startTime.plusMinutes(service.getServiceTime().intValue());

                        // With no reschedule appointment a new invite is made; the hosting
                        // activity starts it, so that activity receives the result.
                        if (appointment.getRescheduleAppointment() == null) {
                            getActivity().startActivityForResult(ServiceInviteActivity.buildIntent(getContext(), service, date, startTime, endTime), 4257);
                        } else {
                            // The chosen date, start and end are set on the object returned by
                            // clone and passed on to ScheduleDialog.
                            AppointmentDto dto = appointment.clone();
                            dto.setDate(DateUtils.toDate(date));
                            dto.setStartTime(DateUtils.toDate(startTime));
                            dto.setEndTime(DateUtils.toDate(endTime));

                            ScheduleDialog scheduleDialog = ScheduleDialog.newInstance(dto);

                            FragmentActivity activity = getActivity();
                            // Callbacks are passed only when the hosting activity implements
                            // RestCallbacks.
                            if (activity instanceof RestCallbacks) {
                                scheduleDialog.setRestCallbacks((RestCallbacks) activity);
                            }
                            scheduleDialog.show(getFragmentManager(), "dialog_fragment_schedule");
                        }
                        // Closing is explicit here because the button's default dismissal was
                        // replaced.
                        dialog.dismiss();
                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Rebuilds the time spinner for the service at this index in services, and also sets both
     * error texts and the enabled state of the time spinner and OK button.
     */
    @OnItemSelected(R.id.spn_services)
    public void onSpnServicesItemSelected(int position) {
        ServiceDto service = services.get(position);
        // A service with neither plan id cannot be booked, so the service error shows, the time
        // error hides and the time list is emptied and disabled.
        if (service.getServicePlanIndependentId() == null && service.getServicePlanExperimentalId() == null) {
            txtServicesErrorMsg.setVisibility(View.VISIBLE);
            txtTimesErrorMsg.setVisibility(View.GONE);
            ((ArrayAdapter<String>) spnTimes.getAdapter()).clear();
            spnTimes.setEnabled(false);
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            txtServicesErrorMsg.setVisibility(View.GONE);

            // The selection defaults to the first slot and moves to the slot that holds the
            // clicked time.
            int selectedTime = 0;
            List<String> availableTimes = new ArrayList<>();
            LocalTime clickedTime = appointment.getAvailableClickedDateTime().toLocalTime();
            LocalTime appStartTime = DateUtils.toLocalTime(appointment.getStartTime());
            LocalTime appEndTime = DateUtils.toLocalTime(appointment.getEndTime());
            for (WorkHourDto workHour : getWorkHourByService(service.getId())) {
                LocalTime whStartTime = DateUtils.toLocalTime(workHour.getStartTime());
                LocalTime whEndTime = DateUtils.toLocalTime(workHour.getEndTime());
                // Slots step by the service length from each work hour's start while the start is
                // before its end. Example: work hour 09:00–12:00, 60-minute service, window
                // 10:00–12:00, click at 10:30 gives 09:00 (rejected), 10:00 and 11:00 (kept), with
                // 10:00 at index 0 selected.
                for (LocalTime startTime = whStartTime; startTime.isBefore(whEndTime); startTime = startTime.plusMinutes(service.getServiceTime().intValue())) {
                    LocalTime endTime = startTime.plusMinutes(service.getServiceTime().intValue());
                    // A slot is kept only if it lies fully inside the appointment window; ending
                    // exactly at the window's end is allowed.
                    if (startTime.compareTo(appStartTime) >= 0 && endTime.compareTo(appEndTime) <= 0) {
                        availableTimes.add(startTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)));
                        // The clicked time must fall in the half-open range from start to end; if
                        // several kept slots contain it, the last one wins.
                        if (clickedTime.compareTo(startTime) >= 0 && clickedTime.compareTo(endTime) < 0) {
                            selectedTime = availableTimes.size() - 1;
                        }
                    }
                    // The next start would wrap past midnight, so no later slot exists today.
                    if (endTime.isBefore(startTime)) {
                        break;
                    }
                }
            }

            ((ArrayAdapter<String>) spnTimes.getAdapter()).clear();
            // No slot fits, so the time error shows and the time spinner and OK are disabled.
            if (availableTimes.isEmpty()) {
                txtTimesErrorMsg.setVisibility(View.VISIBLE);
                spnTimes.setEnabled(false);
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                ((ArrayAdapter<String>) spnTimes.getAdapter()).addAll(availableTimes);
                // The selection is set after addAll so the index exists in the adapter.
                spnTimes.setSelection(selectedTime);
                txtTimesErrorMsg.setVisibility(View.GONE);
                spnTimes.setEnabled(true);
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }
    }

    /**
     * Keeps the appointment's work hours that cover all services or list this service id, sorted
     * by start time so the listed times come in order across work hours.
     */
    private List<WorkHourDto> getWorkHourByService(long serviceId) {
        List<WorkHourDto> workHourByService = new ArrayList<>();
        for (WorkHourDto workHour : appointment.getWorkHours()) {
            if (workHour.isAllServicesAndPlans() || workHour.getServiceIds().contains(serviceId)) {
                workHourByService.add(workHour);
            }
        }
        // Within one work hour the slots already rise; this sort orders the work hours themselves
        // by start.
        Collections.sort(workHourByService, new Comparator<WorkHourDto>() {
            @Override
            public int compare(WorkHourDto o1, WorkHourDto o2) {
                return o1.getStartTime().compareTo(o2.getStartTime());
            }
        });
        return workHourByService;
    }
}
