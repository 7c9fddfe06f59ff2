/*
 * Binds ProScheduleActivity's four view fields to their layout views by id after the base binder
 * has run, and sets those fields back to null on unbind.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.ui.view.DayView;

public class ProScheduleActivity$$ViewBinder<T extends ProScheduleActivity> extends BaseActivity$$ViewBinder<T> {
    public ProScheduleActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Each view is looked up as required, so a layout without one of these ids fails here
        // instead of leaving a null field. castView then casts the view to the field's type.
        View view = (View) finder.findRequiredView(source, R.id.txt_service_filter, "field \'mTxtServiceFilter\'");
        target.mTxtServiceFilter = (TextView) finder.castView(view, R.id.txt_service_filter, "field \'mTxtServiceFilter\'");
        view = (View) finder.findRequiredView(source, R.id.content, "field \'mDayView\'");
        target.mDayView = (DayView) finder.castView(view, R.id.content, "field \'mDayView\'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field \'mProgressBar\'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field \'mProgressBar\'");
        view = (View) finder.findRequiredView(source, R.id.coordinatorLayout, "field \'mCoordinatorLayout\'");
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinatorLayout, "field \'mCoordinatorLayout\'");
    }

    @Override
    public void unbind(T target) {
        // Base-class fields are released first, then the four fields bound above.
        super.unbind(target);
        target.mTxtServiceFilter = null;
        target.mDayView = null;
        target.mProgressBar = null;
        target.mCoordinatorLayout = null;
    }
}
