/*
 * Invite form that checks a name and an email locally, sends the invite through InviteBo, and
 * relays every outcome to the host activity. The host must implement RestCallbacks<InviteDto>. It
 * is captured in onAttach and receives both local validation failures and the forwarded request
 * results. Server-side field errors come back through onValidation, which the activity calls from
 * its error handler.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.InviteBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.InviteDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ValidationUtils;

import javax.inject.Inject;

public class InviteActivityFragment extends BaseFragment implements RestCallbacks<InviteDto> {

    @Inject
    InviteBo inviteBo;

    @Bind(R.id.nameInviteInput)
    TextInputLayout nameInviteInput;
    @Bind(R.id.emailInviteInput)
    TextInputLayout emailInviteInput;
    @Bind(R.id.nameInvite)
    EditText nameInvite;
    @Bind(R.id.emailInvite)
    EditText emailInvite;

    private RestCallbacks<InviteDto> activityRestCallbacks;

    public InviteActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        // Views are bound before the component injects inviteBo; both must be done before
        // sendEmailToInvite can run.
        injectViews(view);
        getAppComponent().inject(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement RestCallbacks; the generic type argument is not checked at runtime.
        activityRestCallbacks = (RestCallbacks<InviteDto>) getActivity();
    }

    public void sendEmailToInvite() {
        boolean cancel = false;
        View focusView = null;

        // Check if the user entered a name..
        if (TextUtils.isEmpty(nameInvite.getText().toString().trim())) {
            nameInviteInput.setError(getString(R.string.error_field_required));
            focusView = nameInviteInput;
            cancel = true;
        } else {
            nameInviteInput.setError(null);
        }

        // Check if the user entered a valid email address.
        if (TextUtils.isEmpty(emailInvite.getText().toString().trim())) {
            emailInviteInput.setError(getString(R.string.error_field_required));
            focusView = emailInvite;
            cancel = true;
        } else if (!ValidationUtils.isEmailValid(emailInvite.getText().toString())) {
            emailInviteInput.setError(getString(R.string.error_invalid_email));
            focusView = emailInvite;
            cancel = true;
        } else {
            emailInviteInput.setError(null);
        }

        if (cancel) {
            // There was an error; don't send the invite, focus the field
            // with an error and let the activity know.
            focusView.requestFocus();
            // Passing a null exception makes the activity treat this as a local failure and only
            // dismiss its progress dialog.
            activityRestCallbacks.onError(null, 0);
        } else {
            InviteDto invite = new InviteDto();
            invite.setEmail(emailInvite.getText().toString());
            invite.setName(nameInvite.getText().toString());
            // This fragment is the callback, so the result arrives in onSuccess or onError below
            // and is passed on unchanged.
            inviteBo.invite(invite, this);
        }
    }

    @Override
    public void onSuccess(InviteDto data, int requestId) {
        activityRestCallbacks.onSuccess(data, requestId);
    }

    @Override
    public void onError(UIException e, int requestId) {
        activityRestCallbacks.onError(e, requestId);
    }

    public void onValidation(Response.Validation validation) {
        // If the response lists both fields, each gets its error and whichever is listed last ends
        // up with focus; other field names are ignored.
        for (Response.Validation.Field field : validation.getFields()) {
            if ("email".equals(field.getName())) {
                emailInviteInput.setError(field.getMsg());
                emailInvite.requestFocus();
            }
            if ("name".equals(field.getName())) {
                nameInviteInput.setError(field.getMsg());
                nameInvite.requestFocus();
            }
        }
    }
}
