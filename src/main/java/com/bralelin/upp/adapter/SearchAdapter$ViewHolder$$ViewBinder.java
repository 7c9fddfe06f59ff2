/*
 * Stores the name and address text views and the profile image of a search result row in
 * SearchAdapter.ViewHolder fields, and nulls all three on unbind. Each lookup is required, so the
 * search result layout must contain all three ids.
 */
package com.bralelin.upp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
  }

  @Override
  public void unbind(T target) {
    target.txtName = null;
    target.txtAddress = null;
    target.imgProfile = null;
  }
}
