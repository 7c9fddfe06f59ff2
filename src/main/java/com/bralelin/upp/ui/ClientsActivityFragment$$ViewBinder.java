/*
 * Binds the client list RecyclerView and the empty-message layout of a ClientsActivityFragment,
 * then nulls both on unbind. It implements ViewBinder directly and calls no base binder. Both ids
 * must exist in the fragment's layout, or findRequiredView fails.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ClientsActivityFragment$$ViewBinder<T extends com.bralelin.upp.ui.ClientsActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
        target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
    }

    /**
     * Only the two bound fields are cleared; other fragment state such as the adapter is
     * untouched.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.layoutMessage = null;
    }
}
