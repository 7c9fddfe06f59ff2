/*
 * Copies each of the seven views the dialog needs from a source into its fields, and clears them
 * again on unbind. bind looks up every id with findRequiredView, so an absent id fails with the
 * quoted field name in its message. castView then converts the view to the field's declared type.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ScheduleDialog$$ViewBinder<T extends ScheduleDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string names the target field for the error raised when the lookup or the cast
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_service_name, "field 'txtServiceName'");
    target.txtServiceName = finder.castView(view, R.id.txt_service_name, "field 'txtServiceName'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_week, "field 'txtWeek'");
    target.txtWeek = finder.castView(view, R.id.txt_week, "field 'txtWeek'");
    view = finder.findRequiredView(source, R.id.txt_hour, "field 'txtHour'");
    target.txtHour = finder.castView(view, R.id.txt_hour, "field 'txtHour'");
    view = finder.findRequiredView(source, R.id.txt_value, "field 'txtValue'");
    target.txtValue = finder.castView(view, R.id.txt_value, "field 'txtValue'");
  }

  /**
   * Nulls the same seven fields that bind set, so the dialog keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.imgProfile = null;
    target.txtName = null;
    target.txtServiceName = null;
    target.txtDate = null;
    target.txtWeek = null;
    target.txtHour = null;
    target.txtValue = null;
  }
}
