/*
 * Binds the coordinator layout of a ClientsActivity after the base binder's views, and nulls it on
 * unbind. The error snackbar in ClientsActivity is anchored to this view, so the layout must
 * contain the coordinatorLayout id or findRequiredView fails.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ClientsActivity$$ViewBinder<T extends com.bralelin.upp.ui.ClientsActivity> extends com.bralelin.upp.ui.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Runs after the base unbind so both levels release their views.
        target.coordinatorLayout = null;
    }
}
