/*
 * Asks for a client's email next to their name and, after validation, sends both to
 * userBo.confirmEmail. When the response says the email already exists, it opens ClientMatchDialog
 * with that response and waits for its result; otherwise it copies the returned name, email and id
 * into its client, closes and reports success. The outcome reaches the optional callbacks from
 * setRestCallbacks, and the fragment given to newInstance only chooses which fragment manager
 * shows the match dialog.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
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

public class ClientMailDialog extends BaseDialogFragment {

    private RestCallbacks<ClientsDto> restCallbacks;

    public void setRestCallbacks(RestCallbacks<ClientsDto> restCallbacks) {
        this.restCallbacks = restCallbacks;
    }

    /**
     * Argument key for the Parcels-wrapped client; each of the three dialogs reads its client
     * under its own key.
     */
    public static final String CLIENT = "client";

    @Bind(R.id.clientName)
    AutoCompleteTextView name;

    @Bind(R.id.clientNameInput)
    TextInputLayout nameInput;

    @Bind(R.id.clientEmail)
    AutoCompleteTextView email;

    @Bind(R.id.clientEmailInput)
    TextInputLayout emailInput;

    @Bind(R.id.error)
    TextView error;

    private ClientsDto clientDTO;

    @Inject
    UserBo userBo;

    /**
     * Kept as a plain field, not in the arguments; when null, the match dialog is shown with this
     * dialog's own fragment manager.
     */
    private Fragment fragment;

    public static ClientMailDialog newInstance(ClientsDto clientDTO, Fragment fragment) {
        ClientMailDialog clientMailDialog = new ClientMailDialog();
        clientMailDialog.fragment = fragment;

        if (clientDTO != null) {
            Bundle args = new Bundle();
            args.putParcelable(CLIENT, Parcels.wrap(clientDTO));
            clientMailDialog.setArguments(args);
        }

        return clientMailDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_client_mail, null);

        injectViews(view);
        getAppComponent().inject(this);

        if (getArguments() != null) {
            clientDTO = (ClientsDto) Parcels.unwrap(getArguments().getParcelable(CLIENT));

            // Only the name is prefilled here, unlike the confirm dialog, which also fills the
            // email.
            if (clientDTO != null) {
                name.setText(clientDTO.getFullName());
                email.requestFocus();
            }
        }

        // Null listeners at build time, replaced in onShow, keep a tap from closing the dialog by
        // itself, so it stays open after failed validation and while the request runs.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clients_register_email)
                .setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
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
     * Same order as the confirm dialog: email then name, with focus on the last failing field, so
     * when both fail the name gets focus.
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
            // Sends the trimmed email that was validated.
            client.setEmail(clientEmail);
            client.setFullName(name.getText().toString());
            // Needs clientDTO, which exists only when newInstance got a non-null client.
            client.setId(clientDTO.getId());

            showProgressDialog();

            // ClientMatchDialog later sets doMatch on the response object and sends it back
            // through this same confirmEmail call.
            userBo.confirmEmail(client, new RestCallbacks<ClientsDto>() {
                @Override
                public void onSuccess(ClientsDto data, int requestId) {
                    dismissProgressDialog();

                    // With a null response nothing more happens: the progress dialog is gone, but
                    // this dialog stays open and the caller is not told.
                    if (data != null) {
                        // An existing email leaves this dialog open under the match dialog; it
                        // closes only when that dialog reports success, and a match error leaves
                        // it open as well.
                        if (data.isAlreadyExists()) {
                            ClientMatchDialog clientMatchDialog = ClientMatchDialog.newInstance(data);
                            clientMatchDialog.setRestCallbacks(new RestCallbacks<ClientsDto>() {
                                @Override
                                public void onSuccess(ClientsDto data, int requestId) {
                                    // The match dialog updated the response it was shown; the
                                    // listed client is this dialog's, so it takes the result too.
                                    clientDTO.setFullName(data.getFullName());
                                    clientDTO.setEmail(data.getEmail());
                                    clientDTO.setId(data.getId());
                                    clientDTO.setMadeAccess(data.isMadeAccess());

                                    dismiss();

                                    if (restCallbacks != null) {
                                        restCallbacks.onSuccess(data, requestId);
                                    }
                                }

                                @Override
                                public void onError(UIException e, int requestId) {
                                    if (restCallbacks != null) {
                                        restCallbacks.onError(e, requestId);
                                    }
                                }
                            });

                            // Uses the given fragment's manager when there is one, otherwise this
                            // dialog's; the tag names the match dialog in that manager.
                            clientMatchDialog.show(fragment != null ? fragment.getFragmentManager() : getFragmentManager(), "dialog_fragment_client_match");
                        } else {
                            // Unlike the match path, madeAccess is not copied here.
                            clientDTO.setFullName(data.getFullName());
                            clientDTO.setEmail(data.getEmail());
                            clientDTO.setId(data.getId());

                            // Closes before the caller hears of success, so the callback runs with
                            // this dialog already dismissed.
                            dismiss();

                            if (restCallbacks != null) {
                                restCallbacks.onSuccess(data, requestId);
                            }
                        }
                    }
                }

                @Override
                public void onError(UIException e, int requestId) {
                    // Errors close only the progress dialog; this dialog stays open with the
                    // entered values.
                    dismissProgressDialog();

                    if (restCallbacks != null) {
                        restCallbacks.onError(e, requestId);
                    }
                }
            });
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
    }
}
