/*
 * Edits the scheduling options of a service: public visibility, approval of each booking,
 * automatic confirmation requests with a count and a time unit, and a booking window that is
 * either a number of days ahead or a day-before cutoff time combined with same-day booking from a
 * time or after the first booking. A positive service id loads the stored settings through a
 * cursor loader, and columns 0 to 11 are mapped onto the widgets. Without an id, the dependent
 * spinners start disabled and the times default to 23:59 and 08:00 today. The checked-change
 * handlers enable each control only while its switch is on, and the days-before switch locks out
 * the other two window options. The two chosen times are kept in Date fields that survive
 * recreation through the saved state, and setService copies the widget state back into a Service,
 * nulling the fields of options that are off.
 */
package com.bralelin.upp.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.enums.TimeType;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.dto.ItemDto;
import com.bralelin.upp.ui.dialog.TimePickerDialogFragment;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.threeten.bp.LocalTime;

public class ServiceDetailScheduleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This is the only loader this fragment starts; onCreateLoader and onLoadFinished ignore any
     * other id.
     */
    private static final int SERVICE_LOADER_ID = 0;
    /**
     * Bundle.getLong returns 0 when this key is absent, which onCreateView treats as a new
     * service.
     */
    private static final String SERVICE_ID = "service_id";
    /**
     * Saved-state keys holding the two chosen times as epoch milliseconds.
     */
    private static final String THE_DAY_BEFORE_DATE = "the_day_before_date";
    private static final String ON_THE_SAME_DAY_DATE = "on_the_same_day_date";

    @Inject
    ServiceBo serviceBo;

    @Bind(R.id.sw_public_agenda) SwitchCompat swPublicAgenda;
    @Bind(R.id.sw_authorize_each_performed_scheduling) SwitchCompat swAuthorizeEachPerformedScheduling;
    @Bind(R.id.sw_automatically_request_confirmation) SwitchCompat swAutomaticallyRequestConfirmation;
    @Bind(R.id.txt_automatically_request_confirmation) TextView txtAutomaticallyRequestConfirmation;
    @Bind(R.id.spn_time_num) Spinner spnTimeNum;
    @Bind(R.id.spn_time_type) Spinner spnTimeType;
    @Bind(R.id.sw_days_before) SwitchCompat swDaysBefore;
    @Bind(R.id.txt_days_before) TextView txtDaysBefore;
    @Bind(R.id.spn_days_before) Spinner spnDaysBefore;
    @Bind(R.id.txt_days_before2) TextView txtDaysBefore2;
    @Bind(R.id.sw_the_day_before) SwitchCompat swTheDayBefore;
    @Bind(R.id.txt_the_day_before) TextView txtTheDayBefore;
    @Bind(R.id.btn_the_day_before) Button btnTheDayBefore;
    @Bind(R.id.sw_on_the_same_day) SwitchCompat swOnTheSameDay;
    @Bind(R.id.rb_from) RadioButton rbFrom;
    @Bind(R.id.rb_after_the_first_schedule) RadioButton rbAfterTheFirstSchedule;
    @Bind(R.id.btn_from) Button btnFrom;

    /**
     * Cutoff time for booking on the day before, shown on btnTheDayBefore. It stays null until a
     * default, the cursor, restored state or the time picker sets it.
     */
    private Date theDayBeforeDate;
    /**
     * Start time for booking on the same day when "from" is chosen, shown on btnFrom; it is set in
     * the same ways as theDayBeforeDate.
     */
    private Date onTheSameDayDate;

    public ServiceDetailScheduleFragment() {}

    /**
     * A null id leaves the arguments unset, so onCreateView sets up the screen for a new service
     * instead of loading one.
     */
    public static ServiceDetailScheduleFragment newInstance(Long serviceId) {
        ServiceDetailScheduleFragment fragment = new ServiceDetailScheduleFragment();
        if (serviceId != null) {
            Bundle args = new Bundle();
            args.putLong(SERVICE_ID, serviceId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail_schedule, container, false);
        // Views must be bound before initSpinners touches them, and injection must happen before
        // the loader is started, because onCreateLoader calls serviceBo.
        injectViews(view);
        getAppComponent().inject(this);
        initSpinners();
        if (getArguments() != null && getArguments().getLong(SERVICE_ID) > 0) {
            // The arguments bundle is passed on as args to onCreateLoader, which reads the service
            // id from it.
            getLoaderManager().initLoader(SERVICE_LOADER_ID, getArguments(), this);
        } else {
            spnDaysBefore.setEnabled(false);
            spnTimeNum.setEnabled(false);
            spnTimeType.setEnabled(false);

            // Preselects the second entry of the time-unit list for a new service.
            spnTimeType.setSelection(1);

            // Only hour and minute are overwritten, so seconds and milliseconds keep the current
            // clock values and the date stays today.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            theDayBeforeDate = c.getTime();

            // The same calendar is reused, so both defaults fall on the same date.
            c.set(Calendar.HOUR_OF_DAY, 8);
            c.set(Calendar.MINUTE, 0);
            onTheSameDayDate = c.getTime();
        }
        // Restored times replace the defaults set above. onLoadFinished keeps a non-null value in
        // its fallback branches, but overwrites it with the stored time when that option is on in
        // the cursor.
        if (savedInstanceState != null) {
            long theDayBeforeMillis = savedInstanceState.getLong(THE_DAY_BEFORE_DATE);
            // The key is written only for a non-null date, and getLong gives 0 when the key is
            // missing, so 0 means there is nothing to restore.
            if (theDayBeforeMillis > 0) {
                theDayBeforeDate = new Date(theDayBeforeMillis);
            }
            long onTheSameDayDateMillis = savedInstanceState.getLong(ON_THE_SAME_DAY_DATE);
            if (onTheSameDayDateMillis > 0) {
                onTheSameDayDate = new Date(onTheSameDayDateMillis);
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (theDayBeforeDate != null)
            outState.putLong(THE_DAY_BEFORE_DATE, theDayBeforeDate.getTime());
        if (onTheSameDayDate != null)
            outState.putLong(ON_THE_SAME_DAY_DATE, onTheSameDayDate.getTime());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return id == SERVICE_LOADER_ID ? serviceBo.getServiceDetailScheduleLoader(getActivity(), args.getLong(SERVICE_ID)) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty cursor leaves the widgets as they are, with the dates still null unless they
        // were restored. Flags are read as 1 for on. The columns are: 0 public, 1 approve each
        // booking, 2 request confirmation, 3 its count, 4 its time-unit id, 5 days before, 6 day
        // count, 7 day before, 8 its time, 9 same day, 10 same-day type, 11 its time.
        if (loader.getId() == SERVICE_LOADER_ID && data.moveToFirst()) {
            swPublicAgenda.setChecked(data.getInt(0) == 1);
            swAuthorizeEachPerformedScheduling.setChecked(data.getInt(1) == 1);
            if (data.getInt(2) == 1) {//automatically request confirmation
                swAutomaticallyRequestConfirmation.setChecked(true);
                txtAutomaticallyRequestConfirmation.setEnabled(true);
                spnTimeNum.setEnabled(true);
                spnTimeType.setEnabled(true);
                // Counts are stored starting at 1 while spinner positions start at 0, so a stored
                // 3 selects position 2; setService adds the 1 back.
                spnTimeNum.setSelection(data.getInt(3) - 1);
                // The time unit is matched by its ItemDto id rather than by its position in the
                // list.
                Utils.selectItemDtoInSpinner(spnTimeType, data.getInt(4));
            } else {
                swAutomaticallyRequestConfirmation.setChecked(false);
                txtAutomaticallyRequestConfirmation.setEnabled(false);
                spnTimeNum.setEnabled(false);
                spnTimeType.setEnabled(false);
                spnTimeNum.setSelection(0);
                spnTimeType.setSelection(0);
            }
            if (data.getInt(5) == 1) {//days before
                // setChecked fires the bound handler when the state actually changes, so the
                // explicit enable and disable calls that follow are what settle the final state.
                swDaysBefore.setChecked(true);
                txtDaysBefore.setEnabled(true);
                spnDaysBefore.setEnabled(true);
                txtDaysBefore2.setEnabled(true);
                spnDaysBefore.setSelection(data.getInt(6) - 1);
                //others
                swTheDayBefore.setChecked(false);
                // Fills in default times for the hidden options so their buttons show a time if
                // days-before is switched off later.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                if (theDayBeforeDate == null)
                    theDayBeforeDate = c.getTime();
                // The time is formatted in the device's 12- or 24-hour style.
                btnTheDayBefore.setText(DateFormat.getTimeFormat(getActivity()).format(theDayBeforeDate));
                swOnTheSameDay.setChecked(false);
                // Checking rbFrom can fire OnRbFromCheckedChanged and enable btnFrom; the disable
                // calls below must come after it, or btnFrom would stay enabled.
                rbFrom.setChecked(true);
                c.set(Calendar.HOUR_OF_DAY, 8);
                c.set(Calendar.MINUTE, 0);
                if (onTheSameDayDate == null)
                    onTheSameDayDate = c.getTime();
                btnFrom.setText(DateFormat.getTimeFormat(getActivity()).format(onTheSameDayDate));
                //disabled
                txtTheDayBefore.setEnabled(false);
                btnTheDayBefore.setEnabled(false);
                rbFrom.setEnabled(false);
                btnFrom.setEnabled(false);
                rbAfterTheFirstSchedule.setEnabled(false);
            } else {
                swDaysBefore.setChecked(false);
                txtDaysBefore.setEnabled(false);
                spnDaysBefore.setEnabled(false);
                txtDaysBefore2.setEnabled(false);
                spnDaysBefore.setSelection(0);
                if (data.getInt(7) == 1) {//the day before
                    swTheDayBefore.setChecked(true);
                    txtTheDayBefore.setEnabled(true);
                    btnTheDayBefore.setEnabled(true);
                    // The stored time is an ISO-8601 time without seconds.
                    theDayBeforeDate = DateUtils.parseISO8601TimeNoSec(data.getString(8));
                    btnTheDayBefore.setText(DateFormat.getTimeFormat(getActivity()).format(theDayBeforeDate));
                } else {
                    swTheDayBefore.setChecked(false);
                    txtTheDayBefore.setEnabled(false);
                    btnTheDayBefore.setEnabled(false);
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, 23);
                    c.set(Calendar.MINUTE, 59);
                    if (theDayBeforeDate == null)
                        theDayBeforeDate = c.getTime();
                    btnTheDayBefore.setText(DateFormat.getTimeFormat(getActivity()).format(theDayBeforeDate));
                }
                if (data.getInt(9) == 1) {//on the same day
                    swOnTheSameDay.setChecked(true);
                    rbFrom.setEnabled(true);
                    rbAfterTheFirstSchedule.setEnabled(true);
                    // Type 0 means "from" a fixed time, and any other value means after the first
                    // schedule; setService writes 0 and 1.
                    if (data.getInt(10) == 0) {//From
                        rbFrom.setChecked(true);
                        btnFrom.setEnabled(true);
                        onTheSameDayDate = DateUtils.parseISO8601TimeNoSec(data.getString(11));
                        btnFrom.setText(DateFormat.getTimeFormat(getActivity()).format(onTheSameDayDate));
                    } else {//After the first schedule
                        rbAfterTheFirstSchedule.setChecked(true);
                        btnFrom.setEnabled(false);
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, 8);
                        c.set(Calendar.MINUTE, 0);
                        if (onTheSameDayDate == null)
                            onTheSameDayDate = c.getTime();
                        btnFrom.setText(DateFormat.getTimeFormat(getActivity()).format(onTheSameDayDate));
                    }
                } else {
                    swOnTheSameDay.setChecked(false);
                    // "From" is preselected as the default radio choice even though the whole
                    // same-day group is disabled.
                    rbFrom.setChecked(true);
                    rbFrom.setEnabled(false);
                    btnFrom.setEnabled(false);
                    rbAfterTheFirstSchedule.setEnabled(false);
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, 8);
                    c.set(Calendar.MINUTE, 0);
                    if (onTheSameDayDate == null)
                        onTheSameDayDate = c.getTime();
                    btnFrom.setText(DateFormat.getTimeFormat(getActivity()).format(onTheSameDayDate));
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        //nothing to do
    }

    /**
     * Copies the current widget state into the given service without validating it. Positions are
     * stored plus 1, so position 4 is saved as 5. When days-before is on, the day-before and
     * same-day fields are cleared whatever their switches show, and every option that is off gets
     * null for its count, type and time.
     */
    public void setService(Service service) {
        service.setPublic(swPublicAgenda.isChecked());
        service.setConfirmScheduling(swAuthorizeEachPerformedScheduling.isChecked());
        if (swAutomaticallyRequestConfirmation.isChecked()) {
            service.setConfirmationRequest(true);
            service.setConfirmationTime(spnTimeNum.getSelectedItemPosition() + 1);
            // The selected ItemDto's id is stored, not its position, matching how onLoadFinished
            // selects the unit again.
            service.setConfirmationTimeType((Integer) ((ItemDto) spnTimeType.getSelectedItem()).getId());
        } else {
            service.setConfirmationRequest(false);
            service.setConfirmationTime(null);
            service.setConfirmationTimeType(null);
        }
        if (swDaysBefore.isChecked()) {//days before
            service.setAllowSchedulingDays(true);
            service.setAllowSchedulingDaysBefore(spnDaysBefore.getSelectedItemPosition() + 1);
            //others
            service.setAllowSchedulingLastDay(false);
            service.setAllowSchedulingLastDayTime(null);
            service.setAllowSchedulingSameDay(false);
            service.setAllowSchedulingSameDayType(null);
            service.setAllowSchedulingSameDayTime(null);
        } else {
            service.setAllowSchedulingDays(false);
            service.setAllowSchedulingDaysBefore(null);
            if (swTheDayBefore.isChecked()) {//the day before
                service.setAllowSchedulingLastDay(true);
                service.setAllowSchedulingLastDayTime(theDayBeforeDate);
            } else {
                service.setAllowSchedulingLastDay(false);
                service.setAllowSchedulingLastDayTime(null);
            }
            if (swOnTheSameDay.isChecked()) {//on the same day
                service.setAllowSchedulingSameDay(true);
                if (rbFrom.isChecked()) {//From
                    // 0 stands for "from" with a time and 1 for after the first schedule; these
                    // match column 10 read in onLoadFinished.
                    service.setAllowSchedulingSameDayType(0);
                    service.setAllowSchedulingSameDayTime(onTheSameDayDate);
                } else {//After the first schedule
                    service.setAllowSchedulingSameDayType(1);
                    service.setAllowSchedulingSameDayTime(null);
                }
            } else {
                service.setAllowSchedulingSameDay(false);
                service.setAllowSchedulingSameDayType(null);
                service.setAllowSchedulingSameDayTime(null);
            }
        }
    }

    /**
     * Opens a time picker seeded with the current cutoff, or 23:59 if it is unset. The callback
     * stores the picked time and shows the picker's own formatted text on the button. The picker
     * is shown through the activity's framework FragmentManager, not the support one.
     */
    @OnClick(R.id.btn_the_day_before) public void onBtnTheDayBeforeClick() {
        LocalTime time;
        if (theDayBeforeDate == null)
            time = LocalTime.of(23, 59);
        else
            time = DateUtils.toLocalTime(theDayBeforeDate);
        TimePickerDialogFragment timePicker = TimePickerDialogFragment.newInstance(time, DateFormat.is24HourFormat(getActivity()), new TimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(LocalTime time, String timeFormatted) {
                theDayBeforeDate = DateUtils.toDate(time);
                btnTheDayBefore.setText(timeFormatted);
            }
        });
        timePicker.show(getActivity().getFragmentManager(), "timePicker");
    }

    /**
     * Works like onBtnTheDayBeforeClick for the same-day start time, seeding the picker with 08:00
     * when no time is set.
     */
    @OnClick(R.id.btn_from) public void onBtnFromClick() {
        LocalTime time;
        if (onTheSameDayDate == null)
            time = LocalTime.of(8, 0);
        else
            time = DateUtils.toLocalTime(onTheSameDayDate);
        TimePickerDialogFragment timePicker = TimePickerDialogFragment.newInstance(time, DateFormat.is24HourFormat(getActivity()), new TimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(LocalTime time, String timeFormatted) {
                onTheSameDayDate = DateUtils.toDate(time);
                btnFrom.setText(timeFormatted);
            }
        });
        timePicker.show(getActivity().getFragmentManager(), "timePicker");
    }

    /**
     * The label and both spinners follow the switch, so a confirmation count and unit can only be
     * picked while confirmation requests are on.
     */
    @OnCheckedChanged(R.id.sw_automatically_request_confirmation) public void OnSwAutomaticallyRequestConfirmationCheckedChanged() {
        boolean checked = swAutomaticallyRequestConfirmation.isChecked();
        txtAutomaticallyRequestConfirmation.setEnabled(checked);
        spnTimeNum.setEnabled(checked);
        spnTimeType.setEnabled(checked);
    }

    /**
     * Days-before excludes the other two window options. Their inner controls are changed only
     * when their own switch is on, so an option that is off keeps its controls disabled when
     * days-before is turned off again; for example, with day-before off, txtTheDayBefore and
     * btnTheDayBefore stay disabled.
     */
    @OnCheckedChanged(R.id.sw_days_before) public void OnSwDaysBeforeCheckedChanged() {
        boolean checked = swDaysBefore.isChecked();
        txtDaysBefore.setEnabled(checked);
        spnDaysBefore.setEnabled(checked);
        txtDaysBefore2.setEnabled(checked);
        swTheDayBefore.setEnabled(!checked);
        if (swTheDayBefore.isChecked()) {
            txtTheDayBefore.setEnabled(!checked);
            btnTheDayBefore.setEnabled(!checked);
        }
        swOnTheSameDay.setEnabled(!checked);
        if (swOnTheSameDay.isChecked()) {
            rbFrom.setEnabled(!checked);
            btnFrom.setEnabled(!checked);
            rbAfterTheFirstSchedule.setEnabled(!checked);
        }
    }

    @OnCheckedChanged(R.id.sw_the_day_before) public void OnSwTheDayBeforeCheckedChanged() {
        boolean checked = swTheDayBefore.isChecked();
        txtTheDayBefore.setEnabled(checked);
        btnTheDayBefore.setEnabled(checked);
    }

    /**
     * btnFrom is enabled only when same-day booking is on and "from" is the chosen type; with
     * "after the first schedule" selected it stays disabled.
     */
    @OnCheckedChanged(R.id.sw_on_the_same_day) public void OnSwOnTheSameDayCheckedChanged() {
        boolean checked = swOnTheSameDay.isChecked();
        rbFrom.setEnabled(checked);
        btnFrom.setEnabled(checked && rbFrom.isChecked());
        rbAfterTheFirstSchedule.setEnabled(checked);
    }

    /**
     * This also fires when rbFrom becomes unchecked because the other choice was picked, and that
     * disables btnFrom.
     */
    @OnCheckedChanged(R.id.rb_from) public void OnRbFromCheckedChanged() {
        btnFrom.setEnabled(rbFrom.isChecked());
    }

    /**
     * Builds 99 entries holding the values 1 to 99 at positions 0 to 98. The same array backs both
     * the count spinner and the days spinner, which is why positions are turned into values by
     * adding 1.
     */
    private void initSpinners() {
        Integer[] timeNum = new Integer[99];//time between 1 and 99
        for (int i = 1; i < 100; i++) { timeNum[i - 1] = i; }
        //Get lists
        ArrayAdapter<Integer> timeNumAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, timeNum);
        // The time-unit entries are ItemDto objects built from the TimeType enum, so setService
        // and Utils.selectItemDtoInSpinner work with their ids.
        ArrayAdapter<ItemDto> timeTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, I18NUtils.getI18nEnumList(TimeType.class));
        ArrayAdapter<Integer> daysBeforeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, timeNum);
        //Populate spinners
        timeNumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daysBeforeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTimeNum.setAdapter(timeNumAdapter);
        spnTimeType.setAdapter(timeTypeAdapter);
        spnDaysBefore.setAdapter(daysBeforeAdapter);
    }
}
