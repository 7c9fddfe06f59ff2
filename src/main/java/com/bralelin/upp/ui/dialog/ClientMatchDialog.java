/*
 * Shows the existing client an email already belongs to, with that client's name, the email and a
 * round profile picture, and asks whether to match. Save marks the client object for matching,
 * closes the dialog and resends the object through userBo.confirmEmail; a successful response
 * updates the object and is passed to the callbacks from setRestCallbacks. Cancel only hides the
 * keyboard and closes.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.view.CircleTransform;

import javax.inject.Inject;

import org.parceler.Parcels;

public class ClientMatchDialog extends BaseDialogFragment {
    private RestCallbacks<ClientsDto> restCallbacks;

    public void setRestCallbacks(RestCallbacks<ClientsDto> restCallbacks) {
        this.restCallbacks = restCallbacks;
    }

    public static final String CLIENT_MATCH = "client_match";

    @Bind(R.id.profile)
    ImageView profile;

    @Bind(R.id.name)
    TextView name;

    @Bind(R.id.email)
    TextView email;

    @Bind(R.id.error)
    TextView error;

    /**
     * Set from the arguments in onCreateDialog and later sent whole as the request body by
     * onSaveClick, so the save button needs a dialog created with a non-null client.
     */
    private ClientsDto clientDTO;

    @Inject
    UserBo userBo;

    public static ClientMatchDialog newInstance(ClientsDto clientDTO) {
        ClientMatchDialog clientMatchDialog = new ClientMatchDialog();

        if (clientDTO != null) {
            Bundle args = new Bundle();
            args.putParcelable(CLIENT_MATCH, Parcels.wrap(clientDTO));
            clientMatchDialog.setArguments(args);
        }

        return clientMatchDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_client_match, null);

        injectViews(view);
        getAppComponent().inject(this);

        if (getArguments() != null) {
            clientDTO = (ClientsDto) Parcels.unwrap(getArguments().getParcelable(CLIENT_MATCH));

            if (clientDTO != null) {
                // The name shown is the existing client's name from getClientNameExists, not
                // getFullName.
                name.setText(clientDTO.getClientNameExists());
                email.setText(clientDTO.getEmail());

                // Without a profile value the layout's own image stays; with one, the empty-person
                // image shows while loading and if loading fails.
                if (clientDTO.getProfile() != null) {
                    Glide.with(getContext())
                            .load(clientDTO.getProfile())
                            .placeholder(R.drawable.person_image_empty)
                            .error(R.drawable.person_image_empty)
                            .transform(new CircleTransform(getContext()))
                            .into(profile);
                }
            }
        }

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clients_register_match)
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
                        // The flag goes on the same object onSaveClick sends, so the request below
                        // carries doMatch as true.
                        clientDTO.setDoMatch(true);

                        // The dialog closes before the request starts, so the progress dialog and
                        // the result come after it is gone, and the success callback calls dismiss
                        // a second time.
                        dismiss();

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

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
    }

    /**
     * Sends clientDTO as it stands, with no validation, since nothing in this dialog is editable.
     */
    public void onSaveClick() {
        showProgressDialog();

        userBo.confirmEmail(clientDTO, new RestCallbacks<ClientsDto>() {
            @Override
            public void onSuccess(ClientsDto data, int requestId) {
                dismissProgressDialog();

                dismiss();

                // Without a callback the response is dropped and clientDTO is not updated either;
                // with one, madeAccess is set to true whatever the response says before
                // forwarding.
                if (data != null && restCallbacks != null) {
                    clientDTO.setId(data.getId());
                    clientDTO.setEmail(data.getEmail());
                    clientDTO.setFullName(data.getFullName());
                    clientDTO.setMadeAccess(true);

                    restCallbacks.onSuccess(data, requestId);
                }
            }

            @Override
            public void onError(UIException e, int requestId) {
                // Errors are forwarded as given; when the request came from the save button, the
                // dialog is already closed by then.
                dismissProgressDialog();

                if (restCallbacks != null) {
                    restCallbacks.onError(e, requestId);
                }
            }
        });
    }
}
