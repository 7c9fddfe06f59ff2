/*
 * Connects a ProfileServiceActivityFragment to the views of an inflated layout. bind looks up each
 * required id in source, casts the view to the type of the matching field on target and stores it
 * there. It also attaches click listeners that forward taps to the fragment's handler methods. Six
 * views get listeners; four of them also fill a field, while btn_permission and
 * btn_permission_refresh are looked up only to attach a listener. unbind clears the 28 view fields
 * so the fragment no longer refers to views of a discarded layout, and bind has to run before any
 * fragment code that touches these fields.
 */
package com.bralelin.upp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileServiceActivityFragment$$ViewBinder<T extends com.bralelin.upp.ui.ProfileServiceActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in declaration order with one reused view variable. Each listener is attached
   * to the view just found, before the next lookup overwrites the variable. The target parameter
   * is final so the anonymous listeners can call back into the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source. A layout missing any of these ids therefore stops binding at that point instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollview'");
    // castView casts to the field's declared type, here ScrollView, so a view of an incompatible
    // class under this id makes binding fail.
    target.scrollview = finder.castView(view, R.id.scrollView, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.txt_service_name, "field 'txtServiceName'");
    target.txtServiceName = finder.castView(view, R.id.txt_service_name, "field 'txtServiceName'");
    view = finder.findRequiredView(source, R.id.txt_service_category, "field 'txtServiceCategory'");
    target.txtServiceCategory = finder.castView(view, R.id.txt_service_category, "field 'txtServiceCategory'");
    view = finder.findRequiredView(source, R.id.layout_free_service, "field 'layoutFreeService'");
    target.layoutFreeService = finder.castView(view, R.id.layout_free_service, "field 'layoutFreeService'");
    view = finder.findRequiredView(source, R.id.txt_free_service_text, "field 'txtFreeServiceText'");
    target.txtFreeServiceText = finder.castView(view, R.id.txt_free_service_text, "field 'txtFreeServiceText'");
    // The description names both the field and the handler because this one view is stored and
    // also gets a listener.
    view = finder.findRequiredView(source, R.id.btn_i_want, "field 'btnIWant' and method 'btnIWantClick'");
    target.btnIWant = finder.castView(view, R.id.btn_i_want, "field 'btnIWant'");
    // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
    // handled, so a quick double tap reaches btnIWantClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnIWantClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_service_info, "field 'layoutServiceInfo'");
    target.layoutServiceInfo = finder.castView(view, R.id.layout_service_info, "field 'layoutServiceInfo'");
    view = finder.findRequiredView(source, R.id.txt_service_value, "field 'txtServiceValue'");
    target.txtServiceValue = finder.castView(view, R.id.txt_service_value, "field 'txtServiceValue'");
    view = finder.findRequiredView(source, R.id.txt_quantity, "field 'txtQuantity'");
    target.txtQuantity = finder.castView(view, R.id.txt_quantity, "field 'txtQuantity'");
    view = finder.findRequiredView(source, R.id.btn_contract, "field 'btnContract' and method 'btnContractClick'");
    target.btnContract = finder.castView(view, R.id.btn_contract, "field 'btnContract'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnContractClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_service_time_label, "field 'txtServiceTimeLabel'");
    target.txtServiceTimeLabel = finder.castView(view, R.id.txt_service_time_label, "field 'txtServiceTimeLabel'");
    view = finder.findRequiredView(source, R.id.txt_service_time, "field 'txtServiceTime'");
    target.txtServiceTime = finder.castView(view, R.id.txt_service_time, "field 'txtServiceTime'");
    view = finder.findRequiredView(source, R.id.txt_payment_forms, "field 'txtPaymentForms'");
    target.txtPaymentForms = finder.castView(view, R.id.txt_payment_forms, "field 'txtPaymentForms'");
    view = finder.findRequiredView(source, R.id.layout_quantity, "field 'layoutQuantity'");
    target.layoutQuantity = finder.castView(view, R.id.layout_quantity, "field 'layoutQuantity'");
    // Tapping the whole message row calls clickPermission, which picks between requesting and
    // refreshing permission by whichever text is currently visible.
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'clickPermission'");
    target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickPermission();
        }
      });
    view = finder.findRequiredView(source, R.id.permission_request, "field 'permissionRequest'");
    target.permissionRequest = finder.castView(view, R.id.permission_request, "field 'permissionRequest'");
    view = finder.findRequiredView(source, R.id.permission_requested, "field 'permissionRequested'");
    target.permissionRequested = finder.castView(view, R.id.permission_requested, "field 'permissionRequested'");
    view = finder.findRequiredView(source, R.id.layout_btn_permission, "field 'layoutBtnPermission'");
    target.layoutBtnPermission = finder.castView(view, R.id.layout_btn_permission, "field 'layoutBtnPermission'");
    view = finder.findRequiredView(source, R.id.layout_btn_permission_refresh, "field 'layoutBtnPermissionRefresh'");
    target.layoutBtnPermissionRefresh = finder.castView(view, R.id.layout_btn_permission_refresh, "field 'layoutBtnPermissionRefresh'");
    view = finder.findRequiredView(source, R.id.layout_plans_title, "field 'layoutPlansTitle'");
    target.layoutPlansTitle = finder.castView(view, R.id.layout_plans_title, "field 'layoutPlansTitle'");
    view = finder.findRequiredView(source, R.id.layout_plans, "field 'layoutPlans'");
    target.layoutPlans = finder.castView(view, R.id.layout_plans, "field 'layoutPlans'");
    view = finder.findRequiredView(source, R.id.lstPlans, "field 'lstPlans'");
    target.lstPlans = finder.castView(view, R.id.lstPlans, "field 'lstPlans'");
    view = finder.findRequiredView(source, R.id.layout_local, "field 'layoutLocal'");
    target.layoutLocal = finder.castView(view, R.id.layout_local, "field 'layoutLocal'");
    view = finder.findRequiredView(source, R.id.txt_address_description, "field 'txtAddressDescription'");
    target.txtAddressDescription = finder.castView(view, R.id.txt_address_description, "field 'txtAddressDescription'");
    // The id is spelled txt_adress_complement while the field is txtAddressComplement. The id has
    // to match the layout and the field name has to match the fragment, so neither can be renamed
    // alone.
    view = finder.findRequiredView(source, R.id.txt_adress_complement, "field 'txtAddressComplement'");
    target.txtAddressComplement = finder.castView(view, R.id.txt_adress_complement, "field 'txtAddressComplement'");
    view = finder.findRequiredView(source, R.id.txt_address_complement_label, "field 'txtAddressComplementLabel'");
    target.txtAddressComplementLabel = finder.castView(view, R.id.txt_address_complement_label, "field 'txtAddressComplementLabel'");
    view = finder.findRequiredView(source, R.id.txt_adress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_adress, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.btn_show_map, "field 'btnShowMap' and method 'btnShowMapClick'");
    target.btnShowMap = finder.castView(view, R.id.btn_show_map, "field 'btnShowMap'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnShowMapClick();
        }
      });
    // No field is filled for this button, only its listener is attached, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_permission, "method 'btnPermission'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnPermission();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_permission_refresh, "method 'btnPermissionRefresh'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnPermissionRefresh();
        }
      });
  }

  /**
   * Nulls every field that bind filled, in the same order. Listeners set in bind are not detached
   * here.
   */
  @Override public void unbind(T target) {
    target.scrollview = null;
    target.txtServiceName = null;
    target.txtServiceCategory = null;
    target.layoutFreeService = null;
    target.txtFreeServiceText = null;
    target.btnIWant = null;
    target.layoutServiceInfo = null;
    target.txtServiceValue = null;
    target.txtQuantity = null;
    target.btnContract = null;
    target.txtServiceTimeLabel = null;
    target.txtServiceTime = null;
    target.txtPaymentForms = null;
    target.layoutQuantity = null;
    target.layoutMessage = null;
    target.permissionRequest = null;
    target.permissionRequested = null;
    target.layoutBtnPermission = null;
    target.layoutBtnPermissionRefresh = null;
    target.layoutPlansTitle = null;
    target.layoutPlans = null;
    target.lstPlans = null;
    target.layoutLocal = null;
    target.txtAddressDescription = null;
    target.txtAddressComplement = null;
    target.txtAddressComplementLabel = null;
    target.txtAddress = null;
    target.btnShowMap = null;
  }
}
