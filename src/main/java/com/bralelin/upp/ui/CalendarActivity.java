/*
 * Shows a swipeable month pager as a day picker and hands the chosen day back to the caller. A
 * caller builds the start intent with buildIntent, launches it for DAY_REQUEST_CODE, and decodes
 * the reply with getDay. onCreate reads the optional past-day flag and weekday list from the
 * intent, passes them to the month adapter, and wires two listeners. A day click puts the day's
 * epoch milliseconds under DAY and finishes with RESULT_OK, while the today click moves the pager
 * back to the adapter's start page.
 */
package com.bralelin.upp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.MonthPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarActivity extends BaseActivity {
    private static final String EXTRA_UNBLOCK_WEEK_DAYS = "unblock_week_days";
    private static final String EXTRA_BLOCK_PAST_DAYS = "block_past_days";
    public static final String DAY = "com.bralelin.upp.DAY";
    public static final int DAY_REQUEST_CODE = 9632;
    @Bind(R.id.pager)
    ViewPager mPager;

    public static Intent buildIntent(Context context) {
        return new Intent(context, CalendarActivity.class);
    }

    /**
     * The varargs are stored as an int array, so a call with no weekdays stores an empty array.
     * onCreate then builds an empty list instead of leaving it null.
     */
    public static Intent buildIntent(Context context, boolean blockPastDays, int... unblockWeekDays) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(EXTRA_BLOCK_PAST_DAYS, blockPastDays);
        intent.putExtra(EXTRA_UNBLOCK_WEEK_DAYS, unblockWeekDays);
        return intent;
    }

    /**
     * Returns null unless the request code matches, the result is OK, data is non-null and the
     * stored time is positive. A missing extra reads as 0, so it also yields null. A positive
     * value becomes a Calendar in the default time zone set to that instant.
     */
    public static Calendar getDay(int requestCode, int resultCode, Intent data) {
        if (requestCode == DAY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            long time = data.getLongExtra(CalendarActivity.DAY, 0);
            if (time > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                return calendar;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        boolean blockPastDays = getIntent().getBooleanExtra(EXTRA_BLOCK_PAST_DAYS, false);
        // Stays null when the intent carries no weekday array, as with the one-argument
        // buildIntent, so the adapter receives null rather than an empty list.
        List<Integer> unblockWeekDaysList = null;
        int[] unblockWeekDays = getIntent().getIntArrayExtra(EXTRA_UNBLOCK_WEEK_DAYS);
        if (unblockWeekDays != null) {
            unblockWeekDaysList = new ArrayList<>(unblockWeekDays.length);
            for (int unblockWeekDay : unblockWeekDays) {
                unblockWeekDaysList.add(unblockWeekDay);
            }
        }
        final MonthPagerAdapter adapter = new MonthPagerAdapter(this, blockPastDays, unblockWeekDaysList);
        adapter.setOnDayClickListener(new MonthPagerAdapter.OnDayClickListener() {
            @Override
            public void OnDayClick(Calendar day) {
                Intent intent = new Intent();
                // Only the epoch milliseconds travel back, so getDay rebuilds the Calendar in the
                // receiver's default time zone.
                intent.putExtra(CalendarActivity.DAY, day.getTimeInMillis());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnTodayClickListener(new MonthPagerAdapter.OnTodayClickListener() {
            @Override
            public void OnTodayClick() {
                mPager.setCurrentItem(adapter.getStartPosition());
            }
        });
        // Keeps two pages on each side of the current one alive. The adapter is set before
        // setCurrentItem so that the start position exists in the pager.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(adapter.getStartPosition());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Does not call super and inflates nothing. Any menu the base activity would create is
        // therefore skipped here.
        return true;
    }
}
