/*
 * Binds the five views of the email dialog into its fields and nulls them again in unbind; the ids
 * carry a client prefix while the fields do not, so clientName fills name and clientEmailInput
 * fills emailInput.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ClientMailDialog$$ViewBinder<T extends com.bralelin.upp.ui.dialog.ClientMailDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is the field name, not the id, and only appears in the failure
        // findRequiredView raises when the layout lacks the view.
        view = finder.findRequiredView(source, R.id.clientName, "field 'name'");
        target.name = finder.castView(view, R.id.clientName, "field 'name'");
        view = finder.findRequiredView(source, R.id.clientNameInput, "field 'nameInput'");
        target.nameInput = finder.castView(view, R.id.clientNameInput, "field 'nameInput'");
        view = finder.findRequiredView(source, R.id.clientEmail, "field 'email'");
        target.email = finder.castView(view, R.id.clientEmail, "field 'email'");
        view = finder.findRequiredView(source, R.id.clientEmailInput, "field 'emailInput'");
        target.emailInput = finder.castView(view, R.id.clientEmailInput, "field 'emailInput'");
        view = finder.findRequiredView(source, R.id.error, "field 'error'");
        target.error = finder.castView(view, R.id.error, "field 'error'");
    }

    @Override public void unbind(T target) {
        target.name = null;
        target.nameInput = null;
        target.email = null;
        target.emailInput = null;
        target.error = null;
    }
}
