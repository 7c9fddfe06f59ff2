/*
 * Shows the client's appointments in a RecyclerView grouped under per-day headers, loaded through
 * AppointmentBo cursor loaders in 30-day pages. onCreateView binds and injects, starts the first
 * loader, builds the adapters and wires the click handlers; onLoadFinished turns each cursor into
 * AppointmentClientDto items, moves lastBaseDate forward and rebuilds the headers. Scrolling to
 * the end restarts the next-page loader. Successful cancel, absent, confirm or reschedule actions
 * call refresh, which clears the list and date and restarts the first loader.
 */
package com.bralelin.upp.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.MyScheduleAdapter;
import com.bralelin.upp.adapter.SimpleSectionedRecyclerViewAdapter;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.model.dto.AppointmentNotificationResponseDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.dialog.CancelAppointmentDialog;
import com.bralelin.upp.ui.dialog.MyScheduleDialog;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MyScheduleFragment extends BaseFragment
		implements LoaderManager.LoaderCallbacks<Cursor>, RestCallbacks<Object> {

	/**
	 * Loader ids: MY_SCHEDULE_ID loads the first page starting now, MY_SCHEDULE_NEXT_ID the page
	 * starting at lastBaseDate.
	 */
	private static final int MY_SCHEDULE_ID = 5;
	private static final int MY_SCHEDULE_NEXT_ID = 10;
	/**
	 * Length in days of each page; also sets how far lastBaseDate moves after each page.
	 */
	private static final int NUMBER_OF_DAYS_ON_SEARCH = 30;

	@Bind(R.id.list_my_schedule)
	RecyclerView mRecyclerView;

	@Bind(R.id.layout_message)
	LinearLayout layoutMessage;

	@Inject
	AppointmentBo appointmentBo;

	private MyScheduleAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Null until the first page arrives and again after refresh; the scroll listener and click
	 * handlers check for this.
	 */
	private List<AppointmentClientDto> appointmentList;
	private List<SimpleSectionedRecyclerViewAdapter.Section> mSections;
	private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

	/**
	 * Start date of the next page to load; null after refresh.
	 */
	private Date lastBaseDate;

	public MyScheduleFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_my_schedule,
				container, false);
		injectViews(view);

		// Injection comes before initLoader because initLoader can call onCreateLoader at once,
		// and that uses appointmentBo.
		getAppComponent().inject(this);
		getLoaderManager().initLoader(MY_SCHEDULE_ID, null, this);

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mLayoutManager = new LinearLayoutManager(getActivity());

		// The list is usually still null here; handleSectionsAndAdapter later hands the real list
		// to the adapter through setmData.
		mAdapter = new MyScheduleAdapter(getActivity(), appointmentList);
		// This manager replaces the one set above, and the scroll listener reads its positions
		// from this same instance.
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			int visibleItemCount , totalItemCount , firstVisibleItem;


			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				visibleItemCount = mRecyclerView.getChildCount();
				totalItemCount = mLayoutManager.getItemCount();
				firstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();

				int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

				// Load the next period once the last item is fully shown; the placeholder header shown
				// before the first page arrives is not a page end
				if (appointmentList != null && lastVisibleItem == (totalItemCount -1) && mRecyclerView.getChildAt(mRecyclerView.getChildCount()-1).getBottom() <= mRecyclerView.getHeight()) {
					// restartLoader builds a new loader from the current lastBaseDate, so each
					// trigger asks for the page after the last one converted.
					getLoaderManager().restartLoader(MY_SCHEDULE_NEXT_ID, null, MyScheduleFragment.this);
				}
			}
		});

		// A single placeholder header at position 0 is shown until handleSectionsAndAdapter
		// replaces the sections with real day headers.
		mSections = new ArrayList<>();
		mSections.add(new SimpleSectionedRecyclerViewAdapter.Section(0,"Segunda-feira,15", android.R.color.white));

		SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[mSections.size()];
		mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(),R.layout.section_professional_schedule,
				R.id.section_text, mAdapter);
		mSectionedAdapter.setSections(mSections.toArray(dummy));
		mRecyclerView.setAdapter(mSectionedAdapter);

		mAdapter.setOnItemClickListener(new MyScheduleAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(int sectionPosition) {
				if (appointmentList == null) return;
				// Click positions count header rows, so sectionedPositionToPosition maps them back
				// to an index in appointmentList.
				AppointmentClientDto app = appointmentList.get(mSectionedAdapter.sectionedPositionToPosition(sectionPosition));
				// Canceled or absent appointments open no detail dialog.
				if (app.getStatus() != AppointmentStatus.CANCELED.getValue() && app.getStatus() != AppointmentStatus.ABSENT.getValue()) {
					MyScheduleDialog dialog = MyScheduleDialog.newInstance(app);
					dialog.setRestCallbacks(MyScheduleFragment.this);
					dialog.show(getFragmentManager(), "my_schedule_dialog");
				}
			}

			@Override
			public void onCancelItemClick(int sectionPosition) {
				if (appointmentList == null) return;
				final AppointmentClientDto app = appointmentList.get(mSectionedAdapter.sectionedPositionToPosition(sectionPosition));
				CancelAppointmentDialog dialog = CancelAppointmentDialog.newInstance(app);
				dialog.setRestCallbacks(MyScheduleFragment.this);
				dialog.show(getFragmentManager(), "cancel_appointment_dialog");
			}

			@Override
			public void onConfirmItemClick(int sectionPosition) {
				if (appointmentList == null) return;
				final AppointmentClientDto appointment = appointmentList.get(mSectionedAdapter.sectionedPositionToPosition(sectionPosition));
				new AlertDialog.Builder(getActivity())
						.setMessage(R.string.should_really_accept_aapointment)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								showProgressDialog();
								// On success the result is also passed to onSuccess with its
								// requestId, which reloads the list for CONFIRM_REQUEST_ID.
								appointmentBo.confirmAppointment(appointment.getId(), getContext(), new RestCallbacks<AppointmentNotificationResponseDto>() {
									@Override
									public void onSuccess(AppointmentNotificationResponseDto data, int requestId) {
										dismissProgressDialog();
										dialog.dismiss();
										Toast.makeText(getActivity(), R.string.appointment_successfully_confirmed, Toast.LENGTH_SHORT).show();
										MyScheduleFragment.this.onSuccess(data, requestId);
									}

									@Override
									public void onError(UIException e, int requestId) {
										dismissProgressDialog();
										MyScheduleFragment.this.onError(e, requestId);
									}
								});
							}
						})
						.setNegativeButton(R.string.no, null).show();
			}
		});

		return view;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> cursorLoader = null;
		// Gives the next-page loader a base date even if no first page has finished yet.
		if (lastBaseDate == null) {
			lastBaseDate = new Date();
		}
		if (id == MY_SCHEDULE_ID) {
			// The first page always starts from the current time, dropping any earlier base date.
			lastBaseDate = new Date();
			cursorLoader = appointmentBo.getClientAppointments(getActivity(), lastBaseDate, NUMBER_OF_DAYS_ON_SEARCH);
		}else if (id == MY_SCHEDULE_NEXT_ID){
			cursorLoader = appointmentBo.getNextClientAppointments(getActivity(), lastBaseDate, NUMBER_OF_DAYS_ON_SEARCH);
		}
		return cursorLoader;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (loader.getId() == MY_SCHEDULE_ID){
            lastBaseDate = new Date();
			// The first page is converted with the same base date and length used to query it.
			appointmentList = appointmentBo.toAppointmentClientWithRecurrent(data, lastBaseDate, NUMBER_OF_DAYS_ON_SEARCH);
			// A page covers its base day through base plus 30, so the next page starts at midnight
			// of today plus 31, then today plus 62.
			lastBaseDate = DateUtils.clearTime(DateUtils.addDays(lastBaseDate, NUMBER_OF_DAYS_ON_SEARCH + 1));

			handleSectionsAndAdapter();

			// Shows the empty-state message instead of the list when the first page has no items.
			if (appointmentList.size() == 0){
				mRecyclerView.setVisibility(View.GONE);
				layoutMessage.setVisibility(View.VISIBLE);
			}else{
				mRecyclerView.setVisibility(View.VISIBLE);
				layoutMessage.setVisibility(View.GONE);
			}
		}else if (loader.getId() == MY_SCHEDULE_NEXT_ID){
			// The page is converted against the base date it was queried with, before that date
			// moves on; for example base today plus 31 covers days 31 to 61, then becomes today
			// plus 62.
			List<AppointmentClientDto> list = appointmentBo.toAppointmentClientWithRecurrent(data, lastBaseDate, NUMBER_OF_DAYS_ON_SEARCH);
			lastBaseDate = DateUtils.clearTime(DateUtils.addDays(lastBaseDate, NUMBER_OF_DAYS_ON_SEARCH + 1));

			// After a refresh the list is null, so a next page that arrives then becomes the whole
			// list.
			if (appointmentList != null){
				appointmentList.addAll(list);
			}else{
				appointmentList = list;
			}

			handleSectionsAndAdapter();
		}
	}

	/**
	 * Rebuilds the headers from scratch; each section stores the list index of the first item on a
	 * new day, so items on Mon, Mon, Tue give sections at 0 and 2. Needs appointmentList to be
	 * non-null.
	 */
	private void handleSectionsAndAdapter() {
		mSections = new ArrayList<>();
		AppointmentClientDto lastApp = null;
		// A new section header starts at every change of day
		for(int i = 0; i<appointmentList.size(); i++){
			AppointmentClientDto app = appointmentList.get(i);
			if (lastApp == null){
				String day = DateUtils.formatDate(app.getDate(), "EEEE, dd - MMMM");
				mSections.add(new SimpleSectionedRecyclerViewAdapter.Section(i, day, R.color.gray_light, R.color.red_orange));
			}else{
				// Only neighbouring items are compared, so a day that comes back after a different
				// day gets a second header.
				if (DateUtils.getDifferenceDays(app.getDate(), lastApp.getDate()) != 0){
					String day = DateUtils.formatDate(app.getDate(), "EEEE, dd - MMMM");
					mSections.add(new SimpleSectionedRecyclerViewAdapter.Section(i, day, R.color.gray_light, R.color.red_orange));
				}
			}
			lastApp = app;
		}

		setSections();
		mAdapter.setmData(appointmentList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Object data, int requestId) {
		// Each of the four action ids reloads from the first page; any other id is ignored.
		switch (requestId){
			case AppointmentBo.CANCEL_REQUEST_ID:
				refresh();
				break;
			case AppointmentBo.CANCEL_PLAN_REQUEST_ID:
				refresh();
				break;
			case AppointmentBo.ABSENT_REQUEST_ID:
				refresh();
				break;
			case AppointmentBo.CONFIRM_REQUEST_ID:
				refresh();
				break;
		}
	}

	@Override
	public void onError(UIException e, int requestId) {
		// The error is shown through ErrorHandler on the activity's coordinatorLayout, and the
		// returned snackbar is kept in mSnackbar.
		mSnackbar = ErrorHandler.with(e, MyScheduleFragment.this.getActivity().findViewById(R.id.coordinatorLayout)).handle();
	}

	/**
	 * Copies mSections into the sectioned adapter and redraws it; needs mSections and
	 * mSectionedAdapter, which onCreateView sets up.
	 */
	public void setSections() {
		SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[mSections.size()];
		mSectionedAdapter.setSections(mSections.toArray(dummy));
		mSectionedAdapter.notifyDataSetChanged();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful reschedule is acted on: the list reloads and the open detail dialog is
		// dismissed, found by the tag it was shown with.
		switch (requestCode){
			case MyScheduleDialog.RESCHEDULE_REQUEST_CODE:
				if (resultCode == MyScheduleDialog.RESCHEDULE_RESULT_OK){
					refresh();

					Fragment fragment = getFragmentManager().findFragmentByTag("my_schedule_dialog");
					if (fragment instanceof DialogFragment) {
						Dialog dialog = ((DialogFragment) fragment).getDialog();
						dialog.dismiss();
					}
				}
				break;
		}
	}

	/**
	 * With both fields null, the scroll listener and click handlers ignore input until the first
	 * page reloads, and onCreateLoader starts again from the current time.
	 */
	private void refresh() {
		lastBaseDate = null;
		appointmentList = null;
		getLoaderManager().restartLoader(MY_SCHEDULE_ID, null, this);
	}
}
