/*
 * Creates a new post from a picked or captured media item, or edits the text of an existing post.
 * onCreate picks the mode by whether the launching intent carries EXTRA_POST. Edit mode shows the
 * post's media URL; new mode resolves a Uri from the nested EXTRA_DATA intent. Either way, the
 * media appears in the image view or in a looping video view. btnPostOnClick checks the text and
 * asks for confirmation, then calls PostBo on an I/O thread and returns RESULT_OK to the caller.
 * postDto being null marks new-post mode throughout.
 */
package com.bralelin.upp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.bo.ErrorHandlerBo;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.model.dto.PostDto;
import com.bralelin.upp.model.dto.PostRequestDto;
import com.bralelin.upp.util.Utils;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostActivity extends BaseActivity {

    // CONSTANTES
    private static final String EXTRA_DATA = "data";
    /**
     * These keys are used both in the launching intent and in the result intent sent back after an
     * edit.
     */
    public static final String EXTRA_POST = "post";
    public static final String EXTRA_POSITION = "position";
    public static final int POST_REQUEST = 5112;

    // INJECTED VIEWS
    @Bind(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @Bind(R.id.iv_image) ImageView ivImage;
    @Bind(R.id.vv_video) ScalableVideoView vvVideo;
    @Bind(R.id.til_text) TextInputLayout tilText;
    @Bind(R.id.et_text) EditText etText;

    // INJECTED SERVICES
    @Inject PostBo postBo;
    @Inject ErrorHandlerBo errorHandlerBo;

    // VARS
    private Uri uri;
    /**
     * Non-null only in edit mode. Every mode-dependent title, message, button label and request
     * below tests this field.
     */
    private PostDto postDto;

    /**
     * Launches new-post mode. data is a picker or camera result intent, stored whole so that
     * onCreate can read either its data Uri or a Bitmap extra from it.
     */
    public static Intent buildIntent(Context context, Intent data) {
        Intent intent = new Intent(context, PostActivity.class);

        intent.putExtra(EXTRA_DATA, data);

        return intent;
    }

    /**
     * Launches edit mode. The post is wrapped by Parceler to travel as a Parcelable, and position
     * is passed back unchanged in the result intent after a successful edit.
     */
    public static Intent buildIntent(Context context, PostDto postDto, int position) {
        Intent intent = new Intent(context, PostActivity.class);

        intent.putExtra(EXTRA_POST, Parcels.wrap(postDto));
        intent.putExtra(EXTRA_POSITION, position);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post);

        // Fills the @Inject fields, among them postBo and errorHandlerBo, which are used only when
        // the post is sent.
        getAppComponent().inject(this);

        if (getIntent().hasExtra(EXTRA_POST)) {
            setTitle(R.string.edit_post);

            postDto = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_POST));

            // tipo de mídia 0 = imagem, qualquer outro = vídeo
            if (postDto.getMediaType() == 0) {
                // Glide loads the image asynchronously; handleImage only swaps which of the two
                // views is visible.
                Glide.with(this).load(postDto.getMediaUrl()).into(ivImage);

                handleImage();
            }
            else {
                try {
                    // If setDataSource or prepare throws, only a toast is shown. The text below is
                    // still filled in, and both views keep their layout visibility.
                    vvVideo.setDataSource(postDto.getMediaUrl());

                    handleVideo();
                }
                catch (IOException e) {
                    Toast.makeText(this, "Não foi possível carregar o vídeo", Toast.LENGTH_LONG).show();
                }
            }

            etText.setText(postDto.getText());
        }
        else {
            setTitle(R.string.new_post);

            // This is the nested intent from buildIntent. A Uri in getData() wins. Otherwise a
            // Bitmap under the key "data" (the key a camera capture uses for its thumbnail) is
            // turned into a Uri by Utils.getImageUri.
            Intent data = getIntent().getParcelableExtra(EXTRA_DATA);

            if (data.getData() != null) {
                uri = data.getData();
            }
            else if (data.hasExtra(EXTRA_DATA)) {
                Object extra = data.getExtras().get(EXTRA_DATA);

                // A value under that key that is not a Bitmap leaves uri null, so the activity
                // finishes below.
                if (extra instanceof Bitmap) {
                    uri = Utils.getImageUri((Bitmap) extra, this);
                }
            }

            if (uri == null) {
                Toast.makeText(this, "Não foi possível ler o arquivo", Toast.LENGTH_LONG).show();

                // finish() does not end onCreate; the else branch keeps the view setup from
                // running in this case.
                finish();
            }
            else {
                String path = Utils.getRealPathFromUri(uri, this);
                // The type is guessed from the file extension of the resolved path. For example, a
                // path ending ".mp4" gives "video/mp4" and takes the video branch, and ".jpg"
                // gives "image/jpeg" and takes the image branch.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));

                // A null MIME type (an unknown extension) falls through to the image branch.
                if (mimeType != null && mimeType.startsWith("video")) {
                    try {
                        vvVideo.setDataSource(this, uri);

                        handleVideo();
                    }
                    catch (IOException e) {
                        Toast.makeText(this, "Não foi possível carregar o vídeo", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Glide.with(this).load(uri).into(ivImage);

                    handleImage();
                }
            }
        }
    }

    private void handleImage() {
        ivImage.setVisibility(View.VISIBLE);
        vvVideo.setVisibility(View.GONE);
    }

    /**
     * Sets looping before preparing, and playback starts only once the player reports it is
     * prepared. A tap on the video toggles between pause and play. An IOException from prepare
     * reaches the caller's catch, which shows the load-failure toast.
     */
    private void handleVideo() throws IOException {
        vvVideo.setLooping(true);

        vvVideo.prepare(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                vvVideo.start();
            }
        });

        vvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vvVideo.isPlaying()) {
                    vvVideo.pause();
                }
                else {
                    vvVideo.start();
                }
            }
        });

        ivImage.setVisibility(View.GONE);
        vvVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }

    @Override
    protected int getNavigationIconId() {
        // Supplies the drawable the base class uses for the toolbar navigation icon. Taps on it go
        // to onNavigationIconClicked below.
        return R.drawable.ic_clear_white_24dp;
    }

    @OnClick(R.id.btnPost)
    public void btnPostOnClick() {
        // Clears the snackbar left by an earlier failed attempt. onError stores that snackbar in
        // mSnackbar.
        dismissSnackbar();

        // Trimming makes whitespace-only input count as empty. For example, "   " becomes "" and
        // shows the required-field error. Only the trimmed text is sent.
        String text = etText.getText().toString().trim();

        if (text.isEmpty()) {
            tilText.setError(getString(com.bralelin.upp.R.string.error_field_required));
        }
        else {
            tilText.setError(null);

            // The request carries only the text. In new mode the media goes to newPost separately
            // as uri, and an edit sends text alone, so the media never changes on edit.
            final PostRequestDto dto = new PostRequestDto();
            dto.setText(text);

            new AlertDialog.Builder(this)
                    .setMessage(postDto == null ? R.string.really_wanna_post : R.string.really_wanna_edit_post)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(postDto == null ? R.string.to_post : R.string.edit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog stays up until onCompleted or onError dismisses
                            // it.
                            showProgressDialog();

                            if (postDto == null) {
                                postBo.newPost(uri, dto, PostActivity.this)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .compose(bindToLifecycle())
                                        .subscribe(new Subscriber<Void>() {
                                            @Override
                                            public void onCompleted() {
                                                // onCompleted follows onNext, so in the success case
                                                // finish() has already been called when the dialog
                                                // is dismissed here.
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                dismissProgressDialog();

                                                // The error handler's result is kept in mSnackbar,
                                                // so the next click on post can clear it.
                                                mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                                            }

                                            @Override
                                            public void onNext(Void aVoid) {
                                                Toast.makeText(PostActivity.this, "Post criado com sucesso", Toast.LENGTH_LONG).show();

                                                // New mode returns RESULT_OK with no data intent.
                                                setResult(Activity.RESULT_OK);

                                                finish();
                                            }
                                        });
                            }
                            else {
                                postBo.editPost(postDto.getId(), dto)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .compose(bindToLifecycle())
                                        .subscribe(new Subscriber<Void>() {
                                            @Override
                                            public void onCompleted() {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                dismissProgressDialog();

                                                mSnackbar = errorHandlerBo.with(e, coordinatorLayout).handle();
                                            }

                                            @Override
                                            public void onNext(Void aVoid) {
                                                Toast.makeText(PostActivity.this, "Post atualizado com sucesso", Toast.LENGTH_LONG).show();

                                                // Updates the local copy so the result carries the
                                                // new text. The caller gets the post back together
                                                // with the original position, or -1 if it was
                                                // launched without one.
                                                postDto.setText(dto.getText());

                                                Intent data = new Intent();

                                                data.putExtra(EXTRA_POST, Parcels.wrap(postDto));
                                                data.putExtra(EXTRA_POSITION, getIntent().getIntExtra(EXTRA_POSITION, -1));

                                                setResult(Activity.RESULT_OK, data);

                                                finish();
                                            }
                                        });
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // ao clicar no botão voltar do aparelho
        new AlertDialog.Builder(this)
                .setMessage(postDto == null ? R.string.discard_post_question : R.string.discard_changes_post_question)
                .setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the superclass version because calling this class's onBackPressed
                        // would only open the same dialog again. Here "discard" is the negative
                        // button and "keep editing" simply closes the dialog.
                        PostActivity.super.onBackPressed();
                    }
                })
                .setPositiveButton(R.string.keep_editing, null)
                .create()
                .show();
    }

    @Override
    protected void onNavigationIconClicked() {
        // ao clicar no botão de voltar no topo da activity
        new AlertDialog.Builder(this)
                .setMessage(postDto == null ? R.string.discard_post_question : R.string.discard_changes_post_question)
                .setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same confirmation as the hardware back button. The superclass handler
                        // runs only after the user picks "discard".
                        PostActivity.super.onNavigationIconClicked();
                    }
                })
                .setPositiveButton(R.string.keep_editing, null)
                .create()
                .show();
    }
}
