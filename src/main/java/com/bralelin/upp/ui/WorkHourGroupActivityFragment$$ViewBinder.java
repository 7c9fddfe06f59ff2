/*
 * Looks up the fragment's recycler view and two message layouts by id in the source view and
 * assigns them to the target's fields. Unlike the activity binder, it has no base binder to call
 * first. Unbinding nulls all three fields.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class WorkHourGroupActivityFragment$$ViewBinder<T extends WorkHourGroupActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each findRequiredView fails if its id is missing from the inflated layout, so all three
        // views must exist.
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
        target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
        view = finder.findRequiredView(source, R.id.layout_message_no_service, "field 'layoutMessageService'");
        target.layoutMessageService = finder.castView(view, R.id.layout_message_no_service, "field 'layoutMessageService'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields after unbinding drops the fragment's references to the views.
        target.mRecyclerView = null;
        target.layoutMessage = null;
        target.layoutMessageService = null;
    }
}
