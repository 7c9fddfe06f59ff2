/*
 * Shows the recent media of the user's connected social network and lets a tapped item be posted.
 * onCreate sets up the list and starts a loader for the stored user key. Each time that loader
 * reports a different token, loadMedia fetches the media on an io thread through recentMedia and
 * delivers it on the main thread to showMedia. showMedia keeps the media in the media field and
 * feeds it to FeedAdapter. When no token is stored, the list is emptied and a message is shown
 * instead. onItemClick reads the same media field to find the tapped item's URL and opens
 * PostActivity with it.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.adapter.FeedAdapter;
import com.bralelin.upp.bo.PostBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.dao.UserKeyDao;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.util.ErrorHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The recent media of the connected social network (Instagram), read with the stored key's
 * token. Tapping an item offers to post it through PostActivity.
 */
public class FeedActivity extends BaseActivity {

    /**
     * Identifies the user key loader in the shared loader callbacks, and any other id falls
     * through to BaseActivity.
     */
    private static final int USER_KEY_LOADER_ID = 32;

    /**
     * recentMedia appends the token URL-encoded, so access_token must stay the last parameter of
     * this URL.
     */
    private static final String RECENT_MEDIA_URL = "https://api.instagram.com/v1/users/self/media/recent/?access_token=";

    @Inject
    UserKeyDao userKeyDao;
    @Inject
    PostBo postBo;
    @Inject
    UserBo userBo;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.list)
    RecyclerView recyclerView;
    @Bind(R.id.txt_msg)
    TextView txtMsg;

    private FeedAdapter adapter;
    /**
     * The items shown, as the social network returned them; null until loaded.
     */
    private JSONArray media;
    /**
     * Holds the token the current media was fetched with. onLoadFinished compares against it to
     * skip a refetch for an unchanged key, and it is null when no key is stored.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        // The key loader reads userKeyDao, so injection comes first.
        getAppComponent().inject(this);

        // Starts with no dataset, and showMedia supplies it once the media arrives or the list
        // must be emptied.
        adapter = new FeedAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Each row, as it is attached, gets the tap that offers to post its media.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildAdapterPosition can return -1 for a row in transit, and
                        // onItemClick rejects negative positions.
                        onItemClick(recyclerView.getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Dropped on detach, and the next attach installs it again.
                view.setOnClickListener(null);
            }
        });

        // The progress state stays up until showMedia calls showContent, which happens on every
        // outcome of the first load: media, an empty result, an error or no stored key.
        showProgress();
        getSupportLoaderManager().initLoader(USER_KEY_LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == USER_KEY_LOADER_ID) {
            // Loads the key row of the signed-in user, whose id comes from securityContext.
            return userKeyDao.userKey(securityContext.getUserId(), this);
        }
        // The toolbar loader belongs to BaseActivity.
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == USER_KEY_LOADER_ID) {
            // Columns: 0 user id, 1 social_network_type, 2 social_network_id, 3 token.
            if (data != null && data.moveToFirst() && !data.isNull(3)) {
                String newToken = data.getString(3);
                // The loader reports again on every change of the table; the media is fetched
                // only for a new token.
                if (!newToken.equals(token)) {
                    token = newToken;
                    loadMedia();
                }
            } else {
                // Clearing the token makes any key stored later count as new, so its media is
                // fetched.
                token = null;
                showMedia(null);
                txtMsg.setText("Nenhuma rede social conectada");
                txtMsg.setVisibility(View.VISIBLE);
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    private void loadMedia() {
        // A retry snackbar left by an earlier failure is removed before the new attempt.
        dismissSnackbar();
        showProgress();
        // subscribeOn runs the HTTP work on the io scheduler whatever its place in the chain, and
        // observeOn moves the results to the main thread, where the views are touched.
        // bindToLifecycle unsubscribes at the lifecycle event opposite the one active when
        // loadMedia runs, and recentMedia's isUnsubscribed checks then skip delivery.
        recentMedia(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<JSONArray>bindToLifecycle())
                .subscribe(new Subscriber<JSONArray>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Empties the list and shows the failure text. The snackbar's retry calls
                        // loadMedia again with the same token, and it is kept in mSnackbar so that
                        // dismissSnackbar can remove it.
                        showMedia(null);
                        txtMsg.setText("Não foi possível carregar as mídias");
                        txtMsg.setVisibility(View.VISIBLE);
                        mSnackbar = ErrorHandler.with(e, coordinatorLayout).retry(new ErrorHandler.RetryListener() {
                            @Override
                            public void onRetry(View view) {
                                loadMedia();
                            }
                        }).handle();
                    }

                    @Override
                    public void onNext(JSONArray data) {
                        showMedia(data);
                        txtMsg.setText("Nenhuma mídia encontrada");
                        // For example, a reply with an empty data array shows the no-media text
                        // over an empty list, while one item or more hides it.
                        txtMsg.setVisibility(data.length() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void showMedia(JSONArray data) {
        media = data;
        // Passing null empties the adapter, as happens when there is no token or the fetch fails.
        adapter.setmDataset(data);
        adapter.notifyDataSetChanged();
        showContent();
    }

    /**
     * GET of the token owner's recent media; emits the "data" array of the reply.
     */
    private Observable<JSONArray> recentMedia(final String accessToken) {
        // The blocking work runs on whichever thread subscribes, which loadMedia sets to io.
        return Observable.create(new Observable.OnSubscribe<JSONArray>() {
            @Override
            public void call(Subscriber<? super JSONArray> subscriber) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(RECENT_MEDIA_URL + URLEncoder.encode(accessToken, "UTF-8"));
                    connection = (HttpURLConnection) url.openConnection();
                    // Each timeout is 15000 ms, that is 15 seconds, for connecting and for
                    // reading.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status other than 200 becomes a UIException, which the catch below
                    // passes to onError.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new UIException("Não foi possível carregar as mídias do Instagram");
                    }

                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                    // stream.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();

                    // Decodes the body as UTF-8 JSON. A reply without a data array makes
                    // getJSONArray throw JSONException, which also reaches onError.
                    JSONObject reply = new JSONObject(out.toString("UTF-8"));
                    // Nothing is emitted once the subscriber has gone, for example after the
                    // lifecycle binding unsubscribed it.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(reply.getJSONArray("data"));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    if (connection != null) {
                        // Runs on both success and failure, so the connection is released either
                        // way.
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void onItemClick(int position) {
        // media is null before the first load and after a failure, and the position can be -1 or
        // stale, so such taps are ignored.
        if (media == null || position < 0 || position >= media.length()) {
            return;
        }
        // optJSONObject gives null for a non-object entry, and mediaUrl turns that into null.
        final String mediaUrl = mediaUrl(media.optJSONObject(position));
        if (mediaUrl == null) {
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage("Publicar esta mídia no seu feed?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.to_post, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // PostActivity takes the media as a picker's result gives it: its Uri as
                        // the data. The remote file is downloaded when the post is sent.
                        Intent data = new Intent();
                        data.setData(Uri.parse(mediaUrl));
                        startActivity(PostActivity.buildIntent(FeedActivity.this, data));
                    }
                })
                .create().show();
    }

    /**
     * The URL FeedAdapter plays or shows for the item: the low bandwidth video, else the standard
     * resolution image.
     */
    private static String mediaUrl(JSONObject item) {
        if (item == null) {
            return null;
        }
        try {
            // An item with a non-null videos entry yields its low bandwidth URL, and one whose
            // videos key is missing or null falls back to the image. Any missing nested key throws
            // JSONException and gives null, so the tap does nothing.
            if (!item.isNull("videos")) {
                return item.getJSONObject("videos").getJSONObject("low_bandwidth").getString("url");
            }
            return item.getJSONObject("images").getJSONObject("standard_resolution").getString("url");
        } catch (JSONException e) {
            return null;
        }
    }
}
