/*
 * Attaches the profile fragment's fields to the views in its inflated layout, and detaches them
 * again. bind looks up each view by id in source through the Finder, casts it to the field's type,
 * and stores it on the target. It also wires three of those views to target methods through click
 * listeners. unbind clears the same seventeen fields, so it only makes sense after bind on the
 * same target.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

/**
 * The bound on T lets one binder serve PersonalProfileActivityFragment and any subclass, since it
 * only touches fields and methods declared there.
 */
public class PersonalProfileActivityFragment$$ViewBinder<T extends PersonalProfileActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source. The description string names the
    // field and method that needed it, so the failure points at the binding that broke.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'profileImageOnClick'");
    // castView checks the view against the field's declared type, here ImageView, so a layout
    // whose view has this id but a different widget type fails during bind rather than later.
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    // The listener holds the final target, not the view, so a tap on the image runs
    // profileImageOnClick on whatever fragment was bound. DebouncingOnClickListener drops a second
    // click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileImageOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nameInput, "field 'nameInput'");
    target.nameInput = finder.castView(view, R.id.nameInput, "field 'nameInput'");
    view = finder.findRequiredView(source, R.id.lastName, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.lastName, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.lastNameInput, "field 'lastNameInput'");
    target.lastNameInput = finder.castView(view, R.id.lastNameInput, "field 'lastNameInput'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.cpf, "field 'cpf'");
    target.cpf = finder.castView(view, R.id.cpf, "field 'cpf'");
    view = finder.findRequiredView(source, R.id.cpfInput, "field 'cpfInput'");
    target.cpfInput = finder.castView(view, R.id.cpfInput, "field 'cpfInput'");
    view = finder.findRequiredView(source, R.id.phones, "field 'phones'");
    target.phones = finder.castView(view, R.id.phones, "field 'phones'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.radioMale, "field 'radioMale'");
    target.radioMale = finder.castView(view, R.id.radioMale, "field 'radioMale'");
    view = finder.findRequiredView(source, R.id.radioFemale, "field 'radioFemale'");
    target.radioFemale = finder.castView(view, R.id.radioFemale, "field 'radioFemale'");
    view = finder.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'changePassword'");
    target.btnChangePassword = finder.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    // The view variable is reused for each lookup. Only the three views that get listeners need it
    // after the cast.
    view = finder.findRequiredView(source, R.id.radios, "field 'radios'");
    target.radios = finder.castView(view, R.id.radios, "field 'radios'");
    // The whole address row is the click target, so a tap anywhere in it opens address editing
    // through addressEdit.
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'addressEdit'");
    target.addressLayout = finder.castView(view, R.id.addressLayout, "field 'addressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.activityRoot, "field 'activityRoot'");
    target.activityRoot = finder.castView(view, R.id.activityRoot, "field 'activityRoot'");
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views and still
   * hold the target until those views are released.
   */
  @Override
  public void unbind(T target) {
    target.profileImage = null;
    target.name = null;
    target.nameInput = null;
    target.lastName = null;
    target.lastNameInput = null;
    target.email = null;
    target.cpf = null;
    target.cpfInput = null;
    target.phones = null;
    target.about = null;
    target.txtAddress = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.btnChangePassword = null;
    target.radios = null;
    target.addressLayout = null;
    target.activityRoot = null;
  }
}
