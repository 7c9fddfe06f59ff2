/*
 * Binds the comment edit dialog's text field: bind looks up et_text and stores it as etText,
 * failing with the quoted description if it is missing, and unbind clears it.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class PostCommentEditDialog$$ViewBinder<T extends PostCommentEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = (EditText) finder.castView(view, R.id.et_text, "field 'etText'");
  }

  @Override public void unbind(T target) {
    target.etText = null;
  }
}
