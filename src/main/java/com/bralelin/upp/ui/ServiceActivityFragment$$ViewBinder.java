/*
 * Copies the list and empty-message views of an inflated fragment layout into a
 * ServiceActivityFragment's two view fields, and nulls both again on unbind; the fragment must be
 * bound before it reads either field.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ServiceActivityFragment$$ViewBinder<T extends ServiceActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes this throw, and the message names the field it was meant for.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
    target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.layoutMessage = null;
  }
}
