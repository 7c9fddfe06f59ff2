/*
 * Generated ButterKnife binder that fills the six view fields of CreditAdapter.ViewHolder from a
 * credit row and wires one click. Each lookup uses findRequiredView, which fails with the given
 * description if the id is missing, then casts the view to the field's type. The calendar icon
 * gets a DebouncingOnClickListener that forwards to the holder's onClick, so tapping it reports
 * the same item as tapping the row, and rapid repeat taps are ignored. unbind nulls every field
 * but leaves that click listener on the view.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class CreditAdapter$ViewHolder$$ViewBinder<T extends CreditAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.service_name, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.professional_name, "field 'professionalName'");
    target.professionalName = finder.castView(view, R.id.professional_name, "field 'professionalName'");
    view = finder.findRequiredView(source, R.id.number_credit, "field 'numberCredit'");
    target.numberCredit = finder.castView(view, R.id.number_credit, "field 'numberCredit'");
    view = finder.findRequiredView(source, R.id.txt_credit, "field 'txtCredit'");
    target.txtCredit = finder.castView(view, R.id.txt_credit, "field 'txtCredit'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'onClick'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgProfile = null;
    target.serviceName = null;
    target.professionalName = null;
    target.numberCredit = null;
    target.txtCredit = null;
    target.calendar = null;
  }
}
