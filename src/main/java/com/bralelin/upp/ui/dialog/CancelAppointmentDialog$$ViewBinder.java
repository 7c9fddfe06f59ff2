/*
 * Binds the view with id txt_reason from the layout source into the dialog's txtReason field and
 * clears that field on unbind. findRequiredView reports an error naming the field if the id is
 * missing.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class CancelAppointmentDialog$$ViewBinder<T extends CancelAppointmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_reason, "field 'txtReason'");
    target.txtReason = finder.castView(view, R.id.txt_reason, "field 'txtReason'");
  }

  @Override public void unbind(T target) {
    target.txtReason = null;
  }
}
