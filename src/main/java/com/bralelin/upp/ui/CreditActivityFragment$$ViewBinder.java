/*
 * Binds the credit RecyclerView and the empty-message layout of a CreditActivityFragment, and
 * nulls both on unbind. It does not chain to a base binder. Both ids must be present in the
 * fragment layout, or findRequiredView fails.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class CreditActivityFragment$$ViewBinder<T extends com.bralelin.upp.ui.CreditActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
        target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
    }

    @Override
    public void unbind(T target) {
        target.list = null;
        // Only bound views are released; the adapter and credits array remain.
        target.layoutMessage = null;
    }
}
