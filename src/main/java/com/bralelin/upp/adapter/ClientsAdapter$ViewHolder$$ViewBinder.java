/*
 * Generated ButterKnife binder that fills the four TextView fields of ClientsAdapter.ViewHolder
 * from a row view. bind looks up each id with findRequiredView, which fails with the given
 * description if the view is missing, then casts it to the field's type.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ClientsAdapter$ViewHolder$$ViewBinder<T extends ClientsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clientName, "field 'clientName'");
    target.clientName = finder.castView(view, R.id.clientName, "field 'clientName'");
    view = finder.findRequiredView(source, R.id.clientEmail, "field 'clientEmail'");
    target.clientEmail = finder.castView(view, R.id.clientEmail, "field 'clientEmail'");
    view = finder.findRequiredView(source, R.id.clientNoEmail, "field 'clientNoEmail'");
    target.clientNoEmail = finder.castView(view, R.id.clientNoEmail, "field 'clientNoEmail'");
    view = finder.findRequiredView(source, R.id.madeAccess, "field 'madeAccess'");
    target.madeAccess = finder.castView(view, R.id.madeAccess, "field 'madeAccess'");
  }

  /**
   * Afterwards every field of the holder is null, so no binding code may use it until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.clientName = null;
    target.clientEmail = null;
    target.clientNoEmail = null;
    target.madeAccess = null;
  }
}
