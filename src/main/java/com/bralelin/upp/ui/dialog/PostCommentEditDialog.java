/*
 * Lets the user edit a comment's text in an AlertDialog and reports the trimmed result through a
 * SaveCallback. newInstance stores the starting text in the arguments, and onCreateDialog binds
 * the field and prefills it. The button handlers are installed once the dialog shows. The edit
 * button does not dismiss the dialog, so closing it after a save is left to whoever receives the
 * callback.
 */
package com.bralelin.upp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;

import com.bralelin.upp.R;

public class PostCommentEditDialog extends BaseDialogFragment {

    private static final String TEXT = "text";

    @Bind(R.id.et_text)
    EditText etText;

    private SaveCallback saveCallback;

    public static PostCommentEditDialog newInstance(String text) {
        Bundle args = new Bundle(1);
        args.putString(TEXT, text);
        PostCommentEditDialog dialog = new PostCommentEditDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_post_comment_edit, null);
        injectViews(view);

        // getArguments is non-null here only for instances made through newInstance.
        etText.setText(getArguments().getString(TEXT));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
            .setTitle("Editar comentário")
            .setPositiveButton(R.string.edit, null)
            .setNegativeButton(R.string.cancel, null);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is also hidden when the dialog first appears.
                hideKeyboard();

                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Without a callback, tapping edit does nothing, not even hiding the
                        // keyboard.
                        if (saveCallback != null) {
                            hideKeyboard();
                            // Leading and trailing whitespace is trimmed, so an edit of only
                            // spaces reports an empty string.
                            saveCallback.onSaveClick(etText.getText().toString().trim());
                        }

                    }
                });

                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        alertDialog.dismiss();
                    }
                });
            }
        });
        // Resize mode lets the dialog shrink to stay above the keyboard while the comment is
        // typed.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return alertDialog;
    }

    /**
     * Uses the text field's window token, so it must run while etText is bound.
     */
    private void hideKeyboard() {
        InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(etText.getWindowToken(), 0);
    }

    public void setSaveCallback(SaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    public interface SaveCallback {
        void onSaveClick(String text);
    }

}
