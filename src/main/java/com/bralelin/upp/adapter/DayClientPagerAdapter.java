/*
 * Supplies a very long ViewPager of one-day pages centred on today. Each page's date is today
 * moved by (position minus START_POSITION) days. Its two TextViews show that date in the locale's
 * medium format and the full weekday name. The view itself is the page key, so destroyItem removes
 * it and isViewFromObject compares it directly.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralelin.upp.R;

import java.util.Calendar;

public class DayClientPagerAdapter extends PagerAdapter {

    /**
     * The middle page: 7471 = 2 × 3735 + 1, so 3735 days, about ten years, lie on each side of
     * today.
     */
    public static final int START_POSITION = 3735;
    public static final int TOTAL_POSITIONS = 7471; // approx. 20 years

    private Context mContext;

    public DayClientPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.calendar_day_client, null);

        // Position 3737 gives the day after tomorrow. "Today" is taken when each page is created,
        // not when the adapter is built.
        Calendar dayCal = Calendar.getInstance();
        dayCal.add(Calendar.DAY_OF_MONTH, (position - START_POSITION));

        handleMonth(view, dayCal);
        handleWeek(view, dayCal);
        container.addView(view);
        return view;
    }

    private void handleMonth(View view, Calendar monthCal) {
        TextView monthTv = (TextView) view.findViewById(R.id.month);
        monthTv.setText(DateFormat.getMediumDateFormat(mContext).
                format(monthCal.getTime()));
    }

    private void handleWeek(View view, Calendar monthCal) {
        TextView weekTv = (TextView) view.findViewById(R.id.week);
        // "EEEE" gives the full weekday name of the page's date in the current locale.
        weekTv.setText(DateFormat.format("EEEE", monthCal).toString());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return TOTAL_POSITIONS;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }




}
