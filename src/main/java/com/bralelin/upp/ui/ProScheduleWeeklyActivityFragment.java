/*
 * Lets a user pick one recurring time slot per weekday for a service plan, then a start date, and
 * turns those picks into a recurrent schedule. onCreateView asks AppointmentBo for the weekly
 * slots, either fresh or for editing an existing appointment. onSuccess stores the slots, restores
 * picks when editing, and fills the header. Dialog picks and spinner changes update the shared
 * selectedHours map and call handleButtons, which keeps the day buttons, the date button and the
 * host's FAB in step with the plan's quantity. save turns the picks into an AppointmentScheduleDto
 * and either returns it to the calling activity or sends it to the backend. The host activity must
 * be a ProScheduleWeeklyActivity, because progress, errors, the toolbar and the FAB are all routed
 * through it.
 */
package com.bralelin.upp.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.AppointmentProScheduleWeeklyResult;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.AppointmentScheduleRecurrentDayDto;
import com.bralelin.upp.model.dto.ServicePlanProScheduleDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Both the weekly load and the save/update report to this single RestCallbacks; onSuccess and
 * onError tell them apart by requestId.
 */
public class ProScheduleWeeklyActivityFragment extends BaseFragment implements RestCallbacks<Object> {

    /**
     * requestId that onSuccess and onError treat as the weekly-slots load.
     */
    public static final int LIST_REQUEST_ID = 0;

    private static final String EXTRA_FOR_RESULT = "for_result";
    private static final String EXTRA_SERVICE_PLAN_ID = "service_plan_id";
    private static final String EXTRA_APPOINTMENT_ID = "appointment_id";

    /**
     * Injected in onCreateView after the views are bound and before list() uses it.
     */
    @Inject
    AppointmentBo appointmentBo;

    // Week days are ISO-8601 numbers: 1 = Monday ... 7 = Sunday
    private Map<Integer, List<AppointmentDto>> appointmentsByDay;
    /**
     * Built lazily in handleDialog per weekday, so index i + 1 labels appointment i; cleared on
     * every reload.
     */
    private Map<Integer, String[]> availableHours; // formatted hours of appointmentsByDay, preceded by the "select" entry
    /**
     * Maps an ISO weekday to an index into that day's appointmentsByDay list. Being sorted,
     * iteration runs Monday to Sunday and lastKey() is the latest chosen day.
     */
    private SortedMap<Integer, Integer> selectedHours;
    /**
     * Plan whose quantity currently limits how many weekdays may be picked; compared by reference
     * in onSpnPlansItemSelected.
     */
    private ServicePlanProScheduleDto selectedPlan;
    /**
     * Start date of the schedule; handleButtons sets it to null whenever its weekday is no longer
     * among the picks.
     */
    private Date selectedDay;
    private boolean forResult;
    /**
     * Set only by an edit-mode load; save uses it to choose update over save, and in create mode
     * it stays null.
     */
    private Long appointmentId;

    /**
     * Filled by the generated view binder during injectViews.
     */
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.content) View content;
    @Bind(R.id.img_profile) ImageView imgProfile;
    @Bind(R.id.txt_pro_name) TextView txtProName;
    @Bind(R.id.txt_service_name) TextView txtServiceName;
    @Bind(R.id.spn_plans) Spinner spnPlans;

    @Bind(R.id.txt_monday) TextView txtMonday;
    @Bind(R.id.btn_monday) Button btnMonday;

    @Bind(R.id.txt_tuesday) TextView txtTuesday;
    @Bind(R.id.btn_tuesday) Button btnTuesday;

    @Bind(R.id.txt_wednesday) TextView txtWednesday;
    @Bind(R.id.btn_wednesday) Button btnWednesday;

    @Bind(R.id.txt_thursday) TextView txtThursday;
    @Bind(R.id.btn_thursday) Button btnThursday;

    @Bind(R.id.txt_friday) TextView txtFriday;
    @Bind(R.id.btn_friday) Button btnFriday;

    @Bind(R.id.txt_saturday) TextView txtSaturday;
    @Bind(R.id.btn_saturday) Button btnSaturday;

    @Bind(R.id.txt_sunday) TextView txtSunday;
    @Bind(R.id.btn_sunday) Button btnSunday;

    @Bind(R.id.btn_start_date) Button btnStartDate;

    /**
     * Both ids are unboxed by putLong, so they must be non-null; an appointmentId of 0 makes
     * list() load in create mode.
     */
    public static ProScheduleWeeklyActivityFragment newInstance(Long servicePlanId, Long appointmentId, boolean forResult) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_SERVICE_PLAN_ID, servicePlanId);
        bundle.putBoolean(EXTRA_FOR_RESULT, forResult);
        bundle.putLong(EXTRA_APPOINTMENT_ID, appointmentId);

        ProScheduleWeeklyActivityFragment fragment = new ProScheduleWeeklyActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_schedule_weekly, container, false);
        injectViews(view);
        getAppComponent().inject(this);

        // Read once here; save uses it to decide between returning the result and calling the
        // backend.
        forResult = getArguments().getBoolean(EXTRA_FOR_RESULT);

        // Starts the load while the view is returned; the result arrives later in onSuccess.
        list();
        return view;
    }

    public void list() {
        showProgressBar();
        // getLong yields 0 when the key is absent, so 0 means create mode and loads by plan, and
        // any other id loads the existing appointment for editing.
        Long appointmentId = getArguments().getLong(EXTRA_APPOINTMENT_ID);
        if(appointmentId == 0) {
            appointmentBo.proScheduleWeekly(getArguments().getLong(EXTRA_SERVICE_PLAN_ID), this);
        } else {
            appointmentBo.proScheduleWeeklyEdit(appointmentId, this);
        }
    }

    /**
     * The plan id comes from the spinner's current item rather than selectedPlan; the two normally
     * match after onSpnPlansItemSelected.
     */
    public void save() {
        AppointmentScheduleDto appointmentScheduleDto = new AppointmentScheduleDto();
        appointmentScheduleDto.setServicePlanId(((ServicePlanProScheduleDto) spnPlans.getSelectedItem()).getId());
        appointmentScheduleDto.setRecurrent(true);
        appointmentScheduleDto.setDate(selectedDay);

        // Keys come out in ascending weekday order. Each stored index picks the slot's start time;
        // for example, Tuesday stored as 2 reads appointmentsByDay.get(2).get(2).getStartTime().
        for(Integer weekDay : selectedHours.keySet()) {
            appointmentScheduleDto.addRecurrentDay(new AppointmentScheduleRecurrentDayDto(weekDay,
                    appointmentsByDay.get(weekDay).get(selectedHours.get(weekDay)).getStartTime()));
        }

        // When started for a result, the DTO goes back to the caller under "appointment", wrapped
        // with Parcels, and nothing is sent to the backend here.
        if(forResult) {
            Intent intent = new Intent();
            intent.putExtra("appointment", Parcels.wrap(appointmentScheduleDto));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // A non-null appointmentId means the load was in edit mode, so the existing record is
            // updated under that id.
            if(appointmentId != null) {
                appointmentScheduleDto.setId(appointmentId);
                appointmentBo.update(appointmentScheduleDto, getContext(), this);
            } else {
                appointmentBo.save(appointmentScheduleDto, getContext(), this);
            }
        }
    }

    @Override
    public void onSuccess(final Object data, int requestId) {
        if(requestId == LIST_REQUEST_ID) {
            AppointmentProScheduleWeeklyResult result = (AppointmentProScheduleWeeklyResult) data;
            appointmentsByDay = result.getAppointmentsByDay();
            // Both caches are rebuilt on every load, so picks and dialog labels from an earlier
            // load never mix with new slot lists.
            availableHours = new HashMap<>(appointmentsByDay.size());
            selectedHours = new TreeMap<>();

            // Edit mode: restores the appointment's start date and its slots as current picks.
            if(getArguments().getLong(EXTRA_APPOINTMENT_ID) > 0) {
                Date now = new Date();
                boolean foundWeekDay = false;

                // A start date already in the past is replaced by now, and its label is left for
                // the weekday search further down to set.
                if(result.getAppointmentInitialDate().compareTo(now) < 0) {
                    selectedDay = now;
                } else {
                    selectedDay = result.getAppointmentInitialDate();
                    btnStartDate.setText(DateFormat.getDateFormat(getContext()).format(selectedDay));
                    foundWeekDay = true;
                }

                appointmentId = result.getAppointmentId();
                for(int weekDay : appointmentsByDay.keySet()) {
                    List<AppointmentDto> appointments = appointmentsByDay.get(weekDay);
                    for(int i = 0; i < appointments.size(); ++i) {
                        AppointmentDto appointment = appointments.get(i);
                        // type 4: hour already taken by this appointment
                        if(appointment.getType() == 4) {
                            selectedHours.put(weekDay, i);

                            // The button shows the same "start to end" text that handleDialog
                            // would build for this slot.
                            String hour = getString(R.string.time_to_time,
                                    DateUtils.formatTime(appointment.getStartTime()),
                                    DateUtils.formatTime(appointment.getEndTime()));

                            switch (weekDay) {
                                case 1:
                                    btnMonday.setText(hour);
                                    break;
                                case 2:
                                    btnTuesday.setText(hour);
                                    break;
                                case 3:
                                    btnWednesday.setText(hour);
                                    break;
                                case 4:
                                    btnThursday.setText(hour);
                                    break;
                                case 5:
                                    btnFriday.setText(hour);
                                    break;
                                case 6:
                                    btnSaturday.setText(hour);
                                    break;
                                case 7:
                                    btnSunday.setText(hour);
                                    break;
                            }
                        }
                    }
                }

                // Walks forward from selectedDay for at most 7 days to the first date whose
                // weekday is a picked one. For example, a Wednesday with Monday and Friday picked
                // advances twice and lands on Friday, keeping the current time of day. With no
                // picks, selectedDay stays now and the label is not set.
                if(!foundWeekDay) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(selectedDay);

                    for(int i = 0; i < 7; ++i) {
                        for(int weekDay : selectedHours.keySet()) {
                            // Converts the ISO weekday to Calendar numbering so it can be compared
                            // with DAY_OF_WEEK.
                            if(DateUtils.iso8601WeekDayToCalendarWeekDay(weekDay) == cal.get(Calendar.DAY_OF_WEEK)) {
                                selectedDay = cal.getTime();
                                btnStartDate.setText(DateFormat.getDateFormat(getContext()).format(selectedDay));
                                foundWeekDay = true;
                                break;
                            }
                        }

                        if(foundWeekDay) {
                            break;
                        } else {
                            cal.add(Calendar.DATE, 1);
                        }
                    }
                }
            }

            // selectedHours already exists here, which matters because setting the spinner adapter
            // leads to onSpnPlansItemSelected, and that reads it and calls handleButtons.
            handleHeader(result);
            handleDaysVisibility();

            showContent();
        } else if(requestId == AppointmentBo.SAVE_REQUEST_ID) { // appointment save/update request
            // The same toast and finish follow both a save and an update, since both report
            // SAVE_REQUEST_ID.
            Toast.makeText(getContext(), getString(R.string.appointment_successfully_added), Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onError(UIException exception, int requestId) {
        // Only a failed load hides the screen; a failed save leaves the filled form visible. Both
        // cases are passed on to the host.
        if(requestId == LIST_REQUEST_ID) {
            hideAll();
        }

        getProScheduleWeeklyActivity().onError(exception, requestId);
    }

    @OnItemSelected(R.id.spn_plans)
    public void onSpnPlansItemSelected(AdapterView<?> parent) {
        ServicePlanProScheduleDto selectedItem = (ServicePlanProScheduleDto) parent.getSelectedItem();
        int size = selectedHours.size();
        // Compares by reference; on the first callback after handleHeader, the preset plan is the
        // same object, so nothing is trimmed. When a new plan allows fewer days, the latest
        // weekdays are dropped first. For example, picks Mon, Wed and Fri with a new quantity of 1
        // loop twice, removing Fri and then Wed.
        if(selectedItem != selectedPlan && selectedItem.getQuantity() < size) {
            for(int i = selectedItem.getQuantity(); i < size; ++i) {
                // lastKey() throws on an empty map, so this guard covers a loop count larger than
                // the number of picks.
                if(!selectedHours.isEmpty()) {
                    Integer key = selectedHours.lastKey();
                    switch (key) {
                        case 1:
                            btnMonday.setText(R.string.select);
                            break;
                        case 2:
                            btnTuesday.setText(R.string.select);
                            break;
                        case 3:
                            btnWednesday.setText(R.string.select);
                            break;
                        case 4:
                            btnThursday.setText(R.string.select);
                            break;
                        case 5:
                            btnFriday.setText(R.string.select);
                            break;
                        case 6:
                            btnSaturday.setText(R.string.select);
                            break;
                        case 7:
                            btnSunday.setText(R.string.select);
                            break;
                    }
                    selectedHours.remove(key);
                }
            }
        }

        // Updated before handleButtons, which compares the pick count against this plan's
        // quantity.
        selectedPlan = selectedItem;
        handleButtons();
    }

    @OnClick(R.id.btn_monday)
    public void onBtnMondayClick() {
        // Weekday handlers pass the ISO number (1 = Monday to 7 = Sunday) and the button whose
        // label the dialog will update.
        handleDialog(1, btnMonday);
    }

    @OnClick(R.id.btn_tuesday)
    public void onBtnTuesdayClick() {
        handleDialog(2, btnTuesday);
    }

    @OnClick(R.id.btn_wednesday)
    public void onBtnWednesdayClick() {
        handleDialog(3, btnWednesday);
    }

    @OnClick(R.id.btn_thursday)
    public void onBtnThursdayClick() {
        handleDialog(4, btnThursday);
    }

    @OnClick(R.id.btn_friday)
    public void onBtnFridayClick() {
        handleDialog(5, btnFriday);
    }

    @OnClick(R.id.btn_saturday)
    public void onBtnSaturdayClick() {
        handleDialog(6, btnSaturday);
    }

    @OnClick(R.id.btn_sunday)
    public void onBtnSundayClick() {
        handleDialog(7, btnSunday);
    }

    @OnClick(R.id.btn_start_date)
    public void onBtnStartDateClick() {
        // Only weekdays that have a picked slot are passed to CalendarActivity as unblocked days,
        // converted to Calendar numbering and in Monday-first order. handleButtons enables this
        // button only when the pick count equals the plan's quantity.
        Set<Integer> weekDays = selectedHours.keySet();
        int[] unblockWeekDays = new int[weekDays.size()];
        int i = 0;
        for(int weekDay : weekDays) {
            unblockWeekDays[i++] = DateUtils.iso8601WeekDayToCalendarWeekDay(weekDay);
        }
        startActivityForResult(CalendarActivity.buildIntent(getContext(), true, unblockWeekDays), CalendarActivity.DAY_REQUEST_CODE); // calendar request code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getDay decides from the request and result codes whether a day was picked; when it
        // returns null, nothing changes.
        Calendar day = CalendarActivity.getDay(requestCode, resultCode, data);

        if(day != null) {
            selectedDay = day.getTime();
            btnStartDate.setText(DateFormat.getDateFormat(getContext()).format(selectedDay));
            // The FAB is enabled directly here, without running the weekday check in handleButtons
            // again.
            getProScheduleWeeklyActivity().enableFab(true);
        }
    }

    /**
     * These three helpers toggle the local progress bar and content together and mirror the same
     * state on the host activity.
     */
    private void showContent() {
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        getProScheduleWeeklyActivity().showContent();
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        getProScheduleWeeklyActivity().showProgressBar();
    }

    private void hideAll() {
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        getProScheduleWeeklyActivity().hideAll();
    }

    private void handleHeader(AppointmentProScheduleWeeklyResult result) {
        // The title uses the text before the first space of the user's name; the full name goes in
        // txtProName.
        getProScheduleWeeklyActivity().getToolbar().setTitle(getString(R.string.users_schedule, result.getService().getUserName().split(" ")[0]));

        Glide.with(this)
                .load(result.getService().getUserProfileUrl())
                .transform(new CircleTransform(getContext()))
                .into(imgProfile);

        txtProName.setText(result.getService().getUserName());
        txtServiceName.setText(result.getService().getName());

        ArrayAdapter<ServicePlanProScheduleDto> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, result.getServicePlans());

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPlans.setAdapter(adapter);

        // Preselects the plan that was passed in. If no id matches, selectedPlan keeps its earlier
        // value and the spinner stays at position 0. For example, plan ids [10, 12] with argument
        // 12 select position 1.
        long servicePlanId = getArguments().getLong(EXTRA_SERVICE_PLAN_ID);
        for(int i = 0; i < result.getServicePlans().size(); ++i) {
            ServicePlanProScheduleDto servicePlan = result.getServicePlans().get(i);
            if(servicePlan.getId() == servicePlanId) {
                spnPlans.setSelection(i);
                selectedPlan = servicePlan;
                break;
            }
        }
    }

    /**
     * Expects keys 1 to 7 all present in appointmentsByDay; a day with no slots hides both its
     * label and its button.
     */
    private void handleDaysVisibility() {
        if(appointmentsByDay.get(1).isEmpty()) {
            txtMonday.setVisibility(View.GONE);
            btnMonday.setVisibility(View.GONE);
        } else {
            txtMonday.setVisibility(View.VISIBLE);
            btnMonday.setVisibility(View.VISIBLE);
        }

        if(appointmentsByDay.get(2).isEmpty()) {
            txtTuesday.setVisibility(View.GONE);
            btnTuesday.setVisibility(View.GONE);
        } else {
            txtTuesday.setVisibility(View.VISIBLE);
            btnTuesday.setVisibility(View.VISIBLE);
        }

        if(appointmentsByDay.get(3).isEmpty()) {
            txtWednesday.setVisibility(View.GONE);
            btnWednesday.setVisibility(View.GONE);
        } else {
            txtWednesday.setVisibility(View.VISIBLE);
            btnWednesday.setVisibility(View.VISIBLE);
        }

        if(appointmentsByDay.get(4).isEmpty()) {
            txtThursday.setVisibility(View.GONE);
            btnThursday.setVisibility(View.GONE);
        } else {
            txtThursday.setVisibility(View.VISIBLE);
            btnThursday.setVisibility(View.VISIBLE);
        }

        if(appointmentsByDay.get(5).isEmpty()) {
            txtFriday.setVisibility(View.GONE);
            btnFriday.setVisibility(View.GONE);
        } else {
            txtFriday.setVisibility(View.VISIBLE);
            btnFriday.setVisibility(View.VISIBLE);
        }

        if(appointmentsByDay.get(6).isEmpty()) {
            txtSaturday.setVisibility(View.GONE);
            btnSaturday.setVisibility(View.GONE);
        } else {
            txtSaturday.setVisibility(View.VISIBLE);
            btnSaturday.setVisibility(View.VISIBLE);
        }

        if(appointmentsByDay.get(7).isEmpty()) {
            txtSunday.setVisibility(View.GONE);
            btnSunday.setVisibility(View.GONE);
        } else {
            txtSunday.setVisibility(View.VISIBLE);
            btnSunday.setVisibility(View.VISIBLE);
        }
    }

    private void handleDialog(final int weekDay, final Button btn) {
        final List<AppointmentDto> appointments = appointmentsByDay.get(weekDay);
        // Labels are built once per weekday and load. Row 0 is the "select" entry used to clear
        // the pick, and row i + 1 is "start to end" for appointment i, so a list of 3 slots gives
        // 4 rows.
        if(!availableHours.containsKey(weekDay)) {
            String[] hours = new String[appointments.size() + 1];
            hours[0] = getString(R.string.select);

            for(int i = 0; i < appointments.size(); ++i) {
                AppointmentDto appointment = appointments.get(i);
                hours[i + 1] = getString(R.string.time_to_time, DateUtils.formatTime(appointment.getStartTime()),
                        DateUtils.formatTime(appointment.getEndTime()));
            }

            availableHours.put(weekDay, hours);
        }

        // isEnabled stops the list from accepting taps on blocked rows, and getView marks each row
        // view to match so blocked hours look disabled.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice, availableHours.get(weekDay)) {
            @Override
            public boolean isEnabled(int position) {
                boolean enabled = true;
                if(position != 0) {
                    int type = appointments.get(position - 1).getType();
                    // only hours of type 2 (available) or 4 (taken by this appointment) can be chosen
                    enabled = type == 2 || type == 4;
                }
                return enabled;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setEnabled(isEnabled(position));
                return view;
            }
        };

        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(adapter, selectedHours.containsKey(weekDay) ? selectedHours.get(weekDay) + 1 : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 removes the day's pick; any other row stores which - 1. For
                        // example, tapping row 2 stores index 1.
                        if(which > 0) {
                            selectedHours.put(weekDay, which - 1);
                        } else {
                            selectedHours.remove(weekDay);
                        }
                        btn.setText(availableHours.get(weekDay)[which]);

                        // Runs before dismiss so the buttons, the date and the FAB reflect the new
                        // pick at once. Cancel leaves everything unchanged.
                        handleButtons();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void handleButtons() {
        // Once the quota is met, only the already-picked days stay enabled, so the user can change
        // or clear them but cannot add another. Below the quota, every day is enabled and the date
        // cannot be picked yet.
        if(selectedHours.size() == selectedPlan.getQuantity()) {
            enableButton(btnStartDate, true);
            enableAllWeekDayButtons(false);
            for(Integer weekDay : selectedHours.keySet()) {
                enableWeekDayButton(weekDay);
            }
        } else {
            getProScheduleWeeklyActivity().enableFab(false);
            enableButton(btnStartDate, false);
            enableAllWeekDayButtons(true);
        }

        // The chosen date must fall on a picked weekday. For example, a Friday start date with
        // Friday just cleared fails this check and is reset to "select". The FAB turns on only
        // when the date matches and the quota is met.
        if(selectedDay != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDay);
            boolean foundWeek = false;

            for(Integer weekDay : selectedHours.keySet()) {
                if(DateUtils.iso8601WeekDayToCalendarWeekDay(weekDay) == cal.get(Calendar.DAY_OF_WEEK)) {
                    foundWeek = true;
                    if(selectedHours.size() == selectedPlan.getQuantity()) {
                        getProScheduleWeeklyActivity().enableFab(true);
                    }
                    break;
                }
            }

            if(!foundWeek) {
                btnStartDate.setText(R.string.select);
                selectedDay = null;
                getProScheduleWeeklyActivity().enableFab(false);
            }

        } else {
            getProScheduleWeeklyActivity().enableFab(false);
        }
    }

    /**
     * Weekday numbers outside 1 to 7 match no case and leave every button unchanged.
     */
    private void enableWeekDayButton(int weekDay) {
        switch (weekDay) {
            case 1:
                enableButton(btnMonday, true);
                break;
            case 2:
                enableButton(btnTuesday, true);
                break;
            case 3:
                enableButton(btnWednesday, true);
                break;
            case 4:
                enableButton(btnThursday, true);
                break;
            case 5:
                enableButton(btnFriday, true);
                break;
            case 6:
                enableButton(btnSaturday, true);
                break;
            case 7:
                enableButton(btnSunday, true);
                break;
        }
    }

    private void enableAllWeekDayButtons(boolean enable) {
        enableButton(btnMonday, enable);
        enableButton(btnTuesday, enable);
        enableButton(btnWednesday, enable);
        enableButton(btnThursday, enable);
        enableButton(btnFriday, enable);
        enableButton(btnSaturday, enable);
        enableButton(btnSunday, enable);
    }

    /**
     * Enabling and disabling all goes through Utils.enableButton, so its look and behaviour are
     * the same for every button here.
     */
    private void enableButton(Button button, boolean enable) {
        Utils.enableButton(button, enable);
    }

    /**
     * Casts the host activity without a check, so this fragment only works inside a
     * ProScheduleWeeklyActivity.
     */
    private ProScheduleWeeklyActivity getProScheduleWeeklyActivity() {
        return (ProScheduleWeeklyActivity) getActivity();
    }
}
