/*
 * Connects the invite fragment's fields to the views of its inflated layout and sends view events
 * to its handler methods. bind looks up each view by resource id, casts it to the field's type and
 * stores it on the target. It then attaches click listeners for the select-plan, invite, search
 * and plan-remove views, plus a text watcher that calls the search handler on every change of the
 * search field. unbind clears the stored view references. Every lookup is required, so bind must
 * run on a source whose layout already contains all these ids.
 */
package com.bralelin.upp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceInviteActivityFragment$$ViewBinder<T extends com.bralelin.upp.ui.ServiceInviteActivityFragment> implements ButterKnife.ViewBinder<T> {
  // Each findRequiredView call throws if the id is absent from source, and the quoted description
  // names the field or method that needed the view. A layout missing any of these views therefore
  // fails here instead of leaving a null field. The lookups run in sequence and reuse one local,
  // so each listener is attached to the view found just before it.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_select_plan, "field 'btnSelectPlan' and method 'onClickBtnSelectPlan'");
    target.btnSelectPlan = finder.castView(view, R.id.btn_select_plan, "field 'btnSelectPlan'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls the
    // plan handler once rather than twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBtnSelectPlan();
        }
      });
    view = finder.findRequiredView(source, R.id.selected_plan_layout, "field 'selectedPlanLayout'");
    target.selectedPlanLayout = view;
    view = finder.findRequiredView(source, R.id.txt_selected_plan_payment, "field 'txtSelectedPlanPayment'");
    target.txtSelectedPlanPayment = finder.castView(view, R.id.txt_selected_plan_payment, "field 'txtSelectedPlanPayment'");
    view = finder.findRequiredView(source, R.id.txt_selected_plan_times, "field 'txtSelectedPlanTimes'");
    target.txtSelectedPlanTimes = finder.castView(view, R.id.txt_selected_plan_times, "field 'txtSelectedPlanTimes'");
    view = finder.findRequiredView(source, R.id.txt_selected_plan_value, "field 'txtSelectedPlanValue'");
    target.txtSelectedPlanValue = finder.castView(view, R.id.txt_selected_plan_value, "field 'txtSelectedPlanValue'");
    view = finder.findRequiredView(source, R.id.txt_selected_days, "field 'txtSelectedDays'");
    target.txtSelectedDays = finder.castView(view, R.id.txt_selected_days, "field 'txtSelectedDays'");
    view = finder.findRequiredView(source, R.id.txt_selected_hours, "field 'txtSelectedHours'");
    target.txtSelectedHours = finder.castView(view, R.id.txt_selected_hours, "field 'txtSelectedHours'");
    view = finder.findRequiredView(source, R.id.txt_selected_plan_start_date, "field 'txtSelectedPlanStartDate'");
    target.txtSelectedPlanStartDate = finder.castView(view, R.id.txt_selected_plan_start_date, "field 'txtSelectedPlanStartDate'");
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'btnInviteClick'");
    target.btnInvite = finder.castView(view, R.id.btn_invite, "field 'btnInvite'");
    // The invite handler shows a progress dialog and sends a request, and debouncing keeps a quick
    // double tap from firing it twice in one burst.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnInviteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'btnSearchClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnSearchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.til_email, "field 'tilEmail'");
    target.tilEmail = finder.castView(view, R.id.til_email, "field 'tilEmail'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'mTxtEmail'");
    target.mTxtEmail = finder.castView(view, R.id.txt_email, "field 'mTxtEmail'");
    view = finder.findRequiredView(source, R.id.til_search, "field 'tilSearch'");
    target.tilSearch = finder.castView(view, R.id.til_search, "field 'tilSearch'");
    // The description names both the field and the method, because this one view feeds both
    // bindings.
    view = finder.findRequiredView(source, R.id.txt_search, "field 'mTxtSearch' and method 'onTxtSearchTextChanged'");
    target.mTxtSearch = finder.castView(view, R.id.txt_search, "field 'mTxtSearch'");
    ((android.widget.TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTxtSearchTextChanged();
      }

      // Only onTextChanged is bound, and the other two callbacks exist only because TextWatcher
      // requires them.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.txt_service_time, "field 'mTxtServiceTime'");
    target.mTxtServiceTime = finder.castView(view, R.id.txt_service_time, "field 'mTxtServiceTime'");
    view = finder.findRequiredView(source, R.id.txt_service_name, "field 'mTxtServiceName'");
    target.mTxtServiceName = finder.castView(view, R.id.txt_service_name, "field 'mTxtServiceName'");
    view = finder.findRequiredView(source, R.id.txt_week_day, "field 'mTxtWeekDay'");
    target.mTxtWeekDay = finder.castView(view, R.id.txt_week_day, "field 'mTxtWeekDay'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = view;
    // This view has a click handler but no field, so it is looked up and given a listener but
    // never stored on the target.
    view = finder.findRequiredView(source, R.id.iv_selected_plan_remove, "method 'onClickIvSelectedPlanRemove'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickIvSelectedPlanRemove();
        }
      });
  }

  // Nulls every stored view reference so the target no longer holds the inflated views. The
  // plan-remove view has no field to clear, and the listeners set in bind stay on their views.
  @Override public void unbind(T target) {
    target.btnSelectPlan = null;
    target.selectedPlanLayout = null;
    target.txtSelectedPlanPayment = null;
    target.txtSelectedPlanTimes = null;
    target.txtSelectedPlanValue = null;
    target.txtSelectedDays = null;
    target.txtSelectedHours = null;
    target.txtSelectedPlanStartDate = null;
    target.btnInvite = null;
    target.btnSearch = null;
    target.tilEmail = null;
    target.mTxtEmail = null;
    target.tilSearch = null;
    target.mTxtSearch = null;
    target.mTxtServiceTime = null;
    target.mTxtServiceName = null;
    target.mTxtWeekDay = null;
    target.mTxtDate = null;
    target.msgLayout = null;
  }
}
