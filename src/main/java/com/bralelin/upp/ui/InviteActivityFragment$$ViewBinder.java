/*
 * Connects InviteActivityFragment's two text fields and their wrapping input layouts to views
 * found in the inflated fragment layout, and clears those four references again on unbind. Each
 * lookup is required, so a layout missing any of these ids makes bind throw instead of leaving a
 * field null.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class InviteActivityFragment$$ViewBinder<T extends InviteActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emailInvite, "field 'emailInvite'");
    target.emailInvite = finder.castView(view, R.id.emailInvite, "field 'emailInvite'");
    view = finder.findRequiredView(source, R.id.emailInviteInput, "field 'emailInviteInput'");
    target.emailInviteInput = finder.castView(view, R.id.emailInviteInput, "field 'emailInviteInput'");
    view = finder.findRequiredView(source, R.id.nameInvite, "field 'nameInvite'");
    target.nameInvite = finder.castView(view, R.id.nameInvite, "field 'nameInvite'");
    view = finder.findRequiredView(source, R.id.nameInviteInput, "field 'nameInviteInput'");
    target.nameInviteInput = finder.castView(view, R.id.nameInviteInput, "field 'nameInviteInput'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the views themselves and any text or errors on them are
    // left alone.
    target.emailInvite = null;
    target.emailInviteInput = null;
    target.nameInvite = null;
    target.nameInviteInput = null;
  }
}
