/*
 * Business layer for appointments that works over the local store and the server.
 * getProScheduleAppointments builds a professional's schedule for each day in a range. It combines
 * booked appointments read through the DAOs with the work-hour windows that apply to that day, and
 * adds free slots as type-2 entries. toAppointmentClientWithRecurrent turns recurrent client
 * appointments into dated virtual occurrences. The write operations call AppointmentRest inside a
 * background AsyncTask, then change the local content provider only if the server call returned
 * without throwing. Each reports back through RestCallbacks, tagged with one of the request ids
 * below. The only shared state is the injected collaborators; the current user comes from
 * SecurityContext.
 */
package com.bralelin.upp.bo;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.Loader;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.bralelin.upp.dao.AddressDao;
import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.NotificationDao;
import com.bralelin.upp.dao.ServiceDao;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.dao.WorkHourDao;
import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.exception.ProWithoutServiceException;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.AppointmentCancelVirtualDto;
import com.bralelin.upp.model.dto.AppointmentCanceledDto;
import com.bralelin.upp.model.dto.AppointmentClientDto;
import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.AppointmentNotificationResponseDto;
import com.bralelin.upp.model.dto.AppointmentPlanCancelDto;
import com.bralelin.upp.model.dto.AppointmentPlanCancelItemDto;
import com.bralelin.upp.model.dto.AppointmentProScheduleFilter;
import com.bralelin.upp.model.dto.AppointmentProScheduleResult;
import com.bralelin.upp.model.dto.AppointmentProScheduleWeeklyResult;
import com.bralelin.upp.model.dto.AppointmentRescheduleDto;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.AppointmentVirtualCancelDto;
import com.bralelin.upp.model.dto.ServicePlanCancelDto;
import com.bralelin.upp.model.dto.WorkHourDto;
import com.bralelin.upp.model.sync.AppointmentNotificationSync;
import com.bralelin.upp.model.sync.AppointmentRecurrentDaySync;
import com.bralelin.upp.model.sync.AppointmentSync;
import com.bralelin.upp.model.sync.ProfileSync;
import com.bralelin.upp.model.sync.ServicePlanSync;
import com.bralelin.upp.rest.AppointmentRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.util.DateUtils;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.temporal.ChronoUnit;

import timber.log.Timber;

@Singleton
public class AppointmentBo {

	/**
	 * Tag set on Timber before each error log in the background tasks.
	 */
	private static final String TAG = AppointmentBo.class.getSimpleName();

	/**
	 * Distinct ids handed to RestCallbacks so one callback can tell which operation finished;
	 * update reports with SAVE_REQUEST_ID as well.
	 */
	public static final int SAVE_REQUEST_ID = 35781;
	public static final int CONFIRM_REQUEST_ID = 86273;
	public static final int CANCEL_REQUEST_ID = 45893;
	public static final int CANCEL_PLAN_REQUEST_ID = 66544;
	public static final int ABSENT_REQUEST_ID = 78854;
	public static final int RESCHEDULE_REQUEST_ID = 22548;

	/**
	 * The DAOs read and write the local store, appointmentRest talks to the server, and
	 * securityContext supplies the current user id.
	 */
	private final AppointmentDao appointmentDao;
	private final NotificationDao notificationDao;
	private final WorkHourDao workHourDao;
	private final ServiceDao serviceDao;
	private final UserDao userDao;
	private final AddressDao addressDao;
	private final AppointmentRest appointmentRest;
	private final SecurityContext securityContext;

	@Inject
	public AppointmentBo(final AppointmentDao appointmentDao,
			final NotificationDao notificationDao, final WorkHourDao workHourDao,
			final ServiceDao serviceDao, final UserDao userDao, AddressDao addressDao,
			final AppointmentRest appointmentRest, final SecurityContext securityContext) {

		this.appointmentDao = appointmentDao;
		this.notificationDao = notificationDao;
		this.workHourDao = workHourDao;
		this.serviceDao = serviceDao;
		this.userDao = userDao;
		this.addressDao = addressDao;
		this.appointmentRest = appointmentRest;
		this.securityContext = securityContext;
	}

	/**
	 * Returns one entry per day from startDay to endDay. Each entry holds that day's booked
	 * appointments plus generated free slots of type 2. A null serviceIds means every service of
	 * the user. Throws ProWithoutServiceException when the user has no minimum service time.
	 */
	public TreeMap<LocalDate, List<AppointmentDto>> getProScheduleAppointments(final LocalDate day,
			final Integer beforeDays, final Integer afterDays, final boolean loadExtraDays,
			List<Long> serviceIds) {

		Long userId = securityContext.getUserId();

		// loadExtraDays wins and widens the range by three days each way. Otherwise only one side
		// moves: beforeDays if it is non-null, else afterDays. For example, day 10 with beforeDays
		// 5 gives days 5 to 10, and afterDays is ignored.
		LocalDate startDay = day;
		LocalDate endDay = day;
		if (loadExtraDays) {
			startDay = startDay.minusDays(3);
			endDay = endDay.plusDays(3);
		} else if (beforeDays != null) {
			startDay = startDay.minusDays(beforeDays);
		} else if (afterDays != null) {
			endDay = endDay.plusDays(afterDays);
		}

		// The days without bookings are missing from this map; the loop below puts an entry for
		// every day, so the returned map covers the whole range.
		final TreeMap<LocalDate, List<AppointmentDto>> appointmentsByDay =
				appointmentDao.getProScheduleAppointments(serviceIds, userId, startDay, endDay);

		// minServiceTime is used as a number of minutes for slot length and step. Its null check
		// runs before any work-hour query.
		final Integer minServiceTime = serviceDao.getMinServiceTime(serviceIds, userId);
		if (minServiceTime == null) {
			throw new ProWithoutServiceException();
		}

		// Default windows apply to any day; custom windows are fetched only for the range so they
		// can override given days.
		final List<WorkHourDto> defWorkHours =
				workHourDao.listDefaultsByUserAndServices(userId, serviceIds, minServiceTime);
		final List<WorkHourDto> customWorkHours =
				workHourDao.listByUserAndServicesAndBetweenDates(userId, startDay, endDay, minServiceTime);

		// A null serviceIds is resolved only after the queries above, which still received null.
		// From here on, matching and the single-service branch use the user's actual service list.
		if (serviceIds == null) {
			serviceIds = serviceDao.getUserServiceIds(userId);
		}

		// The range includes both ends.
		for (LocalDate startTemp = startDay; startTemp.compareTo(endDay) <= 0; startTemp =
				startTemp.plusDays(1)) {

			DayOfWeek dayOfWeek = startTemp.getDayOfWeek();

			// SE TENHO APPOINTMENTS AGENDADOS NESTE DIA COLOCO EM UMA LISTA
			List<AppointmentDto> list = appointmentsByDay.get(startTemp);
			// Bookings are sorted by start because both slot builders walk them in order and stop
			// early. This sorts, and later trims, the list object held in the map.
			if (list == null) {
				list = new ArrayList<>();
			} else {
				Collections.sort(list, new Comparator<AppointmentDto>() {
					@Override
					public int compare(AppointmentDto o1, AppointmentDto o2) {
						return o1.getStartTime().compareTo(o2.getStartTime());
					}
				});
			}

			// Copy taken before the single-service branch removes bookings from list, so every
			// booking still appears in the day's result.
			List<AppointmentDto> allAppointments = new ArrayList<>(list);

			List<WorkHourDto> workHours = new ArrayList<WorkHourDto>();

			// Primeiro verfifico se tenho agenda customizada
			boolean foundCustomWorkHourGroup = false;
			// Any custom group whose date span covers the day replaces the defaults for that day.
			// Each such window is still filtered by weekday and service. Several covering groups
			// all contribute.
			for (WorkHourDto wh : customWorkHours) {
				if (startTemp.compareTo(DateUtils.toLocalDate(wh.getGroupStartDateTime())) >= 0
						&& startTemp.compareTo(DateUtils.toLocalDate(wh.getGroupEndDateTime())) <= 0) {
					addMatchedWorkHour(serviceIds, dayOfWeek, workHours,
							Collections.singletonList(wh));

					foundCustomWorkHourGroup = true;
				}
			}

			// SE NÃO TENHO EXCEÇÃO NA AGENDA DESTE DIA, ENTÃO PESQUISA NA AGENDA PADRÃO
			if (!foundCustomWorkHourGroup) {
				addMatchedWorkHour(serviceIds, dayOfWeek, workHours, defWorkHours);
			}

			// Sorting by start is required by the merge below and by both slot walks, which assume
			// windows and bookings advance together.
			Collections.sort(workHours, new Comparator<WorkHourDto>() {
				@Override
				public int compare(WorkHourDto o1, WorkHourDto o2) {
					return o1.getStartTime().compareTo(o2.getStartTime());
				}
			});

			List<WorkHourDto> mergedWorkHours;
			// With exactly one service, windows are kept separate and cut into fixed-length slots.
			// Otherwise overlapping windows are merged and whole free gaps between bookings are
			// offered.
			if (serviceIds != null && serviceIds.size() == 1) {

				mergedWorkHours = new ArrayList<>(workHours);

			} else {

				// Work hours are sorted by start, so overlapping or touching windows fold into a
				// copy of the first window of their run, whose end time is raised. For example,
				// 08:00–12:00, 11:00–14:00 and 14:00–16:00 become one window of 08:00–16:00.
				mergedWorkHours = new ArrayList<>();
				WorkHourDto lastMergedWh = null;
				Iterator<WorkHourDto> workHourIterator = workHours.iterator();
				while (workHourIterator.hasNext()) {
					WorkHourDto wh = workHourIterator.next();

					if (lastMergedWh == null) {
						// Clones keep the raised end time from changing the DAO objects. The
						// default windows are reused for every day of the range.
						lastMergedWh = wh.clone();
						mergedWorkHours.add(lastMergedWh);
					} else if (wh.getStartTime().compareTo(lastMergedWh.getEndTime()) <= 0) {
						if (wh.getEndTime().compareTo(lastMergedWh.getEndTime()) > 0) {
							lastMergedWh.setEndTime(wh.getEndTime());
						}
					} else {
						lastMergedWh = wh.clone();
						mergedWorkHours.add(lastMergedWh);
					}

					// Every source window, including the first of its run, is recorded on the
					// merged window and later attached to each free gap made from it.
					lastMergedWh.addMergedWorkHour(wh.clone());
				}
			}

			Iterator<WorkHourDto> mergedIterator = mergedWorkHours.iterator();
			while (mergedIterator.hasNext()) {
				WorkHourDto wh = mergedIterator.next();

				// Verifica qual a agenda disponivel no dia para o profissional e servicos
				if (serviceIds == null || serviceIds.size() != 1) {

					// startTime is the first free moment in the window. For window 08:00–12:00
					// with bookings 09:00–10:00 and 09:30–11:00, the gaps are 08:00–09:00 and,
					// after the cursor reaches 11:00, the tail 11:00–12:00.
					Date startTime = wh.getStartTime();

					for (AppointmentDto a : list) {

						// Bookings are sorted, so the first one starting at or after the window
						// end ends this window's walk. A booking that ends before the window
						// starts passes both checks below without effect.
						if (a.getStartTime().compareTo(wh.getEndTime()) >= 0) {
							break;
						}

						if (startTime.compareTo(a.getStartTime()) < 0) {

							AppointmentDto available = new AppointmentDto();
							available.setType(2);
							available.setDate(DateUtils.toDate(startTemp));
							available.setStartTime(startTime);
							available.setEndTime(a.getStartTime());
							available.setWorkHours(wh.getMergedWorkHours());
							allAppointments.add(available);
						}

						if (startTime.compareTo(a.getEndTime()) < 0) {
							// Copied so the cursor, and any free slot built from it, is a separate
							// Date from the booking's end time.
							startTime = (Date) a.getEndTime().clone();
						}
					}

					// Remaining time after the last overlapping booking becomes a final free slot.
					if (startTime.compareTo(wh.getEndTime()) < 0) {
						AppointmentDto available = new AppointmentDto();
						available.setType(2);
						available.setDate(DateUtils.toDate(startTemp));
						available.setStartTime(startTime);
						available.setEndTime(wh.getEndTime());
						available.setWorkHours(wh.getMergedWorkHours());
						allAppointments.add(available);
					}

				} else {

					// Steps of minServiceTime from the window start. The start >= window start
					// test stops the loop if LocalTime wraps past midnight; for example, 23:30
					// plus 60 minutes gives 00:30, which ends the loop.
					for (LocalTime start = DateUtils.toLocalTime(wh.getStartTime());
							(start.compareTo(DateUtils.toLocalTime(wh.getStartTime())) >= 0)
									&& start.isBefore(DateUtils.toLocalTime(wh.getEndTime()));
							start = start.plusMinutes(minServiceTime)) {

						AppointmentDto available = new AppointmentDto();
						available.setType(2);
						available.setDate(DateUtils.toDate(startTemp));

						available.setStartTime(DateUtils.toDate(start));
						available.setEndTime(DateUtils.toDate(start.plusMinutes(minServiceTime)));

						boolean add = true;
						// Bookings that end at or before the slot start are dropped from list for
						// good, since later slots and windows start later. Only the first
						// remaining booking is then compared: if it starts before the slot ends,
						// the slot is blocked. For example, slot 09:00–09:30 against booking
						// 09:15–10:00 is not added.
						Iterator<AppointmentDto> it = list.iterator();
						while (it.hasNext()) {
							AppointmentDto a = it.next();

							if (DateUtils.toLocalTime(a.getEndTime())
									.compareTo(DateUtils.toLocalTime(available.getStartTime())) <= 0) {
								it.remove();
								continue;
							}

							if (DateUtils.toLocalTime(available.getEndTime())
									.compareTo(DateUtils.toLocalTime(a.getStartTime())) > 0) {
								add = false;
							}

							break;
						}

						if (add) {
							final LocalTime whStartTime = DateUtils.toLocalTime(wh.getStartTime());
							final LocalTime whEndTime = DateUtils.toLocalTime(wh.getEndTime());

							// A window shorter than minServiceTime gives no slots. A slot must
							// also end within the window: for window 08:00–09:00 with 40 minutes,
							// 08:00–08:40 is added and 08:40–09:20 is not.
							if (minServiceTime <= ChronoUnit.MINUTES.between(whStartTime, whEndTime)) {
								if (start.plusMinutes(minServiceTime).compareTo(whEndTime) <= 0) {
									allAppointments.add(available);
								}
							}
						}
					}
				}
			}

			// Replaces the day's entry with the bookings followed by the free slots, in the order
			// they were generated.
			appointmentsByDay.put(startTemp, allAppointments);
		}

		return appointmentsByDay;
	}


	/**
	 * Passes straight to the DAO loader for one service, date and start time.
	 */
	public Loader<Cursor> getProScheduleLoaderByDate(final Context context,
			final Long serviceId, final LocalDate appointmentDate, LocalTime startTime) {
		return appointmentDao.getProScheduleLoaderByDate(context, serviceId, appointmentDate, startTime);
	}

	/**
	 * Appends to workHoursToAdd each window in workHoursToSearch whose flag for the given weekday
	 * is set. With a null serviceIds or an all-services window no id check is made. Otherwise a
	 * window is added once when any of its service ids equals one requested; the two breaks stop a
	 * window being added for a second matching id.
	 */
	private void addMatchedWorkHour(List<Long> serviceIds, DayOfWeek dayOfWeek,
			List<WorkHourDto> workHoursToAdd, List<WorkHourDto> workHoursToSearch) {

		for (WorkHourDto wh : workHoursToSearch) {

			if ((dayOfWeek == DayOfWeek.MONDAY && wh.isMonday())
					|| (dayOfWeek == DayOfWeek.TUESDAY && wh.isTuesday())
					|| (dayOfWeek == DayOfWeek.WEDNESDAY && wh.isWednesday())
					|| (dayOfWeek == DayOfWeek.THURSDAY && wh.isThursday())
					|| (dayOfWeek == DayOfWeek.FRIDAY && wh.isFriday())
					|| (dayOfWeek == DayOfWeek.SATURDAY && wh.isSaturday())
					|| (dayOfWeek == DayOfWeek.SUNDAY && wh.isSunday())) {

				if (serviceIds == null || wh.isAllServicesAndPlans()) {
					workHoursToAdd.add(wh);

				} else {

					boolean serviceIdMatched = false;

					for (Long serviceId : serviceIds) {
						for (Long whServiceId : wh.getServiceIds()) {
							if (serviceId.equals(whServiceId)) {
								workHoursToAdd.add(wh);
								serviceIdMatched = true;
								break;
							}
						}

						if (serviceIdMatched) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Converts the cursor rows through the DAO without expanding recurrences.
	 */
	public List<AppointmentClientDto> toAppointmentClient(Cursor c) {
		return appointmentDao.toAppointmentClient(c);
	}

	/**
	 * Reads the client's appointments and takes out the recurrent templates. For each template it
	 * adds weekly virtual occurrences from baseDate through baseDate plus projectDays. It then
	 * drops occurrences that already exist as real rows and sorts by date and start time.
	 */
	public List<AppointmentClientDto> toAppointmentClientWithRecurrent(Cursor c, Date baseDate, int projectDays) {
		List<AppointmentClientDto> appointmentList = appointmentDao.toAppointmentClient(c);
		List<AppointmentClientDto> appointmentListRecurrent = new ArrayList<>();

		for (Iterator<AppointmentClientDto> iterator = appointmentList.iterator(); iterator.hasNext(); ) {
			AppointmentClientDto dto = iterator.next();
			if (dto.isRecurrent()) {
				appointmentListRecurrent.add(dto);
			}
		}

		// The templates themselves are not returned; only their dated occurrences are.
		for (Iterator<AppointmentClientDto> iterator = appointmentListRecurrent.iterator(); iterator.hasNext(); ) {
			AppointmentClientDto dto = iterator.next();
			appointmentList.remove(dto);

		}

		LocalDateTime now = LocalDateTime.now();
		LocalDateTime baseLocalDateTime = DateUtils.toLocalDateTime(baseDate);


		Date maxDate = baseDate;
		// The limit is midnight at the start of day baseDate + projectDays + 1. For baseDate on
		// day 1 and projectDays 6, occurrences dated up to day 7 are produced.
		maxDate = DateUtils.clearTime(DateUtils.addDays(maxDate,projectDays + 1));
		for (Iterator<AppointmentClientDto> iterator = appointmentListRecurrent.iterator(); iterator.hasNext(); ) {
			AppointmentClientDto dto = iterator.next();
			Date date = baseDate;
			// The stored weekday is shifted by one and wrapped so it matches the numbering of
			// DateUtils.getWeekDayNumberFromDate. For example, "3" becomes 4, and "7" becomes 8
			// and then 1.
			int weekDay = Integer.parseInt(dto.getWeekDay()) + 1;
			weekDay = weekDay > 7 ? 1: weekDay;
			// Moves forward from baseDate one day at a time to the first date with that weekday
			// number.
			while (true) {
				if (DateUtils.getWeekDayNumberFromDate(date) == weekDay) {
					break;
				}
				date = DateUtils.addDays(date,1);
			}
			// Steps a week at a time. An occurrence is kept only if it ends at or after baseDate,
			// time of day included, and falls on or after the template's own date, where the
			// recurrence begins.
			while (date.compareTo(maxDate) < 0) {
				if (LocalDateTime.of(DateUtils.toLocalDate(date),DateUtils.toLocalTime(dto.getEndTime())).compareTo(baseLocalDateTime) >= 0 &&
						DateUtils.toLocalDate(dto.getDate()).compareTo(DateUtils.toLocalDate(date)) <= 0 ) {
					// Each occurrence is a clone marked virtual and not recurrent. It carries the
					// template's id and status as its source, which cancelAppointment and absent
					// use to address the series.
					AppointmentClientDto newDto = dto.clone();
					newDto.setDate(DateUtils.clearTime(date));
					newDto.setStartTime(dto.getStartTime());
					newDto.setEndTime(dto.getEndTime());
					newDto.setVirtual(true);
					newDto.setRecurrent(false);
					newDto.setSourceAppointmentId(dto.getId());
					newDto.setSourceAppointmentStatus(dto.getStatus());
					// The time from which the occurrence can be confirmed is its start on that
					// date, moved back by serviceConfirmationValue through decMinutesFromDate.
					if (newDto.getServiceConfirmationValue() != null){
						int idInt = newDto.getServiceConfirmationValue().intValue();
						Date dBefore = DateUtils.setTimeOnADate(date,dto.getStartTime());
						dBefore = DateUtils.decMinutesFromDate(dBefore,dto.getServiceConfirmationValue());
						newDto.setConfirmationAvaliable(dBefore);
					}

					appointmentList.add(newDto);
				}
				date = DateUtils.addDays(date,7);
			}
		}


		// For each real appointment that points to a source appointment, this looks for entries
		// whose id equals that source id and that share its day, start time and service. Those
		// entries are marked for removal, so an occurrence already stored as its own row is not
		// listed twice. Removal waits until after the loop because the list is being iterated.
		List<AppointmentClientDto> listToRemove = new ArrayList<>();
		for (AppointmentClientDto dto: appointmentList){
			if (dto.getSourceAppointmentId() != null && !dto.isVirtual()){
				for (AppointmentClientDto dto2: appointmentList){
					if(dto2.getId().equals(dto.getSourceAppointmentId())){
						if (DateUtils.clearTime(dto.getDate()).compareTo(DateUtils.clearTime(dto2.getDate())) == 0 &&
								dto.getStartTime().compareTo(dto2.getStartTime()) == 0 && dto.getServiceId() == dto2.getServiceId()){

							listToRemove.add(dto2);
						}
					}
				}
			}
		}

		for (AppointmentClientDto dto: listToRemove) {
			appointmentList.remove(dto);
		}

		// Orders by date first and breaks ties by start time.
		Collections.sort(appointmentList, new Comparator<AppointmentClientDto>() {

			@Override
			public int compare(AppointmentClientDto lhs, AppointmentClientDto rhs) {
				return lhs.getDate().compareTo(rhs.getDate()) == 0 ? lhs.getStartTime().compareTo(rhs.getStartTime()) :
					lhs.getDate().compareTo(rhs.getDate());
			}
		});
		return appointmentList;
	}

	/**
	 * Loader over the client schedule URI for the current user.
	 */
	public Loader<Cursor> getClientAppointments(Context context, Date baseDate, int projectDays) {
		return appointmentDao.getClientAppointments(
				KoniggContract.AppointmentEntry.CONTENT_URI_CLI_SCHEDULE, context,
				securityContext.getUserId(), baseDate, projectDays);
	}

	/**
	 * Same query as getClientAppointments but over the "next" schedule URI.
	 */
	public Loader<Cursor> getNextClientAppointments(Context context, Date baseDate, int projectDays) {
		return appointmentDao
				.getClientAppointments(KoniggContract.AppointmentEntry.CONTENT_URI_CLI_SCHEDULE_NEXT,
						context, securityContext.getUserId(), baseDate, projectDays);
	}


	/**
	 * Synchronous server call, unlike the task-based methods below; a TimeoutException reaches the
	 * caller unwrapped.
	 */
	public AppointmentProScheduleResult proSchedule(AppointmentProScheduleFilter filter) throws TimeoutException {
		return appointmentRest.proSchedule(filter);
	}

	/**
	 * Uses Volley listeners instead of a background task. Both outcomes report request id 0, and a
	 * server error is wrapped in UIException.
	 */
	public void proScheduleWeekly(final Long servicePlanId, final RestCallbacks<Object> restCallbacks) {
		appointmentRest
				.proScheduleWeekly(servicePlanId, new Response.Listener<AppointmentProScheduleWeeklyResult>() {
					@Override
					public void onResponse(final AppointmentProScheduleWeeklyResult result) {
						restCallbacks.onSuccess(result, 0);
					}
				}, new ResponseErrorListener() {
					@Override
					public void onResponseError(final ResponseError responseError) {
						restCallbacks.onError(new UIException(responseError.getResponse()), 0);
					}
				});
	}

	/**
	 * Same flow as proScheduleWeekly, keyed by an existing appointment id.
	 */
	public void proScheduleWeeklyEdit(final Long appointmentId,
			final RestCallbacks<Object> restCallbacks) {
		appointmentRest
				.proScheduleWeeklyEdit(appointmentId, new Response.Listener<AppointmentProScheduleWeeklyResult>() {
					@Override
					public void onResponse(final AppointmentProScheduleWeeklyResult result) {
						restCallbacks.onSuccess(result, 0);
					}
				}, new ResponseErrorListener() {
					@Override
					public void onResponseError(final ResponseError responseError) {
						restCallbacks.onError(new UIException(responseError.getResponse()), 0);
					}
				});
	}

	/**
	 * Saves on the server, then mirrors the returned appointment in one content-provider batch.
	 * Any exception, including one from the batch after the server has saved, is turned into a
	 * UIException for onError.
	 */
	public void save(final AppointmentScheduleDto appointment, final Context context,
			final RestCallbacks<Object> restCallbacks) {
		new AsyncTask<Void, Void, com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentSync>>() {

			@Override
			protected com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentSync> doInBackground(
					Void... params) {
				com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentSync> result;
				try {
					AppointmentSync response = appointmentRest.save(appointment);

					ArrayList<ContentProviderOperation> operations = new ArrayList<>();

					ServicePlanSync servicePlan = response.getServicePlan();
					if (servicePlan != null) {

						// Copies the plan id onto the appointment so the appointment row written
						// below points at the plan.
						response.setServicePlanId(servicePlan.getId());

						// The plan's user, service and address go into the batch ahead of the plan
						// and the appointment that refer to them.
						operations.add(userDao
								.userRefInsertOperation(servicePlan.getService().getUser()));

						operations.add(
								serviceDao.serviceRefInsertOperation(servicePlan.getService()));

						if (servicePlan.getService().getAddress() != null) {
							operations.add(addressDao.insertOperation(servicePlan.getService().getAddress(),
									servicePlan.getService().getUser().getId()));
						}

						// The plan row takes its service id from the nested service.
						servicePlan.setServiceId(servicePlan.getService().getId());
						operations.add(serviceDao.insertPlanOperation(servicePlan));
					}

					operations.add(appointmentDao.insertOperation(response));

					// Notifications and recurrent days are optional in the response; null lists
					// add no operations.
					final List<AppointmentNotificationSync> appointmentNotificationSyncs =
							response.getNotifications();
					if (appointmentNotificationSyncs != null) {
						for (AppointmentNotificationSync appointmentNotification : appointmentNotificationSyncs) {
							operations
									.add(appointmentDao.insertNotificationOperation(appointmentNotification));
						}
					}

					final List<AppointmentRecurrentDaySync> appointmentRecurrentDaySyncs =
							response.getRecurrents();
					if (appointmentRecurrentDaySyncs != null) {
						for (AppointmentRecurrentDaySync appointmentRecurrentDay : appointmentRecurrentDaySyncs) {
							operations.add(
									appointmentDao.insertRecurrentDayOperation(appointmentRecurrentDay));
						}
					}

					context.getContentResolver().applyBatch("com.bralelin.konigg.provider", operations);

					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(response);
				} catch (UIException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(e);
				} catch (TimeoutException e) {
					// Timeouts become a UIException wrapping Volley's TimeoutError, so callers
					// handle them like Volley timeouts.
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(
							new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
				} catch (Exception e) {
					// Any other failure is logged and reported as a UIException with no response.
					Timber.tag(TAG);
					Timber.e(e, "save");
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(new UIException());
				}

				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentSync> result) {
				// Reports the saved AppointmentSync or the exception with SAVE_REQUEST_ID.
				if (result.hasException()) {
					restCallbacks.onError(result.getException(), SAVE_REQUEST_ID);
				} else {
					restCallbacks.onSuccess(result.getResult(), SAVE_REQUEST_ID);
				}
			}
		}.execute();
	}


	/**
	 * Sends the update to the server only; no local row is changed here. Outcomes are reported
	 * with SAVE_REQUEST_ID.
	 */
	public void update(final AppointmentScheduleDto appointment, final Context context,
			final RestCallbacks<Object> restCallbacks) {
		new AsyncTask<Void, Void, com.bralelin.upp.model.dto.AsyncTaskResult<Void>>() {

			@Override
			protected com.bralelin.upp.model.dto.AsyncTaskResult<Void> doInBackground(Void... params) {
				com.bralelin.upp.model.dto.AsyncTaskResult<Void> result;
				try {
					appointmentRest.update(appointment);

					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>();
				} catch (UIException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(e);
				} catch (TimeoutException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(
							new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
				} catch (Exception e) {
					Timber.tag(TAG);
					Timber.e(e, "save");
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(new UIException());
				}

				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(com.bralelin.upp.model.dto.AsyncTaskResult<Void> result) {
				if (result.hasException()) {
					restCallbacks.onError(result.getException(), SAVE_REQUEST_ID);
				} else {
					restCallbacks.onSuccess(result.getResult(), SAVE_REQUEST_ID);
				}
			}
		}.execute();
	}

	/**
	 * Cancels either a virtual occurrence or a stored appointment, optionally asking the server
	 * for one credit. For a virtual occurrence the server creates a canceled row for that date and
	 * time, and the local copy is stored through cancelRecurrentAppointment.
	 */
	public void cancelAppointment(final AppointmentClientDto app, final String reason, final boolean generateCredit, final Context context,
			final RestCallbacks<Object> restCallbacks) {
		new AsyncTask<Void, Void, com.bralelin.upp.model.dto.AsyncTaskResult<Object>>() {

			@Override
			protected com.bralelin.upp.model.dto.AsyncTaskResult<Object> doInBackground(Void... params) {
				com.bralelin.upp.model.dto.AsyncTaskResult<Object> result;
				try {

					if (app.isVirtual()) {

						AppointmentCancelVirtualDto dto = new AppointmentCancelVirtualDto();
						dto.setReason(reason);
						dto.setSourceAppointmentId(app.getId());
						dto.setDate(app.getDate());
						dto.setStartTime(app.getStartTime());
						if (generateCredit) {
							dto.setQtdCredit(1);
						}
						AppointmentVirtualCancelDto a = appointmentRest.cancelAppointmentVirtual(dto);
						// The template id must be copied into sourceAppointmentId before setId
						// replaces it with the id of the new server row.
						app.setSourceAppointmentId(app.getId());
						app.setId(a.getId());
						app.setVersion(a.getVersion());
						app.setStatus(AppointmentStatus.CANCELED.getValue());
						appointmentDao.cancelRecurrentAppointment(context,app);
						result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(a);
					} else {

						final AppointmentCanceledDto dto = new AppointmentCanceledDto(reason);
						if (generateCredit) {
							dto.setQtdCredit(1);
						}

						final AppointmentNotificationResponseDto response = appointmentRest.cancelAppointment(app.getId(),dto);

						// With a notification in the response, the local notification and the
						// status returned by the server are applied. Without one, the row is
						// simply marked canceled locally.
						if (response != null && response.getNotificationId() != null) {

							notificationDao.notificationUpdateLocal(context, response);

							appointmentDao.updateStatus(context, app.getId(), response.getStatus());
						} else {
							appointmentDao.cancelAppointment(context, app.getId());
						}

						result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(response);
					}

				} catch (UIException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(e);
				} catch (TimeoutException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(
							new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
				} catch (Exception e) {
					Timber.tag(TAG);
					Timber.e(e, "cancelAppointment");
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(new UIException());
				}

				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(com.bralelin.upp.model.dto.AsyncTaskResult<Object> result) {
				if (result.hasException()) {
					restCallbacks.onError(result.getException(), CANCEL_REQUEST_ID);
				} else {
					restCallbacks.onSuccess(result.getResult(), CANCEL_REQUEST_ID);
				}
			}
		}.execute();
	}

	/**
	 * Confirms on the server, updates the local notification when the response carries one, and
	 * then marks the appointment confirmed locally in either case.
	 */
	public void confirmAppointment(final Long id, final Context context,
			final RestCallbacks<AppointmentNotificationResponseDto> restCallbacks) {

		new AsyncTask<Void, Void, com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentNotificationResponseDto>>() {

			@Override
			protected com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentNotificationResponseDto> doInBackground(
					Void... params) {
				com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentNotificationResponseDto> result;
				try {

					final AppointmentNotificationResponseDto response = appointmentRest.confirmAppointment(id);

					if (response != null && response.getNotificationId() != null) {

						notificationDao.notificationUpdateLocal(context, response);

					}
					appointmentDao.confirmAppointment(context, id);

					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(response);

				} catch (UIException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(e);
				} catch (TimeoutException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(
							new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
				} catch (Exception e) {
					Timber.tag(TAG);
					Timber.e(e, "confirmAppointment");
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(new UIException());
				}

				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(
					com.bralelin.upp.model.dto.AsyncTaskResult<AppointmentNotificationResponseDto> result) {
				if (result.hasException()) {
					restCallbacks.onError(result.getException(), CONFIRM_REQUEST_ID);
				} else {
					restCallbacks.onSuccess(result.getResult(), CONFIRM_REQUEST_ID);
				}
			}
		}.execute();
	}

	/**
	 * Sends the reschedule to the server only and returns its Response; the local store is not
	 * touched.
	 */
	public void reschedule(final AppointmentRescheduleDto dto, final RestCallbacks<Object> restCallbacks) {
		new AsyncTask<Void, Void, com.bralelin.upp.model.dto.AsyncTaskResult<Object>>() {

			@Override
			protected com.bralelin.upp.model.dto.AsyncTaskResult<Object> doInBackground(Void... params) {
				com.bralelin.upp.model.dto.AsyncTaskResult<Object> result;
				try {

					com.bralelin.upp.model.Response r = appointmentRest.reschedule(dto);

					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(r);

				} catch (UIException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(e);
				} catch (TimeoutException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(
							new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
				} catch (Exception e) {
					Timber.tag(TAG);
					Timber.e(e, "reschedule");
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(new UIException());
				}

				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(com.bralelin.upp.model.dto.AsyncTaskResult<Object> result) {
				if (result.hasException()) {
					restCallbacks.onError(result.getException(), RESCHEDULE_REQUEST_ID);
				} else {
					restCallbacks.onSuccess(result.getResult(), RESCHEDULE_REQUEST_ID);
				}
			}
		}.execute();
	}

	/**
	 * Marks an appointment as absent and follows the same split as cancelAppointment, but sends no
	 * reason or credit. A virtual occurrence becomes a new server row stored locally with status
	 * ABSENT.
	 */
	public void absent(final AppointmentClientDto app, final Context context,
			final RestCallbacks<Object> restCallbacks) {

		new AsyncTask<Void, Void, com.bralelin.upp.model.dto.AsyncTaskResult<Object>>() {

			@Override
			protected com.bralelin.upp.model.dto.AsyncTaskResult<Object> doInBackground(Void... params) {
				com.bralelin.upp.model.dto.AsyncTaskResult<Object> result;
				try {

					if (app.isVirtual()) {

						AppointmentCancelVirtualDto dto = new AppointmentCancelVirtualDto();
						dto.setSourceAppointmentId(app.getId());
						dto.setDate(app.getDate());
						dto.setStartTime(app.getStartTime());
						AppointmentVirtualCancelDto a = appointmentRest.absent(dto);
						app.setSourceAppointmentId(app.getId());
						app.setId(a.getId());
						app.setVersion(a.getVersion());
						app.setStatus(AppointmentStatus.ABSENT.getValue());
						appointmentDao.cancelRecurrentAppointment(context,app);
						result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(a);

					} else {

						AppointmentCancelVirtualDto dto = new AppointmentCancelVirtualDto();
						dto.setSourceAppointmentId(app.getId());
						// For a stored appointment only the source id is sent. The local update
						// then uses the id the server returns, not app.getId().
						AppointmentVirtualCancelDto a = appointmentRest.absent(dto);

						appointmentDao.absent(context, a.getId());

						result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(a);
					}

				} catch (UIException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(e);
				} catch (TimeoutException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(
							new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
				} catch (Exception e) {
					Timber.tag(TAG);
					Timber.e(e, "absent");
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(new UIException());
				}

				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(com.bralelin.upp.model.dto.AsyncTaskResult<Object> result) {
				if (result.hasException()) {
					restCallbacks.onError(result.getException(), ABSENT_REQUEST_ID);
				} else {
					restCallbacks.onSuccess(result.getResult(), ABSENT_REQUEST_ID);
				}
			}
		}.execute();
	}

	/**
	 * Cancels a service plan on the server. Each appointment item the server returns is inserted
	 * locally, and the plan's originating appointment is canceled in the same batch. On success
	 * the callback receives a null result.
	 */
	public void cancelPlan(final ServicePlanCancelDto dto, final Context context,
			final RestCallbacks<Object> restCallbacks) {

		new AsyncTask<Void, Void, com.bralelin.upp.model.dto.AsyncTaskResult<Object>>() {

			@Override
			protected com.bralelin.upp.model.dto.AsyncTaskResult<Object> doInBackground(Void... params) {
				com.bralelin.upp.model.dto.AsyncTaskResult<Object> result;
				try {

					ArrayList<ContentProviderOperation> operations = new ArrayList<>();

					final AppointmentPlanCancelDto response = appointmentRest.cancelPlan(dto);

					// A null or empty item list inserts nothing, but the originating appointment
					// is still canceled below.
					if (response != null && response.getItems() != null && !response.getItems().isEmpty()) {

						ProfileSync p = new ProfileSync();
						p.setId(response.getUserId());

						for (AppointmentPlanCancelItemDto item : response.getItems()) {

							// Items are stored as non-recurrent rows with version 0. Each is
							// linked to the returned user, plan and source appointment; only the
							// user id is set on the profile.
							AppointmentSync a = new AppointmentSync();
							a.setServicePlanId(response.getServicePlanId());
							a.setUser(p);
							a.setSourceAppointmentId(response.getSourceAppointmentId());
							a.setId(item.getId());
							a.setDate(DateUtils.toDate(item.getDate()));
							a.setStartTime(DateUtils.toDate(item.getStartTime()));
							a.setEndTime(DateUtils.toDate(item.getEndTime()));
							a.setStatus(item.getStatus());
							a.setRecurrent(false);
							a.setVersion(0L);

							operations.add(appointmentDao.insertOperation(a));

						}
					}

					operations.add(appointmentDao.cancelAppointmentOperation(dto.getAppointmentId()));
					context.getContentResolver().applyBatch("com.bralelin.konigg.provider", operations);

					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(null);

				} catch (UIException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(e);
				} catch (TimeoutException e) {
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(
							new UIException(new com.bralelin.upp.model.Response(new TimeoutError())));
				} catch (Exception e) {
					Timber.tag(TAG);
					Timber.e(e, "cancelPlan");
					result = new com.bralelin.upp.model.dto.AsyncTaskResult<>(new UIException());
				}

				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(com.bralelin.upp.model.dto.AsyncTaskResult<Object> result) {
				if (result.hasException()) {
					restCallbacks.onError(result.getException(), CANCEL_PLAN_REQUEST_ID);
				} else {
					restCallbacks.onSuccess(result.getResult(), CANCEL_PLAN_REQUEST_ID);
				}
			}
		}.execute();
	}
}
