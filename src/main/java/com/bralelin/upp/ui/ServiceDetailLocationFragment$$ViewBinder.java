/*
 * Connects a location fragment's annotated fields to the views of its inflated layout and later
 * releases them. bind looks up each view by resource id within the given source, casts it to the
 * field's declared type and stores it on the target, attaching one text watcher to the city input
 * on the way. unbind nulls the same fields. bind must run once the layout exists and before the
 * fragment touches any of these fields, and unbind ends their use.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.ui.view.DelayAutoCompleteTextView;

/**
 * The type parameter lets one binder serve the fragment or any subclass, because it only writes
 * the package-visible fields declared on the fragment itself.
 */
public class ServiceDetailLocationFragment$$ViewBinder<T extends ServiceDetailLocationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs a required find with a checked cast. The quoted description is what
   * ButterKnife reports when an id is absent from source or the view has another type, so a layout
   * change fails here at bind time instead of surfacing later as a null field. The single local
   * view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rg_address, "field 'rgAddress'");
    target.rgAddress = (RadioGroup) finder.castView(view, R.id.rg_address, "field 'rgAddress'");
    view = (View) finder.findRequiredView(source, R.id.rb_default_address, "field 'rbDefaultAddress'");
    target.rbDefaultAddress = (RadioButton) finder.castView(view, R.id.rb_default_address, "field 'rbDefaultAddress'");
    view = (View) finder.findRequiredView(source, R.id.rb_other_address, "field 'rbOtherAddress'");
    target.rbOtherAddress = (RadioButton) finder.castView(view, R.id.rb_other_address, "field 'rbOtherAddress'");
    view = (View) finder.findRequiredView(source, R.id.txt_default_description, "field 'txtDefaultDescription'");
    target.txtDefaultDescription = (TextView) finder.castView(view, R.id.txt_default_description, "field 'txtDefaultDescription'");
    view = (View) finder.findRequiredView(source, R.id.txt_default_address, "field 'txtDefaultAddress'");
    target.txtDefaultAddress = (TextView) finder.castView(view, R.id.txt_default_address, "field 'txtDefaultAddress'");
    view = (View) finder.findRequiredView(source, R.id.txt_default_complement, "field 'txtDefaultComplement'");
    target.txtDefaultComplement = (TextView) finder.castView(view, R.id.txt_default_complement, "field 'txtDefaultComplement'");
    view = (View) finder.findRequiredView(source, R.id.txt_default_neighborhood, "field 'txtDefaultNeighborhood'");
    target.txtDefaultNeighborhood = (TextView) finder.castView(view, R.id.txt_default_neighborhood, "field 'txtDefaultNeighborhood'");
    view = (View) finder.findRequiredView(source, R.id.txt_default_postal_code, "field 'txtDefaultPostalCode'");
    target.txtDefaultPostalCode = (TextView) finder.castView(view, R.id.txt_default_postal_code, "field 'txtDefaultPostalCode'");
    view = (View) finder.findRequiredView(source, R.id.txt_default_city, "field 'txtDefaultCity'");
    target.txtDefaultCity = (TextView) finder.castView(view, R.id.txt_default_city, "field 'txtDefaultCity'");
    view = (View) finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = (EditText) finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = (View) finder.findRequiredView(source, R.id.et_desc_error, "field 'etDescError'");
    target.etDescError = (TextInputLayout) finder.castView(view, R.id.et_desc_error, "field 'etDescError'");
    view = (View) finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (EditText) finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = (View) finder.findRequiredView(source, R.id.et_address_error, "field 'etAddressError'");
    target.etAddressError = (TextInputLayout) finder.castView(view, R.id.et_address_error, "field 'etAddressError'");
    view = (View) finder.findRequiredView(source, R.id.et_complement, "field 'etComplement'");
    target.etComplement = (EditText) finder.castView(view, R.id.et_complement, "field 'etComplement'");
    view = (View) finder.findRequiredView(source, R.id.et_complement_error, "field 'etComplementError'");
    target.etComplementError = (TextInputLayout) finder.castView(view, R.id.et_complement_error, "field 'etComplementError'");
    view = (View) finder.findRequiredView(source, R.id.et_neighborhood, "field 'etNeighborhood'");
    target.etNeighborhood = (EditText) finder.castView(view, R.id.et_neighborhood, "field 'etNeighborhood'");
    view = (View) finder.findRequiredView(source, R.id.et_neighborhood_error, "field 'etNeighborhoodError'");
    target.etNeighborhoodError = (TextInputLayout) finder.castView(view, R.id.et_neighborhood_error, "field 'etNeighborhoodError'");
    view = (View) finder.findRequiredView(source, R.id.et_postal_code, "field 'etPostalCode'");
    target.etPostalCode = (EditText) finder.castView(view, R.id.et_postal_code, "field 'etPostalCode'");
    view = (View) finder.findRequiredView(source, R.id.et_postal_code_error, "field 'etPostalCodeError'");
    target.etPostalCodeError = (TextInputLayout) finder.castView(view, R.id.et_postal_code_error, "field 'etPostalCodeError'");
    // The description names both the field and the handler because this one view supplies the
    // field and the listener attached just below.
    view = (View) finder.findRequiredView(source, R.id.ac_city, "field 'acCity' and method 'acCityOnTextChanged'");
    target.acCity = (DelayAutoCompleteTextView) finder.castView(view, R.id.ac_city, "field 'acCity'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback forwards to the fragment, and the handler takes no arguments, so the
        // new text itself is not passed on.
        target.acCityOnTextChanged();
      }

      // Left empty, as is afterTextChanged below: only the text-changed event matters to the
      // fragment.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Each error wrapper is bound as its own field apart from its input, so validation can read
    // text from the inner field and set the message on the wrapper.
    view = (View) finder.findRequiredView(source, R.id.ac_city_error, "field 'acCityError'");
    target.acCityError = (TextInputLayout) finder.castView(view, R.id.ac_city_error, "field 'acCityError'");
    view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    // The progress bar and image are bound so the fragment can hand the bar to the city input as
    // its loading indicator and toggle the image's enabled state.
    view = (View) finder.findRequiredView(source, R.id.img_google, "field 'imgGoogle'");
    target.imgGoogle = (ImageView) finder.castView(view, R.id.img_google, "field 'imgGoogle'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment keeps no view references
   * once its layout is gone; reading any of them afterwards yields null.
   */
  @Override public void unbind(T target) {
    target.rgAddress = null;
    target.rbDefaultAddress = null;
    target.rbOtherAddress = null;
    target.txtDefaultDescription = null;
    target.txtDefaultAddress = null;
    target.txtDefaultComplement = null;
    target.txtDefaultNeighborhood = null;
    target.txtDefaultPostalCode = null;
    target.txtDefaultCity = null;
    target.etDesc = null;
    target.etDescError = null;
    target.etAddress = null;
    target.etAddressError = null;
    target.etComplement = null;
    target.etComplementError = null;
    target.etNeighborhood = null;
    target.etNeighborhoodError = null;
    target.etPostalCode = null;
    target.etPostalCodeError = null;
    target.acCity = null;
    target.acCityError = null;
    target.pbLoading = null;
    target.imgGoogle = null;
  }
}
