/*
 * Stores the name text view and the profile image of a professional row in
 * ProfessionalsAdapter.ViewHolder fields, and clears both on unbind. Both lookups are required, so
 * the row layout must contain both ids.
 */
package com.bralelin.upp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ProfessionalsAdapter$ViewHolder$$ViewBinder<T extends ProfessionalsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.professionalName, "field 'professionalName'");
    target.professionalName = finder.castView(view, R.id.professionalName, "field 'professionalName'");
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.imgProfile, "field 'imgProfile'");
  }

  @Override
  public void unbind(T target) {
    target.professionalName = null;
    target.imgProfile = null;
  }
}
