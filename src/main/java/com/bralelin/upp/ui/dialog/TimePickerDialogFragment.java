/*
 * Shows a time picker preset to a given LocalTime and reports the chosen hour and minute as a
 * LocalTime plus a string from DateUtils.formatTime. Below Lollipop the material library's dialog
 * is used, set up in newInstance through initialize with a listener. From Lollipop on, the
 * platform TimePickerDialog is built in onCreateDialog with this fragment as its listener. Both
 * routes end in the same OnTimeSetListener call, and only newInstance sets the fields.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TimePicker;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.bralelin.upp.util.DateUtils;

import org.threeten.bp.LocalTime;

public class TimePickerDialogFragment extends TimePickerDialog implements android.app.TimePickerDialog.OnTimeSetListener {

    private OnTimeSetListener onTimeSetListener;
    private LocalTime time;
    private boolean is24HourMode;

    public static TimePickerDialogFragment newInstance(LocalTime time, boolean is24HourMode, final OnTimeSetListener onTimeSetListener) {
        if (time == null) {
            time = LocalTime.now();
        }

        TimePickerDialogFragment timePicker = new TimePickerDialogFragment();

        // These values sit in plain fields, not arguments, so a fragment recreated by the
        // framework has no time, listener or mode here.
        timePicker.time = time;
        timePicker.onTimeSetListener = onTimeSetListener;
        timePicker.is24HourMode = is24HourMode;

        timePicker.initialize(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                // Seconds from the library are dropped: hour 14 and minute 5 become 14:05, which
                // is passed along with its formatted text.
                LocalTime time = LocalTime.of(hourOfDay, minute);
                if (onTimeSetListener != null) {
                    onTimeSetListener.onTimeSet(time, DateUtils.formatTime(time));
                }
            }
        }, time.getHour(), time.getMinute(), 0, is24HourMode);

        return timePicker;
    }

    // From Lollipop on the platform time picker dialog is used instead of the library's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // The library's view is still created but thrown away; returning null leaves the
            // dialog from onCreateDialog as the only content.
            super.onCreateView(inflater, container, savedInstanceState);
            return null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            // Falls back to the current time when newInstance did not set one.
            if (time == null) {
                time = LocalTime.now();
            }

            android.app.TimePickerDialog timePickerDialog = new android.app.TimePickerDialog(getActivity(), this, time.getHour(), time.getMinute(), is24HourMode);
            // Clears the title in three ways so the platform dialog shows only the picker.
            timePickerDialog.setTitle(null);
            timePickerDialog.setCustomTitle(null);
            timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            return timePickerDialog;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        LocalTime time = LocalTime.of(hourOfDay, minute);
        if (onTimeSetListener != null) {
            onTimeSetListener.onTimeSet(time, DateUtils.formatTime(time));
        }
    }

    public interface OnTimeSetListener {
        void onTimeSet(LocalTime localTime, String formatted);
    }
}
