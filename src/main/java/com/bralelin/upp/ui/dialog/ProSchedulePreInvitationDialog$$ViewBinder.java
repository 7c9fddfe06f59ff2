/*
 * Finds each view of the pre-invitation dialog's layout by id in the given source and stores it in
 * the matching field of the dialog, with findRequiredView failing when an id is missing. The
 * services spinner also gets an item-selection listener that passes the chosen position to the
 * dialog, while a cleared selection is ignored. unbind nulls the same seven fields so the dialog
 * stops holding its views.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ProSchedulePreInvitationDialog$$ViewBinder<T extends ProSchedulePreInvitationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
    target.txtMsg = finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
    view = finder.findRequiredView(source, R.id.txt_services, "field 'txtServices'");
    target.txtServices = finder.castView(view, R.id.txt_services, "field 'txtServices'");
    // The description names both the field and the method because this view is stored and also
    // gets a listener.
    view = finder.findRequiredView(source, R.id.spn_services, "field 'spnServices' and method 'onSpnServicesItemSelected'");
    target.spnServices = finder.castView(view, R.id.spn_services, "field 'spnServices'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position is forwarded; the dialog looks the service up by that index in its
          // own list, so the spinner's adapter must keep that list's order.
          target.onSpnServicesItemSelected(p2);
        }
        @Override
        public void onNothingSelected(AdapterView<?> p0) {
        }
      });
    view = finder.findRequiredView(source, R.id.txt_services_error_msg, "field 'txtServicesErrorMsg'");
    target.txtServicesErrorMsg = finder.castView(view, R.id.txt_services_error_msg, "field 'txtServicesErrorMsg'");
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    // space is typed as a plain View, so it is stored without a cast.
    target.space = view;
    view = finder.findRequiredView(source, R.id.spn_times, "field 'spnTimes'");
    target.spnTimes = finder.castView(view, R.id.spn_times, "field 'spnTimes'");
    view = finder.findRequiredView(source, R.id.txt_times_error_msg, "field 'txtTimesErrorMsg'");
    target.txtTimesErrorMsg = finder.castView(view, R.id.txt_times_error_msg, "field 'txtTimesErrorMsg'");
  }

  /**
   * Each field assigned in bind is cleared here; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.txtMsg = null;
    target.txtServices = null;
    target.spnServices = null;
    target.txtServicesErrorMsg = null;
    target.space = null;
    target.spnTimes = null;
    target.txtTimesErrorMsg = null;
  }
}
