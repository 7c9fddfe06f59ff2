/*
 * Binds the pager view into a CalendarActivity after the base binder has bound its own views, and
 * clears that field on unbind. findRequiredView fails when the inflated layout has no view with
 * the pager id, so the layout must contain one.
 */
package com.bralelin.upp.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class CalendarActivity$$ViewBinder<T extends com.bralelin.upp.ui.CalendarActivity> extends com.bralelin.upp.ui.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Cleared after the base unbind, mirroring bind, so the activity keeps no reference to the
        // pager view.
        target.mPager = null;
    }
}
