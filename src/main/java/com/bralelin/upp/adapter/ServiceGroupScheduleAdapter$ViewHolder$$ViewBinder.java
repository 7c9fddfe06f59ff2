/*
 * Binds ServiceGroupScheduleAdapter rows: a profile image, a professional-name text, and accept
 * and more buttons. The buttons are stored on the holder and also given debounced click listeners
 * that forward the clicked view to onAcceptClick and onMoreClick. All four views are required
 * lookups. unbind nulls the four fields but does not detach the click listeners from the views.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServiceGroupScheduleAdapter$ViewHolder$$ViewBinder<T extends ServiceGroupScheduleAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.txt_professional_name, "field 'txtProfessionalName'");
    target.txtProfessionalName = finder.castView(view, R.id.txt_professional_name, "field 'txtProfessionalName'");
    // The description names both the field and the method, so a missing btn_accept is reported
    // against both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onAcceptClick'");
    target.btnAccept = finder.castView(view, R.id.btn_accept, "field 'btnAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAcceptClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onMoreClick'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgProfile = null;
    target.txtProfessionalName = null;
    target.btnAccept = null;
    target.btnMore = null;
  }
}
