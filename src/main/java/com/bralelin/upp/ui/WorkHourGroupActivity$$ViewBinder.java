/*
 * Binds the add button of a WorkHourGroupActivity after the base binder has bound its own views.
 * Clicks are routed to btnAddClick through a debouncing listener, and unbind clears the button
 * reference after the base unbind.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class WorkHourGroupActivity$$ViewBinder<T extends WorkHourGroupActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails if the layout lacks btn_add; the quoted text names the field and
        // method in that error.
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'btnAddClick'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                // The clicked view is cast back to FloatingActionButton to match btnAddClick's
                // parameter.
                target.btnAddClick(finder.<FloatingActionButton>castParam(clickedView, "doClick", 0, "btnAddClick", 0));
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.btnAdd = null;
    }
}
