/*
 * Builds a time zone spinner from TimeZoneBo, shows the values the host passes to setUserSettings
 * and setUserKey, and sends edits back through the injected business objects. The time zone ids
 * and the spinner labels are two lists kept in the same order, so a spinner position is also an
 * index into timeZoneIds. setUserSettings reads that list, so it has to run after onCreateView has
 * built it. The socialNetworkType field decides whether the social network button connects or
 * disconnects. After a connect or disconnect succeeds, only local storage is updated, and the
 * screen changes when the host calls setUserKey again.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.TimeZoneBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.bo.UserSettingsBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.SocialNetworkDto;
import com.bralelin.upp.model.dto.UserKeyDto;
import com.bralelin.upp.model.dto.UserSettingsDTO;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Edits the pro's settings: time zone, private profile and public messages, sent to the server on
 * save. It also connects the social network (Instagram) with an access token, or disconnects it,
 * and opens its media feed. UserSettingsActivity hands in the stored values.
 */
public class UserSettingsActivityFragment extends BaseFragment {

    /**
     * social_network_type of an Instagram key.
     */
    public static final int SOCIAL_NETWORK_INSTAGRAM = 0;

    /**
     * The injected fields stay null until getAppComponent().inject(this) runs in onCreateView.
     */
    @Inject
    UserSettingsBo userSettingsBo;
    @Inject
    UserBo userBo;
    @Inject
    SecurityContext securityContext;
    @Inject
    TimeZoneBo timeZoneBo;

    /**
     * These views are bound by injectViews in onCreateView, so they are null before that call.
     */
    @Bind(R.id.spn_timezone)
    Spinner spnTimezone;
    @Bind(R.id.sw_private_profile)
    SwitchCompat swPrivateProfile;
    @Bind(R.id.sw_allow_public_message)
    SwitchCompat swAllowPublicMessage;
    @Bind(R.id.txt_social_network)
    TextView txtSocialNetwork;
    @Bind(R.id.til_social_network_token)
    TextInputLayout tilSocialNetworkToken;
    @Bind(R.id.et_social_network_token)
    EditText etSocialNetworkToken;
    @Bind(R.id.btn_social_network)
    Button btnSocialNetwork;
    @Bind(R.id.btn_social_network_feed)
    Button btnSocialNetworkFeed;

    /**
     * Parallel to the adapter's labels, which are in the same order: index i here is label i in
     * the spinner. Any insert has to go into both lists at the same index.
     */
    private List<String> timeZoneIds;
    private ArrayAdapter<String> timeZoneAdapter;

    /**
     * Type of the connected social network key, or null while none is connected.
     */
    private Integer socialNetworkType;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public UserSettingsActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_settings, container, false);
        injectViews(view);
        // This has to run before the list is built below, because timeZoneBo is null until it is
        // injected.
        getAppComponent().inject(this);

        // One label per id, in the same order, so the spinner position indexes timeZoneIds.
        timeZoneIds = new ArrayList<>(timeZoneBo.getTimeZoneIds());
        List<String> labels = new ArrayList<>();
        for (String id : timeZoneIds) {
            labels.add(timeZoneBo.getDisplayName(id));
        }
        timeZoneAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, labels);
        timeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTimezone.setAdapter(timeZoneAdapter);

        // The screen starts in the not-connected state until the host reports a key through
        // setUserKey.
        setUserKey(null, null);

        return view;
    }

    /**
     * Shows the stored settings.
     */
    public void setUserSettings(boolean privateProfile, boolean allowPublicMessage, String timezoneId) {
        swPrivateProfile.setChecked(privateProfile);
        swAllowPublicMessage.setChecked(allowPublicMessage);

        // indexOf gives -1 both for an unknown id and for null.
        int position = timeZoneIds.indexOf(timezoneId);
        // An id outside the offered list (e.g. "UTC") is put first, so it can be kept.
        if (position < 0 && timezoneId != null) {
            // The id goes in at index 0 of both lists so they stay aligned. For example, "UTC"
            // becomes position 0 and every offered zone moves down by one. A second call with the
            // same id finds it at 0, so it is not added twice.
            timeZoneIds.add(0, timezoneId);
            timeZoneAdapter.insert(timeZoneBo.getDisplayName(timezoneId), 0);
            position = 0;
        }
        // A null id leaves position at -1, so the spinner keeps its current item.
        if (position >= 0) {
            spnTimezone.setSelection(position);
        }
    }

    /**
     * Shows the connected social network key; a null type means none is connected.
     */
    public void setUserKey(Integer type, String socialNetworkId) {
        // btnSocialNetworkClick and disconnectSocialNetwork read this value later.
        socialNetworkType = type;
        if (type != null) {
            // The id is shown as it was given, inside fixed Portuguese text.
            txtSocialNetwork.setText("Instagram conectado (" + socialNetworkId + ")");
            tilSocialNetworkToken.setVisibility(View.GONE);
            btnSocialNetwork.setText("Desconectar");
            btnSocialNetworkFeed.setVisibility(View.VISIBLE);
        } else {
            txtSocialNetwork.setText("Nenhuma rede social conectada");
            tilSocialNetworkToken.setVisibility(View.VISIBLE);
            btnSocialNetwork.setText("Conectar");
            btnSocialNetworkFeed.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_save)
    public void btnSaveClick() {
        // Clears the error snackbar of an earlier request before a new one starts.
        dismissSnackbar();

        UserSettingsDTO dto = new UserSettingsDTO();
        // Because the lists are parallel, the selected position maps straight to its id in
        // timeZoneIds.
        dto.setTimezoneId(timeZoneIds.get(spnTimezone.getSelectedItemPosition()));
        dto.setPrivateProfile(swPrivateProfile.isChecked());
        dto.setAllowPublicMessage(swAllowPublicMessage.isChecked());

        // The progress dialog is dismissed in both callbacks, whether the request succeeds or
        // fails.
        showProgressDialog();
        userSettingsBo.save(dto, new RestCallbacks<Void>() {
            @Override
            public void onSuccess(Void data, int requestId) {
                dismissProgressDialog();
                Toast.makeText(getActivity(), R.string.informations_updated, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(UIException e, int requestId) {
                dismissProgressDialog();
                // The snackbar is kept in mSnackbar so that the next click's dismissSnackbar can
                // remove it.
                mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.coordinatorLayout)).handle();
            }
        });
    }

    @OnClick(R.id.btn_social_network)
    public void btnSocialNetworkClick() {
        dismissSnackbar();
        // With no key, the typed token is sent. With a key, the user is asked to confirm before
        // anything is sent.
        if (socialNetworkType == null) {
            connectSocialNetwork();
        } else {
            // Only the positive button disconnects. Cancel has a null listener, so it just closes
            // the dialog.
            new AlertDialog.Builder(getActivity())
                    .setMessage("Deseja desconectar o Instagram?")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            disconnectSocialNetwork();
                        }
                    })
                    .create().show();
        }
    }

    @OnClick(R.id.btn_social_network_feed)
    public void btnSocialNetworkFeedClick() {
        startActivity(new Intent(getActivity(), FeedActivity.class));
    }

    /**
     * The server keeps the key first; it is stored locally only once the server has accepted it.
     */
    private void connectSocialNetwork() {
        // Removes the error of an earlier attempt before the field is checked again.
        tilSocialNetworkToken.setError(null);
        String token = etSocialNetworkToken.getText().toString().trim();

        // The text has been trimmed, so a token of only spaces counts as empty.
        if (token.isEmpty()) {
            tilSocialNetworkToken.setError(getString(R.string.error_field_required));
            etSocialNetworkToken.requestFocus();
            return;
        }

        // An Instagram access token starts with the id of its user: "<user id>.<app>.<hash>".
        int dot = token.indexOf('.');
        final SocialNetworkDto dto = new SocialNetworkDto();
        dto.setSocialNetworkType(SOCIAL_NETWORK_INSTAGRAM);
        // For "123.abc.def", dot is 3 and the id is "123". With no dot (dot is -1) or a leading
        // dot (dot is 0), the whole token is used as the id.
        dto.setSocialNetworkId(dot > 0 ? token.substring(0, dot) : token);
        dto.setToken(token);

        showProgressDialog();
        // dto is final because the success callback stores the same object locally.
        userBo.sendInstagramToken(dto, new RestCallbacks<Response>() {
            @Override
            public void onSuccess(Response data, int requestId) {
                dismissProgressDialog();
                // The key loader of the activity then shows the connection.
                userBo.addInstagramConnection(getActivity(), dto);
                // The field is cleared only on success, so after an error the token stays there to
                // retry.
                etSocialNetworkToken.setText(null);
            }

            @Override
            public void onError(UIException e, int requestId) {
                dismissProgressDialog();
                mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.coordinatorLayout)).handle();
            }
        });
    }

    private void disconnectSocialNetwork() {
        // The key to remove is found by the logged-in user's id and the connected type.
        final UserKeyDto dto = new UserKeyDto();
        dto.setUserId(securityContext.getUserId());
        // This is non-null here: the method is reached only from the dialog, which opens only when
        // a type is set.
        dto.setSocialNetworkType(socialNetworkType);

        showProgressDialog();
        userBo.disconnectSocialNetwork(dto, new RestCallbacks<Response>() {
            @Override
            public void onSuccess(Response data, int requestId) {
                dismissProgressDialog();
                // The key loader of the activity then shows no connection.
                userBo.deleteUserKey(getActivity(), dto);
            }

            @Override
            public void onError(UIException e, int requestId) {
                dismissProgressDialog();
                mSnackbar = ErrorHandler.with(e, getActivity().findViewById(R.id.coordinatorLayout)).handle();
            }
        });
    }
}
