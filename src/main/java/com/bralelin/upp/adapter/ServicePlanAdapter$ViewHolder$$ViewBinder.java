/*
 * Connects a service plan row's views to its ViewHolder. bind looks up the payment, times and
 * value text views by id, stores them in the holder's fields, and gives the remove view a
 * debounced click listener that calls onRemoveClick. unbind clears the three fields.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServicePlanAdapter$ViewHolder$$ViewBinder<T extends ServicePlanAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, so the row layout needs all four ids. The
        // quoted text names the field or method in that failure.
        View view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
        target.payment = finder.castView(view, R.id.payment, "field 'payment'");
        view = finder.findRequiredView(source, R.id.times, "field 'times'");
        target.times = finder.castView(view, R.id.times, "field 'times'");
        view = finder.findRequiredView(source, R.id.value, "field 'value'");
        target.value = finder.castView(view, R.id.value, "field 'value'");
        view = finder.findRequiredView(source, R.id.remove, "method 'onRemoveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick();
            }
        });
    }

    /**
     * Only the field references are released here; the remove view keeps its click listener.
     */
    @Override
    public void unbind(T target) {
        target.payment = null;
        target.times = null;
        target.value = null;
    }
}
