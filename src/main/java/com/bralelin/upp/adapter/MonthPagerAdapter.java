/*
 * Pages through months for a calendar picker. Each page inflates a calendar layout with a
 * capitalised month-and-year title, a header of weekday initials, a day grid backed by
 * CalendarAdapter, and a today view. A page's month is the current month shifted by position minus
 * getStartPosition. With blockPastDays there are 121 pages starting at the current month.
 * Otherwise there are 241 pages with the current month at position 120. The day listener is read
 * when a day is clicked, but the today listener is read when a page is built.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bralelin.upp.R;
import com.bralelin.upp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthPagerAdapter extends PagerAdapter {

    /**
     * 241 pages cover 120 months back, the current month and 120 months ahead.
     */
    private static final int TOTAL_POSITIONS = 241;
    private static final int START_POSITION = 120;

    private Context mContext;
    private boolean mBlockPastDays;

    private OnDayClickListener onDayClickListener;
    /**
     * This listener is read only in handleToday, so pages built before it is set get no today
     * click handler.
     */
    private OnTodayClickListener onTodayClickListener;
    private List<Integer> mUnblockWeekDays;

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public void setOnTodayClickListener(OnTodayClickListener onTodayClickListener) {
        this.onTodayClickListener = onTodayClickListener;
    }

    public MonthPagerAdapter(Context context, boolean blockPastDays, List<Integer> unblockWeekDays) {
        mContext = context;
        mBlockPastDays = blockPastDays;
        mUnblockWeekDays = unblockWeekDays;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and then added to the container below.
        View view = inflater.inflate(R.layout.calendar, null);

        Calendar monthCal = Calendar.getInstance();

        // For example, position 125 with start 120 gives +5 months, and with blockPastDays
        // position 3 gives +3. Calendar.add carries into the year.
        monthCal.add(Calendar.MONTH, position - getStartPosition());

        // Month
        handleMonth(view, monthCal);

        // Week
        handleWeek(view);

        // Days
        handleDays(view, monthCal);

        // Today
        handleToday(view);

        container.addView(view);

        return view;
    }

    private void handleMonth(View view, Calendar monthCal) {
        TextView monthTv = (TextView) view.findViewById(R.id.month);

        String month = DateFormat.format("MMMM", monthCal).toString();
        // Only the first letter is raised to upper case, so a lower-case month name from the
        // locale shows capitalised before the four-digit year.
        if (month.length() > 1) {
            month = month.substring(0, 1).toUpperCase() + month.substring(1);
        }

        monthTv.setText(String.format("%s %s", month, DateFormat.format("yyyy", monthCal)));
    }

    private void handleWeek(View view) {
        String weekDays[] = new String[7];
        // "EEEEE" is the narrow day name ("c" is not a java.text pattern letter off Android). Longer
        // results are cut to one letter below.
        SimpleDateFormat weekDateFormat = new SimpleDateFormat("EEEEE", Locale.getDefault());

        Calendar weekDay = DateUtils.createCurrentBeginDayCalendar();
        // The week row starts on Monday or Sunday as DateUtils decides. DAY_OF_WEEK is set within
        // the current week, and the next seven days are then walked.
        if (DateUtils.isMondayFirst()) {
            weekDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else {
            weekDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }
        String week;

        for (int i = 0; i < weekDays.length; i++) {
            week = weekDateFormat.format(weekDay.getTime()).toUpperCase();
            // Narrow names longer than one character are cut to their first letter, so each header
            // cell holds one letter.
            if (week.length() > 1) {
                week = week.substring(0, 1);
            }
            weekDays[i] = week;
            weekDay.add(Calendar.DAY_OF_MONTH, 1);
        }

        GridView gridview = (GridView) view.findViewById(R.id.grid_header);
        gridview.setAdapter(new ArrayAdapter(mContext, R.layout.calendar_week_item, R.id.week, weekDays));
    }

    private void handleDays(View view, Calendar monthCal) {
        GridView gridview = (GridView) view.findViewById(R.id.grid);

        // Each page gets its own CalendarAdapter, built with the month and the blocking rules.
        CalendarAdapter adapter = new CalendarAdapter(mContext, monthCal, gridview, mBlockPastDays, mUnblockWeekDays);
        adapter.setOnDayClickListener(new CalendarAdapter.OnDayClickListener() {
            @Override
            public void OnDayClick(Calendar day) {
                // The outer listener is looked up at click time, so setting it after pages exist
                // still takes effect.
                if (onDayClickListener != null) {
                    onDayClickListener.OnDayClick(day);
                }
            }
        });
        gridview.setAdapter(adapter);
    }

    private void handleToday(View view) {
        if (onTodayClickListener != null) {
            TextView todayTv = (TextView) view.findViewById(R.id.today);
            todayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTodayClickListener.OnTodayClick();
                }
            });
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, which is also why isViewFromObject
        // compares by equality.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 241 / 2 + 1 = 121, the current month plus 120 months ahead.
        return mBlockPastDays ? TOTAL_POSITIONS / 2 + 1 : TOTAL_POSITIONS;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public int getStartPosition() {
        // This is the position whose month offset is zero, i.e. the current month.
        return mBlockPastDays ? 0 : START_POSITION;
    }

    public interface OnDayClickListener {
        void OnDayClick(Calendar day);
    }

    public interface OnTodayClickListener {
        void OnTodayClick();
    }

}
