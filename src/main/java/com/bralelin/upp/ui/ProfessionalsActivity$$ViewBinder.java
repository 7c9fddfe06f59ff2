/*
 * Binds the professionals activity's coordinator layout to its field after the base bindings, and
 * clears it after the base unbind. The lookup fails, quoting the field description, if the layout
 * has no such id.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ProfessionalsActivity$$ViewBinder<T extends ProfessionalsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.coordinatorLayout = null;
  }
}
