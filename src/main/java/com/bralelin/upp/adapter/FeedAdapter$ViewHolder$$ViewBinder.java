/*
 * Binds the seven view fields of a FeedAdapter.ViewHolder to the views with matching ids under the
 * source, and clears them again. bind looks up each id with ButterKnife's findRequiredView, which
 * fails when the id is absent, then casts the view to the field's declared type with castView. The
 * quoted field name is passed along only for error messages. unbind sets the same seven fields
 * back to null, so the holder no longer holds the views.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.instagram.VideoView;

public class FeedAdapter$ViewHolder$$ViewBinder<T extends com.bralelin.upp.adapter.FeedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The lookup and the cast use the same id and label for each field, so a failure names the
    // field that could not be bound.
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.username, "field 'mTextViewUsername'");
    target.mTextViewUsername = finder.castView(view, R.id.username, "field 'mTextViewUsername'");
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'mImgProfile'");
    target.mImgProfile = finder.castView(view, R.id.imgProfile, "field 'mImgProfile'");
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.img_layout, "field 'mImgLayout'");
    target.mImgLayout = finder.castView(view, R.id.img_layout, "field 'mImgLayout'");
    view = finder.findRequiredView(source, R.id.img_play, "field 'mImgPlay'");
    target.mImgPlay = finder.castView(view, R.id.img_play, "field 'mImgPlay'");
  }

  /**
   * It has to clear the same seven fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mImg = null;
    target.mTextViewUsername = null;
    target.mImgProfile = null;
    target.mVideoView = null;
    target.mImgLayout = null;
    target.mImgPlay = null;
  }
}
