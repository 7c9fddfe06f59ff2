/*
 * Copies two views from an inflated layout into the fields of a ServicePermissionDetail, and
 * clears them again. bind looks up each id as a required view and casts it to the field's type.
 * unbind sets the same two fields to null so the fragment stops holding the views.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ServicePermissionDetail$$ViewBinder<T extends ServicePermissionDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.txtInfo = null;
  }
}
