/*
 * Looks up each of the dialog's five views in the inflated layout and stores it in the matching
 * field; unbind sets those same fields back to null, so the dialog keeps no view references
 * afterwards.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ClientMailConfirmDialog$$ViewBinder<T extends com.bralelin.upp.ui.dialog.ClientMailConfirmDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is not in the layout, and
        // the quoted text names the field in that failure; castView then fits the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = finder.castView(view, R.id.email, "field 'email'");
        view = finder.findRequiredView(source, R.id.error, "field 'error'");
        target.error = finder.castView(view, R.id.error, "field 'error'");
        view = finder.findRequiredView(source, R.id.emailInput, "field 'emailInput'");
        target.emailInput = finder.castView(view, R.id.emailInput, "field 'emailInput'");
        view = finder.findRequiredView(source, R.id.nameInput, "field 'nameInput'");
        target.nameInput = finder.castView(view, R.id.nameInput, "field 'nameInput'");
    }

    @Override public void unbind(T target) {
        target.name = null;
        target.email = null;
        target.error = null;
        target.emailInput = null;
        target.nameInput = null;
    }
}
