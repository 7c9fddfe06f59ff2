/*
 * Binds ten view fields of a profile fragment to views found in a source object by resource id,
 * and later clears them. bind finds each id with findRequiredView and converts the result to the
 * field's declared type with castView. The quoted text names the field in the failure the library
 * reports when a view is missing or has the wrong type. unbind sets the same ten fields back to
 * null, so the target stops holding the view hierarchy. Fields read before bind or after unbind
 * are null.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ProfileActivityFragment$$ViewBinder<T extends com.bralelin.upp.ui.ProfileActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: a lookup that fails if the id is absent from the source, then a
    // cast to the field's declared type. The id and the quoted field name must match the @Bind
    // annotation on the target field.
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.img_background, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_background, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_follow_number, "field 'txtFollowNumber'");
    target.txtFollowNumber = finder.castView(view, R.id.txt_follow_number, "field 'txtFollowNumber'");
    view = finder.findRequiredView(source, R.id.txt_followers_number, "field 'txtFollowersNumber'");
    target.txtFollowersNumber = finder.castView(view, R.id.txt_followers_number, "field 'txtFollowersNumber'");
    view = finder.findRequiredView(source, R.id.txt_post_number, "field 'txtPostNumber'");
    target.txtPostNumber = finder.castView(view, R.id.txt_post_number, "field 'txtPostNumber'");
    view = finder.findRequiredView(source, R.id.txt_about, "field 'txtAbout'");
    target.txtAbout = finder.castView(view, R.id.txt_about, "field 'txtAbout'");
    view = finder.findRequiredView(source, R.id.txt_profile_name, "field 'txtProfileName'");
    target.txtProfileName = finder.castView(view, R.id.txt_profile_name, "field 'txtProfileName'");
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
    target.btnFollow = finder.castView(view, R.id.btn_follow, "field 'btnFollow'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.viewServices, "field 'viewServices'");
    target.viewServices = finder.castView(view, R.id.viewServices, "field 'viewServices'");
  }

  /**
   * Clears exactly the fields bind assigned, so the views can be collected once the fragment's
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.imgProfile = null;
    target.imgCover = null;
    target.txtFollowNumber = null;
    target.txtFollowersNumber = null;
    target.txtPostNumber = null;
    target.txtAbout = null;
    target.txtProfileName = null;
    target.btnFollow = null;
    target.scrollView = null;
    target.viewServices = null;
  }
}
