/*
 * Builds a fixed 42-cell month grid for a GridView and styles each cell for today, weekends, past
 * days, allowed weekdays and days outside the month. refreshDays fills the DayCell array, starting
 * on the first grid column before the month's first day, and getView reads that array by position.
 * getView then works out text color, background, availability dot and clickability through checks
 * in a fixed order, where later checks override earlier ones. Taps on clickable cells pass the
 * cell's Calendar to the registered OnDayClickListener. The constructor calls refreshDays, but
 * setMonth does not, so the array keeps the old month until refreshDays runs again.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bralelin.upp.R;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.Utils;

import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Optional; while null, taps on clickable cells do nothing.
     */
    private OnDayClickListener listener;
    /**
     * After refreshDays it holds 42 cells, six weeks of seven; getCount and getView index straight
     * into it.
     */
    private DayCell[] days;
    private Context mContext;
    /**
     * Copy of the displayed month, set to day 1 in the constructor; getView uses only its MONTH
     * field to dim cells from neighbouring months.
     */
    private Calendar mCurrentMonth;
    /**
     * Start of the current day, used for the today highlight and the past-day check; it is set
     * once at construction, so it does not move on if the adapter outlives midnight.
     */
    private Calendar mToday;
    private GridView mGridView;
    /**
     * Calendar.DAY_OF_WEEK values whose days stay selectable; null or empty turns off both the
     * weekday restriction and the availability dot.
     */
    private List<Integer> mUnblockWeekDays;
    private boolean mBlockPastDays;

    public interface OnDayClickListener {
        public void OnDayClick(Calendar day);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Works on a clone of monthCalendar, so the caller's instance keeps its day of month.
     */
    protected CalendarAdapter(Context context, Calendar monthCalendar, GridView gridView
            , boolean blockPastDays, List<Integer> unblockWeekDays) {
        this.mContext = context;
        mToday = DateUtils.createCurrentBeginDayCalendar();
        mCurrentMonth = (Calendar) monthCalendar.clone();
        mCurrentMonth.set(Calendar.DAY_OF_MONTH, 1);
        mGridView = gridView;
        mBlockPastDays = blockPastDays;
        mUnblockWeekDays = unblockWeekDays;

        refreshDays();
    }

    /**
     * Only replaces the month; the cells are not recomputed, so refreshDays and a notify must
     * follow for the grid to change. The day of month is not reset here, but refreshDays sets it
     * to 1 on its own copy.
     */
    public final void setMonth(Calendar month) {
        mCurrentMonth = (Calendar) month.clone();
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        // Cells are reached through the position in getView or through the row view's tag, not
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        final DayCell dayCell = days[position];

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = inflater.inflate(R.layout.calendar_item, null);
        }
        TextView dayViewTextView = (TextView) currentView.findViewById(R.id.day);
        // The first time a TextView is bound, its colors from the layout are saved in its tag, so
        // a recycled view can get them back when no override color applies.
        if (dayViewTextView.getTag() == null) {
            dayViewTextView.setTag(dayViewTextView.getTextColors());
        }
        dayViewTextView.setText(dayCell.getDescription());

        // Only MONTH is compared, which is enough because a 42-day span never contains the same
        // month of two different years.
        boolean isCurrentMonth = dayCell.mDate.get(Calendar.MONTH) == mCurrentMonth.get(Calendar.MONTH);
        boolean isToday = isSameDay(mToday, dayCell.mDate);
        boolean blockPastDay = mBlockPastDays && isPastDay(dayCell.mDate, mToday);
        // A value of 0 means "no override". The blocks below overwrite resId in turn, so their
        // order decides which color wins.
        int resId = 0;
        int backgroundId = 0;
        int listenerEnabled = 0;
        boolean bClick = true;

        if(isToday) {
            resId = android.R.color.white;
            backgroundId = R.drawable.calendar_today;
        }

        // Weekend days are highlighted only if it's NOT today
        if (!isToday && DateUtils.isWeekendDay(dayCell.mDate)) {
            resId = R.color.material_red_500;
        }

        // Today is never a past day, so this branch only grays and disables earlier dates.
        if(blockPastDay) {
            bClick = false;
            if(!isToday) {
                resId = R.color.gray_light;
            }
        }


        // Example: with {MONDAY, WEDNESDAY}, a Tuesday turns gray and unclickable, while a Monday
        // that is not in the past gets the calendar_available dot.
        if(mUnblockWeekDays != null && !mUnblockWeekDays.isEmpty()) {
            // Make it not clickable if disabled
            if (!mUnblockWeekDays.contains(dayCell.mDate.get(Calendar.DAY_OF_WEEK))) {
                bClick = false;
                if (!isToday) {
                    resId = R.color.gray_light;
                }
            } else {
                if (!blockPastDay) {
                    listenerEnabled = R.drawable.calendar_available;
                }
            }
        }


        // Dim out dates that don't belong to this calendar month
        if (!isCurrentMonth) {
            resId = R.color.gray_light;
        }

        // can be set before
        if(resId > 0) {
            dayViewTextView.setTextColor(mContext.getResources().getColor(resId));
        } else {
            dayViewTextView.setTextColor((ColorStateList) dayViewTextView.getTag());
        }

        // can be set before
        if(backgroundId > 0) {
            dayViewTextView.setBackgroundResource(backgroundId);
        } else {
            dayViewTextView.setBackgroundResource(0);
        }

        View viewClock = currentView.findViewById(R.id.status);
        if(listenerEnabled > 0) {
            // The dot is 12dp, converted to pixels.
            int size = Utils.dpToPixel(12);
            viewClock.setBackgroundResource(listenerEnabled);
            viewClock.getLayoutParams().height = size;
            viewClock.getLayoutParams().width = size;
        } else {
            viewClock.setBackgroundResource(0);
        }

        // Set the height of every cell to 1/6 of the grid height
        // so it will always occupy the entire view
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mGridView.getHeight() / 6);
        currentView.setLayoutParams(param);

        // Hide the divider always in the last 7 positions since they will be the last line in the calendar
        View viewDivider = currentView.findViewById(R.id.divider);
        // With 42 cells, positions 35 to 41 form the sixth and last row.
        viewDivider.setVisibility(position <= 34 ? View.VISIBLE : View.GONE);

        // Add click listener if the day is clickable
        if(bClick) {
            // The callback gets the cell's own Calendar object, not a copy.
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.OnDayClick(dayCell.mDate);
                }
            });
        } else {
            // Clearing the listener matters because a recycled view may have been clickable
            // before.
            currentView.setOnClickListener(null);
            currentView.setClickable(false);
        }

        // The row view's tag holds the DayCell, while the inner TextView's tag holds its default
        // colors.
        currentView.setTag(dayCell);
        return currentView;
    }

    /**
     * Recalculates the days in the calendar.
     */
    public final void refreshDays() {

        // Get a date instance and change it to be the first day in the calendar
        Calendar currentDate = DateUtils.fromDateToCalendar(DateUtils.clearTime(((Calendar)mCurrentMonth.clone()).getTime()));
        // Works on a copy of mCurrentMonth with the time cleared, moved to the 1st.
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        int firstDay = currentDate.get(Calendar.DAY_OF_WEEK);

        // Decrement current date
        int dayShift;
        // dayShift is how many days of the previous month fill the first row. With Monday first
        // and the 1st on a Wednesday (DAY_OF_WEEK 4), it is 4-2=2; a Sunday 1st gives 6. With
        // Sunday first and a Saturday 1st, it is 7-1=6.
        if(DateUtils.isMondayFirst()) {
            dayShift = firstDay == Calendar.SUNDAY ? 6 : (firstDay - Calendar.MONDAY);
        }
        else {
            dayShift = firstDay - Calendar.SUNDAY;
        }
        currentDate.add(Calendar.DAY_OF_MONTH, -dayShift);

        // Create items
        days = new DayCell[42];
        // Each DayCell clones currentDate, so advancing it afterwards leaves stored cells
        // unchanged.
        for (int i = 0; i < days.length; ++i) {

            String desc = "" + currentDate.get(Calendar.DAY_OF_MONTH);
            days[i] = new DayCell(currentDate, desc);
            currentDate.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Compares only year and day of year, ignoring time of day.
     */
    private boolean isSameDay(Calendar day1, Calendar day2) {
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) &&
               day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares the year first, then the day of year, so 31 December of last year counts as past
     * against 1 January.
     */
    private boolean isPastDay(Calendar day, Calendar current) {
        return day.get(Calendar.YEAR) < current.get(Calendar.YEAR) ||
               day.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
               day.get(Calendar.DAY_OF_YEAR) < current.get(Calendar.DAY_OF_YEAR);
    }


    // Inner Class
    public class DayCell {
        private String mDescription;
        /**
         * A private clone made in the constructor; getDate returns this same instance.
         */
        private Calendar mDate;

        public DayCell(Calendar currentDate, String text) {
            mDescription = text;
            mDate = (Calendar)currentDate.clone();
        }

        public final String getDescription() {
            return mDescription;
        }

        public final  Calendar getDate() {
            return mDate;
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        /**
         * Two cells are equal when their Calendars are equal, which Calendar decides by time value
         * and settings; the description text plays no part.
         */
        @Override
        public final boolean equals(Object otherDay) {

            // same object
            if(this == otherDay) {
                return true;
            }

            // check if other object is a DayCell
            if(!(otherDay instanceof DayCell)) {
                return false;
            }

            DayCell dayItem = (DayCell)otherDay;
            return  mDate.equals(dayItem.mDate) &&
                    mDate != null && mDate.equals(dayItem.mDate);
        }
    }

}
