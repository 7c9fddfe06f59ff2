/*
 * Fills FeedActivity's three view fields from the inflated layout after BaseActivity's own
 * bindings, and clears them on unbind. Each lookup is required, so a layout without one of these
 * ids fails at bind time instead of leaving a null field.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

/**
 * Binds the snackbar anchor, the media list and the message text after the base activity's
 * views.
 */
public class FeedActivity$$ViewBinder<T extends FeedActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base bindings run first, so BaseActivity's fields are set before this class's.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
        target.txtMsg = finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops the references to the discarded views, and reading them after
        // unbind yields null.
        target.coordinatorLayout = null;
        target.recyclerView = null;
        target.txtMsg = null;
    }
}
