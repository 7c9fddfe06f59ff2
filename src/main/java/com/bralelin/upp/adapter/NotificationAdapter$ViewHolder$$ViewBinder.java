/*
 * Fills a NotificationAdapter.ViewHolder's four view fields from its row view and clears them
 * again. bind looks up each id with findOptionalView and casts it with castView, so an id missing
 * from the layout leaves its field null; unbind sets all four fields back to null.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the ViewHolder constructor passes to ButterKnife.bind; the four
   * fields are filled in the order shown.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.txtMessage, null);
    target.txtMessage = finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
    view = finder.findOptionalView(source, R.id.txtName, null);
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findOptionalView(source, R.id.txtTimeAgo, null);
    target.txtTimeAgo = finder.castView(view, R.id.txtTimeAgo, "field 'txtTimeAgo'");
    view = finder.findOptionalView(source, R.id.imgProfile, null);
    target.imgProfile = finder.castView(view, R.id.imgProfile, "field 'imgProfile'");
  }

  @Override public void unbind(T target) {
    target.txtMessage = null;
    target.txtName = null;
    target.txtTimeAgo = null;
    target.imgProfile = null;
  }
}
