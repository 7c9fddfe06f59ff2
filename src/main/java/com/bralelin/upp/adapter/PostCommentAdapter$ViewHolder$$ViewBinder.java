/*
 * Attaches the views of one comment row to a PostCommentAdapter.ViewHolder and later detaches
 * them. bind looks up five required child views by id, casts each to its holder field's type and
 * stores it. The more-options view also gets a click listener that calls the holder's onMoreClick.
 * unbind sets the same five fields back to null so the holder no longer holds the row's views.
 */
package com.bralelin.upp.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class PostCommentAdapter$ViewHolder$$ViewBinder<T extends PostCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the comment row
    // layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'ivProfile'");
    target.ivProfile = finder.castView(view, R.id.iv_profile, "field 'ivProfile'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_user_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.txt_comment_date, "field 'txtCommentDate'");
    target.txtCommentDate = finder.castView(view, R.id.txt_comment_date, "field 'txtCommentDate'");
    // The same view serves as the ivMore field and as the click source for onMoreClick, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // does not run onMoreClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onMoreClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ivProfile = null;
    target.txtName = null;
    target.txtComment = null;
    target.txtCommentDate = null;
    target.ivMore = null;
  }
}
