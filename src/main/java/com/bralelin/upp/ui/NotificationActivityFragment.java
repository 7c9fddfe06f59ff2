package com.bralelin.upp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.NotificationAdapter;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.NotificationDay;
import com.bralelin.upp.model.dto.NotificationDto;
import com.bralelin.upp.model.dto.NotificationResponseDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.EnumUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NotificationActivityFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        RestCallbacks<NotificationResponseDto> {

    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    public static final int IMPORTANT = 0;
    public static final int HISTORY = 1;

    private static final int NOTIFICATION_LOADER_ID = 0;

    @Inject
    NotificationBo notificationBo;
    @Bind(R.id.no_notification) LinearLayout noNotification;
    @Bind(R.id.notification_important) LinearLayout alertImportant;
    private NotificationAdapter adapter;

    private int type;
    private RestCallbacks<NotificationResponseDto> activityRestCallbacks;

    public static NotificationActivityFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(NOTIFICATION_TYPE, type);
        NotificationActivityFragment fragment = new NotificationActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityRestCallbacks = (RestCallbacks<NotificationResponseDto>) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(NOTIFICATION_TYPE);
        }

        View returnView = inflater.inflate(R.layout.fragment_notification, container, false);
        injectViews(returnView);

        getAppComponent().inject(this);

        final RecyclerView listview = (RecyclerView) returnView.findViewById(R.id.listview);

        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setHasFixedSize(true);

        adapter = new NotificationAdapter(getContext());
        listview.setAdapter(adapter);

        adapter.setOnItemClickListener(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long id) {
                NotificationActivity not = (NotificationActivity) getActivity();
                if (type == IMPORTANT ) {
                    not.setBadgeImportant(0);
                    not.updateTabBadges();
                } else {//type == HISTORY
                    not.setBadgeHistory(0);
                    not.updateTabBadges();
                }
            }

            @Override
            public void notificationClick(final Notification notification) {

                if (!notification.isHandled()) { //notification only can be handled once
                    createAlertDialogWithNotificationType(notification);
                }
            }
        });

        // starts the loader for notifications
        getLoaderManager().initLoader(NOTIFICATION_LOADER_ID, getArguments(), this);

        return returnView;
    }

    public void createAlertDialogWithNotificationType(final Notification notification) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.notification);

        switch (notification.getNotificationType()) {
            case 0:
                builder.setMessage(getContext().getString(R.string.service_permission_schedule_with_name, notification.getUserRelatedName(), notification.getServiceName()));
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setNotificationType(0);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setNotificationType(0);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 1:
                builder.setMessage(getContext().getString(R.string.service_permission_manage_with_name, notification.getUserRelatedName(), notification.getServiceName()));
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setNotificationType(1);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setNotificationType(1);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });

                break;
            case 2:
                builder.setMessage(getContext().getString(R.string.user_want_to_follow, notification.getUserRelatedName()));
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setNotificationType(2);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNeutralButton(R.string.block, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(2);
                        dto.setNotificationType(2);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });

                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setNotificationType(2);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 3:
                builder.setMessage(
                        getContext().getString(R.string.requested_service_scheduling, notification.getUserRelatedName(),
                                notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(3);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(3);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 4:
                builder.setMessage(
                        getContext().getString(R.string.request_service_reschedule, notification.getUserRelatedName(), notification.getServiceName(),
                                DateUtils.formatDateTime(notification.getDateTimeRelated()), DateUtils.formatDateTime(notification.getDateTimeReschedule())));
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(4);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(4);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 5:
                builder.setMessage(
                        getContext().getString(R.string.appointment_confirm, notification.getUserRelatedName()));
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(5);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(5);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 14:
                builder.setMessage(getContext().getString(R.string.appointment_confirm, notification.getUserRelatedName()));
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(14);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(14);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 9:
                builder.setMessage(notification.getUserRelatedName() + " cancelou o agendamento do serviço " +
                                notification.getServiceName() + " em " + DateUtils.formatDateTime(notification.getDateTimeRelated()) +". Gerar créditos?");
                builder.setPositiveButton("Gerar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                        b.setTitle(R.string.notification);

                        b.setMessage("Informe a quantidade de crédito para "+ notification.getUserRelatedName() + " no serviço " +
                                notification.getServiceName() + "?");

                        final NumberPicker number = new NumberPicker(getActivity());
                        number.setMaxValue(100);
                        number.setMinValue(1);
                        number.setWrapSelectorWheel(false);

                        number.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        b.setView(number);
                        b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog();
                                NotificationDto dto = new NotificationDto();
                                dto.setId(notification.getId());
                                dto.setType(0);
                                dto.setCredit(number.getValue());
                                notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                            }
                        });
                        b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().show();
                            }
                        });
                        b.create().show();
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 18:

                String dates= "";
                if (!notification.getDays().isEmpty()) {
                    for (NotificationDay day : notification.getDays()) {
                        DateUtils.formatISO8601TimeNoSec(day.getStartTime());
                        dates+= "\n - " + getWeekDayText(day.getWeekDay()) + "  " + DateUtils.formatISO8601TimeNoSec(day.getStartTime()) + " - " + DateUtils.formatISO8601TimeNoSec(day.getEndTime());
                    }
                }
                builder.setMessage(notification.getUserRelatedName() + " solicitou agendamento de " + notification.getServiceName() + dates);
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(18);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(18);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 20:

                builder.setMessage(notification.getUserRelatedName() + " deseja contratar plano " + notification.getServiceName() + " \n(" + notification.getValueRelated() + " x " + getPlanContracted(notification.getPlanContracted()) +"). Autorizar e gerar créditos ?");
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(20);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(20);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 16:

                builder.setMessage(notification.getUserRelatedName() + " cancelou o plano do serviço " + notification.getServiceName() + ". Desta forma os " +
                notification.getValueRelated() + " agendamentos serão desconsiderados. Gerar créditos?");

                builder.setPositiveButton("Gerar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                        b.setTitle(R.string.notification);

                        b.setMessage("Informe a quantidade de crédito para "+ notification.getUserRelatedName() + " no serviço " +
                                notification.getServiceName() + "?");

                        final NumberPicker number = new NumberPicker(getActivity());
                        number.setMaxValue(100);
                        number.setMinValue(1);
                        number.setWrapSelectorWheel(false);

                        number.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        b.setView(number);
                        b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog();
                                NotificationDto dto = new NotificationDto();
                                dto.setId(notification.getId());
                                dto.setType(0);
                                dto.setCredit(number.getValue());
                                notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                            }
                        });
                        b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().show();
                            }
                        });
                        b.create().show();
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 17:

                builder.setMessage("Você cancelou o plano de " + notification.getUserRelatedName() + " do serviço " + notification.getServiceName() + ". Desta forma os " +
                notification.getValueRelated() + " agendamentos serão desconsiderados. Gerar créditos?");

                builder.setPositiveButton("Gerar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                        b.setTitle(R.string.notification);

                        b.setMessage("Informe a quantidade de crédito para "+ notification.getUserRelatedName() + " no serviço " +
                                notification.getServiceName() + "?");

                        final NumberPicker number = new NumberPicker(getActivity());
                        number.setMaxValue(100);
                        number.setMinValue(1);
                        number.setWrapSelectorWheel(false);

                        number.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        b.setView(number);
                        b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog();
                                NotificationDto dto = new NotificationDto();
                                dto.setId(notification.getId());
                                dto.setType(0);
                                dto.setCredit(number.getValue());
                                notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                            }
                        });
                        b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().show();
                            }
                        });
                        b.create().show();
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 28:

                builder.setMessage(notification.getUserRelatedName() + " solicitou alteração do plano " +
                        getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName() + " com início dia " + getInitialDate(notification.getMessage()) +
                        getDates(asSortedList(notification.getDays())));
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(28);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(28);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                break;
            case 29:

                builder.setMessage(notification.getUserRelatedName() + " solicitou alteração do plano " +
                        getPlanContracted(notification.getOldPlanContracted()) + " para " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName() + " com início dia " +
                        getInitialDate(notification.getMessage()) +  getDates(asSortedList(notification.getDays())));

                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(0);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(29);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.not_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        NotificationDto dto = new NotificationDto();
                        dto.setId(notification.getId());
                        dto.setType(1);
                        dto.setAppointmentId(notification.getAppointmentId());
                        dto.setNotificationType(29);
                        notificationBo.notificationUpdate(dto, getActivity(), NotificationActivityFragment.this);
                    }
                });

                break;
        }

        builder.create().show();
    }

    public String getWeekDayText(int weekDay) {
        String weekDayText =  null;
        switch (weekDay) {
            case 1:
                weekDayText =  getString(R.string.monday);
                break;
            case 2:
                weekDayText =  getString(R.string.tuesday);
                break;
            case 3:
                weekDayText =  getString(R.string.wednesday);
                break;
            case 4:
                weekDayText =  getString(R.string.thursday);
                break;
            case 5:
                weekDayText =  getString(R.string.friday);
                break;
            case 6:
                weekDayText =  getString(R.string.saturday);
                break;
            case 7:
                weekDayText =  getString(R.string.sunday);
                break;
        }
        return weekDayText;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return (id == NOTIFICATION_LOADER_ID) ? type == IMPORTANT ? notificationBo.listImportant(getContext()) : notificationBo.listHistory(getContext()) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        NotificationActivity not = (NotificationActivity) getActivity();

        if (loader.getId() == NOTIFICATION_LOADER_ID) {
            List<Notification> notifications = notificationBo.toNotification(data);
            int notViewed = 0;

            if (type == IMPORTANT) {
                alertImportant.setVisibility(View.VISIBLE);
                if (notifications.isEmpty()) {
                    noNotification.setVisibility(View.VISIBLE);
                } else {
                    noNotification.setVisibility(View.GONE);
                }

                for (Notification no : notifications) {
                    if (!no.isViewed()) {
                        notViewed++;
                    }
                }
                not.setBadgeImportant(notViewed);
            } else if (type == HISTORY) {

               if (notifications.isEmpty()) {
                   noNotification.setVisibility(View.VISIBLE);
               } else {
                   noNotification.setVisibility(View.GONE);
               }
            }

            adapter.swapData(notifications);

            not.onLoadFinished(type, notifications);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onSuccess(NotificationResponseDto data, int requestId) {
        dismissProgressDialog();
        activityRestCallbacks.onSuccess(data, requestId);
    }

    @Override
    public void onError(UIException e, int requestId) {
        dismissProgressDialog();
        activityRestCallbacks.onError(e, requestId);
    }


    private String getPlanContracted(Integer contracted) {
        String planContracted = null;
        switch (EnumUtils.valueOf(contracted, ServicePeriodicity.class)) {
            case WEEK:
                planContracted = getContext().getString(R.string.weekly);
                break;
            case MONTH:
                planContracted = getContext().getString(R.string.monthly);
                break;
            case FORTNIGHT:
                planContracted = getContext().getString(R.string.bimonthly);
                break;
            case QUARTER:
                planContracted= getContext().getString(R.string.quarterly);
                break;
            case SEMESTER:
                planContracted = getContext().getString(R.string.semiannual);
                break;
            case YEAR:
                planContracted = getContext().getString(R.string.annual);
                break;
            case PACKAGE_PLAN:
                planContracted = getContext().getString(R.string.package_plan);
                break;
        }
        return planContracted;
    }

    private String getDates(List<NotificationDay> notificationDays) {
        String dates = "";
        if (notificationDays != null && !notificationDays.isEmpty()) {
            for (NotificationDay day : notificationDays) {
                dates += "\n - "
                        + getWeekDayText(day.getWeekDay())
                        + "  "
                        + DateUtils.formatISO8601TimeNoSec(day.getStartTime()) + " - " + DateUtils.formatISO8601TimeNoSec(day.getEndTime());
            }
        }
        return dates;
    }

    // converts a yyyy-MM-dd date into dd/MM/yyyy
    private String getInitialDate(String message) {
        String[] parts = message.toString().split("-");
        return parts[2]+ "/"+ parts[1] + "/"+ parts[0];
    }

    public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
        List<T> list = new ArrayList<T>(c);
        Collections.sort(list);
        return list;
    }
}
