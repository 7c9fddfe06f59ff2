/*
 * Asks the user for a start date before going on, and passes the chosen date to a listener. The
 * date button opens CalendarActivity for a result, onActivityResult stores the returned day and
 * shows it on the button, and the OK button either shows a "required" message or calls the
 * listener and closes. The listener must be set with setListener before the dialog is created;
 * without one, OK keeps its default behavior and just closes.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.ui.CalendarActivity;

import java.util.Calendar;
import java.util.Date;

public class PurchasePlanDialog extends BaseDialogFragment {

    public static PurchasePlanDialog newInstance() {
        return new PurchasePlanDialog();
    }

    @Bind(R.id.btn_select_date)
    Button btnSelectDate;
    @Bind(R.id.txt_start_date_required)
    TextView txtStartDateRequired;
    /**
     * Null until a date comes back from CalendarActivity; while null, OK refuses to proceed.
     */
    private Calendar selectedDay;
    private OnOkClickListener listener;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_purchase_plan, null);
        injectViews(view);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.to_schedule, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // The listener is checked only once, here; setting it later does not change the OK button.
        if (listener != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no date yet, the required text shows and the dialog stays open,
                            // because the default dismissal was replaced.
                            if (selectedDay == null) {
                                txtStartDateRequired.setVisibility(View.VISIBLE);
                            } else {
                                listener.onOkClick(selectedDay.getTime());
                                dismiss();
                            }
                        }
                    });
                }
            });
        }

        return dialog;
    }

    @OnClick(R.id.btn_select_date)
    public void cnBtnSelectDateClick() {
        // Started from the fragment so the result comes to this fragment's onActivityResult.
        startActivityForResult(CalendarActivity.buildIntent(getContext(), true), CalendarActivity.DAY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CalendarActivity.getDay is given requestCode and resultCode to judge. A null result
        // keeps any earlier choice, because selectedDay is only overwritten by a chosen date.
        Calendar day = CalendarActivity.getDay(requestCode, resultCode, data);
        if (day != null) {
            selectedDay = day;
            // The date is shown in the device's short date format.
            btnSelectDate.setText(DateFormat.getDateFormat(getContext()).format(selectedDay.getTime()));
            // INVISIBLE rather than GONE keeps the message's layout space, so the dialog does not
            // resize.
            txtStartDateRequired.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must be called before onCreateDialog runs, or OK will not report the date.
     */
    public void setListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen day as a Date, taken from selectedDay when OK is pressed.
     */
    public interface OnOkClickListener {
        void onOkClick(Date date);
    }
}
