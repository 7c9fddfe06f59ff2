/*
 * Connects a work hour group row to its ViewHolder. bind finds the group name text view and the
 * delete button by id and stores both on the holder. It also gives that button a debounced click
 * listener that calls onRemoveClick. unbind clears both fields.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class WorkHourGroupAdapter$ViewHolder$$ViewBinder<T extends WorkHourGroupAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.txt_group_name, "field 'txtGroupName'");
        target.txtGroupName = finder.castView(view, R.id.txt_group_name, "field 'txtGroupName'");
        // One lookup serves both the btnDelete field and the click handler, so the same view gets
        // the listener.
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onRemoveClick'");
        target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtGroupName = null;
        target.btnDelete = null;
    }
}
