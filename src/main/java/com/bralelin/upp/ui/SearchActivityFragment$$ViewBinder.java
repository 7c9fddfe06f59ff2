/*
 * Binds SearchActivityFragment's list and layoutTopTenHeader fields to the views with ids list and
 * layout_top_header found from the given source, and sets both back to null in unbind.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class SearchActivityFragment$$ViewBinder<T extends SearchActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the quoted field names appear only in that error
    // or a failed cast.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.layout_top_header, "field 'layoutTopTenHeader'");
    target.layoutTopTenHeader = (LinearLayout) finder.castView(view, R.id.layout_top_header, "field 'layoutTopTenHeader'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.layoutTopTenHeader = null;
  }
}
