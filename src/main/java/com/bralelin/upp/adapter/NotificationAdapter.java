/*
 * Feeds a RecyclerView with notification rows. swapData stores the list and triggers rebinding.
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder picks the message
 * text by notification type and, once the notification is handled, by its operation; it then fills
 * the name, the relative time and the profile image. Helper methods turn periodicity codes,
 * weekday and time lists, and dash-separated start dates into display text. Row taps go through
 * the ViewHolder to the registered listener, along with the Notification at that position.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.NotificationDay;
import com.bralelin.upp.ui.view.CircleTransform;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.EnumUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Used for every string lookup, for inflating rows and as the Glide context; set once in the
     * constructor.
     */
    private Context mContext;

    /**
     * Null until setOnItemClickListener is called; ViewHolder.onClick checks it before each call.
     */
    private OnItemClickListener listener;
    /**
     * Shared with the caller through swapData and null before the first call, which getItemCount
     * turns into zero rows.
     */
    private List<Notification> itemList;

    /**
     * Weekday codes 1 to 7 starting at Monday; getWeekDayText maps exactly these values, so
     * NotificationDay.getWeekDay must use the same numbering.
     */
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final int SUNDAY = 7;


    /**
     * Callback for row taps; ViewHolder.onClick calls notificationClick with the Notification at
     * the tapped position.
     */
    public interface OnItemClickListener {
        void onItemClick(long itemId);

        void notificationClick(Notification notification);
    }

    /**
     * Can be replaced or cleared at any time; with a null listener, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the Context: no rows exist until swapData is called, and taps do nothing until a
     * listener is set.
     */
    public NotificationAdapter(Context context) {
        mContext = context;
    }

    /**
     * Every holder uses the same row layout whatever the view type i is. Passing the parent with
     * attachToRoot false lets the inflater apply the parent's layout params while the RecyclerView
     * does the attaching.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rowView;

        rowView = LayoutInflater.from(mContext).inflate(
                R.layout.notification_item_invite_accept,
                viewGroup,
                false);

        return new ViewHolder(rowView);
    }

    /**
     * Maps a weekday code to its localized name through the constants above; any value outside 1
     * to 7 falls through every case and returns null. Example: 3 gives the wednesday string.
     */
    public String getWeekDayText(int weekDay) {
        String weekDayText = null;

        switch (weekDay) {
            case NotificationAdapter.MONDAY:
                weekDayText = mContext.getString(R.string.monday);
                break;
            case NotificationAdapter.TUESDAY:
                weekDayText = mContext.getString(R.string.tuesday);
                break;
            case NotificationAdapter.WEDNESDAY:
                weekDayText = mContext.getString(R.string.wednesday);
                break;
            case NotificationAdapter.THURSDAY:
                weekDayText = mContext.getString(R.string.thursday);
                break;
            case NotificationAdapter.FRIDAY:
                weekDayText = mContext.getString(R.string.friday);
                break;
            case NotificationAdapter.SATURDAY:
                weekDayText = mContext.getString(R.string.saturday);
                break;
            case NotificationAdapter.SUNDAY:
                weekDayText = mContext.getString(R.string.sunday);
                break;
        }

        return weekDayText;
    }

    /**
     * The Context parameter shadows the field of the same name, and onBindViewHolder passes the
     * field itself, so both are the same object there. The result is whatever
     * DateUtils.getBeforeTimeAndDate returns for the date.
     */
    public String timeBefore(Date date, Context mContext) {
        return DateUtils.getBeforeTimeAndDate(date, mContext);
    }

    /**
     * Holders are recycled, so only the views set here change per row. The default branch sets no
     * text.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so itemList is non-null
        // here.
        Notification notification = itemList.get(position);

        // Notification type codes; operation codes: 0 accept, 1 deny, 2 block, 3 remove
        switch (notification.getNotificationType()) {

            // Most cases below first set a default text, then overwrite it if the notification is
            // handled and its operation matches a branch; the last setText wins. An operation with
            // no branch, such as 2 on type 0, keeps the default text.
            case 0:
                holder.txtMessage.setText(mContext.getString(R.string.service_permission_schedule, notification.getServiceName()));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.service_permission_schedule_accepted, notification.getServiceName()));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.service_permission_schedule_denied, notification.getServiceName()));
                    }
                }
                break;

            // Same pattern as type 0, using the manage strings.
            case 1:
                holder.txtMessage.setText(mContext.getString(R.string.service_permission_manage, notification.getServiceName()));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.service_permission_manage_accepted, notification.getServiceName()));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.service_permission_manage_denied, notification.getServiceName()));
                    }
                }
                break;

            // Type 2 is the only type whose handled text has a branch for operation 2. Example: a
            // handled notification with operation 2 shows the was_blocked_to_follow_you text.
            case 2:
                holder.txtMessage.setText(mContext.getString(R.string.want_to_follow));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.authorized_to_follow_you));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.not_authorized_to_follow_you));

                    } else if (notification.getOperation() == 2) {
                        holder.txtMessage.setText(mContext.getString(R.string.was_blocked_to_follow_you));
                    }
                }
                break;

            // Types 3 and 5 handle operations 0, 1 and 3 with the same three strings; operation 2
            // keeps the request text.
            case 3:
                holder.txtMessage.setText(mContext.getString(R.string.request_service_scheduling, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.authorized_schedule_of_service, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.not_authorized_schedule_of_service, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                    } else if (notification.getOperation() == 3) {
                        holder.txtMessage.setText(mContext.getString(R.string.canceled_schedule_of_service, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                    }
                }
                break;

            // The reschedule strings take the service name, the original date-time and the
            // rescheduled date-time, in that order.
            case 4:
                holder.txtMessage.setText(mContext.getString(R.string.request_service_reschedule_, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated()), DateUtils.formatDateTime(notification.getDateTimeReschedule())));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.request_service_reschedule_authorized, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated()), DateUtils.formatDateTime(notification.getDateTimeReschedule())));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.request_service_reschedule_not_authorized, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated()), DateUtils.formatDateTime(notification.getDateTimeReschedule())));
                    }
                }
                break;

            // Shares its handled strings with type 3, so once the notification is handled, the
            // user-related name from the request text is no longer shown.
            case 5:
                holder.txtMessage.setText(mContext.getString(R.string.confirm_attendance, notification.getServiceName(), notification.getUserRelatedName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.authorized_schedule_of_service, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.not_authorized_schedule_of_service, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                    } else if (notification.getOperation() == 3) {
                        holder.txtMessage.setText(mContext.getString(R.string.canceled_schedule_of_service, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                    }
                }
                break;

            case 6:
                holder.txtMessage.setText(mContext.getString(R.string.scheduled, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                break;

            case 7:
                holder.txtMessage.setText(mContext.getString(R.string.service_permission_accepted, notification.getServiceName()));
                break;

            case 8:
                holder.txtMessage.setText(mContext.getString(R.string.confirm_requested_scheduling, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                break;

            // The text with the message is always built first and is replaced when the message is
            // null or empty, so a blank reason never reaches the cancel_scheduling text. Type 24
            // repeats this logic.
            case 9:
                holder.txtMessage.setText(mContext.getString(R.string.cancel_scheduling, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated()), notification.getMessage()));

                if ((notification.getMessage() == null) || (notification.getMessage().isEmpty())) {
                    holder.txtMessage.setText(mContext.getString(R.string.cancel_scheduling_without_reason, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                }
                break;

            case 10:
                holder.txtMessage.setText(mContext.getString(R.string.viewed_cancellation_request));
                break;

            // The unhandled text carries only the related date-time, while both handled texts add
            // the service name and the rescheduled date-time.
            case 11:
                holder.txtMessage.setText(mContext.getString(R.string.confirm_requested_rescheduling, DateUtils.formatDateTime(notification.getDateTimeRelated())));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.request_service_reschedule_response_authorized, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated()), DateUtils.formatDateTime(notification.getDateTimeReschedule())));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.request_service_reschedule_response_not_authorized, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated()), DateUtils.formatDateTime(notification.getDateTimeReschedule())));
                    }
                }
                break;

            case 12:
                holder.txtMessage.setText(mContext.getString(R.string.share_agenda_service, notification.getServiceName()));
                break;

            case 13:
                holder.txtMessage.setText(mContext.getString(R.string.accepted_connection_invitation));
                break;

            // Type 14 precedence, last match winning: the single-date text; then the recurrent
            // list when days is non-empty; then the recurrent list with a start date when a
            // message is also present. Example: two days and a null message give
            // suggested_scheduling_recurrent with both days sorted.
            case 14:
                holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                if ((notification.getDays() != null) && (!notification.getDays().isEmpty())) {
                    holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_recurrent, notification.getServiceName(), getDates(asSortedList(notification.getDays()))));

                    // Only null is tested here, so an empty or undashed message reaches
                    // getInitialDate, which needs at least three dash-separated parts.
                    if (notification.getMessage() != null) {
                        holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_recurrent_initial, notification.getServiceName(), getInitialDate(notification.getMessage()), getDates(asSortedList(notification.getDays()))));
                    }
                }

                // A handled notification restarts from the accepted or declined text, and the same
                // days and message checks then overwrite it. So when days are present, the handled
                // text matches the unhandled one.
                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_accepted, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                        // In both handled branches, as above, the message check is nested in the
                        // days check. A non-null message with no days keeps the accepted or
                        // declined text.
                        if ((notification.getDays() != null) && (!notification.getDays().isEmpty())) {
                            holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_recurrent, notification.getServiceName(), getDates(asSortedList(notification.getDays()))));

                            if (notification.getMessage() != null) {
                                holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_recurrent_initial, notification.getServiceName(), getInitialDate(notification.getMessage()), getDates(asSortedList(notification.getDays()))));
                            }
                        }

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_not_accepted, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));

                        if ((notification.getDays() != null) && (!notification.getDays().isEmpty())) {
                            holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_recurrent, notification.getServiceName(), getDates(asSortedList(notification.getDays()))));

                            if (notification.getMessage() != null) {
                                holder.txtMessage.setText(mContext.getString(R.string.suggested_scheduling_recurrent_initial, notification.getServiceName(), getInitialDate(notification.getMessage()), getDates(asSortedList(notification.getDays()))));
                            }
                        }
                    }
                }
                break;

            // Clearing first matters because holders are recycled: an unhandled type 15, or one
            // with an operation other than 0 or 1, would otherwise show the previous row's
            // message.
            case 15:
                holder.txtMessage.setText("");
                // Without days, the literal text ends with the related date-time; with days, it
                // ends with the sorted day list from getDates.
                if ((notification.getDays() == null) || (notification.getDays().isEmpty())) {
                    if (notification.isHandled()) {
                        if (notification.getOperation() == 0) {
                            holder.txtMessage.setText("aceitou sua sugestão para agendamento de " + notification.getServiceName() + " em " + DateUtils.formatDateTime(notification.getDateTimeRelated()));

                        } else if (notification.getOperation() == 1) {
                            holder.txtMessage.setText("não aceitou sua sugestão para agendamento de " + notification.getServiceName() + " em " + DateUtils.formatDateTime(notification.getDateTimeRelated()));
                        }
                    }

                } else {
                    if (notification.isHandled()) {
                        if (notification.getOperation() == 0) {
                            holder.txtMessage.setText("aceitou sua sugestão para agendamento de " + notification.getServiceName() + " em " + getDates(asSortedList(notification.getDays())));

                        } else if (notification.getOperation() == 1) {
                            holder.txtMessage.setText("não aceitou sua sugestão para agendamento de " + notification.getServiceName() + " em " + getDates(asSortedList(notification.getDays())));
                        }
                    }
                }
                break;

            // Several of the types that follow build their text by concatenation instead of string
            // resources; in types 16 and 17, getValueRelated supplies a count placed inside the
            // message.
            case 16:
                holder.txtMessage.setText("cancelou o plano do serviço " + notification.getServiceName() + ". Desta forma os " + notification.getValueRelated() + " agendamentos serão desconsiderados. Gerar créditos?");

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText("você gerou créditos para o serviço " + notification.getServiceName() + ".");

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText("você não gerou créditos para o serviço " + notification.getServiceName() + ".");
                    }
                }
                break;

            // The default text names the related user instead of the service, but the handled
            // texts are identical to those of type 16.
            case 17:
                holder.txtMessage.setText("você cancelou o plano de " + notification.getUserRelatedName() + ". Os " + notification.getValueRelated() + " agendamentos serão desconsiderados. Gerar créditos?");

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText("você gerou créditos para o serviço " + notification.getServiceName() + ".");

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText("você não gerou créditos para o serviço " + notification.getServiceName() + ".");
                    }
                }
                break;

            // asSortedList throws NullPointerException on a null days collection, so types 18, 19
            // and 26 to 29 need getDays to be non-null, even if empty; an empty list adds no text.
            // No separator comes before getDates because each entry starts with its own newline.
            case 18:
                holder.txtMessage.setText("solicitou contratação do plano " + getPlanContracted(notification.getPlanContracted()) + " para " + notification.getServiceName() + getDates(asSortedList(notification.getDays())));

                // A non-null message is parsed as the start date and replaces the default text;
                // the declined text for operation 1 never includes the start date.
                if (notification.getMessage() != null) {
                    holder.txtMessage.setText("solicitou contratação do plano " + getPlanContracted(notification.getPlanContracted()) + " para " + notification.getServiceName() + " com início dia " + getInitialDate(notification.getMessage()) + getDates(asSortedList(notification.getDays())));
                }

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText("você aceitou contratação do plano " + getPlanContracted(notification.getPlanContracted()) + " para " + notification.getServiceName() + getDates(asSortedList(notification.getDays())));

                        if (notification.getMessage() != null) {
                            holder.txtMessage.setText("você aceitou contratação do plano " + getPlanContracted(notification.getPlanContracted()) + " para " + notification.getServiceName() + " iniciando dia " + getInitialDate(notification.getMessage()) + getDates(asSortedList(notification.getDays())));
                        }

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText("você não aceitou contratação do plano " + getPlanContracted(notification.getPlanContracted()) + " para " + notification.getServiceName() + getDates(asSortedList(notification.getDays())));
                    }
                }
                break;

            case 19:
                holder.txtMessage.setText("agendou serviço " + notification.getServiceName() + getDates(asSortedList(notification.getDays())));
                break;

            // The plural suffix depends on getValueRelated being above 1: 3 gives " créditos",
            // while 1 or 0 gives " crédito". Types 21 and 22 use the same rule.
            case 20:
                holder.txtMessage.setText("deseja contratar plano " + notification.getServiceName() + " \n(" + notification.getValueRelated() + " x " + getPlanContracted(notification.getPlanContracted()) + "). Autorizar e gerar créditos ?");

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText("você aceitou contratação do plano " + notification.getServiceName() + " \n(" + notification.getValueRelated() + " x " + getPlanContracted(notification.getPlanContracted()) + ") gerando " + notification.getValueRelated() + (notification.getValueRelated() > 1 ? " créditos." : " crédito."));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText("você não aceitou contratação do plano " + notification.getServiceName() + " \n(" + notification.getValueRelated() + " x " + getPlanContracted(notification.getPlanContracted()) + ") não gerando " + notification.getValueRelated() + (notification.getValueRelated() > 1 ? " créditos." : " crédito."));
                    }
                }
                break;

            // No default is set first because both branches set the text; when present, the
            // message is the start date and goes after the credit count.
            case 21:
                if (notification.getMessage() != null) {
                    holder.txtMessage.setText("agendou " + notification.getServiceName() + " gerando  " + notification.getValueRelated() + (notification.getValueRelated() > 1 ? " créditos" : " crédito") + " iniciando em " + getInitialDate(notification.getMessage()));
                } else {
                    holder.txtMessage.setText("agendou " + notification.getServiceName() + " gerando  " + notification.getValueRelated() + (notification.getValueRelated() > 1 ? " créditos." : " crédito."));
                }
                break;

            // Same clearing as type 15: an unhandled notification shows an empty message.
            case 22:
                holder.txtMessage.setText("");
                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText("aceitou contratação " + notification.getServiceName() + " gerando " + notification.getValueRelated() + (notification.getValueRelated() > 1 ? " créditos." : " crédito."));

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText("não aceitou contratação de " + notification.getServiceName());
                    }
                }
                break;

            case 23:
                holder.txtMessage.setText(mContext.getString(R.string.canceled_request_scheduling, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                break;

            // Same logic and strings as type 9.
            case 24:
                holder.txtMessage.setText(mContext.getString(R.string.cancel_scheduling, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated()), notification.getMessage()));

                if ((notification.getMessage() == null) || (notification.getMessage().isEmpty())) {
                    holder.txtMessage.setText(mContext.getString(R.string.cancel_scheduling_without_reason, notification.getServiceName(), DateUtils.formatDateTime(notification.getDateTimeRelated())));
                }
                break;

            case 25:
                holder.txtMessage.setText("cancelou plano do serviço " + notification.getServiceName() + " que você havia contratado. Seus agendamentos futuros foram cancelados. Para maiores detalhes entre em contato com o profissional.");
                break;

            // getInitialDate is called without a null check, so types 26 to 29 require a message
            // in yyyy-MM-dd form.
            case 26:
                holder.txtMessage.setText("alterou seu plano " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName() + " com início dia " + getInitialDate(notification.getMessage()) + getDates(asSortedList(notification.getDays())));
                break;

            case 27:
                holder.txtMessage.setText("alterou seu plano " + getPlanContracted(notification.getOldPlanContracted()) + " para " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName() + " com início dia " + getInitialDate(notification.getMessage()) + getDates(asSortedList(notification.getDays())));
                break;

            // isNewInitialDate only changes the wording before the start date; the date itself
            // comes from the message either way. Once handled, the text drops both the start date
            // and the day list.
            case 28:
                holder.txtMessage.setText("autorizar alteração do plano " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName() + (notification.isNewInitialDate() ? " com novo dia de início para " + getInitialDate(notification.getMessage()) : " com início dia " + getInitialDate(notification.getMessage())) + getDates(asSortedList(notification.getDays())));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText("você autorizou alteração do plano " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName());

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText("você não autorizou alteração do plano " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName());
                    }
                }
                break;

            // Same as type 28, but names both the old and the new periodicity, each through
            // getPlanContracted.
            case 29:
                holder.txtMessage.setText("autorizar alteração do plano " + getPlanContracted(notification.getOldPlanContracted()) + " para " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName() + (notification.isNewInitialDate() ? " com novo dia de início para " + getInitialDate(notification.getMessage()) : " com início dia " + getInitialDate(notification.getMessage())) + getDates(asSortedList(notification.getDays())));

                if (notification.isHandled()) {
                    if (notification.getOperation() == 0) {
                        holder.txtMessage.setText("você autorizou alteração do plano " + getPlanContracted(notification.getOldPlanContracted()) + " para " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName());

                    } else if (notification.getOperation() == 1) {
                        holder.txtMessage.setText("você não autorizou alteração do plano " + getPlanContracted(notification.getOldPlanContracted()) + " para " + getPlanContracted(notification.getPlanContracted()) + " do serviço " + notification.getServiceName());
                    }
                }
                break;

            case 30:
                holder.txtMessage.setText("não autorizou alteração do plano no serviço " + notification.getServiceName() + " que você havia solicitado. Para maiores detalhes entre em contato com o profissional.");
                break;

            case 31:
                holder.txtMessage.setText("autorizou alteração do plano no serviço " + notification.getServiceName() + " que você havia solicitado.");
                break;

            case 32:
                holder.txtMessage.setText("cancelou o serviço " + notification.getServiceName() + " que você havia contratado. Seus agendamentos futuros foram cancelados. Para maiores detalhes entre em contato com o profissional.");
                break;

            default:
                break;
        }


        // These run for every type, including the default case, so the name and time are refreshed
        // on each recycled holder.
        holder.txtName.setText(notification.getUserRelatedName());
        holder.txtTimeAgo.setText(timeBefore(notification.getDateTime(), mContext));

        // The binding is optional, so imgProfile is null when the inflated layout lacks that id.
        if (holder.imgProfile != null) {
            // The same empty-person drawable shows while the image loads and when loading fails;
            // loading into the view also replaces whatever the holder's previous row had shown.
            Glide.with(mContext)
                    .load(notification.getProfileUrl())
                    .placeholder(R.drawable.person_image_empty)
                    .error(R.drawable.person_image_empty)
                    .transform(new CircleTransform(mContext))
                    .into(holder.imgProfile);
        }
    }

    /**
     * Converts a stored periodicity code into its localized label through EnumUtils.valueOf and
     * ServicePeriodicity; any constant not listed in the switch leaves the result null.
     */
    private String getPlanContracted(Integer contracted) {
        String planContracted = null;

        switch (EnumUtils.valueOf(contracted, ServicePeriodicity.class)) {
            case WEEK:
                planContracted = mContext.getString(R.string.weekly);
                break;
            case MONTH:
                planContracted = mContext.getString(R.string.monthly);
                break;
            case FORTNIGHT:
                planContracted = mContext.getString(R.string.bimonthly);
                break;
            case QUARTER:
                planContracted = mContext.getString(R.string.quarterly);
                break;
            case SEMESTER:
                planContracted = mContext.getString(R.string.semiannual);
                break;
            case YEAR:
                planContracted = mContext.getString(R.string.annual);
                break;
            case PACKAGE_PLAN:
                planContracted = mContext.getString(R.string.package_plan);
                break;
        }

        return planContracted;
    }

    /**
     * Builds one line per day: a newline and " - ", then the weekday name, two spaces, the start
     * time, " - " and the end time, both times formatted by DateUtils.formatISO8601TimeNoSec. Null
     * or empty input returns an empty string, so callers can append the result without checking.
     * Example: two days give two lines, in list order.
     */
    private String getDates(List<NotificationDay> notificationDays) {
        String dates = "";

        if ((notificationDays != null) && (!notificationDays.isEmpty())) {
            for (NotificationDay notificationDay : notificationDays) {
                dates += "\n - " + getWeekDayText(notificationDay.getWeekDay()) + "  " + DateUtils.formatISO8601TimeNoSec(notificationDay.getStartTime()) + " - " + DateUtils.formatISO8601TimeNoSec(notificationDay.getEndTime());
            }
        }

        return dates;
    }

    // Turns a "yyyy-MM-dd" date into "dd/MM/yyyy"
    private String getInitialDate(String message) {
        // split("-") must give at least three parts, or date[2] throws
        // ArrayIndexOutOfBoundsException; a null message throws NullPointerException at toString.
        // Parts after the third are ignored.
        String[] date = message.toString().split("-");
        return date[2] + "/" + date[1] + "/" + date[0];
    }

    /**
     * Returns a sorted copy in the elements' natural order and leaves the input collection
     * unchanged. A null collection throws NullPointerException from the ArrayList constructor. For
     * NotificationDay, the order is whatever its compareTo defines.
     */
    public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
        List<T> list = new ArrayList<T>(c);
        Collections.sort(list);

        return list;
    }

    /**
     * Returns 0 until swapData supplies a list, so no row is bound while itemList is null.
     */
    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next bind. notifyDataSetChanged rebinds every visible row, and passing null shows no rows.
     */
    public void swapData(List<Notification> items) {
        itemList = items;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's listener and itemList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * All four bindings are optional: NotificationAdapter$ViewHolder$$ViewBinder fills them
         * and leaves a field null when the row layout lacks its id.
         */
        @Nullable @Bind(R.id.txtMessage) TextView txtMessage;
        @Nullable @Bind(R.id.txtName) TextView txtName;
        @Nullable @Bind(R.id.txtTimeAgo) TextView txtTimeAgo;
        @Nullable
        @Bind(R.id.imgProfile)
        ImageView imgProfile;

        /**
         * Binding runs before the click listener is set, and the whole row view is the click
         * target.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        /**
         * getAdapterPosition returns NO_POSITION while the holder's item is being removed or the
         * data set is changing, so the tap is dropped rather than indexing itemList with -1.
         */
        @Override
        public void onClick(View v) {
            if (NotificationAdapter.this.listener != null) {
                int position = getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    NotificationAdapter.this.listener.notificationClick(itemList.get(position));
                }
            }
        }
    }

}
