/*
 * Binds the views of one post row onto a PostAdapter.ViewHolder. Each view is looked up in source
 * by resource id, cast to its field type and stored on the holder, and six views get click
 * listeners that forward to the holder's handler methods. ButterKnife.bind(this, v) in the
 * ViewHolder constructor reaches bind, and unbind clears the eleven stored references.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;
import com.bralelin.upp.ui.view.CustomScalableVideoView;

/**
 * The type parameter lets this binder serve PostAdapter.ViewHolder and any subclass of it, since
 * every field and handler it touches is declared on that class.
 */
public class PostAdapter$ViewHolder$$ViewBinder<T extends PostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only carries the found view into the cast and listener steps that
    // follow it.
    View view;
    // findRequiredView throws, with this description in its message, when the row layout has no
    // such id, so a layout that drops a bound id fails when the holder is created rather than at
    // first use.
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'ivProfile' and method 'onProfileClick'");
    target.ivProfile = finder.castView(view, R.id.iv_profile, "field 'ivProfile'");
    // The listener captures the final target, so each click goes to this holder's handler, which
    // works out the clicked row from its adapter position at click time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_post_date, "field 'txtPostDate'");
    target.txtPostDate = finder.castView(view, R.id.txt_post_date, "field 'txtPostDate'");
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost'");
    target.txtPost = finder.castView(view, R.id.txt_post, "field 'txtPost'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onImageClick'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    // The cast target is CustomScalableVideoView, so the view with this id in the layout must be
    // of that class or castView fails with this description.
    view = finder.findRequiredView(source, R.id.vv_video, "field 'vvVideo' and method 'onVideoClick'");
    target.vvVideo = finder.castView(view, R.id.vv_video, "field 'vvVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_num_likes, "field 'txtNumLikes'");
    target.txtNumLikes = finder.castView(view, R.id.txt_num_likes, "field 'txtNumLikes'");
    view = finder.findRequiredView(source, R.id.txt_num_comments, "field 'txtNumComments'");
    target.txtNumComments = finder.castView(view, R.id.txt_num_comments, "field 'txtNumComments'");
    // layout_like and layout_comment are wired for clicks only; no field keeps them, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_like, "method 'onLikeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_comment, "method 'onCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
  }

  /**
   * Only the eleven stored references are cleared; the click listeners set in bind stay attached
   * to the views.
   */
  @Override
  public void unbind(T target) {
    target.ivProfile = null;
    target.txtUserName = null;
    target.txtPostDate = null;
    target.txtPost = null;
    target.ivImage = null;
    target.ivPlay = null;
    target.vvVideo = null;
    target.ivLike = null;
    target.ivMore = null;
    target.txtNumLikes = null;
    target.txtNumComments = null;
  }
}
