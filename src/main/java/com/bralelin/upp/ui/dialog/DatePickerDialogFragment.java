/*
 * Shows a date picker that opens on a LocalDate, or on today when none is given, and reports the
 * chosen day to a listener as a LocalDate plus a string from DateUtils.formatDate. Below Lollipop
 * the material library's own dialog is used. From Lollipop on, onCreateDialog builds a native
 * android.app.DatePickerDialog instead, copies the library's min and max dates into it, and routes
 * its result through this class's onDateSet. Both paths convert between LocalDate's 1-based months
 * and the pickers' 0-based months.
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
import android.widget.DatePicker;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.bralelin.upp.util.DateUtils;

import java.util.GregorianCalendar;

import org.threeten.bp.LocalDate;

public class DatePickerDialogFragment extends DatePickerDialog implements android.app.DatePickerDialog.OnDateSetListener {

    private LocalDate date;
    private OnDateSetListener onDateSetListener;

    /**
     * Only this factory sets date and onDateSetListener. The library path gets its callback
     * through initialize, while the native path reads the stored fields later.
     */
    public static DatePickerDialogFragment newInstance(LocalDate date, final OnDateSetListener onDateSetListener) {
        if (date == null) {
            date = LocalDate.now();
        }

        DatePickerDialogFragment dialog = new DatePickerDialogFragment();
        dialog.date = date;
        dialog.onDateSetListener = onDateSetListener;
        dialog.initialize(new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The library reports 0-based months, so a pick of year 2020, monthOfYear 0, day
                // 15 becomes LocalDate 2020-01-15.
                LocalDate date = LocalDate.of(year, monthOfYear+1, dayOfMonth);
                if (onDateSetListener != null) {
                    onDateSetListener.onDateSet(date, DateUtils.formatDate(date));
                }
            }

        }, date.getYear(), date.getMonthValue()-1, date.getDayOfMonth());

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On Lollipop and later the view is discarded, so the DialogFragment shows only the native
        // dialog returned by onCreateDialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            super.onCreateView(inflater, container, savedInstanceState);
            return null;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            // A fragment not built by newInstance has no date, so the picker falls back to today
            // rather than failing on date.getYear().
            if (date == null) {
                date = LocalDate.now();
            }

            android.app.DatePickerDialog dialog =
                    new android.app.DatePickerDialog(getActivity(), this, date.getYear(), date.getMonthValue()-1, date.getDayOfMonth());
            // Limits set through setMinDate or setMaxDate are stored by the library as Calendars,
            // and here they are copied as epoch milliseconds onto the native picker.
            if (getMinDate() != null) {
                dialog.getDatePicker().setMinDate(getMinDate().getTimeInMillis());
            }
            if (getMaxDate() != null) {
                dialog.getDatePicker().setMaxDate(getMaxDate().getTimeInMillis());
            }
            // The title is cleared in several ways so the native dialog shows no header above the
            // calendar.
            dialog.setTitle(null);
            dialog.setCustomTitle(null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            return dialog;
        }
    }

    /**
     * This is the native picker's callback, used only on Lollipop and later. It converts the month
     * exactly as the library path does.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        LocalDate date = LocalDate.of(year, monthOfYear+1, dayOfMonth);
        if (onDateSetListener != null) {
            onDateSetListener.onDateSet(date, DateUtils.formatDate(date));
        }
    }

    /**
     * Turns the 1-based LocalDate month into the 0-based Calendar month, so March 3 becomes a
     * GregorianCalendar month of 2.
     */
    public void setMinDate(LocalDate minDate) {
        setMinDate(new GregorianCalendar(minDate.getYear(), minDate.getMonthValue()-1, minDate.getDayOfMonth()));
    }

    public void setMaxDate(LocalDate maxDate) {
        setMaxDate(new GregorianCalendar(maxDate.getYear(), maxDate.getMonthValue()-1, maxDate.getDayOfMonth()));
    }


    public interface OnDateSetListener {
        void onDateSet(LocalDate date, String formattedDate);
    }
}
