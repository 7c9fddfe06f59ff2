/*
 * Invites a client to a service on a given date and start time, either as a one-off appointment or
 * under a recurring service plan. The arguments supply the service and the time slot, and the
 * search field suggests users through the adapter. Choosing an entry either locks in an existing
 * user or, for an entry without a positive id, treats the typed text as a new client's name and
 * shows an optional email field. A plan picked in the plan picker is kept in appointment and
 * summarised on screen. The invite button checks the selection, builds a ScheduleInviteDto from
 * selectedUser, appointment and the slot, and sends it through userBo; on success it sets a result
 * and finishes the host activity.
 */
package com.bralelin.upp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.KoniggUserAdapter;
import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.enums.ServicePaymentPeriodicity;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.ServicePlan;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.AppointmentScheduleRecurrentDayDto;
import com.bralelin.upp.model.dto.InvitedAppointmentDto;
import com.bralelin.upp.model.dto.ScheduleInviteDto;
import com.bralelin.upp.model.dto.ServiceDto;
import com.bralelin.upp.model.dto.UserSearchDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.view.DelayAutoCompleteTextView;
import com.bralelin.upp.util.DateUtils;
import com.bralelin.upp.util.EnumUtils;
import com.bralelin.upp.util.ErrorHandler;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;
import com.bralelin.upp.util.ValidationUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

public class ServiceInviteActivityFragment extends BaseFragment {

    /**
     * Request code given to the plan picker. onActivityResult reads the chosen plan only when this
     * code matches and the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_SELECT_PLAN = 4459;
    /**
     * Result handed to the host activity after a successful invite that carried a plan, so the
     * caller can tell it apart from RESULT_OK, which follows a one-off invite.
     */
    private static final int RESULT_CODE_INVITE_WITH_APPOINTMENT = 7418;

    @Inject
    UserBo userBo;

    @Inject
    AppointmentBo appointmentBo;

    @Bind(R.id.btn_select_plan)
    Button btnSelectPlan;

    @Bind(R.id.txt_selected_plan_value)
    TextView txtSelectedPlanValue;
    @Bind(R.id.txt_selected_plan_times)
    TextView txtSelectedPlanTimes;
    @Bind(R.id.txt_selected_plan_payment)
    TextView txtSelectedPlanPayment;
    @Bind(R.id.txt_selected_days)
    TextView txtSelectedDays;
    @Bind(R.id.txt_selected_hours)
    TextView txtSelectedHours;
    @Bind(R.id.selected_plan_layout)
    View selectedPlanLayout;
    @Bind(R.id.txt_selected_plan_start_date)
    TextView txtSelectedPlanStartDate;
    @Bind(R.id.btn_invite)
    Button btnInvite;

    @Bind(R.id.btn_search)
    ImageButton btnSearch;
    @Bind(R.id.til_email)
    TextInputLayout tilEmail;
    @Bind(R.id.txt_email)
    EditText mTxtEmail;
    @Bind(R.id.til_search)
    TextInputLayout tilSearch;
    @Bind(R.id.txt_search)
    DelayAutoCompleteTextView mTxtSearch;
    @Bind(R.id.txt_service_time)
    TextView mTxtServiceTime;
    @Bind(R.id.txt_service_name)
    TextView mTxtServiceName;
    @Bind(R.id.txt_week_day)
    TextView mTxtWeekDay;
    @Bind(R.id.txt_date)
    TextView mTxtDate;
    @Bind(R.id.msg_layout)
    View msgLayout;

    /**
     * service comes from the arguments. appointment holds the plan schedule returned by the plan
     * picker and is null while no plan is chosen. selectedUser is the locked search entry, or
     * null.
     */
    private ServiceDto service;
    private AppointmentScheduleDto appointment;
    private UserSearchDto selectedUser;

    /**
     * The slot from the arguments, sent only in a one-off invite without a plan.
     */
    private LocalTime startTime;
    private LocalDate appointmentDate;

    public static ServiceInviteActivityFragment newInstance(Bundle args) {
        ServiceInviteActivityFragment fragment = new ServiceInviteActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_invite, container, false);
        // Views are bound before any field below is touched, and injection runs before userBo is
        // handed to the adapter.
        injectViews(view);
        getAppComponent().inject(this);

        // Expects the keys service, date, start_time and end_time. end_time is only used for the
        // displayed time range.
        Bundle args = getArguments();
        service = Parcels.unwrap(args.getParcelable("service"));
        appointmentDate = (LocalDate) args.getSerializable("date");
        startTime = (LocalTime) args.getSerializable("start_time");
        LocalTime endTime = (LocalTime) args.getSerializable("end_time");

        mTxtServiceTime.setText(getString(R.string.time_to_time
                , DateUtils.formatTime(startTime)
                , DateUtils.formatTime(endTime)));

        mTxtWeekDay.setText(DateUtils.formatTemporal(appointmentDate, "EEEE, dd"));
        mTxtDate.setText(DateUtils.formatTemporal(appointmentDate, "MMMM yyyy"));
        mTxtServiceName.setText(service.getName());

        // The plan picker is offered only when the service has at least one plan; a null list and
        // an empty list both hide it.
        btnSelectPlan.setVisibility(service.getPlans() == null || service.getPlans().isEmpty() ? View.GONE : View.VISIBLE);

        mTxtServiceName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        Utils.setButtonColor(getActivity(), btnInvite, R.color.green_light);

        mTxtSearch.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mTxtSearch.setAdapter(new KoniggUserAdapter(userBo, service.getId(), getActivity()));
        // A threshold of 1 starts suggestions after the first typed character.
        mTxtSearch.setThreshold(1);
        mTxtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserSearchDto item = (UserSearchDto) parent.getItemAtPosition(position);
                // A positive id marks an existing user. Any other entry stands for the typed text
                // and becomes a new client named by it.
                if (item.getId() > 0) {
                    // Without a plan the invite is a one-off appointment, which needs the user to
                    // have an experimental or independent plan id. With a plan, a user who already
                    // has a contracted appointment is refused. Either refusal resets the search
                    // and returns before selectedUser is set.
                    if (appointment == null) {
                        if (item.getServicePlanExperimentalId() == null && item.getServicePlanIndependentId() == null) {
                            enableSearch();
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.service_invite_user_not_possible)
                                    .setPositiveButton(R.string.ok, null)
                                    .create().show();
                            return;
                        }
                    } else {
                        if (item.getContractedAppointmentId() != null) {
                            enableSearch();
                            new android.support.v7.app.AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.user_already_has_contracted_plan_msg)
                                    .setPositiveButton(R.string.ok, null)
                                    .create().show();
                            return;
                        }
                    }

                    tilEmail.setVisibility(View.GONE);
                    msgLayout.setVisibility(View.GONE);
                } else {
                    // Writing the searched text back replaces what the drop-down put in the field.
                    // It also fires onTxtSearchTextChanged, which is why selectedUser is assigned
                    // only afterwards.
                    mTxtSearch.setText(item.getSearchedText());
                    tilEmail.setVisibility(View.VISIBLE);
                    msgLayout.setVisibility(View.VISIBLE);
                }

                // Assigned after setText above (it fires onTxtSearchTextChanged, which clears
                // selectedUser) and before the lock: locking the focused field dismisses the drop-down.
                selectedUser = item;
                // Locking the field and turning the search button into a red remove icon marks the
                // selection, and btnSearchClick undoes both.
                mTxtSearch.setEnabled(false);
                btnSearch.setImageResource(R.drawable.ic_highlight_remove_white_24dp);
                btnSearch.setColorFilter(getActivity().getResources().getColor(R.color.red_orange));

                tilSearch.setError(null);
                tilSearch.setErrorEnabled(false);
            }
        });

        // setOnDismissListener exists only from API 17, so on older devices typed text stays after
        // the drop-down closes without a selection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            mTxtSearch.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the drop-down without picking an entry leaves selectedUser null, so
                    // the half-typed text is cleared and the new-client fields are hidden.
                    if (selectedUser == null) {
                        mTxtSearch.setText(null);
                        tilEmail.setVisibility(View.GONE);
                        msgLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_PLAN && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen schedule under selected_plan, and it is stored before
            // the matching plan is looked up.
            appointment = Parcels.unwrap(data.getParcelableExtra("selected_plan"));

            ServicePlan selectedPlan = null;
            // Finds the full plan in the service by id, because the summary needs its periodicity
            // and value. If no plan matches, the method returns with the summary views untouched,
            // while appointment keeps the returned value.
            for (ServicePlan plan : service.getPlans()) {
                if (plan.getId().equals(appointment.getServicePlan().getId())) {
                    selectedPlan = plan;
                    break;
                }
            }

            if (selectedPlan == null) {
                return;
            }

            txtSelectedPlanPayment.setText(I18NUtils.getString(EnumUtils.valueOf(selectedPlan.getPaymentPeriodicity(), ServicePaymentPeriodicity.class)));
            // Shows the quantity before the localised periodicity text; for example, a quantity of
            // 3 reads as 3 x followed by that text.
            txtSelectedPlanTimes.setText(selectedPlan.getServicePeriodicityQuantity() + " x " + I18NUtils.getString(EnumUtils.valueOf(selectedPlan.getServicePeriodicity(), ServicePeriodicity.class)));
            txtSelectedPlanValue.setText(Utils.formatCurrency(selectedPlan.getValue()));

            List<AppointmentScheduleRecurrentDayDto> days = appointment.getRecurrencyDays();

            if (days != null && !days.isEmpty()) {
                // Sorts the list in place by the day objects' natural ordering, so both columns
                // list the days in that order.
                Collections.sort(days);

                String weekDays = "";
                String hourDays = "";
                int daysSize = days.size();
                // Builds two parallel columns with one line per day, joined by newlines and with
                // none after the last line. Each end time is the start plus the service time in
                // minutes: a day starting at 08:00 with a service time of 45 shows 08:00, the at
                // string, then 08:45.
                for (int i = 0; i < daysSize; i++) {
                    AppointmentScheduleRecurrentDayDto day = days.get(i);
                    // This local shadows the startTime field, which keeps the slot from the
                    // arguments.
                    LocalTime startTime = DateUtils.toLocalTime(day.getStartTime());

                    weekDays += DateUtils.getWeekDayText(day.getWeekday(), getContext());
                    hourDays += DateUtils.formatTime(startTime)
                            + " " + getString(R.string.at) + " " + DateUtils.formatTime(startTime.plusMinutes(service.getServiceTime().intValue()));

                    if (i + 1 < daysSize) {
                        weekDays += "\n";
                        hourDays += "\n";
                    }
                }

                txtSelectedDays.setText(weekDays);
                txtSelectedHours.setText(hourDays);

                txtSelectedDays.setVisibility(View.VISIBLE);
                txtSelectedHours.setVisibility(View.VISIBLE);
            } else {
                txtSelectedDays.setVisibility(View.GONE);
                txtSelectedHours.setVisibility(View.GONE);
            }

            txtSelectedPlanStartDate.setText(DateUtils.formatDate(appointment.getDate()));
            selectedPlanLayout.setVisibility(View.VISIBLE);

            // A user picked before the plan who already has a contracted appointment cannot be
            // invited with a plan, so the selection is reset and a dialog explains why.
            if (selectedUser != null && selectedUser.getContractedAppointmentId() != null) {
                enableSearch();
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setMessage(R.string.user_already_has_contracted_plan_msg)
                        .setPositiveButton(R.string.ok, null)
                        .create().show();
            }
        }
    }

    @OnClick(R.id.btn_select_plan)
    public void onClickBtnSelectPlan() {
        // Started through the host activity rather than the fragment, so the result is delivered
        // to the activity with this request code.
        getActivity().startActivityForResult(SelectPlanActivity.buildIntent(getActivity(), service), REQUEST_CODE_SELECT_PLAN);
    }

    @OnClick(R.id.iv_selected_plan_remove)
    public void onClickIvSelectedPlanRemove() {
        new android.support.v7.app.AlertDialog.Builder(getActivity()).setMessage(R.string.should_really_remove_plan)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing appointment makes btnInviteClick fall back to a one-off invite
                        // for the slot. If the service has neither an independent nor an
                        // experimental plan, the invite is refused instead.
                        appointment = null;
                        selectedPlanLayout.setVisibility(View.GONE);
                    }
                }).create().show();
    }

    @OnTextChanged(R.id.txt_search)
    public void onTxtSearchTextChanged() {
        // Any change to the search text, whether typed or set in code, drops the selection, so the
        // invite needs an entry picked again.
        selectedUser = null;
        tilSearch.setError(null);
        tilSearch.setErrorEnabled(false);
    }

    @OnClick(R.id.btn_search)
    public void btnSearchClick() {
        // With a selection the button acts as remove: it unlocks the search, then hides and clears
        // the new-client email. Without a selection it does nothing.
        if (selectedUser != null) {
            enableSearch();
            tilEmail.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
            tilEmail.setError(null);
            tilEmail.setErrorEnabled(false);
            mTxtEmail.setText(null);
        }
    }

    /**
     * Returns the search field and button to their unselected state. The setText call here also
     * fires onTxtSearchTextChanged.
     */
    private void enableSearch() {
        mTxtSearch.setEnabled(true);
        tilSearch.setError(null);
        tilSearch.setErrorEnabled(false);
        selectedUser = null;
        mTxtSearch.setText("");
        btnSearch.setImageResource(R.drawable.ic_search_white_24dp);
        btnSearch.setColorFilter(getActivity().getResources().getColor(android.R.color.darker_gray));
    }

    @OnClick(R.id.btn_invite)
    public void btnInviteClick() {
        // The progress dialog is shown first, so every early return below must dismiss it.
        showProgressDialog();
        tilEmail.setError(null);
        tilSearch.setError(null);
        tilEmail.setErrorEnabled(false);
        tilSearch.setErrorEnabled(false);

        ScheduleInviteDto dto = new ScheduleInviteDto();
        dto.setServiceId(service.getId());

        // Three cases: nothing selected is an error, a positive id sends the user id, and any
        // other entry sends the typed name and email as a new client.
        if (selectedUser == null) {
            tilSearch.setError(getString(R.string.user_not_selected));
            dismissProgressDialog();
            return;
        } else if (selectedUser.getId() > 0) {
            dto.setUserId(selectedUser.getId());
        } else {
            String email = mTxtEmail.getText().toString().trim();

            // The email is optional. An empty string passes and is sent as is, while a non-empty
            // invalid one stops the invite.
            if (!email.isEmpty() && !ValidationUtils.isEmailValid(email)) {
                tilEmail.setError(getString(R.string.error_invalid_email));
                mTxtEmail.requestFocus();
                dismissProgressDialog();
                return;
            } else {
                mTxtEmail.setError(null);
            }

            dto.setClientEmail(email);
            dto.setClientName(mTxtSearch.getText().toString());
        }

        // A chosen plan makes the invite recurrent, starting on the plan's date with its days.
        // Otherwise a one-off invite on the slot's date and start time is allowed only when the
        // service has an independent or experimental plan.
        if (appointment != null) {
            dto.setDate(DateUtils.toLocalDate(appointment.getDate()));
            dto.setServicePlanId(appointment.getServicePlan().getId());
            dto.setRecurrencyDays(appointment.getRecurrencyDays());
            dto.setRecurrent(true);
        } else if (service.getServicePlanIndependentId() != null || service.getServicePlanExperimentalId() != null) {
            dto.setDate(appointmentDate);
            dto.setStartTime(startTime);
            dto.setRecurrent(false);
        } else {
            Toast.makeText(getActivity(), "Selecione um plano", Toast.LENGTH_LONG).show();
            dismissProgressDialog();
            return;
        }

        // The callback runs once the request completes, and both of its paths dismiss the progress
        // dialog.
        userBo.inviteUser(dto, getActivity(), new RestCallbacks<InvitedAppointmentDto>() {
            @Override
            public void onSuccess(InvitedAppointmentDto data, int requestId) {
                dismissProgressDialog();
                Toast.makeText(getActivity(), R.string.client_successfully_scheduled, Toast.LENGTH_SHORT).show();

                // Clearing the search text also fires onTxtSearchTextChanged before the activity
                // finishes.
                selectedUser = null;
                mTxtSearch.setText("");

                // The result code tells the caller whether a plan was attached, and finish then
                // closes the host activity.
                if (appointment != null) {
                    getActivity().setResult(RESULT_CODE_INVITE_WITH_APPOINTMENT);
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                getActivity().finish();
            }

            @Override
            public void onError(UIException e, int requestId) {
                dismissProgressDialog();
                // The error is shown through ErrorHandler on the activity's coordinator layout,
                // and the returned snackbar is kept in mSnackbar. The screen stays open so the
                // user can try again.
                mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.coordinatorLayout)).handle();
            }
        });
    }
}
