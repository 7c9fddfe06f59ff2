package com.bralelin.upp.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class NotificationActivityFragment$$ViewBinder<T extends NotificationActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.no_notification, "field 'noNotification'");
        target.noNotification = (LinearLayout) finder.castView(view, R.id.no_notification, "field 'noNotification'");
        view = (View) finder.findRequiredView(source, R.id.notification_important, "field 'alertImportant'");
        target.alertImportant = (LinearLayout) finder.castView(view, R.id.notification_important, "field 'alertImportant'");
    }

    @Override
    public void unbind(final T target) {
        target.noNotification = null;
        target.alertImportant = null;
    }
}
