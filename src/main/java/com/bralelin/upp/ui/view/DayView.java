/*
 * Draws a horizontally paged, vertically scrollable day schedule of appointments on a Canvas, with
 * a time column on the left, a date header row, hour separator lines and appointment boxes split
 * into side-by-side columns where they overlap. Horizontal position lives in mCurrentOrigin.x as a
 * multiple of the day step measured from today. Gestures feed deltas that onDraw applies, and
 * flings or finger release snap to a day boundary through a second scroller. Day changes go out to
 * listeners so the host can load neighbouring days. Data arrives through swapData, addDay,
 * addDayError and the not-loaded setters, which keep a window of cached days plus per-side error
 * and pending sets that bound how far the user may scroll.
 */
package com.bralelin.upp.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.model.User;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.EnumUtils;
import com.bralelin.upp.util.FontUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Registers itself as a global layout listener in init, so the private config() runs once the view
 * has a real height; it then unregisters.
 */
public class DayView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Schedule types given to config(int, List). They choose how type 2 and type 4 appointments
     * are drawn and how getServiceHeight sizes an hour.
     */
    public static final int PRO_SCHEDULE = 0;
    public static final int USER_PRO_SCHEDULE = 1;

    //region Day view listeners
    private OnDayChangeListener mOnDayChangeListener;
    /**
     * Asked to load a day when callDayListeners adds one to the cached window, or to load the
     * outermost pending day when a scroll reaches a blocked boundary.
     */
    private OnLoadDayListener mOnLoadDayListener;
    /**
     * Told when the blocked boundary day arrives through addDay, or when scrolling is stopped at a
     * boundary, with a flag set when that side's days failed to load.
     */
    private OnAvailableDayListener mOnAvailableDayListener;
    private OnDayEventClickListener mOnDayEventClickListener;
    private OnHeaderClickListener mOnHeaderClickListener;
    //endregion

    //region Gestures
    private enum Direction {
        NONE, HORIZONTAL, VERTICAL
    }

    private GestureDetectorCompat mGestureDetector;
    /**
     * Scroll offset in pixels. x is 0 when today is the first column and decreases by one day step
     * for each later day. y is 0 with midnight at the top and decreases as the user scrolls down.
     */
    private PointF mCurrentOrigin = new PointF(0f, 0f);
    /**
     * Locked by the first onScroll of a gesture and reset to NONE on ACTION_UP, so each gesture
     * moves along one axis only.
     */
    private Direction mCurrentScrollDirection = Direction.NONE;
    /**
     * Stays set after the gesture ends, so onFling and computeScroll still know which axis the
     * fling belongs to.
     */
    private Direction mCurrentFlingDirection = Direction.NONE;
    /**
     * Deltas stored by onScroll and applied by onDraw, which clamps y and clears x after use.
     */
    private float mDistanceY = 0;
    private float mDistanceX = 0;
    /**
     * mScroller runs flings; mStickyScroller animates the snap to a day boundary. computeScroll
     * reads both.
     */
    private OverScroller mScroller;
    private Scroller mStickyScroller;
    private static final int SCROLL_DURATION = 500;
    /**
     * Horizontal fling speed is scaled down, so a 3000 px/s fling gives the scroller 300 px/s.
     */
    private static final float X_SCROLLING_SPEED = 1f / 10f;
    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling or snap, leaving the view where it is. Returning
            // true lets the detector deliver the rest of the gesture.
            mScroller.forceFinished(true);
            mStickyScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mCurrentScrollDirection == Direction.NONE) {
                // The larger component picks the axis. For example, distanceX 12 and distanceY 5
                // give a horizontal gesture.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    mCurrentScrollDirection = Direction.HORIZONTAL;
                    mCurrentFlingDirection = Direction.HORIZONTAL;
                } else { //Vertical
                    mCurrentFlingDirection = Direction.VERTICAL;
                    mCurrentScrollDirection = Direction.VERTICAL;
                }
            }

            //Horizontal scrolling
            if (mCurrentScrollDirection == Direction.HORIZONTAL) {
                // Cleared first, so the clamping branches below leave no pending horizontal move
                // for onDraw.
                mDistanceX = 0;
                float minX = getXMinLimit();
                float maxX = getXMaxLimit();
                // distanceX is positive when the finger moves left, so this branch means x would
                // pass the origin of the minimum limit day, which lies toward earlier days.
                if (mCurrentOrigin.x - distanceX > maxX) {
                    // A null blocked day means this boundary has not been reported since the last
                    // day change. callDayListeners resets it to null.
                    if (mBlockedScrollDay == null) {
                        mBlockedScrollDay = getMinLimitDay().minusDays(1);
                        if (mOnAvailableDayListener != null) {
                            // The error flag is true only when the left error set ends at the
                            // blocked day and starts at the first cached day, so every cached day
                            // left of the limit has failed.
                            if (!mLeftDaysError.isEmpty() && mLeftDaysError.last().compareTo(mBlockedScrollDay) == 0 && mLeftDaysError.first().compareTo(mCachedDays.first()) == 0) {
                                mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.LEFT, true);
                            } else {
                                mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.LEFT, false);
                                // If the blocked day is still pending, the earliest pending day is
                                // requested and the set is cleared, so the request goes out once.
                                if (mLeftDaysNotLoaded.contains(mBlockedScrollDay)) {
                                    if (mOnLoadDayListener != null) {
                                        mOnLoadDayListener.onLoadDay(mLeftDaysNotLoaded.first(), HorizontalDirection.LEFT);
                                    }
                                    mLeftDaysNotLoaded.clear();
                                }
                            }
                        }
                    } else if (mLeftDaysNotLoaded.contains(mBlockedScrollDay)) {
                        if (mOnAvailableDayListener != null) {
                            mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.LEFT, false);
                        }
                        if (mOnLoadDayListener != null) {
                            mOnLoadDayListener.onLoadDay(mLeftDaysNotLoaded.first(), HorizontalDirection.LEFT);
                        }
                        mLeftDaysNotLoaded.clear();
                    }
                    // Pinned to the limit, so the content cannot move past the first allowed day.
                    mCurrentOrigin.x = maxX;
                } else if (mCurrentOrigin.x - distanceX < minX) {
                    if (mBlockedScrollDay == null) {
                        mBlockedScrollDay = getMaxLimitDay().plusDays(1);
                        if (mOnAvailableDayListener != null) {
                            if (!mRightDaysError.isEmpty() && mRightDaysError.first().compareTo(mBlockedScrollDay) == 0 && mRightDaysError.last().compareTo(mCachedDays.last()) == 0) {
                                mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.RIGHT, true);
                            } else {
                                mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.RIGHT, false);
                                if (mRightDaysNotLoaded.contains(mBlockedScrollDay)) {
                                    if (mOnLoadDayListener != null) {
                                        mOnLoadDayListener.onLoadDay(mRightDaysNotLoaded.last(), HorizontalDirection.RIGHT);
                                    }
                                    mRightDaysNotLoaded.clear();
                                }
                            }
                        }
                    } else if (mRightDaysNotLoaded.contains(mBlockedScrollDay)) {
                        if (mOnAvailableDayListener != null) {
                            mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.RIGHT, false);
                        }
                        if (mOnLoadDayListener != null) {
                            mOnLoadDayListener.onLoadDay(mRightDaysNotLoaded.last(), HorizontalDirection.RIGHT);
                        }
                        mRightDaysNotLoaded.clear();
                    }
                    mCurrentOrigin.x = minX;
                } else {
                    // Within limits, the delta is left for onDraw to apply on the next frame.
                    mDistanceX = distanceX;
                }
            }
            //Vertical scrolling
            mDistanceY = distanceY;
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mScroller.forceFinished(true);
            if (mCurrentFlingDirection == Direction.HORIZONTAL) {
                // The fling runs on x only, between the same limits onScroll enforces.
                mScroller.fling((int) mCurrentOrigin.x, 0, (int) (X_SCROLLING_SPEED * velocityX), 0, (int) getXMinLimit(), (int) getXMaxLimit(), 0, 0);
            } else if (mCurrentFlingDirection == Direction.VERTICAL) {
                // The fling runs on y only, from 0 down to minus the content height that overflows
                // the view. For example, hour height 100, header 36, margin 6 and view height 1000
                // give a minimum of -1454.
                mScroller.fling(0, (int) mCurrentOrigin.y, 0, (int) velocityY, 0, 0, (int) -(mHourHeight * 24 + mHeaderHeight + 3 * mHeaderMarginBottom - getHeight()), 0);
            }

            // Starts the animation loop that advances the fling in computeScroll.
            ViewCompat.postInvalidateOnAnimation(DayView.this);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //Check if clicked in header
            if (e.getY() < mHeaderHeight && mOnHeaderClickListener != null) {
                mOnHeaderClickListener.onHeaderClick();
            }
            //Check if clicked on event
            else if (mEvents != null && !mEvents.isEmpty() && mOnDayEventClickListener != null) {
                // Scans the same columns onDraw draws: the first visible day plus one extra for a
                // partly visible column.
                int leftDaysWithGaps = getLeftDaysWithGaps();
                for (int dayNumber = leftDaysWithGaps + 1; dayNumber <= leftDaysWithGaps + mNumberOfVisibleDays + 1; dayNumber++) {
                    // dayNumber 1 is today, so the key is today plus dayNumber minus one.
                    List<EventRect> matchedEvents = mEvents.get(mToday.plusDays(dayNumber - 1));
                    if (matchedEvents == null) {
                        continue;
                    }
                    Collections.reverse(matchedEvents);
                    for (EventRect event : matchedEvents) {
                        // rectF is null for boxes that were clipped out on the last draw, so they
                        // cannot be tapped. Bounds are exclusive.
                        if (event.rectF != null && e.getX() > event.rectF.left && e.getX() < event.rectF.right && e.getY() > event.rectF.top && e.getY() < event.rectF.bottom) {
                            AppointmentDto appointment = event.originalEvent;
                            // For type 2 appointments the tapped time is stored on the appointment
                            // before the listener runs. It is null if the x position falls outside
                            // every column.
                            if (appointment.getType() == 2) {
                                appointment.setAvailableClickedDateTime(getTimeFromPoint(e.getX(), e.getY()));
                            }
                            mOnDayEventClickListener.onDayEventClick(appointment);
                            playSoundEffect(SoundEffectConstants.CLICK);
                            return super.onSingleTapConfirmed(e);
                        }
                    }
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * Gives the most negative x allowed: the position where the maximum limit day is the last
     * visible column, but never with a first column earlier than the minimum limit day. For
     * example, 3 visible days, limits today to today+5: the first column becomes today+3, and x is
     * minus three steps.
     */
    private float getXMinLimit() {
        LocalDate date = getMaxLimitDay().plusDays(1 - mNumberOfVisibleDays);
        while (date.isBefore(getMinLimitDay())) {
            date = date.plusDays(1);
        }
        return getXOriginForDate(date);
    }

    /**
     * Gives the largest x allowed, where the minimum limit day is the first column.
     */
    private float getXMaxLimit() {
        return getXOriginForDate(getMinLimitDay());
    }

    private LocalDate getMaxLimitDay() {
        // With no data the right limit is tomorrow. Otherwise it is the day before the first
        // failed day, else the day before the first pending day, else the last loaded day.
        return mEvents == null ? mToday.plusDays(1)
                : !mRightDaysError.isEmpty() ? mRightDaysError.first().minusDays(1)
                : !mRightDaysNotLoaded.isEmpty() ? mRightDaysNotLoaded.first().minusDays(1)
                : mEvents.lastKey();
    }

    private LocalDate getMinLimitDay() {
        LocalDate minLimitDay;
        // With no data the left limit is today. Otherwise it is the day after the last failed or
        // pending day on the left, else the first loaded day, raised to today when past days are
        // blocked.
        if (mEvents == null) {
            minLimitDay = mToday;
        } else if (!mLeftDaysError.isEmpty()) {
            minLimitDay = mLeftDaysError.last().plusDays(1);
        } else if (!mLeftDaysNotLoaded.isEmpty()) {
            minLimitDay = mLeftDaysNotLoaded.last().plusDays(1);
        } else if (mBlockPastDays) {
            minLimitDay = mEvents.firstKey();
            if (minLimitDay.compareTo(mToday) <= 0) {
                minLimitDay = mToday;
            }
        } else {
            minLimitDay = mEvents.firstKey();
        }
        return minLimitDay;
    }

    private float getXOriginForDate(LocalDate date) {
        // Whole local days from today to the date, counted between the two calendar dates.
        // The result is negated, so later dates give more negative x. For example,
        // today + 3 with a 308 px step gives -924.
        long days = ChronoUnit.DAYS.between(mToday, date);
        return -days * (mWidthPerDay + mColumnGap);
    }
    //endregion

    //region Time and date display
    private float mTimeTextWidth;
    private float mTimeTextHeight;
    private float mHeaderTextHeight;
    private float mHeaderMarginBottom;
    private Paint mTimeTextPaint;
    private Paint mHeaderTextPaint;
    private Paint mHeaderColumnBackgroundPaint;
    private float mHeaderColumnWidth;
    private List<String> mHoursText;
    private Paint mHeaderBackgroundPaint;
    private Paint mDayBackgroundPaint;
    private Paint mHourSeparatorPaint;
    private Paint mTodayBackgroundPaint;
    private Paint mTodayHeaderTextPaint;
    private Paint mEventBackgroundPaint;
    private Paint mEventBorderPaint;
    private TextPaint mEventTextPaint;
    private TextPaint mEventMediumTextPaint;
    private float mEventsStartY;
    /**
     * Recomputed at the start of each draw from the current view width.
     */
    private float mWidthPerDay;
    private Paint mCurrentTimeLinePaint;
    private Paint mCurrentTimeCirclePaint;
    /**
     * Fractional hour of the clock, for example 14:30 gives 14.5. It changes only when
     * refreshNowHour is called.
     */
    private float mNowHour;
    //endregion

    //region Event data
    private Paint mStatusIconPaint = new Paint();
    private User user;
    private int mScheduleType;
    private List<ServiceDto> mServices;
    /**
     * For each day, the hours (1 to 23) whose separator line is drawn. addDay builds it.
     */
    private ConcurrentMap<LocalDate, List<Integer>> mHourLines;
    /**
     * Appointment boxes by day, sorted by date so firstKey and lastKey give the loaded range. An
     * empty list marks a day that is present but failed or has no appointments.
     */
    private ConcurrentSkipListMap<LocalDate, List<EventRect>> mEvents;
    /**
     * Set once in init. Every column index and x offset is counted from this date.
     */
    private LocalDate mToday;
    /**
     * The day the view has settled on, updated by callDayListeners and goToDate.
     */
    private LocalDate mCurrentDay;
    //endregion

    //region Cached days
    private ConcurrentSkipListSet<LocalDate> mCachedDays = new ConcurrentSkipListSet<>();
    /**
     * Days that failed to load, kept per side. They bound scrolling through getMinLimitDay and
     * getMaxLimitDay.
     */
    private final ConcurrentSkipListSet<LocalDate> mLeftDaysError = new ConcurrentSkipListSet<>();
    private final ConcurrentSkipListSet<LocalDate> mRightDaysError = new ConcurrentSkipListSet<>();
    /**
     * Days reported as not yet loaded, kept per side. A scroll into one triggers a load request.
     */
    private final ConcurrentSkipListSet<LocalDate> mLeftDaysNotLoaded = new ConcurrentSkipListSet<>();
    private final ConcurrentSkipListSet<LocalDate> mRightDaysNotLoaded = new ConcurrentSkipListSet<>();
    //endregion

    //region Dimensions available for use
    private int mMinHourHeight = 2 * 16;
    private int mHourHeight = 6 * 24;
    private int mColumnGap = 8;
    private int mTextSize = 12;
    private int mHeaderColumnPadding = 8;
    private int mHeaderHeight = 36;
    private int mHourSeparatorStrokeWidth = 2;
    private int mEventPadding = 8;
    private int mTextPadding = 4;
    private int mEventTextSize = 12;
    private int mCurrentTimeCircleRadius = 4;
    private int mAvatarSize = 32;
    private int mStatusIconSize = 18;
    //endregion

    //region Colors and strokes available for use
    private int mHeaderColumnTextColor = Color.parseColor("#8F000000");
    private int mHeaderRowBackgroundColor = Color.parseColor("#EFEFEF");
    private int mTodayHeaderTextColor = Color.parseColor("#2789E4");
    private int mHourSeparatorColor = Color.rgb(230, 230, 230);
    private int mDefaultEventColor = Color.parseColor("#F5F5F5");
    private int mDefaultEventBorderColor = Color.parseColor("#E0E0E0");
    private int mAvailableEventColor = Color.parseColor("#E8F5E9");
    private int mAvailableEventBorderColor = Color.parseColor("#C8E6C9");
    private int mUnavailableEventColor = Color.parseColor("#FFEBEE");
    private int mUnavailableEventBorderColor = Color.parseColor("#FFCDD2");
    private int mProSelfEventColor = Color.parseColor("#E3F2FD");
    private int mProSelfEventBorderColor = Color.parseColor("#BBDEFB");
    private int mEventTextColor = Color.parseColor("#DE000000");
    //endregion

    //region Day params
    private int mNumberOfVisibleDays = 1;
    /**
     * When set, days before today are never added to the cached window, and the left limit stops
     * at today.
     */
    private boolean mBlockPastDays;
    /**
     * The first day past a scroll limit, recorded once per boundary hit. It is cleared on a day
     * change or when addDay delivers that day.
     */
    private LocalDate mBlockedScrollDay;
    /**
     * Set by config. When false, onDraw holds y at 0 because the whole day fits.
     */
    private boolean scrollingVerticalEnabled;
    private boolean singleService;
    //endregion

    //region Properties required to re-load the view
    private boolean mAreDimensionsInvalid = true; //Needs to be recalculated
    private Calendar mScrollToDay = null;
    private double mScrollToHour = -1;
    /**
     * Used once, so the week alignment in drawEvents runs only on the first draw.
     */
    private boolean mIsFirstDraw = true;
    /**
     * Placeholder and status bitmaps are decoded on the first swapData call that has data.
     */
    private boolean mLoadBaseBitmaps = true;
    private DayOfWeek mFirstDayOfWeek = DayOfWeek.MONDAY;
    //endregion

    //region Bitmaps
    private static final long PERSON_EMPTY_BITMAP = -1;
    public static final long CONFIRMED_BITMAP = -2;
    public static final long CANCELED_BITMAP = -3;
    public static final long LATE_BITMAP = -4;
    public static final long PENDING_BITMAP = -5;
    public static final long ABSENT_BITMAP = -6;
    public static final long RESERVED_BITMAP = -7;
    private final Map<Long, Bitmap> mBitmaps = new ConcurrentHashMap<>();
    //endregion

    private static final int WRAP_CONTENT = Integer.MAX_VALUE;

    public DayView(Context context) {
        super(context);
        init();
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Order matters here. The hour labels must exist before the midnight label is measured, and
     * that measurement sets the time column width, the header margin and the y where events start.
     */
    private void init() {
        refreshNowHour();
        mToday = LocalDate.now();
        mCurrentDay = mToday;

        String timeFormat;
        // Labels use 24-hour "HH:mm" or 12-hour "h a", following the device setting.
        if (DateFormat.is24HourFormat(getContext())) timeFormat = "HH:mm";
        else timeFormat = "h a";

        // Starts at today's midnight and steps one hour at a time to build the 24 labels.
        Calendar hourCalendar = Calendar.getInstance();
        hourCalendar.set(Calendar.HOUR_OF_DAY, 0);
        hourCalendar.set(Calendar.MINUTE, 0);
        mHoursText = new ArrayList<>(24);
        for (int i = 0; i < 24; i++) {
            mHoursText.add(DateUtils.formatDate(hourCalendar.getTime(), timeFormat));
            hourCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        Rect textSize = new Rect();
        String referenceText = mHoursText.get(0);

        // Initialize resolution and dimensions
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The int cast rounds down. For example, 144 dp at density 2 becomes 288 px.
        mMinHourHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mMinHourHeight, metrics);
        mHourHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHourHeight, metrics);
        mColumnGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mColumnGap, metrics);
        mHeaderColumnPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHeaderColumnPadding, metrics);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHeaderHeight, metrics);
        mCurrentTimeCircleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mCurrentTimeCircleRadius, metrics);
        mAvatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAvatarSize, metrics);
        mStatusIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mStatusIconSize, metrics);
        mEventPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mEventPadding, metrics);
        mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTextPadding, metrics);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, metrics);
        mEventTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mEventTextSize, metrics);

        // Initialize the gesture detector and scroller
        mGestureDetector = new GestureDetectorCompat(getContext(), mGestureListener);
        mScroller = new OverScroller(getContext());
        mStickyScroller = new Scroller(getContext());

        // Get theme colors
        TypedValue typedValue = new TypedValue();
        // The theme accent colour is used for the current-time line and its circle.
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        int accentColor = typedValue.data;

        // Initialize paints
        // Hour text paint
        mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTimeTextPaint.setTextSize(mTextSize);
        mTimeTextPaint.setColor(mHeaderColumnTextColor);
        // The midnight label's width and height stand in for all hour labels.
        mTimeTextPaint.getTextBounds(referenceText, 0, referenceText.length(), textSize);
        mTimeTextWidth = mTimeTextPaint.measureText(referenceText);
        mTimeTextHeight = textSize.height();

        // Column header text paint
        mHeaderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeaderTextPaint.setColor(mHeaderColumnTextColor);
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderTextPaint.setTextSize(mTextSize);
        mHeaderTextPaint.getTextBounds(referenceText, 0, referenceText.length(), textSize);
        mHeaderTextHeight = textSize.height();
        mHeaderTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Header background
        mHeaderBackgroundPaint = new Paint();
        mHeaderBackgroundPaint.setColor(mHeaderRowBackgroundColor);

        // Header column background
        mHeaderColumnBackgroundPaint = new Paint();
        mHeaderColumnBackgroundPaint.setColor(Color.WHITE);

        // Today column background
        mTodayBackgroundPaint = new Paint();
        mTodayBackgroundPaint.setColor(Color.WHITE);

        // Today column header text paint
        mTodayHeaderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTodayHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mTodayHeaderTextPaint.setTextSize(mTextSize);
        mTodayHeaderTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTodayHeaderTextPaint.setColor(mTodayHeaderTextColor);

        // No current day background
        mDayBackgroundPaint = new Paint();
        mDayBackgroundPaint.setColor(Color.WHITE);

        // Hour separator paint
        mHourSeparatorPaint = new Paint();
        mHourSeparatorPaint.setStyle(Paint.Style.STROKE);
        mHourSeparatorPaint.setStrokeWidth(mHourSeparatorStrokeWidth);
        mHourSeparatorPaint.setColor(mHourSeparatorColor);

        // Current time line paint
        mCurrentTimeLinePaint = new Paint();
        mCurrentTimeLinePaint.setStyle(Paint.Style.STROKE);
        mCurrentTimeLinePaint.setStrokeWidth(2);
        mCurrentTimeLinePaint.setColor(accentColor);

        // Current time circle paint
        mCurrentTimeCirclePaint = new Paint();
        mCurrentTimeCirclePaint.setColor(accentColor);

        // Event background paint
        mEventBackgroundPaint = new Paint();
        mEventBackgroundPaint.setStyle(Paint.Style.FILL);
        mEventBackgroundPaint.setColor(Color.rgb(174, 208, 238));

        // Event border paint
        mEventBorderPaint = new Paint();
        mEventBorderPaint.setStyle(Paint.Style.STROKE);
        mEventBorderPaint.setStrokeWidth(2);

        // Event regular text paint
        mEventTextPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mEventTextPaint.setStyle(Paint.Style.FILL);
        mEventTextPaint.setColor(mEventTextColor);
        mEventTextPaint.setTextSize(mEventTextSize);
        mEventTextPaint.setTypeface(FontUtils.getRobotoRegular());

        // Event bold text paint
        mEventMediumTextPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mEventMediumTextPaint.setStyle(Paint.Style.FILL);
        mEventMediumTextPaint.setColor(mEventTextColor);
        mEventMediumTextPaint.setTextSize(mEventTextSize);
        mEventMediumTextPaint.setTypeface(FontUtils.getRobotoMedium());

        // Derived sizes. The header margin is half the label height, and events start below the
        // header plus one label height.
        mHeaderMarginBottom = mTimeTextHeight / 2;
        mHeaderColumnWidth = mTimeTextWidth + mHeaderColumnPadding * 2;
        mEventsStartY = mHeaderHeight + mTimeTextHeight;
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Indicate that the view (events, dimensions...) have to be re-calculated
        mAreDimensionsInvalid = true;
    }

    @Override
    public void onGlobalLayout() {
        // config() reads getHeight(), so it waits for a layout with a real height, then removes
        // this listener so it runs once.
        if (getHeight() > 0) {
            //Only when view height is properly set it runs this code
            config();
            // Uses the method name that exists on the running API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Snap to the nearest day when a horizontal scroll ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mCurrentScrollDirection == Direction.HORIZONTAL) {
                // Snaps to the nearest day. For example, with x = -460 and a 308 px step,
                // round(-1.49) = -1 and nearestOrigin = -152. The snap adds 152, so x ends at
                // -308, which puts tomorrow first.
                float leftDays = Math.round(mCurrentOrigin.x / (mWidthPerDay + mColumnGap));// with this we get the current day.
                int nearestOrigin = (int) (mCurrentOrigin.x - leftDays * (mWidthPerDay + mColumnGap));// the actual position in pixel.
                // Reports the day before the snap animation runs, so listeners see the change at
                // once.
                callDayListeners(leftDays);
                mStickyScroller.startScroll((int) mCurrentOrigin.x, 0, -nearestOrigin, 0, SCROLL_DURATION);
                ViewCompat.postInvalidateOnAnimation(DayView.this);
            }
            // Cleared on every finger lift, so the next gesture picks its axis again.
            mCurrentScrollDirection = Direction.NONE;
        }
        // The detector sees every event after the snap logic, including this ACTION_UP.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {
            float dayWidth = mWidthPerDay + mColumnGap;
            // When a horizontal fling has less than one day left to travel, it stops and snaps one
            // day further in the fling's direction. Vertical flings never enter here because their
            // x does not move, so start equals final.
            if (Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) < dayWidth && Math.abs(mScroller.getFinalX() - mScroller.getStartX()) != 0) {
                mScroller.forceFinished(true);
                // Example with a 308 px step: x = -400, moving toward -900. round(-1.30) = -1, and
                // moving left makes it -2. nearestOrigin is 216, so the snap ends at -616, which
                // puts today+2 first.
                float leftDays = Math.round(mCurrentOrigin.x / dayWidth);
                if (mScroller.getFinalX() < mScroller.getCurrX())
                    leftDays -= 1;
                else
                    leftDays += 1;
                int nearestOrigin = (int) (mCurrentOrigin.x - leftDays * dayWidth); // the actual position in pixel.
                // Keeps the snap distance within one day step, adjusting the day count to match.
                if (nearestOrigin > dayWidth) {
                    nearestOrigin -= dayWidth;
                    leftDays++;
                } else if (nearestOrigin < -dayWidth) {
                    nearestOrigin += dayWidth;
                    leftDays--;
                }
                callDayListeners(leftDays);
                mStickyScroller.startScroll((int) mCurrentOrigin.x, 0, -nearestOrigin, 0, SCROLL_DURATION);
                ViewCompat.postInvalidateOnAnimation(DayView.this);
            } else {
                // Mid-fling, only the axis of the fling is copied into the origin.
                if (mCurrentFlingDirection == Direction.VERTICAL) {
                    mCurrentOrigin.y = mScroller.getCurrY();
                } else {
                    mCurrentOrigin.x = mScroller.getCurrX();
                }
                ViewCompat.postInvalidateOnAnimation(DayView.this);
            }
        }
        // The snap animation owns x while it runs. It can also finish a position set by goToDate.
        if (mStickyScroller.computeScrollOffset()) {
            mCurrentOrigin.x = mStickyScroller.getCurrX();
            ViewCompat.postInvalidateOnAnimation(DayView.this);
        }
    }

    private void callDayListeners(float leftDays) {
        // With a load or day listener, a settled day that differs from mCurrentDay adds one day to
        // the cached window. That day is next to the window edge, not the settled date, and moves
        // in the direction of travel.
        if (mOnDayChangeListener != null || mOnLoadDayListener != null) {
            LocalDate date = mToday.plusDays((long) -leftDays);
            final LocalDate currentDayTemp = mCurrentDay;
            if (!isSameDay(date, currentDayTemp)) {
                LocalDate newDay;
                final boolean isRight;
                if (currentDayTemp.isBefore(date)) {
                    // An empty window starts from the settled date itself. Otherwise it is the day
                    // after the last cached day.
                    newDay = mCachedDays.isEmpty() ? date : mCachedDays.last().plusDays(1);
                    isRight = true;
                    // Checked before the add, so once the window holds seven days it stays at
                    // seven. The dropped day also leaves the events map and the left sets.
                    if (mCachedDays.size() > 6) {
                        LocalDate firstDay = mCachedDays.pollFirst();
                        mEvents.remove(firstDay);
                        mLeftDaysError.remove(firstDay);
                        mLeftDaysNotLoaded.remove(firstDay);
                    }
                } else {
                    newDay = mCachedDays.first().minusDays(1);
                    isRight = false;
                    // Moving left into blocked past days also drops the rightmost day, even when
                    // the window is small. The new day itself is not added below.
                    if (mCachedDays.size() > 6 || mBlockPastDays && newDay.compareTo(mToday) < 0) {
                        LocalDate lastDay = mCachedDays.pollLast();
                        mEvents.remove(lastDay);
                        mRightDaysError.remove(lastDay);
                        mRightDaysNotLoaded.remove(lastDay);
                    }
                }
                mCurrentDay = date;
                // A day change lifts any scroll block, so the next boundary hit is reported again.
                mBlockedScrollDay = null;
                int horizontalDirection = isRight ? HorizontalDirection.RIGHT : HorizontalDirection.LEFT;
                // A day before today is neither cached nor requested while past days are blocked.
                if (!mBlockPastDays || newDay.compareTo(mToday) >= 0) {
                    mCachedDays.add(newDay);
                    mRightDaysNotLoaded.remove(newDay);
                    mLeftDaysNotLoaded.remove(newDay);
                    if (mOnLoadDayListener != null) {
                        mOnLoadDayListener.onLoadDay(newDay, horizontalDirection);
                    }
                }
                if (mOnDayChangeListener != null) {
                    // The listener receives the previous day, not the new one.
                    mOnDayChangeListener.onDayChange(currentDayTemp, horizontalDirection);
                }
            }
        } else if (!isSameDay(mToday.plusDays((long) -leftDays), mCurrentDay)) {
            mBlockedScrollDay = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scrollingVerticalEnabled) {
            //Vertical scroll management
            if (mCurrentScrollDirection == Direction.VERTICAL) {
                // Applies the pending vertical delta, clamped between 0 and the same minimum y
                // that onFling uses.
                if (mCurrentOrigin.y - mDistanceY > 0) {
                    mCurrentOrigin.y = 0;
                } else if (mCurrentOrigin.y - mDistanceY < -(mHourHeight * 24 + mHeaderHeight + 3 * mHeaderMarginBottom - getHeight())) {
                    mCurrentOrigin.y = -(mHourHeight * 24 + mHeaderHeight + 3 * mHeaderMarginBottom - getHeight());
                } else {
                    mCurrentOrigin.y -= mDistanceY;
                }
            }
        } else {
            mCurrentOrigin.y = 0;
        }

        //Horizontal scroll management
        if (mCurrentScrollDirection == Direction.HORIZONTAL) {
            // Applied once, then cleared, so a redraw without a new scroll event moves nothing.
            mCurrentOrigin.x -= mDistanceX;
            mDistanceX = 0;
        }
        // Counts whole columns scrolled past. For example, x = -460 with a 308 px step gives
        // ceil(-1.49) = -1, so 1. The first column is today+1, starting 152 px left of the time
        // column edge.
        int leftDaysWithGaps = getLeftDaysWithGaps();
        float startFromPixel = mCurrentOrigin.x + (mWidthPerDay + mColumnGap) * leftDaysWithGaps + mHeaderColumnWidth;
        //Draw background
        drawEvents(leftDaysWithGaps, startFromPixel, canvas);

        //Draw column and axes
        drawTimeColumnAndAxes(canvas);

        //Hide everything in the first cell, hide header above axes
        canvas.drawRect(mHeaderColumnWidth, mHeaderHeight, getWidth(), mEventsStartY - mHourSeparatorStrokeWidth / 2, mHeaderColumnBackgroundPaint);

        //Current time line
        drawCurrentTimeLine(canvas);

        //Header
        drawHeaderRow(leftDaysWithGaps, startFromPixel, canvas);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    private void drawEvents(int leftDaysWithGaps, float startFromPixel, Canvas canvas) {

        // Shares the width after the time column and the gaps. For example, 1080 px wide, a 100 px
        // column and 1 visible day leave 980 px.
        mWidthPerDay = getWidth() - mHeaderColumnWidth - mColumnGap * (mNumberOfVisibleDays - 1);
        mWidthPerDay = mWidthPerDay / (float) mNumberOfVisibleDays;


        // Pending jumps run only after mWidthPerDay is known, since goToDate uses it to compute x.
        if (mAreDimensionsInvalid) {
            mAreDimensionsInvalid = false;
            if (mScrollToDay != null) goToDate(mScrollToDay);

            mAreDimensionsInvalid = false;
            if (mScrollToHour >= 0) goToHour(mScrollToHour);

            mScrollToDay = null;
            mScrollToHour = -1;
            mAreDimensionsInvalid = false;
        }

        if (mIsFirstDraw) {
            mIsFirstDraw = false;

            // If the week view is being drawn for the first time, then consider the first day of the week.
            if (mNumberOfVisibleDays >= 7 && mToday.getDayOfWeek() != mFirstDayOfWeek) {
                int difference = (mToday.getDayOfWeek().getValue() - mFirstDayOfWeek.getValue() + 7) % 7;
                mCurrentOrigin.x += (mWidthPerDay + mColumnGap) * difference;
            }
        }
        // Iterate through each day.
        for (int dayNumber = leftDaysWithGaps + 1; dayNumber <= leftDaysWithGaps + mNumberOfVisibleDays + 1; dayNumber++) {

            LocalDate day = mToday.plusDays(dayNumber - 1);
            final boolean sameDay = isSameDay(day, mToday);
            // A column scrolled partly under the time column is drawn from the column's edge.
            // Columns fully hidden draw no background.
            final float start = startFromPixel < mHeaderColumnWidth ? mHeaderColumnWidth : startFromPixel;
            if (mWidthPerDay + startFromPixel - start > 0) {
                canvas.drawRect(start, mEventsStartY, startFromPixel + mWidthPerDay, getHeight(), sameDay ? mTodayBackgroundPaint : mDayBackgroundPaint);
            }

            // Prepare hour lines
            if (mHourLines != null) {
                int i = 0;
                // Each entry is an hour index scaled by mHourHeight from the scrolled top of the
                // day. Lines outside the visible area are left out, and i counts the four floats
                // written for each line kept.
                float start2 = mEventsStartY + mCurrentOrigin.y;
                List<Integer> hourLines = mHourLines.get(day);
                if (hourLines != null) {
                    float[] hdrLines = new float[hourLines.size() * 4];
                    for (Integer line : hourLines) {
                        float top = start2 + line * mHourHeight;
                        if (top > mEventsStartY - mHourSeparatorStrokeWidth && top < getHeight() && mWidthPerDay + startFromPixel - start > 0) {
                            hdrLines[i * 4] = start;
                            hdrLines[i * 4 + 1] = top;
                            hdrLines[i * 4 + 2] = mWidthPerDay + startFromPixel;
                            hdrLines[i * 4 + 3] = top;
                            i++;
                        }
                    }
                    canvas.drawLines(hdrLines, mHourSeparatorPaint);
                }
            }

            // Draw events
            drawEvents(day, startFromPixel, canvas);
            startFromPixel += mWidthPerDay + mColumnGap;
        }

    }

    private void drawTimeColumnAndAxes(Canvas canvas) {
        canvas.drawRect(0, mHeaderHeight, mHeaderColumnWidth, getHeight(), mHeaderColumnBackgroundPaint);
        float top = mHeaderHeight + mCurrentOrigin.y + mHeaderMarginBottom - mHourHeight;
        for (int i = 0; i < 24; i++) {
            top += mHourHeight;
            if (top < getHeight()) {
                canvas.drawText(mHoursText.get(i), mTimeTextWidth + mHeaderColumnPadding, top + mTimeTextHeight, mTimeTextPaint);
            }
        }
    }

    private void drawCurrentTimeLine(Canvas canvas) {
        float y = mNowHour * mHourHeight + mCurrentOrigin.y + mEventsStartY;
        if (y > mHeaderHeight - mCurrentTimeCircleRadius) {
            canvas.drawLine(0, y, mHeaderColumnWidth, y, mCurrentTimeLinePaint);
            canvas.drawOval(new RectF(mHeaderColumnWidth - mCurrentTimeCircleRadius, y - mCurrentTimeCircleRadius, mHeaderColumnWidth + mCurrentTimeCircleRadius, y + mCurrentTimeCircleRadius), mCurrentTimeCirclePaint);
        }
    }

    private void drawHeaderRow(int leftDaysWithGaps, float startFromPixel, Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), mHeaderHeight, mHeaderBackgroundPaint);
        for (int dayNumber = leftDaysWithGaps + 1; dayNumber <= leftDaysWithGaps + mNumberOfVisibleDays + 1; dayNumber++) {
            LocalDate day = mToday.plusDays(dayNumber - 1);
            boolean sameDay = isSameDay(day, mToday);
            canvas.drawText(day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)), startFromPixel + mWidthPerDay / 2, (mHeaderHeight + mHeaderTextHeight) / 2, sameDay ? mTodayHeaderTextPaint : mHeaderTextPaint);
            startFromPixel += mWidthPerDay + mColumnGap;
        }
    }

    /**
     * Places each box from its stored minutes and column fractions, with 3 px top and bottom
     * insets and 2 px left and 8 px right insets. For example, 9:30 is 570 minutes, which at 120
     * px per hour is 1140 px below the first hour line.
     */
    private void drawEvents(LocalDate date, float startFromPixel, Canvas canvas) {
        if (mEvents != null && mEvents.size() > 0) {
            List<EventRect> matchedEvents = mEvents.get(date);
            if (matchedEvents != null && matchedEvents.size() > 0) {
                for (int i = 0; i < matchedEvents.size(); i++) {
                    EventRect eventRect = matchedEvents.get(i);
                    // Cleared first, so a box that is not drawn in this frame cannot be tapped.
                    eventRect.rectF = null;

                    float top = mHourHeight * 24 * eventRect.top / 1440 + mCurrentOrigin.y + mEventsStartY + 3;
                    // The unclipped top and left are kept, so content scrolls off with the box
                    // while its background is clamped below the header and right of the time
                    // column.
                    final float originalTop = top;
                    if (top < mEventsStartY) top = mEventsStartY;

                    float bottom = eventRect.bottom;
                    bottom = mHourHeight * 24 * bottom / 1440 + mCurrentOrigin.y + mEventsStartY - 3;

                    float left = startFromPixel + (eventRect.left * mWidthPerDay) + 2;
                    final float originalLeft = left;
                    float right = left + eventRect.width * mWidthPerDay - 8;
                    if (left < mHeaderColumnWidth) left = mHeaderColumnWidth;

                    // Skips boxes that are fully hidden or have no width left, leaving their rectF
                    // null.
                    if (bottom <= mEventsStartY || left >= right || right <= mHeaderColumnWidth ||
                            left >= getWidth() || bottom <= mEventsStartY || top >= getHeight() || left >= right) {
                        eventRect.rectF = null;
                        continue;
                    }
                    eventRect.rectF = new RectF(left, top, right, bottom);
                    drawEvent(canvas, eventRect, originalTop, originalLeft);
                }
            }
        }
    }

    /**
     * Picks a drawing by appointment type. Types 2 and 4 also depend on the schedule type. Other
     * types draw nothing but keep their rectF, so they can still be tapped.
     */
    private void drawEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        switch (eventRect.originalEvent.getType()) {
            case 0:
                drawProSimpleEvent(canvas, eventRect, originalTop, originalLeft);
                break;
            case 1:
                drawProGroupedEvent(canvas, eventRect, originalTop, originalLeft);
                break;
            case 2:
                if (mScheduleType == PRO_SCHEDULE) drawProAvailableEvent(canvas, eventRect, originalTop, originalLeft);
                else if (mScheduleType == USER_PRO_SCHEDULE) drawClientAvailableEvent(canvas, eventRect, originalTop, originalLeft);
                break;
            case 3:
                drawClientUnavailableEvent(canvas, eventRect, originalTop, originalLeft);
                break;
            case 4:
                if (mScheduleType == PRO_SCHEDULE) drawProSelfEvent(canvas, eventRect, originalTop, originalLeft);
                else if (mScheduleType == USER_PRO_SCHEDULE) drawClientSelfEvent(canvas, eventRect, originalTop, originalLeft);
                break;
        }
    }

    /**
     * Avatar at top left and tinted status icon at top right. Beside the avatar are three text
     * lines: the time range, narrowed to clear the icon, then the user name and the service name,
     * each line placed below the height of the previous layout.
     */
    private void drawProSimpleEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        mEventBackgroundPaint.setColor(mDefaultEventColor);
        canvas.drawRect(eventRect.rectF, mEventBackgroundPaint);
        mEventBorderPaint.setColor(mDefaultEventBorderColor);
        canvas.drawRect(eventRect.rectF, mEventBorderPaint);
        AppointmentDto event = eventRect.originalEvent;
        float leftAux = originalLeft + mEventPadding;
        float topAux = originalTop + mEventPadding;
        canvas.drawBitmap(getBitmap(event.getUserId()), leftAux, topAux, null);
        AppointmentStatus status = EnumUtils.valueOf(event.getStatus(), AppointmentStatus.class);
        // SRC_IN tints the icon's opaque pixels with the status colour.
        mStatusIconPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), status.getColorId()), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(getBitmap(status.getBitmapId()), eventRect.rectF.right - mEventPadding - mStatusIconSize, topAux, mStatusIconPaint);
        leftAux += mEventPadding + mAvatarSize;
        int width = (int) (eventRect.rectF.right - leftAux - mEventPadding);
        StaticLayout textLayout = drawText(getContext().getString(R.string.time_to_time, DateUtils.formatTime(event.getStartTime()), DateUtils.formatTime(event.getEndTime())), mEventMediumTextPaint, leftAux, topAux, width - mEventPadding - mStatusIconSize, canvas);
        topAux += textLayout.getHeight() + mTextPadding;
        textLayout = drawText(event.getUserFullName(), mEventMediumTextPaint, leftAux, topAux, width, canvas);
        topAux += textLayout.getHeight() + mTextPadding;
        drawText(event.getServiceName(), mEventTextPaint, leftAux, topAux, width, canvas);
    }

    /**
     * Top row has the time range with a full stop, the maximum count at the right and the service
     * name between them. Below are up to four participants in a two-column grid, or a centred
     * message when there are none, with optional scheduled and cancelled counts at the bottom.
     */
    private void drawProGroupedEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        mEventBackgroundPaint.setColor(mDefaultEventColor);
        canvas.drawRect(eventRect.rectF, mEventBackgroundPaint);
        mEventBorderPaint.setColor(mDefaultEventBorderColor);
        canvas.drawRect(eventRect.rectF, mEventBorderPaint);
        AppointmentDto event = eventRect.originalEvent;
        float leftAux = originalLeft + mEventPadding;
        float topAux = originalTop + mEventPadding;
        StaticLayout textLayoutTime = drawText(getContext().getString(R.string.time_to_time, DateUtils.formatTime(event.getStartTime()), DateUtils.formatTime(event.getEndTime())) + ".", mEventMediumTextPaint, leftAux, topAux, WRAP_CONTENT, canvas);
        String maxNumText = getContext().getString(R.string.max_arg, event.getServiceMaxNumPeople());
        int maxNumTextWidth = (int) mEventTextPaint.measureText(maxNumText);
        StaticLayout textLayoutMaxNum = drawText(maxNumText, mEventTextPaint, eventRect.rectF.right - mEventPadding - maxNumTextWidth, topAux, maxNumTextWidth, canvas);
        drawText(event.getServiceName(), mEventMediumTextPaint, leftAux + textLayoutTime.getWidth() + mEventPadding, topAux, (int) (eventRect.rectF.right - leftAux - textLayoutTime.getWidth() - textLayoutMaxNum.getWidth() - mEventPadding * 3), canvas);
        topAux += textLayoutTime.getHeight() + mEventPadding;
        float centerHorizontal = (eventRect.rectF.right + originalLeft) / 2;
        if (event.getGrouped() != null && !event.getGrouped().isEmpty()) {
            // A single row of participants in a box sized for two rows is moved down half a row.
            if (event.getServiceMaxNumPeople() > 2 && event.getGrouped().size() < 3) {
                topAux += (mAvatarSize + mEventPadding) / 2;
            }
            // Width left for a name in half the box after padding, the avatar and the status icon.
            int nameTextWidth = (int) (eventRect.rectF.right - centerHorizontal - mEventPadding * 4 - mAvatarSize - mStatusIconSize);
            float leftOddIdx = centerHorizontal + mEventPadding;

            for (int i = 0; i < event.getGrouped().size(); i++) {
                AppointmentDto groupedEvent = event.getGrouped().get(i);
                // Even indexes fill the left half and odd indexes the right half; the row moves
                // down after each odd index.
                boolean even = i % 2 == 0;
                float left = even ? leftAux : leftOddIdx;
                float right = even ? centerHorizontal : eventRect.rectF.right;
                canvas.drawBitmap(getBitmap(groupedEvent.getUserId()), left, topAux, null);
                StaticLayout textLayout = getTextLayout(groupedEvent.getUserFullName(), mEventTextPaint, nameTextWidth);
                drawText(groupedEvent.getUserFullName(), mEventTextPaint, left + mAvatarSize + mEventPadding, topAux + (mAvatarSize - textLayout.getHeight()) / 2, nameTextWidth, canvas);
                AppointmentStatus status = EnumUtils.valueOf(groupedEvent.getStatus(), AppointmentStatus.class);
                mStatusIconPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), status.getColorId()), PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(getBitmap(status.getBitmapId()), right - mEventPadding - mStatusIconSize, topAux + (mAvatarSize - mStatusIconSize) / 2, mStatusIconPaint);
                if (!even) {
                    topAux += mAvatarSize + mEventPadding;
                }
                // Stops after the fourth participant, matching the four avatars addDay loads.
                if (i == 3) {
                    break;
                }
            }
        } else {
            float centerVertical = (eventRect.rectF.bottom + originalTop) / 2;
            String noScheduledMsg = getContext().getString(R.string.no_confirmed_schedule_msg);
            float noScheduledMsgWidth = mEventTextPaint.measureText(noScheduledMsg);
            // The message is drawn only if it fits on one line in the box; otherwise the space
            // stays empty.
            if (noScheduledMsgWidth < eventRect.rectF.right - originalLeft) {
                StaticLayout textLayout = getTextLayout(noScheduledMsg, mEventTextPaint, (int) noScheduledMsgWidth);
                drawText(textLayout, centerHorizontal - noScheduledMsgWidth / 2, centerVertical - textLayout.getHeight() / 2, canvas);
            }
        }
        // For groups of more than two, the footer shows scheduled and cancelled counts when there
        // are over four participants or any cancellations. Two-person services show only a
        // cancelled count, and only if there is one.
        if (event.getServiceMaxNumPeople() > 2 && event.getGrouped() != null && (event.getGrouped().size() > 4 || event.getCanceled() != null && !event.getCanceled().isEmpty())) {
            int maxFooterTextWidth = (int) (eventRect.rectF.right - centerHorizontal - mEventPadding * 2);
            String scheduledText = getContext().getString(R.string.scheduled_arg, event.getGrouped().size());
            int scheduledTextWidth = Math.min((int) mEventTextPaint.measureText(scheduledText), maxFooterTextWidth);
            StaticLayout textLayout = getTextLayout(scheduledText, mEventTextPaint, scheduledTextWidth);
            topAux = eventRect.rectF.bottom - textLayout.getHeight() - mEventPadding;
            drawText(textLayout, centerHorizontal - mEventPadding - scheduledTextWidth, topAux, canvas);
            String canceledText = getContext().getString(R.string.canceled_arg, event.getCanceled() != null ? event.getCanceled().size() : 0);
            int canceledTextWidth = Math.min((int) mEventTextPaint.measureText(canceledText), maxFooterTextWidth);
            drawText(canceledText, mEventTextPaint, eventRect.rectF.right - mEventPadding - canceledTextWidth, topAux, canceledTextWidth, canvas);
        } else if (event.getServiceMaxNumPeople() == 2 && event.getCanceled() != null && !event.getCanceled().isEmpty()) {
            int maxFooterTextWidth = (int) (eventRect.rectF.right - centerHorizontal - mEventPadding * 2);
            String canceledText = getContext().getString(R.string.canceled_arg, event.getCanceled().size());
            int canceledTextWidth = Math.min((int) mEventTextPaint.measureText(canceledText), maxFooterTextWidth);
            StaticLayout textLayout = getTextLayout(canceledText, mEventTextPaint, canceledTextWidth);
            topAux = eventRect.rectF.bottom - textLayout.getHeight() - mEventPadding;
            drawText(textLayout, eventRect.rectF.right - mEventPadding - canceledTextWidth, topAux, canvas);
        }
    }

    private void drawProAvailableEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        mEventBackgroundPaint.setColor(mAvailableEventColor);
        canvas.drawRect(eventRect.rectF, mEventBackgroundPaint);
        mEventBorderPaint.setColor(mAvailableEventBorderColor);
        canvas.drawRect(eventRect.rectF, mEventBorderPaint);
        // The time range is shown only when config found exactly one service.
        if (singleService) {
            AppointmentDto event = eventRect.originalEvent;
            float leftAux = originalLeft + mEventPadding;
            float topAux = originalTop + mEventPadding;
            drawText(getContext().getString(R.string.time_to_time, DateUtils.formatTime(event.getStartTime()), DateUtils.formatTime(event.getEndTime())), mEventMediumTextPaint, leftAux, topAux, WRAP_CONTENT, canvas);
        }
    }

    private void drawClientAvailableEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        mEventBackgroundPaint.setColor(mAvailableEventColor);
        canvas.drawRect(eventRect.rectF, mEventBackgroundPaint);
        mEventBorderPaint.setColor(mAvailableEventBorderColor);
        canvas.drawRect(eventRect.rectF, mEventBorderPaint);
        AppointmentDto event = eventRect.originalEvent;
        float leftAux = originalLeft + mEventPadding;
        float topAux = originalTop + mEventPadding;
        drawText(getContext().getString(R.string.time_to_time, DateUtils.formatTime(event.getStartTime()), DateUtils.formatTime(event.getEndTime())), mEventMediumTextPaint, leftAux, topAux, WRAP_CONTENT, canvas);
    }

    /**
     * Time range only, in regular text.
     */
    private void drawClientUnavailableEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        mEventBackgroundPaint.setColor(mUnavailableEventColor);
        canvas.drawRect(eventRect.rectF, mEventBackgroundPaint);
        mEventBorderPaint.setColor(mUnavailableEventBorderColor);
        canvas.drawRect(eventRect.rectF, mEventBorderPaint);
        AppointmentDto event = eventRect.originalEvent;
        float leftAux = originalLeft + mEventPadding;
        float topAux = originalTop + mEventPadding;
        drawText(getContext().getString(R.string.time_to_time, DateUtils.formatTime(event.getStartTime()), DateUtils.formatTime(event.getEndTime())), mEventTextPaint, leftAux, topAux, WRAP_CONTENT, canvas);
    }

    /**
     * Like the simple event, but with the pro's avatar and the lines for time, service and "with"
     * plus the pro name.
     */
    private void drawProSelfEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        mEventBackgroundPaint.setColor(mProSelfEventColor);
        canvas.drawRect(eventRect.rectF, mEventBackgroundPaint);
        mEventBorderPaint.setColor(mProSelfEventBorderColor);
        canvas.drawRect(eventRect.rectF, mEventBorderPaint);
        AppointmentDto event = eventRect.originalEvent;
        float leftAux = originalLeft + mEventPadding;
        float topAux = originalTop + mEventPadding;
        canvas.drawBitmap(getBitmap(event.getProId()), leftAux, topAux, null);
        AppointmentStatus status = EnumUtils.valueOf(event.getStatus(), AppointmentStatus.class);
        mStatusIconPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), status.getColorId()), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(getBitmap(status.getBitmapId()), eventRect.rectF.right - mEventPadding - mStatusIconSize, topAux, mStatusIconPaint);
        leftAux += mEventPadding + mAvatarSize;
        int width = (int) (eventRect.rectF.right - leftAux - mEventPadding);
        StaticLayout textLayout = drawText(getContext().getString(R.string.time_to_time, DateUtils.formatTime(event.getStartTime()), DateUtils.formatTime(event.getEndTime())), mEventMediumTextPaint, leftAux, topAux, width - mEventPadding - mStatusIconSize, canvas);
        topAux += textLayout.getHeight() + mTextPadding;
        textLayout = drawText(event.getServiceName(), mEventMediumTextPaint, leftAux, topAux, width, canvas);
        topAux += textLayout.getHeight() + mTextPadding;
        drawText(getContext().getString(R.string.with_arg, event.getProName()), mEventTextPaint, leftAux, topAux, width, canvas);
    }

    private void drawClientSelfEvent(Canvas canvas, EventRect eventRect, float originalTop, float originalLeft) {
        mEventBackgroundPaint.setColor(mProSelfEventColor);
        canvas.drawRect(eventRect.rectF, mEventBackgroundPaint);
        mEventBorderPaint.setColor(mProSelfEventBorderColor);
        canvas.drawRect(eventRect.rectF, mEventBorderPaint);
        AppointmentDto event = eventRect.originalEvent;
        float leftAux = originalLeft + mEventPadding;
        float topAux = originalTop + mEventPadding;
        AppointmentStatus status = EnumUtils.valueOf(event.getStatus(), AppointmentStatus.class);
        mStatusIconPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), status.getColorId()), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(getBitmap(status.getBitmapId()), eventRect.rectF.right - mEventPadding - mStatusIconSize, topAux, mStatusIconPaint);
        StaticLayout textLayout = drawText(getContext().getString(R.string.time_to_time, DateUtils.formatTime(event.getStartTime()), DateUtils.formatTime(event.getEndTime())), mEventMediumTextPaint, leftAux, topAux, WRAP_CONTENT, canvas);
        // Centres the current user's avatar and name between the bottom of the time text and the
        // box bottom. It needs setUser to have been called.
        topAux = (textLayout.getHeight() + topAux + eventRect.rectF.bottom) / 2;
        canvas.drawBitmap(getBitmap(user.getId()), leftAux, topAux - mAvatarSize / 2, null);
        textLayout = getTextLayout(user.getFullName(), mEventTextPaint, (int) (eventRect.rectF.right - leftAux - mAvatarSize - mEventPadding * 2));
        drawText(textLayout, mEventPadding + leftAux + mAvatarSize, topAux - textLayout.getHeight() / 2, canvas);
    }

    private StaticLayout drawText(String text, TextPaint textPaint, float left, float top, int width, Canvas canvas) {
        return drawText(getTextLayout(text, textPaint, width), left, top, canvas);
    }

    private StaticLayout drawText(StaticLayout textLayout, float left, float top, Canvas canvas) {
        // Translates so the layout draws at its own origin, then restores, so later drawing is not
        // shifted.
        canvas.save();
        canvas.translate(left, top);
        textLayout.draw(canvas);
        canvas.restore();
        return textLayout;
    }

    private StaticLayout getTextLayout(String text, TextPaint textPaint, int width) {
        // Negative widths become 0. WRAP_CONTENT measures the text and adds 1 px. Any other width
        // shortens the text to one line with an end ellipsis before layout.
        if (width < 0) width = 0;
        if (width == WRAP_CONTENT) {
            width = Math.round(textPaint.measureText(text)) + 1;
        } else {
            text = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END).toString();
        }
        return new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    public void swapData(final TreeMap<LocalDate, List<AppointmentDto>> data) {
        // Non-empty data replaces the whole state: the cached window becomes the data's days, and
        // both the error and pending sets are cleared. Null or empty data sets mEvents to null, so
        // the limits fall back to today and tomorrow.
        if (data != null && !data.isEmpty()) {
            mCachedDays = new ConcurrentSkipListSet<>(data.keySet());
            mEvents = new ConcurrentSkipListMap<>();
            mLeftDaysError.clear();
            mRightDaysError.clear();
            mLeftDaysNotLoaded.clear();
            mRightDaysNotLoaded.clear();
            // On the first call with data, the placeholder is decoded at avatar size and the
            // status icons at their own size. The current user's avatar is also loaded, so setUser
            // must come first.
            if (mLoadBaseBitmaps) {
                mLoadBaseBitmaps = false;
                Bitmap personEmptyBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.person_image_empty), mAvatarSize, mAvatarSize, false);
                mBitmaps.put(PERSON_EMPTY_BITMAP, personEmptyBitmap);
                for (AppointmentStatus status : AppointmentStatus.values()) {
                    mBitmaps.put(status.getBitmapId(), BitmapFactory.decodeResource(getResources(), status.getIconId()));
                }
                loadBitmap(user.getId(), user.getProfileUrl());
            }
            for (LocalDate day : data.keySet()) {
                // Passes false, because one invalidate is posted below for the whole batch.
                addDay(day, data.get(day), false);
            }
        } else {
            mEvents = null;
        }
        // Posted, so the redraw happens on the view's thread after this method returns.
        post(new Runnable() {
            @Override
            public void run() {
                DayView.this.invalidate();
            }
        });
    }

    public void addDays(TreeMap<LocalDate, List<AppointmentDto>> days, boolean invalidate) {
        for (LocalDate day : days.keySet()) {
            addDay(day, days.get(day), invalidate);
        }
    }

    public void addDay(final LocalDate day, List<AppointmentDto> appointments, boolean invalidate) {
        // Days outside the cached window are ignored, such as a late reply for a day already
        // evicted.
        if (!mCachedDays.contains(day)) {
            return;
        }
        // If this is the day a scroll stopped at, the block is lifted and the listener told, on
        // the view's thread.
        if (mOnAvailableDayListener != null && mBlockedScrollDay != null && day.compareTo(mBlockedScrollDay) == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    mBlockedScrollDay = null;
                    mOnAvailableDayListener.onAvailableDay(day);
                }
            });
        }
        if (mEvents == null) {
            mEvents = new ConcurrentSkipListMap<>();
        }
        // Replaces the day's boxes and clears its failed or pending mark, since data has now
        // arrived.
        mEvents.put(day, new ArrayList<EventRect>());
        mLeftDaysError.remove(day);
        mRightDaysError.remove(day);
        mLeftDaysNotLoaded.remove(day);
        mRightDaysNotLoaded.remove(day);

        if (mHourLines == null) {
            mHourLines = new ConcurrentHashMap<>();
        }
        List<Integer> hourLinesList = new ArrayList<>();
        mHourLines.put(day, hourLinesList);
        // Starts at 1, so no line is drawn at midnight. For example, events 9:00-10:00 and
        // 13:30-14:00 give lines at 1-8, 11-13 and 15-23.
        int previousFinalHour = 1;
        sortEvents(appointments);
        List<EventRect> events = new ArrayList<>(appointments.size());
        for (AppointmentDto event : appointments) {
            EventRect eventRect = new EventRect(event, event, null);
            events.add(eventRect);
            LocalTime startTime = DateUtils.toLocalTime(event.getStartTime());
            float startHour = startTime.getHour() + startTime.getMinute() / 60f;
            LocalTime endTime = DateUtils.toLocalTime(event.getEndTime());
            float endHour = endTime.getHour() + endTime.getMinute() / 60f;
            // Hour lines are only drawn in the gaps between events
            for (; previousFinalHour < endHour; previousFinalHour++) {
                if (previousFinalHour < startHour) hourLinesList.add(previousFinalHour);
            }
            // An event ending exactly on the hour suppresses that hour's line as well.
            if (previousFinalHour == endHour) previousFinalHour++;
            // Labelled so the grouped loop can stop after four participants. Glide's get() waits
            // for each image, so avatars are fetched while this method runs.
            loadBitmaps:
            if (mScheduleType == PRO_SCHEDULE) {
                loadBitmap(event.getUserId(), event.getUserProfileUrl());
                if (event.getProId() != null) {
                    loadBitmap(event.getProId(), event.getProProfileUrl());
                }
                if (event.getGrouped() != null) {
                    for (int i = 0; i < event.getGrouped().size(); i++) {
                        AppointmentDto group = event.getGrouped().get(i);
                        loadBitmap(group.getUserId(), group.getUserProfileUrl());
                        if (i == 3) break loadBitmaps;
                    }
                }
            }
        }
        for (int i = previousFinalHour; i <= 23; i++) {
            hourLinesList.add(i);
        }
        // Fills the day's list in mEvents with positioned boxes; the list was reset above.
        computePositionOfEvents(day, events);
        if (invalidate) {
            post(new Runnable() {
                @Override
                public void run() {
                    DayView.this.invalidate();
                }
            });
        }
    }

    /**
     * Records a failed load on its side and stores an empty list for it. If the scroll is blocked
     * just past the current day on that side, and this failure is the window's edge day, the
     * listener gets the error flag.
     */
    public void addDayError(LocalDate day, int horizontalDirection) {
        if (!mCachedDays.contains(day)) {
            return;
        }
        if (horizontalDirection == HorizontalDirection.RIGHT) {
            mRightDaysError.add(day);
            if (mOnAvailableDayListener != null && mBlockedScrollDay != null && mCurrentDay.plusDays(1).compareTo(mBlockedScrollDay) == 0 && mRightDaysError.contains(mBlockedScrollDay) && mCachedDays.last().compareTo(day) == 0) {
                mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.RIGHT, true);
            }
        } else if (horizontalDirection == HorizontalDirection.LEFT) {
            mLeftDaysError.add(day);
            if (mOnAvailableDayListener != null && mBlockedScrollDay != null && mCurrentDay.minusDays(1).compareTo(mBlockedScrollDay) == 0 && mLeftDaysError.contains(mBlockedScrollDay) && mCachedDays.first().compareTo(day) == 0) {
                mOnAvailableDayListener.onUnavailableDay(mBlockedScrollDay, HorizontalDirection.LEFT, true);
            }
        }
        if (mEvents == null) {
            mEvents = new ConcurrentSkipListMap<>();
        }
        mEvents.put(day, new ArrayList<EventRect>());
    }

    /**
     * Only days in the cached window are recorded; later scrolls into them trigger load requests.
     */
    public void addRightDaysNotLoaded(Set<LocalDate> rightDaysNotLoaded) {
        for (LocalDate day : rightDaysNotLoaded) {
            if (mCachedDays.contains(day)) {
                mRightDaysNotLoaded.add(day);
            }
        }
    }

    public void addLeftDaysNotLoaded(Set<LocalDate> leftDaysNotLoaded) {
        for (LocalDate day : leftDaysNotLoaded) {
            if (mCachedDays.contains(day)) {
                mLeftDaysNotLoaded.add(day);
            }
        }
    }

    /**
     * Loads each id once. A missing URL or any exception stores the placeholder. A loaded image is
     * resized to the avatar size and passed through CircleTransform.
     */
    private void loadBitmap(Long id, String url) {
        if (!mBitmaps.containsKey(id)) {
            Bitmap bitmap;
            try {
                if (url != null && !url.isEmpty()) {
                    bitmap = Glide.with(getContext()).load(url).asBitmap().transform(new CircleTransform(getContext())).error(R.drawable.person_image_empty).into(mAvatarSize, mAvatarSize).get();
                } else bitmap = mBitmaps.get(PERSON_EMPTY_BITMAP);
            } catch (Exception e) {
                bitmap = mBitmaps.get(PERSON_EMPTY_BITMAP);
            }
            mBitmaps.put(id, bitmap);
        }
    }

    private Bitmap getBitmap(Long id) {
        return mBitmaps.get(id);
    }

    /*
    GENERAL METHODS
     */

    private void sortEvents(List<AppointmentDto> events) {
        // Orders by start time, then by end time. Ties keep their order because Collections.sort
        // is stable.
        Collections.sort(events, new Comparator<AppointmentDto>() {
            @Override
            public int compare(AppointmentDto event1, AppointmentDto event2) {
                int comparator = 0;
                long start1 = DateUtils.getCalendarFromDateAndTime(event1.getDate(), event1.getStartTime()).getTimeInMillis();
                long start2 = DateUtils.getCalendarFromDateAndTime(event2.getDate(), event2.getStartTime()).getTimeInMillis();
                if (start1 > start2) comparator = 1;
                else if (start1 < start2) comparator = -1;
                if (comparator == 0) {
                    long end1 = DateUtils.getCalendarFromDateAndTime(event1.getDate(), event1.getEndTime()).getTimeInMillis();
                    long end2 = DateUtils.getCalendarFromDateAndTime(event2.getDate(), event2.getEndTime()).getTimeInMillis();
                    if (end1 > end2) comparator = 1;
                    else if (end1 < end2) comparator = -1;
                }
                return comparator;
            }
        });
    }

    /**
     * Each event joins the first group that holds an event it overlaps; if none, it starts a new
     * group. Groups are never merged later.
     */
    private void computePositionOfEvents(LocalDate date, List<EventRect> events) {
        List<List<EventRect>> collisionGroups = new ArrayList<>();
        // Iterate through each event to find the events that collide with each other.
        for (EventRect eventRect : events) {
            boolean isPlaced = false;
            l1:
            for (List<EventRect> collisionGroup : collisionGroups) {
                for (EventRect groupEvent : collisionGroup) {
                    if (isEventsCollide(groupEvent, eventRect)) {
                        collisionGroup.add(eventRect);
                        isPlaced = true;
                        break l1;
                    }
                }
            }
            if (!isPlaced) {
                List<EventRect> newGroup = new ArrayList<>();
                newGroup.add(eventRect);
                collisionGroups.add(newGroup);
            }
        }
        for (List<EventRect> collisionGroup : collisionGroups) {
            expandEventsToMaxWidth(date, collisionGroup);
        }
    }

    /**
     * Greedy packing: each event goes into the first column whose last event it does not overlap.
     * For example, A 9-10, B 9:30-11 and C 10-10:30 give two columns, [A, C] and [B], so each is
     * 0.5 wide and B's left is 0.5.
     */
    private void expandEventsToMaxWidth(LocalDate date, List<EventRect> collisionGroup) {
        // Start with a single empty column.
        List<List<EventRect>> columns = new ArrayList<>();
        columns.add(new ArrayList<EventRect>());
        for (EventRect eventRect : collisionGroup) {
            boolean isPlaced = false;
            for (List<EventRect> column : columns) {
                if (column.size() == 0) {
                    column.add(eventRect);
                    isPlaced = true;
                } else if (!isEventsCollide(eventRect, column.get(column.size() - 1))) {
                    column.add(eventRect);
                    isPlaced = true;
                    break;
                }
            }
            if (!isPlaced) {
                List<EventRect> newColumn = new ArrayList<>();
                newColumn.add(eventRect);
                columns.add(newColumn);
            }

        }
        // Calculate left and width for each EventRect.
        int maxRowCount = 0;
        for (List<EventRect> column : columns) {
            maxRowCount = Math.max(maxRowCount, column.size());
        }
        // Boxes are added row by row across columns, and this is the order they are drawn.
        for (int i = 0; i < maxRowCount; i++) {
            // Set the left and width values of the event.
            float columnOffset = 0f;
            for (List<EventRect> column : columns) {
                if (column.size() >= i + 1) {
                    EventRect eventRect = column.get(i);
                    eventRect.width = 1f / columns.size();
                    eventRect.left = columnOffset / columns.size();
                    // Stored as minutes since midnight, which drawEvents scales by the hour
                    // height.
                    eventRect.top = eventRect.startTime.get(Calendar.HOUR_OF_DAY) * 60 + eventRect.startTime.get(Calendar.MINUTE);
                    eventRect.bottom = eventRect.endTime.get(Calendar.HOUR_OF_DAY) * 60 + eventRect.endTime.get(Calendar.MINUTE);
                    mEvents.get(date).add(eventRect);
                }
                columnOffset++;
            }
        }
    }

    private boolean isEventsCollide(EventRect event1, EventRect event2) {
        long start1 = event1.startTime.getTimeInMillis();
        long end1 = event1.endTime.getTimeInMillis();
        long start2 = event2.startTime.getTimeInMillis();
        long end2 = event2.endTime.getTimeInMillis();
        // Strict comparisons, so an event ending at 10:00 does not overlap one starting at 10:00.
        return start1 < end2 && end1 > start2;
    }

    private LocalDateTime getTimeFromPoint(float x, float y) {
        // Finds the column under x, then the time under y. The subtracted terms equal
        // mEventsStartY because the header margin is half the label height. For example, with 1150
        // px below the first line at 120 px per hour, the result is 9:35.
        int leftDaysWithGaps = (int) -Math.ceil(mCurrentOrigin.x / (mWidthPerDay + mColumnGap));
        float startPixel = mCurrentOrigin.x + (mWidthPerDay + mColumnGap) * leftDaysWithGaps + mHeaderColumnWidth;
        for (int dayNumber = leftDaysWithGaps + 1; dayNumber <= leftDaysWithGaps + mNumberOfVisibleDays + 1; dayNumber++) {
            float start = (startPixel < mHeaderColumnWidth ? mHeaderColumnWidth : startPixel);
            if (mWidthPerDay + startPixel - start > 0 && x > start && x < startPixel + mWidthPerDay) {
                LocalDate day = mToday.plusDays(dayNumber - 1);
                float pixelsFromZero = y - mCurrentOrigin.y - mHeaderHeight - mTimeTextHeight / 2 - mHeaderMarginBottom;
                int hour = (int) (pixelsFromZero / mHourHeight);
                int minute = (int) (60 * (pixelsFromZero - hour * mHourHeight) / mHourHeight);
                return day.atTime(hour, minute);
            } else
                startPixel += mWidthPerDay + mColumnGap;
        }
        // Null when x is over the time column or outside every column.
        return null;
    }

    private int getLeftDaysWithGaps() {
        // Number of whole day steps scrolled toward later days; it is 0 when today is the first
        // column.
        return (int) -Math.ceil(mCurrentOrigin.x / (mWidthPerDay + mColumnGap));
    }

    /**
     * Sets the given Calendar to midnight and makes it the current day. If dimensions are dirty,
     * the date is stored for drawEvents to apply.
     */
    public void goToDate(Calendar date) {
        mScroller.forceFinished(true);

        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        mCurrentDay = DateUtils.toLocalDate(date);

        if (mAreDimensionsInvalid) {
            mScrollToDay = date;
            return;
        }

        long dateInMillis;
        long todayInMillis;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // Adding each zone offset before dividing keeps a daylight saving shift from changing the
        // day count. The division truncates toward zero.
        dateInMillis = date.getTimeInMillis() + date.getTimeZone().getOffset(date.getTimeInMillis());
        todayInMillis = today.getTimeInMillis() + today.getTimeZone().getOffset(today.getTimeInMillis());

        int dateDifference = (int) ((dateInMillis - todayInMillis) / (long) 86400000);
        mCurrentOrigin.x = -dateDifference * (mWidthPerDay + mColumnGap);
        // x is already at the target, so this scroll has zero distance and only sets the sticky
        // scroller's position.
        mStickyScroller.startScroll((int) mCurrentOrigin.x, 0, (int) (-dateDifference * (mWidthPerDay + mColumnGap) - mCurrentOrigin.x), 0);
        invalidate();
    }

    public void goToHour(Calendar hour) {
        goToHour(hour.get(Calendar.HOUR_OF_DAY) + (float) hour.get(Calendar.MINUTE) / 60);
    }

    public void goToHour(double hour) {
        if (mAreDimensionsInvalid) {
            mScrollToHour = hour;
            return;
        }

        int verticalOffset = 0;
        // Hours above 24 scroll to the end of the day and hours of 0 or less to the top. Otherwise
        // the offset is clamped so the view stops at the last hour. For example, 120 px per hour,
        // 1000 px view, 36 px header and 6 px margin give at most 1922 px.
        if (hour > 24) {
            verticalOffset = mHourHeight * 24;
        } else if (hour > 0) {
            verticalOffset = (int) (mHourHeight * hour);
        }

        if (verticalOffset > mHourHeight * 24 - getHeight() + mHeaderHeight + mHeaderMarginBottom) {
            verticalOffset = (int) (mHourHeight * 24 - getHeight() + mHeaderHeight + mHeaderMarginBottom);
        }

        mCurrentOrigin.y = -verticalOffset;
        invalidate();
    }

    public LocalDate getCurrentDay() {
        return mCurrentDay;
    }

    /**
     * These getters return the live sets, not copies.
     */
    public ConcurrentSkipListSet<LocalDate> getLeftDaysError() {
        return mLeftDaysError;
    }

    public ConcurrentSkipListSet<LocalDate> getRightDaysError() {
        return mRightDaysError;
    }

    public ConcurrentSkipListSet<LocalDate> getRightDaysNotLoaded() {
        return mRightDaysNotLoaded;
    }

    public ConcurrentSkipListSet<LocalDate> getLeftDaysNotLoaded() {
        return mLeftDaysNotLoaded;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Called in init and by the host; the current-time line moves only when this runs.
     */
    public void refreshNowHour() {
        LocalTime now = LocalTime.now();
        mNowHour = now.getHour() + now.getMinute() / 60f;
    }

    public void setBlockPastDays(boolean blockPastDays) {
        mBlockPastDays = blockPastDays;
    }

    public void setOnEventClickListener(OnDayEventClickListener onDayEventClickListener) {
        this.mOnDayEventClickListener = onDayEventClickListener;
    }

    public void setOnDayChangeListener(OnDayChangeListener onDayChangeListener) {
        this.mOnDayChangeListener = onDayChangeListener;
    }

    public void setOnLoadDayListener(OnLoadDayListener onLoadDayListener) {
        this.mOnLoadDayListener = onLoadDayListener;
    }

    public void setOnAvailableDayListener(OnAvailableDayListener onAvailableDayListener) {
        this.mOnAvailableDayListener = onAvailableDayListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    /**
     * Stores the schedule type and services, then recomputes the hour height. Before the first
     * layout, getHeight() is 0 here, and onGlobalLayout runs config() again.
     */
    public void config(int scheduleType, List<ServiceDto> services) {
        this.mScheduleType = scheduleType;
        this.mServices = services;
        config();
    }

    private void config() {
        // With no services it returns before touching mHourHeight or scrollingVerticalEnabled.
        if (mServices == null || mServices.isEmpty()) {
            singleService = false;
            return;
        }
        singleService = mServices.size() == 1;
        // A pro schedule uses the tallest hour any service needs; a user schedule uses the first
        // service.
        switch (mScheduleType) {
            case PRO_SCHEDULE:
                mHourHeight = 0;
                for (ServiceDto service : mServices) {
                    mHourHeight = Math.max(mHourHeight, getServiceHeight(service));
                }
                break;
            case USER_PRO_SCHEDULE:
                mHourHeight = getServiceHeight(mServices.get(0));
                break;
        }
        // If the whole day fits, hours are stretched to fill the view and vertical scrolling is
        // turned off. For example, 2000 px minus a 72 px header and 36 px of margins gives 1892 /
        // 24 = 78 px per hour.
        if (getHeight() - mHeaderHeight - 3 * mHeaderMarginBottom > mHourHeight * 24) {
            mHourHeight = (int) ((getHeight() - mHeaderHeight - 3 * mHeaderMarginBottom) / 24);
            mCurrentOrigin.y = 0;
            scrollingVerticalEnabled = false;
        } else {
            scrollingVerticalEnabled = true;
        }
        // The minimum height wins over stretching and turns scrolling back on.
        if (mHourHeight < mMinHourHeight) {
            mHourHeight = mMinHourHeight;
            scrollingVerticalEnabled = true;
        }
    }

    private int getServiceHeight(ServiceDto service) {
        // Returns pixels per hour such that one appointment of this service is tall enough for its
        // content. For example, at density 2 with one person per slot, 80 + 64 = 144 px for a
        // 30-minute service gives 288 px per hour.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        switch (mScheduleType) {
            case PRO_SCHEDULE:
                switch (service.getMaxNumPeople()) {
                    case 1:
                        height = height + mAvatarSize;
                        return (height * 60 / service.getServiceTime());
                    case 2:
                        height = height + mEventPadding * 2 + mAvatarSize;
                        return (height * 60 / service.getServiceTime());
                    default:
                        height = height + mEventPadding * 3 + mAvatarSize * 2;
                        return (height * 60 / service.getServiceTime());
                }

            case USER_PRO_SCHEDULE:
                height = height + mAvatarSize;
                return (height * 60 / service.getServiceTime());
            default:
                return (height * 60 / service.getServiceTime());
        }
    }

    private boolean isSameDay(LocalDate dayOne, LocalDate dayTwo) {
        return dayOne.compareTo(dayTwo) == 0;
    }

    /**
     * left and width are fractions of the day column, top and bottom are minutes since midnight,
     * and rectF is the on-screen box from the last draw, or null.
     */
    private class EventRect {

        public AppointmentDto originalEvent;
        public AppointmentDto event;
        public RectF rectF;
        public float left;
        public float width;
        public float top;
        public float bottom;
        /**
         * Full date-times used by isEventsCollide and for the minute values.
         */
        private Calendar startTime;
        private Calendar endTime;

        /**
         * Create a new instance of event rect. An EventRect is the rectangle that is drawn
         * on the calendar for a given event.
         */
        public EventRect(AppointmentDto event, AppointmentDto originalEvent, RectF rectF) {
            // addDay passes the same appointment as both event and originalEvent.
            this.event = event;
            this.rectF = rectF;
            this.originalEvent = originalEvent;
            this.startTime = DateUtils.getCalendarFromDateAndTime(event.getDate(), event.getStartTime());
            this.endTime = DateUtils.getCalendarFromDateAndTime(event.getDate(), event.getEndTime());
        }
    }

    public interface OnDayChangeListener {
        /**
         * oldDay is the day shown before the change.
         */
        void onDayChange(LocalDate oldDay, int horizontalDirection);
    }

    public interface OnLoadDayListener {
        void onLoadDay(LocalDate day, int horizontalDirection);
    }

    public interface OnAvailableDayListener {
        void onAvailableDay(LocalDate day);

        /**
         * error is true when the boundary day failed to load rather than still being pending.
         */
        void onUnavailableDay(LocalDate day, int horizontalDirection, boolean error);
    }

    public interface OnDayEventClickListener {
        void onDayEventClick(AppointmentDto event);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick();
    }

    /**
     * Plain int constants used for every direction argument in the listener callbacks.
     */
    public interface HorizontalDirection {
        int LEFT = 0;
        int RIGHT = 1;
    }

}
