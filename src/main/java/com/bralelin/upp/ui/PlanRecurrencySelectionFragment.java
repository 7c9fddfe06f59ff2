/*
 * Lets the user pick up to three weekdays from five options and shows one row per chosen day in
 * viewWeekDays, each row with a start-time picker and a remove button. onCreateView inflates the
 * layout, binds the views and wires the buttons. The select button opens a multi-choice dialog
 * that edits a clone of selectedDays; only its OK button turns newly chosen days into rows,
 * inserted in day order. selectedDays is shared by that dialog, its show listener and the row
 * remove buttons, and it keeps the days that already have rows. Both the screen's OK and Cancel
 * buttons just finish the activity.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralelin.upp.R;

import java.util.ArrayList;

public class PlanRecurrencySelectionFragment extends BaseFragment {
    @Bind(R.id.viewWeekDays)
    LinearLayout viewWeekDays;
    @Bind(R.id.btnSelectWeekDays)
    Button btnSelectWeekDays;
    @Bind(R.id.btnOk)
    Button btnOk;
    @Bind(R.id.btnCancel)
    Button btnCancel;



    View view;
    ViewGroup container;
    /**
     * Holds boxed indices 0 to 4 into the day labels, one for each row currently in viewWeekDays.
     * It is a raw list, so elements are cast to Integer when read.
     */
    ArrayList selectedDays = new ArrayList();


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is kept so that rows inflated later take their layout params from it;
        // passing false leaves them unattached until addView.
        this.container = container;
        this.view = inflater.inflate(R.layout.fragment_plan_recurrency_selection, container, false);
        // The listeners below dereference the @Bind fields, so those fields have to be set by this
        // point.
        injectViews(view);

        btnSelectWeekDays.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg) {
                createCheckBoxDialog();
            }
        });

        // OK and Cancel behave the same here: each finishes the activity, and no result is set in
        // this code.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg) {
                getActivity().finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg) {
                getActivity().finish();
            }
        });

        return view;
    }

    public void createCheckBoxDialog() {

        // An item's position in this array is the day id used everywhere else: in both lists, in
        // row tags and in dialog list positions.
        final CharSequence[] items = {" Segunda ", " Terça ", " Quarta ", " Quinta ", " Sexta "};
        // arraylist to keep the selected items
        final ArrayList seletedItems=(ArrayList)selectedDays.clone();

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Selecione os dias da semana");
        // No checked array is passed here, so the committed days are checked later, in onShow.
        builder.setMultiChoiceItems(items, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int indexSelected,
                                        boolean isChecked) {
                        // A disabled row is either a committed day or one blocked by the limit, so
                        // the tap is undone. For example, tapping committed day 1 reports
                        // isChecked false, and setItemChecked(1, true) checks it again.
                        if (!((AlertDialog) dialog).getListView().getChildAt(indexSelected).isEnabled()) {
                            ((AlertDialog) dialog).getListView().setItemChecked(indexSelected, !isChecked);
                            ((AlertDialog) dialog).getListView().getChildAt(indexSelected).setEnabled(false);
                        }
                        else if (isChecked) {
                            // If the user checked the item, add it to the selected items
                            seletedItems.add(indexSelected);

                            // This enforces the three-day limit. With 0, 2 and 4 selected, rows 1
                            // and 3 get disabled.
                            if (seletedItems.size() >= 3) {

                                for (int i = 0; i < items.length; i++) {
                                    if (!seletedItems.contains(i))
                                        ((AlertDialog) dialog).getListView().getChildAt(i).setEnabled(false);
                                }
                            }
                        } else if (seletedItems.contains(indexSelected)) {
                            // Else, if the item is already in the array, remove it
                            seletedItems.remove(Integer.valueOf(indexSelected));

                            // This re-enables only days that are not committed in selectedDays, so
                            // committed rows stay locked.
                            for (int i = 0; i < items.length; i++) {
                                if (!selectedDays.contains(i))
                                    ((AlertDialog) dialog).getListView().getChildAt(i).setEnabled(true);
                            }
                        }
                    }
                })
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Days already in selectedDays are skipped, so pressing OK again after
                        // reopening does not duplicate their rows.
                        for (int i = 0; i < seletedItems.size(); i++) {
                            if(!selectedDays.contains(seletedItems.get(i))) {

                                final int weekDay = ((Integer) seletedItems.get(i)).intValue();

                                final View rowView= LayoutInflater.from(view.getContext()).inflate(R.layout.plan_week_day_item, container, false);

                                // The tag stores the boxed day index, which the ordered insert
                                // below compares.
                                rowView.setTag(+weekDay);

                                TextView txtWeekDay = (TextView) rowView.findViewById(R.id.txtWeekDay);
                                txtWeekDay.setText(items[((Integer) seletedItems.get(i)).intValue()]);

                                final Button btnTimeInit = (Button) rowView.findViewById(R.id.btnTimeInit);
                                btnTimeInit.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Position 0 is preselected and a single-choice list
                                        // cannot be unchecked by tapping, so the checked position
                                        // read below indexes one of these five hours.
                                        final CharSequence[] hours = {"08:00", "09:00", "10:00", "11:00", "12:00"};

                                        new AlertDialog.Builder(PlanRecurrencySelectionFragment.this.view.getContext())
                                                .setSingleChoiceItems(hours, 0, null)
                                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        dialog.dismiss();
                                                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                                        btnTimeInit.setText(""+String.valueOf(hours[selectedPosition]));
                                                    }
                                                })
                                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                    }
                                });

                                final Button btnRemove = (Button) rowView.findViewById(R.id.btnRemove);
                                btnRemove.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        for(int j=0;j<selectedDays.size();j++){
                                            // The reference comparison matches because
                                            // Integer.valueOf returns cached instances for 0 to 4,
                                            // the same objects autoboxing put in the list.
                                            if (selectedDays.get(j) == Integer.valueOf(weekDay)){
                                                selectedDays.remove(j);
                                                break;
                                            }
                                        }
                                        // Dropping both the list entry and the row lets this day
                                        // be picked again the next time the dialog opens.
                                        viewWeekDays.removeView(rowView);
                                    }
                                });

                                // keep the rows ordered by week day
                                if (viewWeekDays.getChildCount() != 0) {

                                    // The new row goes before the first row with a larger tag.
                                    // With rows tagged 0 and 3, adding 2 places it at index 1.
                                    boolean added=false;
                                    for (int j = 0; j < viewWeekDays.getChildCount(); j++) {
                                        View view = viewWeekDays.getChildAt(j);
                                        if ((int) view.getTag() > (int) rowView.getTag()) {
                                            viewWeekDays.addView(rowView, j);
                                            added=true;
                                            break;
                                        }
                                    }
                                    if (!added){
                                        viewWeekDays.addView(rowView);
                                    }
                                }
                                else{
                                    viewWeekDays.addView(rowView);
                                }
                                // Recording the day here makes later dialogs open with it checked
                                // and disabled.
                                selectedDays.add(seletedItems.get(i));
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                // Committed days are checked and locked here, after the dialog is shown, because
                // getChildAt reaches the list's row views by position.
                ListView dialogListView = dialog.getListView();
                for (int position = 0; position < dialogListView.getChildCount(); position++) {
                    if (selectedDays.contains(position)) {
                        dialogListView.setItemChecked(position, true);
                        dialogListView.getChildAt(position).setEnabled(false);
                    }
                }
                    // This re-applies the three-day limit when the dialog reopens with three days
                    // already committed.
                    if (seletedItems.size() >= 3) {

                        for (int i = 0; i < items.length; i++) {
                            if (!seletedItems.contains(i))
                                dialog.getListView().getChildAt(i).setEnabled(false);
                        }
                    }
                }

        });

        dialog.show();
    }



}
