/*
 * Shows a client's current name and email, taken from the fragment arguments, in an editable
 * dialog, and on the positive button validates both and sends them through userBo.updateFake.
 * newInstance packs the client into the arguments, onCreateDialog binds the views, injects userBo
 * and fills the fields, and onSaveClick reads them back. Results go to the optional callbacks from
 * setRestCallbacks, after the dialog's own client object has taken the returned name and email.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ValidationUtils;

import javax.inject.Inject;

import org.parceler.Parcels;

public class ClientMailConfirmDialog extends BaseDialogFragment {

    /**
     * Optional listener for the update's outcome; when null, success and failure are still handled
     * here but reported nowhere.
     */
    private RestCallbacks<ClientsDto> restCallbacks;

    public void setRestCallbacks(RestCallbacks<ClientsDto> restCallbacks) {
        this.restCallbacks = restCallbacks;
    }

    public static final String CLIENT_CONFIRM = "client_confirm";

    @Bind(R.id.name)
    TextView name;

    @Bind(R.id.email)
    TextView email;

    @Bind(R.id.error)
    TextView error;

    @Bind(R.id.emailInput)
    TextInputLayout emailInput;

    @Bind(R.id.nameInput)
    TextInputLayout nameInput;

    /**
     * Set only in onCreateDialog from the arguments; onSaveClick reads its id, so saving needs a
     * dialog created with a non-null client.
     */
    private ClientsDto clientDTO;

    @Inject
    UserBo userBo;

    /**
     * A null client leaves the dialog without arguments, so the fields start empty and clientDTO
     * stays null.
     */
    public static ClientMailConfirmDialog newInstance(ClientsDto clientDTO) {
        ClientMailConfirmDialog clientMailDialog = new ClientMailConfirmDialog();

        if (clientDTO != null) {
            Bundle args = new Bundle();
            args.putParcelable(CLIENT_CONFIRM, Parcels.wrap(clientDTO));
            clientMailDialog.setArguments(args);
        }

        return clientMailDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_client_mail_confirm, null);

        // Views are bound before the fields are filled below, and userBo is injected here, before
        // any button can be tapped.
        injectViews(view);
        getAppComponent().inject(this);

        if (getArguments() != null) {
            clientDTO = (ClientsDto) Parcels.unwrap(getArguments().getParcelable(CLIENT_CONFIRM));

            if (clientDTO != null) {
                name.setText(clientDTO.getFullName());
                email.setText(clientDTO.getEmail());
                name.requestFocus();
            }
        }

        // Both buttons get null listeners here and real ones in onShow, because getButton only
        // returns them once the dialog is shown; a listener set directly on the button also keeps
        // the tap from closing the dialog, so failed validation leaves it open.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clients_register)
                .setView(view)
                .setPositiveButton(R.string.yes, null)
                .setNegativeButton(R.string.no, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        onSaveClick();
                    }
                });

                Button bC = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                bC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();

                        dialog.dismiss();
                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Checks email first and name second, so both errors can show at once; focus lands on the last
     * failing field, so an empty name with email "abc" shows two errors and focuses the name.
     */
    public void onSaveClick() {
        boolean cancel = false;
        View focusView = null;

        String clientEmail = email.getText().toString().trim();

        if (!ValidationUtils.isEmailValid(clientEmail)) {
            emailInput.setError(getString(R.string.error_invalid_email));
            focusView = email;
            cancel = true;
        } else {
            emailInput.setError(null);
        }

        String clientName = name.getText().toString().trim();

        if (TextUtils.isEmpty(clientName)) {
            nameInput.setError(getString(R.string.error_field_required));
            focusView = name;
            cancel = true;
        } else {
            nameInput.setError(null);
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            ClientsDto client = new ClientsDto();
            client.setEmail(email.getText().toString());
            client.setFullName(name.getText().toString());
            // The id is the only value kept from the original client; name and email come from
            // what the user left in the fields.
            client.setId(clientDTO.getId());

            showProgressDialog();

            userBo.updateFake(client, new RestCallbacks<ClientsDto>() {
                @Override
                public void onSuccess(ClientsDto data, int requestId) {
                    // A null response leaves clientDTO unchanged and, below, is not passed on to
                    // the callback.
                    if (data != null) {
                        clientDTO.setEmail(data.getEmail());
                        clientDTO.setFullName(data.getFullName());
                    }

                    dismissProgressDialog();

                    if (data != null && restCallbacks != null) {
                        restCallbacks.onSuccess(data, requestId);
                    }
                }

                @Override
                public void onError(UIException e, int requestId) {
                    dismissProgressDialog();

                    if (restCallbacks != null) {
                        restCallbacks.onError(e, requestId);
                    }
                }
            });
            // Closes once the checks pass, before the request's callback arrives.
            dismiss();
        }
    }

    /**
     * hideSoftInputFromWindow needs a window token, and the email field sits in the dialog's
     * window, whose keyboard this closes.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
    }
}
