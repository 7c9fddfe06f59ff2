/*
 * Connects WorkHourActivityFragment's view fields and click handlers to the views of its inflated
 * layout. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * field's type and stores it on target. For the two date buttons and the seven weekday checkboxes,
 * bind also installs a DebouncingOnClickListener that forwards the click to the fragment's
 * handler; all seven checkboxes share checkBoxClick. unbind clears the same twelve fields. bind
 * must run before the fragment reads any of these fields.
 */
package com.bralelin.upp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class WorkHourActivityFragment$$ViewBinder<T extends WorkHourActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids fails here
   * with an error naming the field in the quoted text, not later with a null field. castView also
   * fails if the view's class does not fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lstWorkHoursWeekDays, "field 'lstWorkHoursWeekDays'");
    target.lstWorkHoursWeekDays = finder.castView(view, R.id.lstWorkHoursWeekDays, "field 'lstWorkHoursWeekDays'");
    view = finder.findRequiredView(source, R.id.layout_group_non_default, "field 'layoutGroupNonDefault'");
    target.layoutGroupNonDefault = finder.castView(view, R.id.layout_group_non_default, "field 'layoutGroupNonDefault'");
    view = finder.findRequiredView(source, R.id.edt_group_name, "field 'edtGroupName'");
    target.edtGroupName = finder.castView(view, R.id.edt_group_name, "field 'edtGroupName'");
    // The description names both the field and the handler because this one view serves both; the
    // same view reference is then used for setOnClickListener.
    view = finder.findRequiredView(source, R.id.btn_dt_init, "field 'btnDtInit' and method 'btnDateInitClick'");
    target.btnDtInit = finder.castView(view, R.id.btn_dt_init, "field 'btnDtInit'");
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // finished handling the current one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnDateInitClick(
            finder.<Button>castParam(p0, "doClick", 0, "btnDateInitClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_dt_end, "field 'btnDtEnd' and method 'btnDateEndClick'");
    target.btnDtEnd = finder.castView(view, R.id.btn_dt_end, "field 'btnDtEnd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnDateEndClick(
            finder.<Button>castParam(p0, "doClick", 0, "btnDateEndClick", 0)
          );
        }
      });
    // All seven checkboxes forward to the same checkBoxClick, which tells the days apart by the
    // clicked view's id, so each listener passes the clicked view rather than a fixed day.
    view = finder.findRequiredView(source, R.id.chkMon, "field 'chkMon' and method 'checkBoxClick'");
    target.chkMon = finder.castView(view, R.id.chkMon, "field 'chkMon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkBoxClick(
            finder.<CheckBox>castParam(p0, "doClick", 0, "checkBoxClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.chkTue, "field 'chkTue' and method 'checkBoxClick'");
    target.chkTue = finder.castView(view, R.id.chkTue, "field 'chkTue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkBoxClick(
            finder.<CheckBox>castParam(p0, "doClick", 0, "checkBoxClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.chkWed, "field 'chkWed' and method 'checkBoxClick'");
    target.chkWed = finder.castView(view, R.id.chkWed, "field 'chkWed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkBoxClick(
            finder.<CheckBox>castParam(p0, "doClick", 0, "checkBoxClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.chkThu, "field 'chkThu' and method 'checkBoxClick'");
    target.chkThu = finder.castView(view, R.id.chkThu, "field 'chkThu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkBoxClick(
            finder.<CheckBox>castParam(p0, "doClick", 0, "checkBoxClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.chkFri, "field 'chkFri' and method 'checkBoxClick'");
    target.chkFri = finder.castView(view, R.id.chkFri, "field 'chkFri'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkBoxClick(
            finder.<CheckBox>castParam(p0, "doClick", 0, "checkBoxClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.chkSat, "field 'chkSat' and method 'checkBoxClick'");
    target.chkSat = finder.castView(view, R.id.chkSat, "field 'chkSat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkBoxClick(
            finder.<CheckBox>castParam(p0, "doClick", 0, "checkBoxClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.chkSun, "field 'chkSun' and method 'checkBoxClick'");
    target.chkSun = finder.castView(view, R.id.chkSun, "field 'chkSun'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkBoxClick(
            finder.<CheckBox>castParam(p0, "doClick", 0, "checkBoxClick", 0)
          );
        }
      });
  }

  /**
   * Sets every bound field back to null so the fragment stops holding the views once they are
   * released; the click listeners stay on the views. Fragment code that runs after unbind must not
   * use these fields.
   */
  @Override public void unbind(T target) {
    target.lstWorkHoursWeekDays = null;
    target.layoutGroupNonDefault = null;
    target.edtGroupName = null;
    target.btnDtInit = null;
    target.btnDtEnd = null;
    target.chkMon = null;
    target.chkTue = null;
    target.chkWed = null;
    target.chkThu = null;
    target.chkFri = null;
    target.chkSat = null;
    target.chkSun = null;
  }
}
