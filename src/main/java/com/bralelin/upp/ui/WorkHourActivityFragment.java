/*
 * Edits one work-hour group, either the default one or a named group with start and end dates, as
 * a set of weekdays, each holding an ordered list of time intervals and the services offered in
 * them. onCreateView starts the service loader; when its cursor arrives lstService is filled and,
 * for an existing group, the work-hour loader runs and loadScreen rebuilds the weekDays map and
 * one card per day. Checkbox clicks and the time and service dialogs then edit weekDays and the
 * card views together, relying on each interval row's child index matching its position in that
 * day's list. save validates, flattens weekDays into the group's hours and sends it through
 * WorkHourGroupBo.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.WorkHourGroupBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.WorkHour;
import com.bralelin.upp.model.WorkHourGroup;
import com.bralelin.upp.model.WorkHourService;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.dialog.DatePickerDialogFragment;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.ErrorHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

/**
 * Acts as the LoaderCallbacks for both of its loaders; onCreateLoader and onLoadFinished tell them
 * apart by id.
 */
public class WorkHourActivityFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Ids of the two loaders run on this fragment's LoaderManager. The callbacks branch on them,
     * so they must differ.
     */
    private static final int WORK_HOUR_LOADER_ID = 99;
    private static final int SERVICE_LOADER_ID = 98;

    /**
     * Holds one card per selected day. Each card is tagged with its Integer day index and kept in
     * ascending tag order by checkBoxClick and createWorkHourView.
     */
    @Bind(R.id.lstWorkHoursWeekDays)
    LinearLayout lstWorkHoursWeekDays;

    /**
     * Holds the name field and the date buttons; it is hidden for the default group, which has no
     * name or dates to edit.
     */
    @Bind(R.id.layout_group_non_default)
    LinearLayout layoutGroupNonDefault;

    @Bind(R.id.edt_group_name)
    EditText edtGroupName;

    @Bind(R.id.btn_dt_init)
    Button btnDtInit;

    @Bind(R.id.btn_dt_end)
    Button btnDtEnd;

    /**
     * The seven day checkboxes map to day indices 0 (Monday) to 6 (Sunday) in checkBoxClick,
     * enabledChkWeekDay and CheckChkWeekDay. validateFields reads them to require a day for the
     * default group.
     */
    @Bind(R.id.chkMon)
    CheckBox chkMon;

    @Bind(R.id.chkTue)
    CheckBox chkTue;

    @Bind(R.id.chkWed)
    CheckBox chkWed;

    @Bind(R.id.chkThu)
    CheckBox chkThu;

    @Bind(R.id.chkFri)
    CheckBox chkFri;

    @Bind(R.id.chkSat)
    CheckBox chkSat;

    @Bind(R.id.chkSun)
    CheckBox chkSun;

    /**
     * Root view from onCreateView. Its context builds every dialog and row, and enabledChkWeekDay
     * and CheckChkWeekDay search it for checkboxes.
     */
    View view;
    /**
     * Parent passed to every row inflation with attachToRoot false, so the rows get layout params
     * from it without being added to it.
     */
    ViewGroup container;

    /**
     * Filled by getAppComponent().inject in onCreateView, so it is null before that call.
     */
    @Inject
    WorkHourGroupBo workHourGroupBo;

    @Inject
    ServiceBo serviceBo;

    /**
     * The group being edited: created in onCreateView, filled by the work-hour loader, sent by
     * save, and set to null by onLoaderReset for that loader.
     */
    private WorkHourGroup workHourGroup;

    /**
     * Model of one selected day. dayOfWeek uses 0 for Monday to 6 for Sunday, and workHours holds
     * the intervals in the same order as the interval rows in that day's lstWeekHours layout;
     * listeners find an interval from its row's child index.
     */
    class WeekDay {
        private int dayOfWeek;
        private String weekDayName;
        private List<WorkHour> workHours = new ArrayList<>();

        public WeekDay(int dayOfWeek, String weedDayName)
        {
            setDayOfWeek(dayOfWeek);
            setWorkHours(new ArrayList<WorkHour>());
            setWeekDayName(weedDayName);
        }

        /**
         * index is a row's child index. List.remove(int) removes by position and shifts later
         * intervals down, just as removing the row shifts later rows, so both stay aligned. An
         * index outside the list throws IndexOutOfBoundsException.
         */
        public void removeDayHour(int index)
        {
            getWorkHours().remove(index);
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public String getWeekDayName() {
            return weekDayName;
        }

        public void setWeekDayName(String weekDayName) {
            this.weekDayName = weekDayName;
        }

        public List<WorkHour> getWorkHours() {
            return workHours;
        }

        public void setWorkHours(List<WorkHour> workHours) {
            this.workHours = workHours;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        view = inflater.inflate(R.layout.fragment_work_hour, container, false);
        // Binds the @Bind fields to the inflated layout; every use of those fields below depends
        // on this call.
        injectViews(view);

        // Fills workHourGroupBo and serviceBo, which onCreateLoader needs once the loaders run.
        getAppComponent().inject(this);


        // The host must be a WorkHourActivity, or these casts throw ClassCastException.
        boolean isDefault = ((WorkHourActivity) getActivity()).isDefault();
        if (isDefault)
        {
            layoutGroupNonDefault.setVisibility(View.GONE);
        }
        else
        {
            layoutGroupNonDefault.setVisibility(View.VISIBLE);
        }

        // A null id means a new group. Only a group with an id lets loadWorkHour start the
        // work-hour loader.
        Long groudId = ((WorkHourActivity) getActivity()).getWorkHourGroupId();

        // A fresh group is built even when editing. onLoadFinished copies the stored fields into
        // it while its name is still null.
        this.workHourGroup = new WorkHourGroup();

        this.workHourGroup.setDef(isDefault);

        if (groudId != null)
        {
            this.workHourGroup.setId(groudId);
        }


        // Only the service loader starts here. The work-hour loader is started from the service
        // loader's onLoadFinished through loadWorkHour, so lstService is filled before loaded
        // intervals are compared with it in createWorkHourView and save.
        getLoaderManager().initLoader(SERVICE_LOADER_ID, getArguments(), this);

        LocalDate now = LocalDate.now();

        // Both date labels start at today, and so do a new dated group's start and end dates. The
        // pickers or the loader replace them.
        btnDtInit.setText(DateUtils.formatDate(now));


        btnDtEnd.setText(DateUtils.formatDate(now));

        // A default group keeps null dates; validateFields compares dates only for non-default
        // groups.
        if (!isDefault) {
            this.workHourGroup.setStartDateTime(DateUtils.toDate(now));
            this.workHourGroup.setEndDateTime(DateUtils.toDate(now));
        }

        // Dismissed in onLoadFinished.
        showProgressDialog();
        return view;
    }


    /**
     * Starts the work-hour loader only for a group with an id; a new group stays empty until the
     * user checks days. initLoader with an id that already exists reuses that loader instead of
     * creating another.
     */
    public void loadWorkHour()
    {
        if (this.workHourGroup.getId() != null) {

            getLoaderManager().initLoader(WORK_HOUR_LOADER_ID, getArguments(), this);
        }
    }



    /**
     * Day indices in the order they were checked, held as boxed Integers in a raw list. Removal
     * compares entries with ==, which matches here because Integer.valueOf returns cached
     * instances for small values such as 0 to 6.
     */
    ArrayList selectedDays = new ArrayList();

    /**
     * Maps a day index to its WeekDay for every shown day card. As a HashMap it gives save no set
     * order of days.
     */
    public HashMap<Integer, WeekDay> weekDays = new HashMap<>();


    /**
     * Services from the service loader. A service's position here is its item index in the
     * services dialog, and the list's size decides whether an interval has all services.
     */
    List<Service> lstService = new ArrayList<>();


    /**
     * Opens a multi-choice list of all services for the interval at viewhourIndex of weekDay,
     * writes the chosen services back to it on OK, and recolours btnSelectService. weekDay must be
     * a key of weekDays, since wDay is used without a null check.
     */
    public void createDialogServices(final int weekDay, final int viewhourIndex, final ImageButton btnSelectService)
    {
        final CharSequence[] items = new CharSequence[lstService.size()];

        int i = 0;

        for (i = 0; i <  lstService.size(); i++)
        {
            // Item i is the name of lstService[i], so dialog positions and list positions match.
            items[i] = lstService.get(i).getName();
        }

        final boolean[] selectedItems = new boolean[items.length];

        final WeekDay wDay = weekDays.get(weekDay);



        WorkHour wHour;

        // An existing interval starts with only its own services checked. An index past the end of
        // the list means a new interval, which starts with every service checked and is appended
        // on OK.
        if (wDay.getWorkHours().size() > viewhourIndex)
        {
            for (i = 0; i < selectedItems.length; i++)
            {
                selectedItems[i] = false;
            }

            wHour = wDay.getWorkHours().get(viewhourIndex);

            if (wHour.getServices() != null && (!wHour.getServices().isEmpty()))
            {

                // Matches each stored service to its position in lstService by id. Example:
                // lstService ids [5, 7, 9] and stored services 9 and 5 give checks {true, false,
                // true}. A stored id that is not in lstService checks nothing.
                for (i = 0 ; i < wHour.getServices().size(); i++)
                {
                    for (int j = 0; j < lstService.size(); j++)
                    {
                        if (lstService.get(j).getId().equals(wHour.getServices().get(i).getServiceId()))
                        {
                            selectedItems[j] = true;
                            break;
                        }
                    }
                }
            }

        }
        else
        {
            for (i = 0; i < selectedItems.length; i++)
            {
                selectedItems[i] = true;
            }

            wHour = new WorkHour();
            wHour.setServices(new ArrayList<WorkHourService>());
        }

        final int length = items.length;

        final ArrayList list = (ArrayList) this.selectedDays.clone();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(getString(R.string.select_services));


        // Copied to a final local so the dialog listeners can capture it.
        final WorkHour hour = wHour;

        builder.setMultiChoiceItems(items, selectedItems,
                new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {


                        // The listener keeps at least one service checked. It recounts the checked
                        // items after every change and disables the row of the last one left.
                        boolean wasChecked = selectedItems[which];

                        selectedItems[which] = isChecked;

                        ArrayList<Integer> qtdSelected = new ArrayList();

                        int i = 0;

                        for (i = 0; i < selectedItems.length; i++)
                        {
                            if (selectedItems[i])
                            {
                                qtdSelected.add(i);
                            }
                        }



                        // Zero checked can only come from unchecking a row; if that row was
                        // disabled, the check is restored in both the array and the list view.
                        // ListView children are only the visible rows, so a position becomes a
                        // child index by subtracting getFirstVisiblePosition.
                        if (qtdSelected.size() == 0)
                        {
                            View child = ((AlertDialog) dialog).getListView().getChildAt(which - ((AlertDialog) dialog).getListView().getFirstVisiblePosition());
                            if (!child.isEnabled())
                            {
                                selectedItems[which] = true;
                                ((AlertDialog) dialog).getListView().setItemChecked(which, true);
                                child.setEnabled(false);
                            }

                        }
                        else if (qtdSelected.size() == 1)
                        {
                            // With one service left, its row is disabled so it cannot be
                            // unchecked. getChildAt returns null when that row is outside the
                            // visible children, hence the null check.
                            View child = ((AlertDialog) dialog).getListView().getChildAt(qtdSelected.get(0) - ((AlertDialog) dialog).getListView().getFirstVisiblePosition());
                            if (child != null) child.setEnabled(false);
                        }
                        else
                        {
                            // With two or more checked, every visible row is enabled again.
                            // Example: with three checked, unchecking one leaves two and all rows
                            // enabled; unchecking another leaves one, and that row is disabled.
                            for (i = 0; i < ((AlertDialog) dialog).getListView().getChildCount(); i++)
                            {
                                ((AlertDialog) dialog).getListView().getChildAt(i).setEnabled(true);

                            }
                        }

                    }
                });


        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Rebuilds the interval's services from the checked items; the new entries
                        // carry only a service id.
                        hour.getServices().clear();

                        for (int i = 0; i < selectedItems.length; i++) {
                            boolean selected = selectedItems[i];
                            if (selected) {
                                WorkHourService whs = new WorkHourService();

                                whs.setServiceId(lstService.get(i).getId());

                                hour.getServices().add(whs);

                            }
                        }

                        // Appends the interval only when it is new; an existing one is already in
                        // the list and was changed in place.
                        if (!wDay.getWorkHours().contains(hour)) {
                            wDay.getWorkHours().add(hour);
                        }


                        weekDays.put(weekDay, wDay);

                        // All services checked shows the settings icon in blue; fewer shows the
                        // other icon in green. createWorkHourView uses the same rule when it
                        // builds a row.
                        if (selectedItems.length == hour.getServices().size())
                        {
                            btnSelectService.setImageResource(R.drawable.ic_settings_white_24dp);
                            btnSelectService.setColorFilter(getActivity().getResources().getColor(R.color.holo_blue_dark));
                        }
                        else
                        {
                            btnSelectService.setImageResource(R.drawable.ic_settings_applications_white_24dp);
                            btnSelectService.setColorFilter(getActivity().getResources().getColor(R.color.green_light));
                        }

                        view.invalidate();
                    }
                });




        AlertDialog dialog = builder.create();
        // When the dialog opens with a single checked service, that row is disabled at once, as
        // the click listener would do. Here the position is used directly as the child index.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                ArrayList<Integer> qtdSelected = new ArrayList();

                int i = 0;

                for (i = 0; i < selectedItems.length; i++)
                {
                    if (selectedItems[i])
                    {
                        qtdSelected.add(i);
                    }
                }

                if (qtdSelected.size() == 1) {
                    View child = ((AlertDialog) dialog).getListView().getChildAt(qtdSelected.get(0));
                    if (child != null) child.setEnabled(false);
                }


            }
        });
        dialog.show();
    }

    /**
     * Returns minutes since midnight of the date's time in the default time zone: hour times 60
     * plus minute. Example: 09:30 gives 570. The listeners pass these values as bounds to
     * createDialogHours.
     */
    public int getAllMinutesOfDay(Date date)
    {
        java.util.Calendar tCalendar = Calendar.getInstance();
        tCalendar.setTime(date);

        int hours = tCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = tCalendar.get(Calendar.MINUTE);

        //convert to minutes the hours
        int hoursToMinutes = hours * 60;

        int allMinutesOfDay = hoursToMinutes + minutes;

        return allMinutesOfDay;
    }



    /**
     * Returns only the minute field, 0 to 59, of the date in the default time zone.
     */
    public int getMinutesFromDate(Date date)
    {
        java.util.Calendar tCalendar = Calendar.getInstance();
        tCalendar.setTime(date);

        int hours = tCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = tCalendar.get(Calendar.MINUTE);

        return minutes;
    }

    /**
     * Returns the hour field, 0 to 23, of the date in the default time zone.
     */
    public int getHoursFromDate(Date date)
    {
        java.util.Calendar tCalendar = Calendar.getInstance();
        tCalendar.setTime(date);

        int hours = tCalendar.get(Calendar.HOUR_OF_DAY);

        return hours;
    }

    /**
     * Index of the time picked in the last hours dialog; createDialogHours resets it to -1 each
     * time it opens.
     */
    int selectedItem = -1;


    /**
     * Opens a single-choice list of times from minutesInit up to but not including minutesEnd,
     * step minutes apart. The pick is stored as the start or end of interval viewHourIndex of
     * weekDay, chosen by the button's id. Example: 480, 720 and 30 give 08:00, 08:30 and so on up
     * to 11:30, eight items. timeSelected, in HH:mm form, marks the preselected item; with no
     * match nothing is preselected.
     */
    public void createDialogHours(final int weekDay, final int viewHourIndex, int minutesInit, int minutesEnd, int step, final Button button, String timeSelected)
    {
        selectedItem = -1;

        // Used only when viewHourIndex is past the end of the day's list; it gets null times and
        // all services.
        WorkHour wh = this.createWorkHour(null, null);

        if (!weekDays.get(weekDay).getWorkHours().isEmpty() &&  weekDays.get(weekDay).getWorkHours().size() > viewHourIndex)
        {
            wh = weekDays.get(weekDay).getWorkHours().get(viewHourIndex);
        }

        final WorkHour wHour = wh;

        int selected = -1;

        List<String> itemsAux = new ArrayList<>();
        final List<Calendar> timeList = new ArrayList<>();

        // The end-time branch reads back each slot calendar's hour and minute; the date fields are
        // pinned to one fixed day.
        for(int i = minutesInit; i < minutesEnd; i += step)
        {
            int hour = i / 60;
            int minutes = i % 60;

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, 2015);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minutes);


            timeList.add(cal);

            // Zero-padded HH:mm, the form in which the callers pass timeSelected, so the two
            // strings can match.
            String timeFormatted = String.format("%02d", hour) + ":" + String.format("%02d", minutes);

            if (timeSelected.equals(timeFormatted))
            {

                // The item's index is the list size before the item is added.
                selected = itemsAux.size();
            }

            itemsAux.add(timeFormatted);
        }



        final CharSequence[] items = new CharSequence[itemsAux.size()];

        for (int i = 0; i < itemsAux.size(); i++)
        {
            items[i] = itemsAux.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(getString(R.string.select_hour));


        builder.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                selectedItem = which;

                button.setText(items[selectedItem]);

                Calendar cal = timeList.get(which);


                // A new start later than the current end pushes the end to 30 minutes after the
                // start and updates the end button in the same row. Example: end 12:00 and start
                // set to 14:30 give minutes 30 + 30 = 60, so the hour becomes 15 and the minutes
                // 0, built as the string 15:0. Date.compareTo returns -1 only when the end is
                // earlier, so equal times are left alone.
                if (button.getId() == R.id.btnTimeInit)
                {
                    wHour.setStartTime(DateUtils.parseISO8601TimeNoSec(items[selectedItem].toString()));

                    if (wHour.getEndTime().compareTo(wHour.getStartTime()) == -1)
                    {
                        final int maxServiceTime = 30;

                        Date startTime = wHour.getStartTime();

                        int firstHour = getHoursFromDate(startTime);
                        int firstMinutes = getMinutesFromDate(startTime);



                        if ((firstMinutes + maxServiceTime) >= 60)
                        {
                            firstHour = firstHour + 1;
                            firstMinutes = (firstMinutes + maxServiceTime) - 60;
                        }
                        else
                        {
                            firstMinutes = firstMinutes + maxServiceTime;
                        }


                        wHour.setEndTime( DateUtils.parseISO8601TimeNoSec(firstHour + ":" + firstMinutes));

                        // The end button is found as a sibling of the start button, so both must
                        // share one parent in the row layout.
                        LinearLayout parent = (LinearLayout)button.getParent();


                        Button btnEndTime = (Button)parent.findViewById(R.id.btnTimeEnd);
                        btnEndTime.setText(DateUtils.formatISO8601TimeNoSec(wHour.getEndTime()));
                    }
                }
                else if (button.getId() == R.id.btnTimeEnd)
                {
                    // The end time is rebuilt from the slot calendar's hour and minute rather than
                    // from the label text.
                    wHour.setEndTime(DateUtils.parseISO8601TimeNoSec(cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE)));
                }


                // An existing interval is replaced in place; otherwise the edited interval is
                // appended to the end of the day's list.
                if (!weekDays.get(weekDay).getWorkHours().isEmpty() && viewHourIndex < weekDays.get(weekDay).getWorkHours().size())
                {
                    weekDays.get(weekDay).getWorkHours().set(viewHourIndex, wHour);
                }
                else
                {
                    weekDays.get(weekDay).getWorkHours().add(wHour);
                }
                // Dismisses on the first pick, so the list works as a one-tap picker; the negative
                // button only closes it.
                dialog.dismiss();
            }
        })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();



    }

    /**
     * Maps 0 for Monday through 6 for Sunday to string resources; any other value gives an empty
     * string.
     */
    public String getWeekDayText(int weekDay)
    {
        String weekDayText = "";

        switch (weekDay)
        {
            case 0:
                weekDayText = getString(R.string.monday);
                break;
            case 1:
                weekDayText = getString(R.string.tuesday);
                break;
            case 2:
                weekDayText = getString(R.string.wednesday);
                break;
            case 3:
                weekDayText = getString(R.string.thursday);
                break;
            case 4:
                weekDayText = getString(R.string.friday);
                break;
            case 5:
                weekDayText = getString(R.string.saturday);
                break;
            case 6:
                weekDayText = getString(R.string.sunday);
                break;

        }

        return weekDayText;
    }

    /**
     * The end date is read when the button is clicked, before the picker opens. A start picked
     * after it moves the end label and the group's end date to the same date.
     */
    @OnClick(R.id.btn_dt_init)
    public void btnDateInitClick(final Button btn)
    {
        final LocalDate dtEnd = DateUtils.parseLocalDate(btnDtEnd.getText().toString());

        // The picker opens on the date the button shows, parsed back from its label, so the label
        // has to stay parseable by DateUtils.parseLocalDate.
        DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(DateUtils.parseLocalDate(btn.getText().toString()), new DatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(LocalDate date, String dateFormatted) {

                workHourGroup.setStartDateTime(DateUtils.toDate(date));
                btn.setText(dateFormatted);

                if (dtEnd.isBefore(date))
                {
                    btnDtEnd.setText(dateFormatted);
                    workHourGroup.setEndDateTime(DateUtils.toDate(date));
                }
            }
        });
        // The picker refuses dates before today.
        datePicker.setMinDate(LocalDate.now());
        datePicker.show(getActivity().getFragmentManager(), "datePicker");
    }

    /**
     * Changes only the end date. An end before the start is not blocked here but is rejected by
     * validateFields on save.
     */
    @OnClick(R.id.btn_dt_end)
    public void btnDateEndClick(final Button btn)
    {
        DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(DateUtils.parseLocalDate(btn.getText().toString()), new DatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(LocalDate date, String dateFormatted) {

                workHourGroup.setEndDateTime(DateUtils.toDate(date));

                btn.setText(dateFormatted);
            }
        });
        datePicker.setMinDate(LocalDate.now());
        datePicker.show(getActivity().getFragmentManager(), "datePicker");
    }

    /**
     * Handles a click on any day checkbox. A click that checks the box adds the day's card, with
     * one 08:00 to 12:00 interval and its listeners. A click that unchecks it re-checks the box
     * and asks for confirmation before removing the day.
     */
    @OnClick({ R.id.chkMon, R.id.chkTue, R.id.chkWed, R.id.chkThu, R.id.chkFri, R.id.chkSat, R.id.chkSun })
    public void checkBoxClick(final CheckBox checkbox)
    {
        String weekDayText = "";
        final int weekDay;
        // Maps the clicked checkbox to its day index and name; an unknown id leaves -1 and an
        // empty name.
        switch (checkbox.getId())
        {
            case R.id.chkMon:

                weekDay = 0;
                weekDayText = getString(R.string.monday);
                break;
            case R.id.chkTue:

                weekDay = 1;
                weekDayText = getString(R.string.tuesday);
                break;
            case R.id.chkWed:

                weekDay = 2;
                weekDayText = getString(R.string.wednesday);
                break;
            case R.id.chkThu:

                weekDay = 3;
                weekDayText = getString(R.string.thursday);
                break;
            case R.id.chkFri:

                weekDay = 4;
                weekDayText = getString(R.string.friday);
                break;
            case R.id.chkSat:

                weekDay = 5;
                weekDayText = getString(R.string.saturday);
                break;
            case R.id.chkSun:

                weekDay = 6;
                weekDayText = getString(R.string.sunday);
                break;
            default:
                weekDay = -1;
        }

        if (checkbox.isChecked())
        {
            final String dayName = weekDayText;

            final View weekDayView = LayoutInflater.from(view.getContext()).inflate(R.layout.work_hour_item, container, false);

            // The card is tagged with its day index so it can be found with findViewWithTag and
            // ordered among the other cards.
            weekDayView.setTag(weekDay);

            // Inserts before the first card with a higher day index, keeping cards in
            // Monday-to-Sunday order. Example: with cards Monday (0) and Friday (4), adding
            // Wednesday (2) puts it at position 1; Sunday (6) finds no higher tag and is appended.
            if (lstWorkHoursWeekDays.getChildCount() != 0)
            {

                boolean added = false;

                for (int j = 0; j < lstWorkHoursWeekDays.getChildCount(); j++)
                {
                    View v = lstWorkHoursWeekDays.getChildAt(j);

                    if (((Integer) v.getTag()) > ((Integer)weekDayView.getTag()))
                    {


                        lstWorkHoursWeekDays.addView(weekDayView, j);
                        added = true;
                        break;
                    }
                }

                if (!added)
                {
                    lstWorkHoursWeekDays.addView(weekDayView);
                }
            }
            else
            {
                lstWorkHoursWeekDays.addView(weekDayView);
            }

            final TextView txtWeekDay = (TextView) weekDayView.findViewById(R.id.txtWeekDay);
            txtWeekDay.setText(weekDayText);


            Button btnRemoveWeekDay = (Button) weekDayView.findViewById(R.id.btnRemoveWeekDay);
            // Removing the whole day clears it from selectedDays and weekDays, removes the card,
            // then unchecks and re-enables its checkbox. No confirmation is asked here.
            btnRemoveWeekDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < selectedDays.size(); j++) {

                        if (selectedDays.get(j) == Integer.valueOf(weekDay))
                        {
                            selectedDays.remove(j);
                            break;
                        }
                    }

                    weekDays.remove(weekDay);


                    lstWorkHoursWeekDays.removeView(weekDayView);

                    enabledChkWeekDay(weekDay);
                }
            });

            final LinearLayout lstWeekHour = (LinearLayout) weekDayView.findViewById(R.id.lstWeekHours);


            final LinearLayout weekHourView = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.work_hour_item_detail, container, false);


            lstWeekHour.addView(weekHourView);


            // The first interval row of a day cannot be removed; it keeps the add button instead,
            // and only later rows can be removed.
            ImageButton btnRemoveTime = (ImageButton) weekHourView.findViewById(R.id.btnRemoveTime);
            btnRemoveTime.setVisibility(View.GONE);


            final Button btnTimeInit = (Button) weekHourView.findViewById(R.id.btnTimeInit);
            // The labels show the same default interval that is stored in weekDays below.
            btnTimeInit.setText("08:00");
            btnTimeInit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The index is read at click time because earlier rows may have been removed
                    // since this listener was set.
                    int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);
                    WeekDay wDay = weekDays.get(weekDay);

                    String selected = "";

                    // The start list runs from the previous interval's end to the next interval's
                    // start. With neither it covers 00:00 to 22:30, since 23 * 60 is an exclusive
                    // bound. Example: with intervals 08:00-12:00 and 14:00-18:00, the second one's
                    // start gets 720 to 1380, so 12:00 to 22:30.
                    int minMinutes = 0;
                    int maxMinutes = 23 * 60;


                    if (!wDay.getWorkHours().isEmpty()) {
                        if (wDay.getWorkHours().size() > hoursIndexOnList) {
                            WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                            selected = DateUtils.formatISO8601TimeNoSec(wHour.getStartTime());
                        }

                        if (hoursIndexOnList > 0) {
                            WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList - 1);

                            minMinutes = getAllMinutesOfDay(dhBefore.getEndTime());
                        }

                        if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                            WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                            maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                        }
                    }

                    createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeInit, selected);
                }
            });


            final Button btnTimeEnd = (Button) weekHourView.findViewById(R.id.btnTimeEnd);
            btnTimeEnd.setText("12:00");
            btnTimeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);

                    WeekDay wDay = weekDays.get(weekDay);

                    String selected = "";

                    // The end list runs from this interval's own start to the next interval's
                    // start. Example: the end of 08:00-12:00 with the next interval starting at
                    // 14:00 offers 08:00 to 13:30.
                    int minMinutes = 0;
                    int maxMinutes = 23 * 60;


                    if (!wDay.getWorkHours().isEmpty()) {
                        if (wDay.getWorkHours().size() > hoursIndexOnList) {
                            WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                            selected = DateUtils.formatISO8601TimeNoSec(wHour.getEndTime());
                            minMinutes = getAllMinutesOfDay(wHour.getStartTime());
                        }

                        if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                            WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                            maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                        }
                    }

                    createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeEnd, selected);
                }
            });


            // The day gets a model only if it has none yet, so checking a day that is still in
            // weekDays keeps its intervals. createWorkHour enables every loaded service on the
            // default interval.
            if (!weekDays.containsKey(weekDay))
            {
                WeekDay wd = new WeekDay(weekDay, getWeekDayText(weekDay));

                WorkHour wh = this.createWorkHour(DateUtils.parseISO8601TimeNoSec("08:00"), DateUtils.parseISO8601TimeNoSec("12:00"));

                wd.getWorkHours().add(wh);


                weekDays.put(weekDay, wd);
            }

            final ImageButton btnFirstSelectServices = (ImageButton) weekHourView.findViewById(R.id.btnSelectServices);


            btnFirstSelectServices.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createDialogServices(weekDay, lstWeekHour.indexOfChild(weekHourView), btnFirstSelectServices);
                }
            });


            // Adds one more interval row to this day. Later rows hide the add button and get a
            // remove button, so only the first row can add.
            ImageButton btnAddTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnAddTime);
            btnAddTimeInterval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    final LinearLayout weekHourView = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.work_hour_item_detail, container, false);

                    ImageButton btnAddTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnAddTime);
                    btnAddTimeInterval.setVisibility(View.GONE);

                    ImageButton btnRemoveTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnRemoveTime);
                    btnRemoveTimeInterval.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The model interval is removed before the row because indexOfChild
                            // returns -1 once the view is gone; the other order would make
                            // removeDayHour throw.
                            showQuestionDialog(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:

                                            WeekDay wDay = weekDays.get(weekDay);

                                            wDay.removeDayHour(lstWeekHour.indexOfChild(weekHourView));

                                            lstWeekHour.removeView(weekHourView);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:

                                            break;
                                    }
                                }
                            });

                        }
                    });

                    final ImageButton btnFirstSelectServices = (ImageButton) weekHourView.findViewById(R.id.btnSelectServices);
                    btnFirstSelectServices.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            createDialogServices(weekDay, lstWeekHour.indexOfChild(weekHourView), btnFirstSelectServices);
                        }
                    });


                    final Button btnTimeInit = (Button) weekHourView.findViewById(R.id.btnTimeInit);
                    btnTimeInit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);
                            WeekDay wDay = weekDays.get(weekDay);

                            String selected = "";

                            int minMinutes = 0;
                            int maxMinutes = 23 * 60;


                            if (!wDay.getWorkHours().isEmpty()) {
                                if (wDay.getWorkHours().size() > hoursIndexOnList) {
                                    WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                                    selected = DateUtils.formatISO8601TimeNoSec(wHour.getStartTime());
                                }

                                if (hoursIndexOnList > 0) {
                                    WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList - 1);

                                    minMinutes = getAllMinutesOfDay(dhBefore.getEndTime());
                                }

                                if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                                    WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                                    maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                                }
                            }

                            createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeInit, selected);
                        }
                    });

                    final Button btnTimeEnd = (Button) weekHourView.findViewById(R.id.btnTimeEnd);


                    btnTimeEnd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);

                            WeekDay wDay = weekDays.get(weekDay);

                            String selected = "";

                            int minMinutes = 0;
                            int maxMinutes = 23 * 60;


                            if (!wDay.getWorkHours().isEmpty()) {
                                if (wDay.getWorkHours().size() > hoursIndexOnList) {
                                    WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                                    selected = DateUtils.formatISO8601TimeNoSec(wHour.getEndTime());
                                    minMinutes = getAllMinutesOfDay(wHour.getStartTime());
                                }

                                if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                                    WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                                    maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                                }

                            }

                            createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeEnd, selected);
                        }
                    });


                    // If the day has no model yet, it gets the default 08:00 to 12:00 interval.
                    if (!weekDays.containsKey(weekDay)) {
                        WeekDay wd = new WeekDay(weekDay, dayName);

                        WorkHour wh = createWorkHour(DateUtils.parseISO8601TimeNoSec("08:00"), DateUtils.parseISO8601TimeNoSec("12:00"));

                        wd.getWorkHours().add(wh);
                        // every service is enabled on the new interval

                        for (Service s : lstService) {
                            WorkHourService whs = new WorkHourService();
                            whs.setAllPlans(true);
                            whs.setServiceId(s.getId());

                            wh.getServices().add(whs);
                        }


                        // The labels match the default interval.
                        btnTimeInit.setText("08:00");
                        btnTimeEnd.setText("12:00");

                        weekDays.put(weekDay, wd);
                    } else {

                        // Otherwise the new interval starts 30 minutes after the last interval's
                        // end and lasts 30 minutes. Example: a last end of 12:00 gives 12:30 to
                        // 13:00; a last end of 22:45 gives 23:15 to 23:45.
                        final int maxServiceTime = 30;


                        WeekDay wd = weekDays.get(weekDay);

                        WorkHour lastWh = wd.getWorkHours().get(wd.getWorkHours().size() - 1);

                        int firstHour = getHoursFromDate(lastWh.getEndTime());
                        int firstMinutes = getMinutesFromDate(lastWh.getEndTime());


                        if ((firstMinutes + maxServiceTime) >= 60) {
                            firstHour = firstHour + 1;
                            firstMinutes = (firstMinutes + maxServiceTime) - 60;
                        } else {
                            firstMinutes = firstMinutes + maxServiceTime;
                        }

                        int lastHour = 0;

                        // A start past hour 23 ends the click without adding anything; the row is
                        // never attached.
                        if (firstHour > 23)
                        {
                            return;
                        }

                        lastHour = firstHour;

                        int lastMinutes = firstMinutes;

                        if ((firstMinutes + maxServiceTime) >= 60) {
                            lastHour = firstHour + 1;
                            lastMinutes = (firstMinutes + maxServiceTime) - 60;
                        } else {
                            lastMinutes = firstMinutes + maxServiceTime;
                        }

                        // The same holds for an end in hour 24. Example: a last end of 23:00 gives
                        // start 23:30 and end 24:00, so no interval is added.
                        if (lastHour > 23)
                        {
                            return;
                        }
                        // Times are built as unpadded hour:minute strings before parsing, such as
                        // 12:30 or 13:0.
                        WorkHour wh = createWorkHour(DateUtils.parseISO8601TimeNoSec(firstHour + ":" + firstMinutes), DateUtils.parseISO8601TimeNoSec(lastHour + ":" + lastMinutes));
                        btnTimeInit.setText(DateUtils.formatISO8601TimeNoSec(wh.getStartTime()));
                        btnTimeEnd.setText(DateUtils.formatISO8601TimeNoSec(wh.getEndTime()));
                        // The interval is appended before the row is added, so both lists grow
                        // together and keep the same index.
                        wd.getWorkHours().add(wh);
                    }

                    lstWeekHour.addView(weekHourView);
                }
            });

            // Records the day as selected after its card and model exist.
            selectedDays.add(weekDay);

        }
        else
        {

            // The click has already unchecked the box; it is set back to checked until the user
            // confirms, and answering no leaves it checked.
            checkbox.setChecked(true);

            final int day = weekDay;

            // On yes the day is removed from selectedDays, weekDays and the card list.
            // enabledChkWeekDay then unchecks and re-enables the box.
            showQuestionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            for (int j = 0; j < selectedDays.size(); j++) {

                                if (selectedDays.get(j) == Integer.valueOf(day))
                                {
                                    selectedDays.remove(j);

                                    break;
                                }
                            }

                            weekDays.remove(day);

                            // findViewWithTag compares tags with equals, so the boxed day index
                            // finds the card tagged in checkBoxClick or createWorkHourView.
                            View weekDayView = lstWorkHoursWeekDays.findViewWithTag(day);

                            lstWorkHoursWeekDays.removeView(weekDayView);

                            enabledChkWeekDay(day);



                            checkbox.setChecked(false);




                            break;
                    }
                }
            });


        }
    }

    /**
     * Returns true only when no check fails. Checks run in order and stop at the first failure: a
     * non-default group needs a name and a start date not after its end date, and a default group
     * needs at least one day checked. A start and end on the same day pass, because only compareTo
     * == 1 fails.
     */
    public boolean validateFields()
    {
        boolean result = false;
        if (!this.workHourGroup.isDef() && TextUtils.isEmpty(edtGroupName.getText())) {
            edtGroupName.setError(getString(R.string.error_field_required));
        } else if (!this.workHourGroup.isDef() && (this.workHourGroup.getStartDateTime().compareTo(this.workHourGroup.getEndDateTime()) == 1)) {

            View rootView = chkMon.getRootView().getRootView();

            Toast.makeText(getActivity(), R.string.end_date_must_be_greater_than_start_date, Toast.LENGTH_LONG).show();

        }
        else if (this.workHourGroup.isDef() && !(chkMon.isChecked() || chkTue.isChecked() ||
                chkWed.isChecked() || chkThu.isChecked() || chkFri.isChecked() || chkSat.isChecked()
                || chkSun.isChecked() ))
        {
            View rootView = chkMon.getRootView().getRootView();

            Toast.makeText(getActivity(), R.string.select_at_least_one_week_day, Toast.LENGTH_LONG).show();
        }
        else
        {
            result = true;
        }


        return result;
    }

    /**
     * Does nothing if validation fails. Otherwise it copies weekDays into the group's hours, fills
     * in the name, and hands the group to workHourGroupBo.save with a callback that finishes the
     * activity on success.
     */
    public void save()
    {
        if (validateFields())
        {

            showProgressDialog();

            List<WorkHour> lstWorkHour = new ArrayList<>();



            // Each interval is marked with the day of the WeekDay holding it; flags already set on
            // an interval, such as ones from loading, stay set.
            for (Map.Entry<Integer, WeekDay> pair : weekDays.entrySet()) {
                WeekDay wd = pair.getValue();


                for (WorkHour dh : wd.getWorkHours()) {

                    WorkHour wh = dh;

                    switch (wd.getDayOfWeek())
                    {
                        case 0:
                            wh.setMonday(true);
                            break;
                        case 1:
                            wh.setTuesday(true);
                            break;
                        case 2:
                            wh.setWednesday(true);
                            break;
                        case 3:
                            wh.setThursday(true);
                            break;
                        case 4:
                            wh.setFriday(true);
                            break;
                        case 5:
                            wh.setSaturday(true);
                            break;
                        case 6:
                            wh.setSunday(true);
                            break;
                    }

                    // An interval is marked as having all services and plans only when it lists as
                    // many services as were loaded.
                    wh.setAllServicesAndPlans(false);

                    if (this.getLstService().size() == wh.getServices().size())
                    {
                        wh.setAllServicesAndPlans(true);
                    }

                    lstWorkHour.add(wh);
                }
            }

            // The group can be null here after onLoaderReset for the work-hour loader.
            if (this.workHourGroup == null)
            {
                this.workHourGroup = new WorkHourGroup();
            }


            // A new default group is replaced by a fresh WorkHourGroup built from the default flag
            // and named with the default_work_hour string; a new non-default group takes the typed
            // name. An existing group keeps its id, and only a non-default one takes its name from
            // the field.
            if (this.workHourGroup.getId() == null)
            {
                if (this.workHourGroup.isDef())
                {
                    this.workHourGroup = new WorkHourGroup(this.workHourGroup.isDef());

                    this.workHourGroup.setName(getContext().getString(R.string.default_work_hour));
                }
                else
                {
                    this.workHourGroup.setDef(false);
                    this.workHourGroup.setName(this.getGroupName());
                }


            }
            else
            {
                if (!this.workHourGroup.isDef())
                {
                    this.workHourGroup.setName(getGroupName());
                }
            }



            // The built list replaces any hours the group already held, such as the loaded ones.
            this.workHourGroup.setHours(lstWorkHour);

            workHourGroupBo.save(getContext(), this.workHourGroup, new RestCallbacks<Response>() {
                @Override
                public void onSuccess(Response data, int resquestId) {


                    // On success the progress dialog is closed and the activity finished, leaving
                    // the screen.
                    dismissProgressDialog();

                    dismissProgressDialog();

                    getActivity().finish();


                }

                @Override
                public void onError(UIException e, int requestId) {
                    // On error the progress dialog closes and ErrorHandler builds a snackbar on
                    // the root view; if that throws, a communication error toast is shown instead.
                    dismissProgressDialog();

                    try {
                        mSnackbar = ErrorHandler.with(e, view).handle().setDuration(-1);

                    }
                    catch (Exception er) {
                        Toast.makeText(getActivity(), R.string.communication_error_msg, Toast.LENGTH_LONG).show();
                    }

                    // The snackbar is dismissed on the main thread after 5000 ms.
                    if (mSnackbar != null) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSnackbar.dismiss();

                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    /**
     * Builds an interval with the given times and one service entry, with allPlans set, for every
     * service in lstService. Before the service loader has finished, that list is empty and the
     * interval gets no services. Null times are stored as given.
     */
    public WorkHour createWorkHour(Date startTime, Date endTime)
    {
        WorkHour wh = new WorkHour();

        wh.setStartTime(startTime);
        wh.setEndTime(endTime);
        wh.setServices(new ArrayList<WorkHourService>());
        // every service is enabled by default
        for (Service s : lstService)
        {
            WorkHourService whs = new WorkHourService();
            whs.setAllPlans(true);
            whs.setServiceId(s.getId());

            wh.getServices().add(whs);
        }

        return wh;
    }

    /**
     * Re-enables and unchecks the checkbox for day index 0 to 6; other values do nothing.
     * setChecked does not fire the click listener, so this call adds or removes no card.
     */
    public void enabledChkWeekDay(int weekDay)
    {
        CheckBox chk = null;

        switch (weekDay)
        {
            case 0:
                chk = (CheckBox)view.findViewById(R.id.chkMon);
                break;
            case 1:
                chk = (CheckBox)view.findViewById(R.id.chkTue);
                break;
            case 2:
                chk = (CheckBox)view.findViewById(R.id.chkWed);
                break;
            case 3:
                chk = (CheckBox)view.findViewById(R.id.chkThu);
                break;
            case 4:
                chk = (CheckBox)view.findViewById(R.id.chkFri);
                break;
            case 5:
                chk = (CheckBox)view.findViewById(R.id.chkSat);
                break;
            case 6:
                chk = (CheckBox)view.findViewById(R.id.chkSun);
                break;

        }

        if (chk != null)
        {
            chk.setEnabled(true);
            chk.setChecked(false);
        }
    }

    /**
     * Enables and checks the checkbox of a loaded day. Since setChecked raises no click,
     * checkBoxClick does not run and no second card is built.
     */
    public void CheckChkWeekDay(int weekDay)
    {
        CheckBox chk = null;

        switch (weekDay)
        {
            case 0:
                chk = (CheckBox)view.findViewById(R.id.chkMon);
                break;
            case 1:
                chk = (CheckBox)view.findViewById(R.id.chkTue);
                break;
            case 2:
                chk = (CheckBox)view.findViewById(R.id.chkWed);
                break;
            case 3:
                chk = (CheckBox)view.findViewById(R.id.chkThu);
                break;
            case 4:
                chk = (CheckBox)view.findViewById(R.id.chkFri);
                break;
            case 5:
                chk = (CheckBox)view.findViewById(R.id.chkSat);
                break;
            case 6:
                chk = (CheckBox)view.findViewById(R.id.chkSun);
                break;

        }

        if (chk != null)
        {
            chk.setEnabled(true);
            chk.setChecked(true);
        }
    }

    /**
     * Shows a yes/no removal question with the same listener on both buttons, so callers act only
     * on BUTTON_POSITIVE.
     */
    public void showQuestionDialog(DialogInterface.OnClickListener clickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        builder.setMessage(getString(R.string.should_really_remove))
                .setPositiveButton(getString(R.string.yes).toUpperCase(), clickListener)
                .setNegativeButton(getString(R.string.no).toUpperCase(), clickListener).show();
    }



    public List<Service> getLstService() {
        return lstService;
    }

    public String getGroupName()
    {
        return this.edtGroupName.getText().toString();
    }

    /**
     * Rebuilds the screen from the loaded group: shows or hides the name section, then files each
     * interval under a day and adds its row. Intervals are placed in the order the group lists
     * them, so each day's rows follow the loader's row order.
     */
    public void loadScreen()
    {

        if (this.workHourGroup.isDef())
        {
            layoutGroupNonDefault.setVisibility(View.GONE);
        }
        else
        {
            layoutGroupNonDefault.setVisibility(View.VISIBLE);
            edtGroupName.setText(this.workHourGroup.getName());
        }

        List<WorkHour> workHours = this.workHourGroup.getHours();

        for (WorkHour wh : workHours) {

            int dayOfWeek = -1;

            // The first flag set, in Monday-to-Sunday order, picks the day. An interval marked for
            // several days appears only under the first of them, and one with no flag gets day -1.
            if (wh.isMonday()) {
                dayOfWeek = 0;
            } else if (wh.isTuesday()) {
                dayOfWeek = 1;
            } else if (wh.isWednesday()) {
                dayOfWeek = 2;
            } else if (wh.isThursday()) {
                dayOfWeek = 3;
            } else if (wh.isFriday()) {
                dayOfWeek = 4;
            } else if (wh.isSaturday()) {
                dayOfWeek = 5;
            } else if (wh.isSunday())
            {
                dayOfWeek = 6;
            }

            WeekDay wd = weekDays.get(dayOfWeek);

            if (wd == null)
            {
                // The name is the day index as text, such as 3; the card label comes from
                // getWeekDayText instead.
                wd = new WeekDay(dayOfWeek, "" + dayOfWeek);

                // Checks the box so the day shows as selected.
                CheckChkWeekDay(dayOfWeek);

                weekDays.put(dayOfWeek, wd);
            }


            // The interval is added to the model before its row, so the row's child index matches
            // its list position.
            wd.getWorkHours().add(wh);



            createWorkHourView(dayOfWeek, wh);
        }
    }

    /**
     * Adds a row for interval wh under weekDay's card, creating the card in day order if it is
     * missing. The day's first row gets the add-interval button and no remove button; later rows
     * the reverse. The caller must already have put wh into weekDays at the position the row will
     * take.
     */
    public void createWorkHourView(final int weekDay, WorkHour wh)
    {
        // The card is looked up by its Integer tag, so a card built here and one built in
        // checkBoxClick are found the same way.
        View weekDayView = lstWorkHoursWeekDays.findViewWithTag(weekDay);

        if (weekDayView == null)
        {
            weekDayView = LayoutInflater.from(view.getContext()).inflate(R.layout.work_hour_item, container, false);
            weekDayView.setTag(weekDay);
            if (this.lstWorkHoursWeekDays.getChildCount() != 0)
            {
                boolean added = false;

                for (int j = 0; j < this.lstWorkHoursWeekDays.getChildCount(); j++)
                {
                    View v = this.lstWorkHoursWeekDays.getChildAt(j);


                    if (((Integer) v.getTag()) > ((Integer) weekDayView.getTag()))
                    {


                        lstWorkHoursWeekDays.addView(weekDayView, j);
                        added = true;
                        break;
                    }
                }

                if (!added)
                {
                    this.lstWorkHoursWeekDays.addView(weekDayView);
                }
            }
            else
            {
                this.lstWorkHoursWeekDays.addView(weekDayView);
            }

            final TextView txtWeekDay = (TextView) weekDayView.findViewById(R.id.txtWeekDay);
            txtWeekDay.setText(getWeekDayText(weekDay));

        }


        final LinearLayout lstWeekHour = (LinearLayout) weekDayView.findViewById(R.id.lstWeekHours);

        final LinearLayout weekHourView = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.work_hour_item_detail, container, false);

        // The day's first row is recognised by an empty lstWeekHours layout, which holds because
        // rows are appended in the same order as intervals.
        if (lstWeekHour.getChildCount() == 0)
        {
            ImageButton btnRemoveTime = (ImageButton) weekHourView.findViewById(R.id.btnRemoveTime);
            btnRemoveTime.setVisibility(View.GONE);

            ImageButton btnAddTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnAddTime);

            // Same add-interval steps as in checkBoxClick: a default interval for a day with no
            // model, otherwise a 30-minute interval starting 30 minutes after the last end,
            // abandoned past hour 23.
            btnAddTimeInterval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    final LinearLayout weekHourView = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.work_hour_item_detail, container, false);

                    ImageButton btnAddTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnAddTime);
                    btnAddTimeInterval.setVisibility(View.GONE);

                    ImageButton btnRemoveTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnRemoveTime);
                    btnRemoveTimeInterval.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            showQuestionDialog(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:

                                            WeekDay wDay = weekDays.get(weekDay);

                                            // As in checkBoxClick, the model interval goes first,
                                            // while the row's child index is still valid.
                                            wDay.removeDayHour(lstWeekHour.indexOfChild(weekHourView));

                                            lstWeekHour.removeView(weekHourView);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:

                                            break;
                                    }
                                }
                            });

                        }
                    });


                    final ImageButton btnFirstSelectServices = (ImageButton) weekHourView.findViewById(R.id.btnSelectServices);

                    btnFirstSelectServices.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            createDialogServices(weekDay, lstWeekHour.indexOfChild(weekHourView), btnFirstSelectServices);
                        }
                    });

                    final Button btnTimeInit = (Button) weekHourView.findViewById(R.id.btnTimeInit);

                    btnTimeInit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);
                            WeekDay wDay = weekDays.get(weekDay);

                            String selected = "";

                            int minMinutes = 0;
                            int maxMinutes = 23 * 60;


                            if (!wDay.getWorkHours().isEmpty()) {
                                if (wDay.getWorkHours().size() > hoursIndexOnList) {
                                    WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                                    selected = DateUtils.formatISO8601TimeNoSec(wHour.getStartTime());
                                }

                                if (hoursIndexOnList > 0) {
                                    WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList - 1);

                                    minMinutes = getAllMinutesOfDay(dhBefore.getEndTime());
                                }

                                if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                                    WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                                    maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                                }
                            }

                            createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeInit, selected);

                        }
                    });


                    final Button btnTimeEnd = (Button) weekHourView.findViewById(R.id.btnTimeEnd);

                    btnTimeEnd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);

                            WeekDay wDay = weekDays.get(weekDay);

                            String selected = "";

                            int minMinutes = 0;
                            int maxMinutes = 23 * 60;


                            if (!wDay.getWorkHours().isEmpty()) {
                                if (wDay.getWorkHours().size() > hoursIndexOnList) {
                                    WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                                    selected = DateUtils.formatISO8601TimeNoSec(wHour.getEndTime());
                                    minMinutes = getAllMinutesOfDay(wHour.getStartTime());
                                }

                                if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                                    WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                                    maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                                }

                            }

                            createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeEnd, selected);

                        }
                    });

                    if (!weekDays.containsKey(weekDay)) {
                        WeekDay wd = new WeekDay(weekDay, getWeekDayText(weekDay));

                        WorkHour wh = createWorkHour(DateUtils.parseISO8601TimeNoSec("08:00"), DateUtils.parseISO8601TimeNoSec("12:00"));

                        wd.getWorkHours().add(wh);

                        wh.setServices(new ArrayList<WorkHourService>());
                        for (Service s : lstService) {
                            WorkHourService whs = new WorkHourService();
                            whs.setAllPlans(true);
                            whs.setServiceId(s.getId());

                            wh.getServices().add(whs);
                        }


                        btnTimeInit.setText("08:00");
                        btnTimeEnd.setText("12:00");

                        weekDays.put(weekDay, wd);
                    } else {

                        final int maxServiceTime = 30;


                        WeekDay wd = weekDays.get(weekDay);

                        WorkHour lastWh = wd.getWorkHours().get(wd.getWorkHours().size() - 1);

                        int firstHour = getHoursFromDate(lastWh.getEndTime());
                        int firstMinutes = getMinutesFromDate(lastWh.getEndTime());



                        if ((firstMinutes + maxServiceTime) >= 60)
                        {
                            firstHour = firstHour + 1;
                            firstMinutes = (firstMinutes + maxServiceTime) - 60;
                        }
                        else
                        {
                            firstMinutes = firstMinutes + maxServiceTime;
                        }

                        int lastHour = 0;

                        if (firstHour > 23)
                        {
                            return;
                        }

                        lastHour = firstHour;

                        int lastMinutes = firstMinutes;

                        if ((firstMinutes + maxServiceTime) >= 60)
                        {
                            lastHour = firstHour + 1;
                            lastMinutes = (firstMinutes + maxServiceTime) - 60;
                        }
                        else
                        {
                            lastMinutes =  firstMinutes + maxServiceTime;
                        }


                        if (lastHour > 23)
                        {
                            return;
                        }

                        WorkHour wh = createWorkHour(DateUtils.parseISO8601TimeNoSec(firstHour + ":" + firstMinutes), DateUtils.parseISO8601TimeNoSec(lastHour + ":" + lastMinutes));
                        btnTimeInit.setText(DateUtils.formatISO8601TimeNoSec(wh.getStartTime()));
                        btnTimeEnd.setText(DateUtils.formatISO8601TimeNoSec(wh.getEndTime()));

                        wd.getWorkHours().add(wh);
                    }

                    lstWeekHour.addView(weekHourView);
                }
            });
        }
        else
        {
            ImageButton btnAddTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnAddTime);
            btnAddTimeInterval.setVisibility(View.GONE);

            ImageButton btnRemoveTimeInterval = (ImageButton) weekHourView.findViewById(R.id.btnRemoveTime);
            btnRemoveTimeInterval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showQuestionDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:

                                    WeekDay wDay = weekDays.get(weekDay);

                                    wDay.removeDayHour(lstWeekHour.indexOfChild(weekHourView));

                                    lstWeekHour.removeView(weekHourView);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:

                                    break;
                            }
                        }
                    });

                }
            });
        }


        final ImageButton btnFirstSelectServices = (ImageButton) weekHourView.findViewById(R.id.btnSelectServices);

        // The icon shows whether the interval lists as many services as were loaded, the same rule
        // the services dialog applies.
        if (this.lstService.size() == wh.getServices().size())
        {
            btnFirstSelectServices.setImageResource(R.drawable.ic_settings_white_24dp);
            btnFirstSelectServices.setColorFilter(getActivity().getResources().getColor(R.color.holo_blue_dark));
        }
        else {
            btnFirstSelectServices.setImageResource(R.drawable.ic_settings_applications_white_24dp);
            btnFirstSelectServices.setColorFilter(getActivity().getResources().getColor(R.color.green_light));
        }
        btnFirstSelectServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDialogServices(weekDay, lstWeekHour.indexOfChild(weekHourView), btnFirstSelectServices);
            }
        });

        final Button btnTimeInit = (Button) weekHourView.findViewById(R.id.btnTimeInit);

        btnTimeInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);
                WeekDay wDay = weekDays.get(weekDay);

                String selected = "";

                int minMinutes = 0;
                int maxMinutes = 23 * 60;


                if (!wDay.getWorkHours().isEmpty()) {
                    if (wDay.getWorkHours().size() > hoursIndexOnList) {
                        WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                        selected = DateUtils.formatISO8601TimeNoSec(wHour.getStartTime());
                    }

                    if (hoursIndexOnList > 0) {
                        WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList - 1);

                        minMinutes = getAllMinutesOfDay(dhBefore.getEndTime());
                    }

                    if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                        WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                        maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                    }
                }

                createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeInit, selected);
            }
        });


        final Button btnTimeEnd = (Button) weekHourView.findViewById(R.id.btnTimeEnd);

        btnTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int hoursIndexOnList = lstWeekHour.indexOfChild(weekHourView);

                WeekDay wDay = weekDays.get(weekDay);

                String selected = "";

                int minMinutes = 0;
                int maxMinutes = 23 * 60;


                if (!wDay.getWorkHours().isEmpty()) {
                    if (wDay.getWorkHours().size() > hoursIndexOnList) {
                        WorkHour wHour = wDay.getWorkHours().get(hoursIndexOnList);
                        selected = DateUtils.formatISO8601TimeNoSec(wHour.getEndTime());
                        minMinutes = getAllMinutesOfDay(wHour.getStartTime());
                    }

                    if ((hoursIndexOnList + 1) < wDay.getWorkHours().size()) {
                        WorkHour dhBefore = wDay.getWorkHours().get(hoursIndexOnList + 1);

                        maxMinutes = getAllMinutesOfDay(dhBefore.getStartTime());
                    }

                }

                createDialogHours(weekDay, lstWeekHour.indexOfChild(weekHourView), minMinutes, maxMinutes, 30, btnTimeEnd, selected);
            }
        });

        // The labels show the interval's stored times.
        btnTimeInit.setText(DateUtils.formatISO8601TimeNoSec(wh.getStartTime()));
        btnTimeEnd.setText(DateUtils.formatISO8601TimeNoSec(wh.getEndTime()));

        // Appended last, matching the interval's position in the day's list.
        lstWeekHour.addView(weekHourView);
    }

    /**
     * Returns the loader for each id. The work-hour loader reads the group id at this moment, and
     * any other id yields null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {

        if (id == WORK_HOUR_LOADER_ID)
        {
            return workHourGroupBo.getWorkHourGroupLoader(getContext(), workHourGroup.getId());
        }
        else if (id == SERVICE_LOADER_ID)
        {
            return serviceBo.getServiceListLoader(getContext());
        }
        return null;
    }

    /**
     * Both loaders dismiss the progress dialog. The service loader fills lstService and then
     * starts the work-hour loader; the work-hour cursor is turned into the group and its intervals
     * and shown by loadScreen.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        dismissProgressDialog();

        if (loader.getId() == WORK_HOUR_LOADER_ID) {
            // Each row joins group, interval and service columns: 0 to 5 are group fields, 6 the
            // interval id, 7 the all-services flag, 8 to 14 Monday to Sunday, 15 and 16 start and
            // end time, 17 the service id.
            if (data.moveToFirst()) {

                do {

                    // Group columns are taken from the first row, found by the name still being
                    // null; the group's hours list starts empty at that point.
                    if (this.workHourGroup.getName() == null) {

                        Long workHourGroupId = data.getLong(0);
                        String name = data.getString(1);

                        Date startDateTime = null;

                        if (data.getString(2) != null) {
                            startDateTime = DateUtils.parseISO8601Date(data.getString(2));

                            btnDtInit.setText(DateUtils.formatDate(DateUtils.toLocalDate(startDateTime)));
                        }

                        Date endDateTime = null;

                        if (data.getString(3) != null) {
                            endDateTime = DateUtils.parseISO8601Date(data.getString(3));

                            btnDtEnd.setText(DateUtils.formatDate(DateUtils.toLocalDate(endDateTime)));
                        }

                        // A missing start date falls back to now, while a missing end date stays
                        // null.
                        if (startDateTime == null) {
                            startDateTime = new Date();
                        }

                        boolean def = (data.getInt(4) == 1) ? true : false;
                        Long version = data.getLong(5);

                        this.workHourGroup.setId(workHourGroupId);
                        this.workHourGroup.setName(name);
                        this.workHourGroup.setStartDateTime(startDateTime);
                        this.workHourGroup.setEndDateTime(endDateTime);
                        this.workHourGroup.setDef(def);
                        this.workHourGroup.setVersion(version);

                        this.workHourGroup.setHours(new ArrayList<WorkHour>());
                    }

                    WorkHour wh = null;

                    Long workHourId = data.getLong(6);

                    // Rows for one interval must be consecutive, because a row is merged only into
                    // the last interval added, by id. Example: rows (interval 4, service 1), (4,
                    // 2), (5, none) give interval 4 with services 1 and 2 and interval 5 with
                    // none.
                    if (this.workHourGroup.getHours().size() > 0 && workHourId.equals(this.workHourGroup.getHours().get(this.workHourGroup.getHours().size() - 1).getId())) {
                        wh = this.workHourGroup.getHours().get(this.workHourGroup.getHours().size() - 1);
                    }

                    // Flags are stored as integers; only 1 counts as true.
                    boolean allServicesAndPlans = (data.getInt(7) == 1) ? true : false;
                    boolean monday = (data.getInt(8) == 1) ? true : false;
                    boolean tuesday = (data.getInt(9) == 1) ? true : false;
                    boolean wednesday = (data.getInt(10) == 1) ? true : false;
                    boolean thursday = (data.getInt(11) == 1) ? true : false;
                    boolean friday = (data.getInt(12) == 1) ? true : false;
                    boolean saturday = (data.getInt(13) == 1) ? true : false;
                    boolean sunday = (data.getInt(14) == 1) ? true : false;
                    Date startTime = DateUtils.parseISO8601TimeNoSec(data.getString(15));
                    Date endTime = DateUtils.parseISO8601TimeNoSec(data.getString(16));

                    // An interval id of 0 means the row carries no interval and adds nothing. A
                    // service id of 0 likewise means the interval has no service on this row.
                    if (workHourId != 0) {
                        if (wh == null || !workHourId.equals(wh.getId())) {
                            wh = new WorkHour();

                            wh.setId(workHourId);
                            wh.setAllServicesAndPlans(allServicesAndPlans);
                            wh.setMonday(monday);
                            wh.setTuesday(tuesday);
                            wh.setWednesday(wednesday);
                            wh.setThursday(thursday);
                            wh.setFriday(friday);
                            wh.setSaturday(saturday);
                            wh.setSunday(sunday);
                            wh.setStartTime(startTime);
                            wh.setEndTime(endTime);

                            wh.setServices(new ArrayList<WorkHourService>());

                            this.workHourGroup.getHours().add(wh);
                        }

                        Long serviceId = data.getLong(17);

                        if (serviceId != 0) {
                            WorkHourService whs = new WorkHourService();

                            whs.setServiceId(serviceId);

                            wh.getServices().add(whs);
                        }
                    }
                }
                while (data.moveToNext());

                // loadScreen runs only when the cursor has at least one row.
                loadScreen();
            }

        }
        else if (loader.getId() == SERVICE_LOADER_ID)
        {


            // The list is cleared first, so a repeated delivery does not duplicate services.
            lstService.clear();
            data.moveToFirst();
            if (data.moveToFirst()) {

                do {
                    Long serviceId = data.getLong(0);
                    String serviceName = data.getString(1);
                    int maxNumPeople = data.getInt(2);

                    Long version = data.getLong(3);
                    String description = data.getString(4);
                    boolean active = (data.getInt(5) == 1) ? true : false;

                    // Each Service gets its id, name, people limit and version.
                    Service s = new Service();

                    s.setId(serviceId);
                    s.setName(serviceName);
                    s.setMaxNumPeople(maxNumPeople);
                    s.setVersion(version);


                    lstService.add(s);
                }
                while (data.moveToNext());
            }

            // The work-hour loader starts only now, so lstService is ready when intervals are
            // built and compared.
            loadWorkHour();
        }


    }

    /**
     * Drops the data a reset loader supplied: the group for the work-hour loader, the service list
     * for the service loader. save creates a new group if it finds null.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        if (loader.getId() == WORK_HOUR_LOADER_ID) {

            this.workHourGroup = null;

        }
        else if (loader.getId() == SERVICE_LOADER_ID) {
            lstService.clear();
        }

    }

}
