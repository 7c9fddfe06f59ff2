/*
 * Shows one service's group schedule for a single date and time slot. onCreateView reads the
 * service, date and times from the arguments, fills the header and starts a cursor loader.
 * onLoadFinished turns the cursor into appointments, drops matching virtual entries, orders
 * canceled ones last and splits the list into two counted sections. A row's more button stores
 * selectedAppointment and opens a context menu whose items confirm, reschedule, cancel or mark
 * absent through AppointmentBo and dialogs. Request results come back through onSuccess or
 * onError, and reloadDayView records, for isReloadDayView, that the day view should be refreshed.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.ServiceGroupScheduleAdapter;
import com.bralelin.upp.adapter.SimpleSectionedRecyclerViewAdapter;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.AppointmentNotificationResponseDto;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.ui.dialog.CancelAppointmentDialog;
import com.bralelin.upp.ui.dialog.MyScheduleDialog;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.ErrorHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

/**
 * Acts as its own loader callback and as the RestCallbacks target handed to the dialogs, so their
 * request results land in onSuccess and onError below.
 */
public class ServiceGroupDetailActivityFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, RestCallbacks<Object> {

    /**
     * Callers must supply the keys read in onCreateView: service, date, start_time, end_time and
     * optionally all_vacancies_occupied; without an arguments bundle onCreateView fails when it
     * reads args.
     */
    public static ServiceGroupDetailActivityFragment newInstance(Bundle args) {
        ServiceGroupDetailActivityFragment fragment = new ServiceGroupDetailActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.list) RecyclerView mRecyclerView;
    @Bind(R.id.txt_week_day) TextView mTxtWeekDay;
    @Bind(R.id.txt_date) TextView mTxtDate;
    @Bind(R.id.txt_service_name) TextView mTxtServiceName;
    @Bind(R.id.txt_service_time) TextView mTxtServiceTime;
    @Bind(R.id.btn_options) ImageButton btnOptions;
    @Bind(R.id.btn_more_canceled) ImageButton btnMoreCanceled;
    @Bind(R.id.btn_more) ImageButton btnMore;

    @Inject SecurityContext securityContext;
    @Inject ServiceBo serviceBo;
    @Inject AppointmentBo appointmentBo;

    /**
     * Loader id used to start the loader and to recognise it again in onCreateLoader and
     * onLoadFinished.
     */
    private static final int MY_SCHEDULES = 5;

    private ServiceGroupScheduleAdapter mAdapter;
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

    private LocalDate appointmentDate;
    private LocalTime startTime;
    private LocalTime endTime;
    private List<SimpleSectionedRecyclerViewAdapter.Section> mSections;
    private ServiceDto service;
    /**
     * Replaced wholesale by each load; the click listeners read this field at click time, so they
     * index the list the adapter currently shows.
     */
    private List<AppointmentClientDto> appointmentList;
    /**
     * Set by onMoreItemClick before the context menu opens; onCreateContextMenu and every menu
     * action read it, so it must be set before any menu item runs.
     */
    private AppointmentClientDto selectedAppointment;
    /**
     * Set after a cancel-plan success or after result 7418 for request 4257; read only through
     * isReloadDayView.
     */
    private boolean reloadDayView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_group_detail, container, false);
        // Injection and view binding come first because everything below uses the bound views and
        // the injected business objects.
        getAppComponent().inject(this);
        injectViews(view);
        Bundle args = getArguments();

        service = (ServiceDto) Parcels.unwrap(args.getParcelable("service"));
        appointmentDate = (LocalDate) args.getSerializable("date");
        startTime = (LocalTime) args.getSerializable("start_time");
        endTime = (LocalTime) args.getSerializable("end_time");
        // A missing key yields false, which leaves the options button visible until
        // maximumSchedules recalculates it after the load.
        boolean allVacanciesOccupied = args.getBoolean("all_vacancies_occupied");
        btnOptions.setVisibility(allVacanciesOccupied ? View.GONE : View.VISIBLE);

        // The header shows the slot as a start-to-end time string, and the date split into a
        // weekday-and-day line and a month-and-year line.
        mTxtServiceTime.setText(getString(R.string.time_to_time,
                DateUtils.formatTime(startTime), DateUtils.formatTime(endTime)));
        mTxtWeekDay.setText(DateUtils.formatTemporal(appointmentDate, "EEEE, dd"));
        mTxtDate.setText(DateUtils.formatTemporal(appointmentDate, "MMMM yyyy"));
        mTxtServiceName.setText(service.getName());
        mTxtServiceName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        appointmentList = new ArrayList<>();
        mAdapter = new ServiceGroupScheduleAdapter(getActivity(), appointmentList);
        mAdapter.setOnItemClickListener(new ServiceGroupScheduleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int sectionPosition) {
                // The adapter reports positions that count the section header rows; converting
                // them gives the index into appointmentList.
                int position = mSectionedAdapter.sectionedPositionToPosition(sectionPosition);
                AppointmentClientDto app = appointmentList.get(position);
                MyScheduleDialog dialog = MyScheduleDialog.newInstance(app);
                // Hands this fragment to the dialog as its RestCallbacks target.
                dialog.setRestCallbacks(ServiceGroupDetailActivityFragment.this);
                dialog.show(getFragmentManager(), "my_schedule_dialog");
            }

            @Override
            public void onAcceptItemClick(int sectionPosition) { }

            @Override
            public void onMoreItemClick(int sectionPosition) {
                int position = mSectionedAdapter.sectionedPositionToPosition(sectionPosition);
                selectedAppointment = appointmentList.get(position);

                // A canceled appointment opens the menu anchored on btnMoreCanceled, which offers
                // only confirm and absent; any other status gets the full menu on btnMore.
                if(selectedAppointment.getStatus() != AppointmentStatus.CANCELED.getValue()) {
                    getActivity().openContextMenu(btnMore);
                } else {
                    getActivity().openContextMenu(btnMoreCanceled);
                }

            }
        });

        // Placeholder section so the list has a header before the loader delivers; onLoadFinished
        // replaces it with counted sections.
        mSections = new ArrayList<>();
        mSections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, getString(R.string.schedules).toUpperCase(),
                R.color.green_button_contracted));

        //Add your adapter to the sectionAdapter
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[mSections.size()];
        // mAdapter is wrapped, so the RecyclerView sees the header rows together with the
        // adapter's rows.
        mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(),
                R.layout.section_professional_schedule, R.id.section_text, mAdapter);
        mSectionedAdapter.setSections(mSections.toArray(dummy));

        //Apply this adapter to the RecyclerView
        mRecyclerView.setAdapter(mSectionedAdapter);

        // initLoader reuses an existing loader with this id; its cursor arrives in onLoadFinished.
        getLoaderManager().initLoader(MY_SCHEDULES, null, this);

        // Registration is what lets openContextMenu in onMoreItemClick reach onCreateContextMenu
        // for these two buttons.
        registerForContextMenu(btnMoreCanceled);
        registerForContextMenu(btnMore);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if(v.getId()==R.id.btn_options) {
            menu.setHeaderTitle(mTxtServiceName.getText());
            menu.add(0, 0, 0, getString(R.string.cancel_schedule).toUpperCase());
        } else if(v.getId()==R.id.btn_more) {
            menu.setHeaderTitle(selectedAppointment.getUserFullName());

            // Confirm appears only for a non-virtual, not yet confirmed appointment whose
            // confirmation time is unset or already reached; for example, a confirmation time one
            // hour ahead hides it.
            if(!selectedAppointment.isVirtual() && selectedAppointment.getStatus() !=
                    AppointmentStatus.CONFIRMED.getValue() && (selectedAppointment.getConfirmationAvaliable() == null
                    || new Date().compareTo(selectedAppointment.getConfirmationAvaliable()) >= 0))
                menu.add(1, 1, 1, getString(R.string.confirm).toUpperCase());
            // These item ids must match the branches of onContextItemSelected: 1 is confirm, 2
            // reschedule, 3 cancel and 6 absent.
            menu.add(1, 2, 2, getString(R.string.reeschedule).toUpperCase());
            menu.add(1, 3, 3, getString(R.string.cancel).toUpperCase());

            // Absent is offered only for a non-recurrent appointment that is not already absent
            // and whose date at its start time is now or past; an appointment starting at 14:00
            // today shows it from 14:00 on.
            if(!selectedAppointment.isRecurrent() && selectedAppointment.getStatus() !=
                    AppointmentStatus.ABSENT.getValue() && LocalDateTime.now().compareTo(
                    DateUtils.toLocalDate(selectedAppointment.getDate()).atTime(
                            DateUtils.toLocalTime(selectedAppointment.getStartTime()))) >= 0) {
                menu.add(1, 6, 4, getString(R.string.absent).toUpperCase());
            }

        } else if(v.getId()==R.id.btn_more_canceled) {
            menu.setHeaderTitle(selectedAppointment.getUserFullName());

            // A canceled appointment can be confirmed through id 5, which runs the same
            // confirmation as id 1.
            menu.add(2, 5, 5, getString(R.string.confirm).toUpperCase());

            // Same absent rule as for btn_more, but without the recurrence check.
            if(selectedAppointment.getStatus() != AppointmentStatus.ABSENT.getValue()
                    && LocalDateTime.now().compareTo(DateUtils.toLocalDate(selectedAppointment.getDate())
                    .atTime(DateUtils.toLocalTime(selectedAppointment.getStartTime()))) >= 0) {
                menu.add(2, 6, 6, getString(R.string.absent).toUpperCase());
            }
        }
    }

    /**
     * Returning true marks the item as handled; an unknown id returns false so other handlers may
     * take it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId()==0) {
            Toast.makeText(getActivity(), "0", Toast.LENGTH_SHORT).show();
            return true;
        } else if (item.getItemId()==1) {
            confirmSelectedAppointment();
            return true;
        } else if (item.getItemId()==2) {
            rescheduleSelectedAppointment();
            return true;
        } else if (item.getItemId()==3) {
            cancelSelectedAppointment();
            return true;
        } else if (item.getItemId()==4) {
            Toast.makeText(getActivity(), "4 id=" + selectedAppointment.getId(), Toast.LENGTH_SHORT).show();
            return true;
        } else if (item.getItemId()==5) {
            confirmSelectedAppointment();
            return true;
        } else if (item.getItemId()==6) {
            absentSelectedAppointment();
            return true;
        } else {
            return false;
        }
    }

    private void cancelSelectedAppointment() {
        CancelAppointmentDialog dialog = CancelAppointmentDialog.newInstance(selectedAppointment);
        dialog.setRestCallbacks(ServiceGroupDetailActivityFragment.this);
        dialog.show(getFragmentManager(), "cancel_appointment_dialog");
    }

    /**
     * Nothing is sent until the user taps yes; the request then shows a progress dialog, which
     * both callbacks dismiss.
     */
    private void confirmSelectedAppointment() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.should_really_accept_aapointment)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        showProgressDialog();
                        appointmentBo.confirmAppointment(selectedAppointment.getId(), getContext(),
                                new RestCallbacks<AppointmentNotificationResponseDto>() {
                            @Override
                            public void onSuccess(AppointmentNotificationResponseDto data, int requestId) {
                                dismissProgressDialog();
                                dialog.dismiss();
                                Toast.makeText(getActivity(), R.string.appointment_successfully_confirmed,
                                        Toast.LENGTH_SHORT).show();
                                // Forwarding to the fragment's onSuccess refreshes the rows when
                                // requestId is one of the ids handled there.
                                ServiceGroupDetailActivityFragment.this.onSuccess(data, requestId);
                            }

                            @Override
                            public void onError(UIException e, int requestId) {
                                dismissProgressDialog();
                                ServiceGroupDetailActivityFragment.this.onError(e, requestId);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void rescheduleSelectedAppointment() {
        Intent intent;

        // Picks the screen by owner: an appointment whose user id differs from the security
        // context's user id goes to ProScheduleActivity, otherwise to UserProScheduleActivity.
        // Both get the date, the service id and an AppointmentDto built from the appointment.
        if(selectedAppointment.getUserId() != securityContext.getUserId()) {
            intent = ProScheduleActivity.buildIntentReschedule(getActivity(),
                    DateUtils.toLocalDate(selectedAppointment.getDate()),
                    selectedAppointment.getServiceId(), new AppointmentDto(selectedAppointment));
        } else {
            intent = UserProScheduleActivity.buildIntentReschedule(getActivity(),
                    DateUtils.toLocalDate(selectedAppointment.getDate()),
                    selectedAppointment.getServiceId(), new AppointmentDto(selectedAppointment));
        }

        // Started from the activity with RESCHEDULE_REQUEST_CODE, the code that onActivityResult
        // checks before closing the detail dialog.
        getActivity().startActivityForResult(intent, MyScheduleDialog.RESCHEDULE_REQUEST_CODE);
    }

    private void absentSelectedAppointment() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.should_really_mark_appointment_as_absent)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        showProgressDialog();
                        // The whole selected appointment is passed here, not just its id as in
                        // confirm.
                        appointmentBo.absent(selectedAppointment, getContext(),
                                new RestCallbacks<Object>() {
                                    @Override
                                    public void onSuccess(Object data, int requestId) {
                                        dismissProgressDialog();
                                        dialog.dismiss();
                                        Toast.makeText(getActivity(), R.string.appointment_successfully_marked_as_absent,
                                                Toast.LENGTH_SHORT).show();
                                        ServiceGroupDetailActivityFragment.this.onSuccess(data, requestId);
                                    }

                                    @Override
                                    public void onError(UIException e, int requestId) {
                                        dismissProgressDialog();
                                        ServiceGroupDetailActivityFragment.this.onError(e, requestId);
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.btn_options)
    public void btnOptionsClick() {
        // Request code 4257 pairs with the case in onActivityResult that sets reloadDayView on
        // result 7418.
        getActivity().startActivityForResult(ServiceInviteActivity.buildIntent(getActivity(), service,
                appointmentDate, startTime, endTime), 4257);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries appointments for this service, date and start time; any other id gets no loader.
        if(id == MY_SCHEDULES) {
            return appointmentBo.getProScheduleLoaderByDate(getActivity(), service.getId(), appointmentDate,
                    startTime);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(loader.getId() == MY_SCHEDULES) {
            // A fresh list replaces the old one on each load, which is why the adapter is pointed
            // at it again below.
            appointmentList = appointmentBo.toAppointmentClient(data);

            List<AppointmentClientDto> listToRemove = new ArrayList<>();
            for(AppointmentClientDto dto : appointmentList) {
                // Every entry gets the fragment's date, which the absent check and rescheduling
                // read later.
                dto.setDate(DateUtils.toDate(appointmentDate));
                if(dto.getSourceAppointmentId() != null) {
                    listToRemove.add(dto);
                }
            }

            // For each entry that names a source id, the first virtual entry with that id is
            // removed so it is no longer listed. Removal happens in this second pass because the
            // first pass is still iterating the list.
            for(AppointmentClientDto dtoToRemove : listToRemove) {
                for(AppointmentClientDto dto : appointmentList) {
                    if(dtoToRemove.getSourceAppointmentId().equals(dto.getId()) && dto.isVirtual()) {
                        // The break right after remove is required, because continuing a for-each
                        // over the changed ArrayList would throw ConcurrentModificationException.
                        appointmentList.remove(dto);
                        break;
                    }
                }
            }

            // Collections.sort is stable, so this only moves canceled entries to the end and keeps
            // the loader's order within each group; for example, A, C, B, C become A, B, C, C.
            Collections.sort(appointmentList, new Comparator<AppointmentClientDto>() {
                @Override
                public int compare(AppointmentClientDto o1, AppointmentClientDto o2) {
                    boolean canceled1 = o1.getStatus() == AppointmentStatus.CANCELED.getValue();
                    boolean canceled2 = o2.getStatus() == AppointmentStatus.CANCELED.getValue();
                    return (canceled1 == canceled2) ? 0 : (canceled1 ? 1 : -1);
                }
            });

            mSections = new ArrayList<>();//items that needs to be sectioned

            // After sorting, the first canceled index is also the count of non-canceled entries;
            // it stays -1 when none are canceled.
            int canceledIndex = -1;
            for(int i=0; i<appointmentList.size(); i++) {
                AppointmentClientDto app = appointmentList.get(i);
                if(app.getStatus() == AppointmentStatus.CANCELED.getValue()) {
                    canceledIndex = i;
                    break;
                }
            }

            // With five entries of which two are canceled, canceledIndex is 3, so the first header
            // reads schedules (3) at 0 and the second reads canceleds (2) at 3.
            mSections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, getString(R.string.schedules) +
                    " (" + (canceledIndex!=-1 ? canceledIndex : appointmentList.size()) + ")",
                    R.color.green_button_contracted));

            if(canceledIndex > -1) {
                // Every entry from canceledIndex to the end is canceled, so the length of that
                // tail is their count.
                int sizeofCanceleds = appointmentList.size()-canceledIndex;
                mSections.add(new SimpleSectionedRecyclerViewAdapter.Section(canceledIndex,
                        getString(R.string.canceleds) + " (" + sizeofCanceleds + ")", android.R.color.holo_red_dark));
            }

            // Sections are set before the data swap, and both adapters are notified so headers and
            // rows refresh together.
            setSections();

            // mAdapter receives the new list; without this it would keep showing the list from the
            // previous load.
            mAdapter.setmData(appointmentList);
            mAdapter.notifyDataSetChanged();

            // Recomputed after each load, this overrides the visibility set from the arguments.
            maximumSchedules();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    @Override
    public void onSuccess(Object data, int requestId) {
        // Each handled id refreshes the rows; only cancel-plan also flags the day view for
        // reloading, and other ids are ignored.
        switch (requestId) {
            case AppointmentBo.CANCEL_REQUEST_ID:
                mAdapter.notifyDataSetChanged();
                break;
            case AppointmentBo.CANCEL_PLAN_REQUEST_ID:
                mAdapter.notifyDataSetChanged();
                reloadDayView = true;
                break;
            case AppointmentBo.ABSENT_REQUEST_ID:
                mAdapter.notifyDataSetChanged();
                break;
            case AppointmentBo.CONFIRM_REQUEST_ID:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(UIException e, int requestId) {
        // Keeps the handler's result in mSnackbar; the view is looked up in the activity, so the
        // activity's layout must contain coordinatorLayout.
        mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.coordinatorLayout))
                .handle();
    }

    private void setSections() {
        // The array only serves as a typed target for toArray, sized to the section count.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[mSections.size()];
        mSectionedAdapter.setSections(mSections.toArray(dummy));
        mSectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4257: {
                if (resultCode == 7418) {
                    reloadDayView = true;
                }
                break;
            }
            // A successful reschedule closes the row's detail dialog if it is still present under
            // its tag; the instanceof check also skips a null lookup.
            case MyScheduleDialog.RESCHEDULE_REQUEST_CODE: {
                if (resultCode == MyScheduleDialog.RESCHEDULE_RESULT_OK) {
                    Fragment fragment = getFragmentManager().findFragmentByTag("my_schedule_dialog");
                    if(fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).getDialog().dismiss();
                    }
                }
                break;
            }
            default: break;
        }
    }

    /**
     * Counts confirmed entries against the service's maximum; with a maximum of 4, four confirmed
     * entries hide the options button and three show it.
     */
    private void maximumSchedules() {
        int amountConfirmed = 0;

        for(AppointmentClientDto app : appointmentList) {
            if(app.getStatus() == AppointmentStatus.CONFIRMED.getValue())
                amountConfirmed += 1;
        }

        int maxPeople = serviceBo.maxPeopleInService(service.getId());

        if(amountConfirmed >= maxPeople)
            btnOptions.setVisibility(View.GONE);
        else
            btnOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the hosting screen learn that the day view should be reloaded; nothing in this class
     * resets the flag to false.
     */
    public boolean isReloadDayView() {
        return reloadDayView;
    }

}
