/*
 * Wires UserSettingsActivityFragment to its layout. bind looks up each view by id, stores eight of
 * them in the fragment's fields and attaches debounced click handlers that call the fragment's
 * methods. Two of the clickable buttons are also fields, while the save button only gets a
 * handler. unbind undoes only the field assignments.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

/**
 * Binds the settings fields, the social network views and the three button handlers. Every view
 * is required, so each id must stay in fragment_user_settings.
 */
public class UserSettingsActivityFragment$$ViewBinder<T extends UserSettingsActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the field's type. Both the ids and the widget types must therefore match the fragment's
    // declarations.
    View view;
    view = finder.findRequiredView(source, R.id.spn_timezone, "field 'spnTimezone'");
    target.spnTimezone = finder.castView(view, R.id.spn_timezone, "field 'spnTimezone'");
    view = finder.findRequiredView(source, R.id.sw_private_profile, "field 'swPrivateProfile'");
    target.swPrivateProfile = finder.castView(view, R.id.sw_private_profile, "field 'swPrivateProfile'");
    view = finder.findRequiredView(source, R.id.sw_allow_public_message, "field 'swAllowPublicMessage'");
    target.swAllowPublicMessage = finder.castView(view, R.id.sw_allow_public_message, "field 'swAllowPublicMessage'");
    view = finder.findRequiredView(source, R.id.txt_social_network, "field 'txtSocialNetwork'");
    target.txtSocialNetwork = finder.castView(view, R.id.txt_social_network, "field 'txtSocialNetwork'");
    view = finder.findRequiredView(source, R.id.til_social_network_token, "field 'tilSocialNetworkToken'");
    target.tilSocialNetworkToken = finder.castView(view, R.id.til_social_network_token, "field 'tilSocialNetworkToken'");
    view = finder.findRequiredView(source, R.id.et_social_network_token, "field 'etSocialNetworkToken'");
    target.etSocialNetworkToken = finder.castView(view, R.id.et_social_network_token, "field 'etSocialNetworkToken'");
    // The same view is stored as a field and given the click handler, so the fragment can change
    // the button while taps still reach btnSocialNetworkClick.
    view = finder.findRequiredView(source, R.id.btn_social_network, "field 'btnSocialNetwork' and method 'btnSocialNetworkClick'");
    target.btnSocialNetwork = finder.castView(view, R.id.btn_social_network, "field 'btnSocialNetwork'");
    // A debouncing listener drops a second tap that arrives before the first one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSocialNetworkClick();
      }
    });
    // Set up like the social network button, with its taps going to btnSocialNetworkFeedClick.
    view = finder.findRequiredView(source, R.id.btn_social_network_feed, "field 'btnSocialNetworkFeed' and method 'btnSocialNetworkFeedClick'");
    target.btnSocialNetworkFeed = finder.castView(view, R.id.btn_social_network_feed, "field 'btnSocialNetworkFeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSocialNetworkFeedClick();
      }
    });
    // The save button has no field, so nothing for it is cleared in unbind.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'btnSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSaveClick();
      }
    });
  }

  /**
   * Clears every bound field; the click handlers stay on the discarded views.
   */
  @Override public void unbind(T target) {
    // After unbind every bound field is null, so the fragment must not read them until bind runs
    // again on a new view.
    target.spnTimezone = null;
    target.swPrivateProfile = null;
    target.swAllowPublicMessage = null;
    target.txtSocialNetwork = null;
    target.tilSocialNetworkToken = null;
    target.etSocialNetworkToken = null;
    target.btnSocialNetwork = null;
    target.btnSocialNetworkFeed = null;
  }
}
