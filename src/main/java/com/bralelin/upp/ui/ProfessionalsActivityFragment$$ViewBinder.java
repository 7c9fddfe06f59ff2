/*
 * Binds the professionals fragment's list and its empty-state message layout from the fragment's
 * view, and clears both on unbind. There is no base binder to call. Both views are required, so
 * binding fails if either id is missing from the inflated layout.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ProfessionalsActivityFragment$$ViewBinder<T extends ProfessionalsActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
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
