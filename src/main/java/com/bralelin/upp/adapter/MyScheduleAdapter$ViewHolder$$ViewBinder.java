/*
 * Connects the row views of MyScheduleAdapter.ViewHolder to its fields and routes taps on the
 * cancel and confirm buttons to the holder's handlers. bind looks up each id in the source view,
 * casts it to the field's type and stores it on the target. For the two buttons it also attaches a
 * listener that calls the matching handler. unbind only nulls the fields and leaves the listeners
 * on the views.
 */
package com.bralelin.upp.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class MyScheduleAdapter$ViewHolder$$ViewBinder<T extends MyScheduleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the source
    // view, so a layout without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txt_confirm_date, "field 'txtConfirmDate'");
    target.txtConfirmDate = finder.castView(view, R.id.txt_confirm_date, "field 'txtConfirmDate'");
    view = finder.findRequiredView(source, R.id.txt_service_name, "field 'txtServiceName'");
    target.txtServiceName = finder.castView(view, R.id.txt_service_name, "field 'txtServiceName'");
    view = finder.findRequiredView(source, R.id.txt_professional_name, "field 'txtProfessionalName'");
    target.txtProfessionalName = finder.castView(view, R.id.txt_professional_name, "field 'txtProfessionalName'");
    // The description names both the field and the method because the same button view carries
    // both a field binding and a click binding.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // A DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // onCancelClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  /**
   * Nulling the fields stops the holder from keeping references to the old views. Any use of these
   * fields after unbind would hit a null.
   */
  @Override public void unbind(T target) {
    target.imgProfile = null;
    target.txtTime = null;
    target.txtStatus = null;
    target.txtConfirmDate = null;
    target.txtServiceName = null;
    target.txtProfessionalName = null;
    target.btnCancel = null;
    target.btnConfirm = null;
  }
}
