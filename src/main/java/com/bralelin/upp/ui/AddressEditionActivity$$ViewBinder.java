/*
 * Butter Knife binder that runs the BaseActivity bindings first, then connects btnSave to
 * onClickSaveButton through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * only delegates, since no fields are bound here.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class AddressEditionActivity$$ViewBinder<T extends AddressEditionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if btnSave is missing from the layout; the description string is
    // used in that error message.
    view = (View) finder.findRequiredView(source, R.id.btnSave, "method 'onClickSaveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSaveButton();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
