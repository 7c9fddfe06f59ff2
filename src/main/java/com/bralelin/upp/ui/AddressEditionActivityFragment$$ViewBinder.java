/*
 * Connects AddressEditionActivityFragment's view fields to the widgets in an inflated layout and
 * releases them again. bind looks up each of the fourteen views by resource id in the source,
 * casts it to the field's type and stores it on the target. It also attaches a text watcher to the
 * city field. unbind sets the same fourteen fields back to null. bind must run before the target
 * touches any of these fields, and after unbind they stay null until bind runs again.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.ui.view.DelayAutoCompleteTextView;

public class AddressEditionActivityFragment$$ViewBinder<T extends com.bralelin.upp.ui.AddressEditionActivityFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup here is required, so a layout without any one of these ids cannot be bound. The
    // quoted text names the field in the error that findRequiredView raises.
    View view;
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    // castView turns the found view into the field's declared type, so the widget under each id
    // must match its field, e.g. et_desc must be an EditText.
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.et_desc_error, "field 'etDescError'");
    target.etDescError = finder.castView(view, R.id.et_desc_error, "field 'etDescError'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_address_error, "field 'etAddressError'");
    target.etAddressError = finder.castView(view, R.id.et_address_error, "field 'etAddressError'");
    view = finder.findRequiredView(source, R.id.et_complement, "field 'etComplement'");
    target.etComplement = finder.castView(view, R.id.et_complement, "field 'etComplement'");
    view = finder.findRequiredView(source, R.id.et_complement_error, "field 'etComplementError'");
    target.etComplementError = finder.castView(view, R.id.et_complement_error, "field 'etComplementError'");
    view = finder.findRequiredView(source, R.id.et_neighborhood, "field 'etNeighborhood'");
    target.etNeighborhood = finder.castView(view, R.id.et_neighborhood, "field 'etNeighborhood'");
    view = finder.findRequiredView(source, R.id.et_neighborhood_error, "field 'etNeighborhoodError'");
    target.etNeighborhoodError = finder.castView(view, R.id.et_neighborhood_error, "field 'etNeighborhoodError'");
    view = finder.findRequiredView(source, R.id.et_postal_code, "field 'etPostalCode'");
    target.etPostalCode = finder.castView(view, R.id.et_postal_code, "field 'etPostalCode'");
    view = finder.findRequiredView(source, R.id.et_postal_code_error, "field 'etPostalCodeError'");
    target.etPostalCodeError = finder.castView(view, R.id.et_postal_code_error, "field 'etPostalCodeError'");
    // The city view backs two bindings at once, the acCity field and the text-change method, and
    // the description string names both.
    view = finder.findRequiredView(source, R.id.ac_city, "field 'acCity' and method 'acCityOnTextChanged'");
    target.acCity = finder.castView(view, R.id.ac_city, "field 'acCity'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.acCityOnTextChanged();
      }

      // Only onTextChanged matters for the city field; this callback and afterTextChanged do
      // nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.ac_city_error, "field 'acCityError'");
    target.acCityError = finder.castView(view, R.id.ac_city_error, "field 'acCityError'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.img_google, "field 'imgGoogle'");
    target.imgGoogle = finder.castView(view, R.id.img_google, "field 'imgGoogle'");
  }

  @Override
  public void unbind(T target) {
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
