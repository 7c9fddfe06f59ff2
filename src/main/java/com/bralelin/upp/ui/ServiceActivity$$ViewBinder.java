package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

/**
 * Binds the add button's click handler after the base class bindings. No field is bound, so
 * unbind has nothing of its own to clear.
 */
public class ServiceActivity$$ViewBinder<T extends ServiceActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Fails at bind time if the layout has no R.id.btn_add view.
        view = finder.findRequiredView(source, R.id.btn_add, "method 'btnAddClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.btnAddClick();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
    }
}
