/*
 * Binds the match dialog's profile image and its name, email and error text views into its fields;
 * unbind nulls all four.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ClientMatchDialog$$ViewBinder<T extends com.bralelin.upp.ui.dialog.ClientMatchDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
        // castView fits the found view to the field's type, an ImageView here and a TextView for
        // the rest.
        target.profile = finder.castView(view, R.id.profile, "field 'profile'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = finder.castView(view, R.id.email, "field 'email'");
        view = finder.findRequiredView(source, R.id.error, "field 'error'");
        target.error = finder.castView(view, R.id.error, "field 'error'");
    }

    @Override public void unbind(T target) {
        target.profile = null;
        target.name = null;
        target.email = null;
        target.error = null;
    }
}
