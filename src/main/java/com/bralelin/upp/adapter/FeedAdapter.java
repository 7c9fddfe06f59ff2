/*
 * Shows a JSONArray of feed posts in a RecyclerView, with one inflated feed_item row per array
 * element. onCreateViewHolder builds a ViewHolder whose fields ButterKnife fills at construction.
 * onBindViewHolder reads the element's images, user, optional caption and optional videos. It
 * loads the picture and profile picture with Glide. For posts with videos, it wires the image and
 * the play button so that a tap plays the low-bandwidth video inline in the row's VideoView. The
 * image layout is hidden while the video plays and shown again when playback completes.
 */
package com.bralelin.upp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bralelin.upp.R;
import com.bralelin.upp.instagram.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    /**
     * Used for Glide requests, the MediaController and resources, so it must outlive the bound
     * rows.
     */
    private Context mContext;
    /**
     * Each element is read as an object with "images" and "user" plus optional "videos" and
     * "caption". It may be null, in which case the list is empty.
     */
    private JSONArray mDataset;


    // Provide a suitable constructor (depends on the kind of dataset)
    public FeedAdapter(Context context, JSONArray myDataset) {
        this.mContext = context;
        this.mDataset = myDataset;
    }

    /**
     * Only the reference is swapped here, and nothing in this method notifies the RecyclerView of
     * the change.
     */
    public void setmDataset(JSONArray mDataset) {
        this.mDataset = mDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {

            // Any missing key or wrong type from here on throws and jumps to the catch at the end.
            // The remaining steps for this row are then skipped.
            final JSONObject item = mDataset.getJSONObject(position);
            JSONObject images = item.getJSONObject("images");
            // isNull is true both when the key is absent and when it holds JSON null, and either
            // case takes the no-video branch.
            if (!item.isNull("videos")) {
                holder.mImgPlay.setVisibility(View.VISIBLE);

                // fails early when the video has no low bandwidth url
                item.getJSONObject("videos").getJSONObject("low_bandwidth").getString("url");

                // The play button forwards to the image's listener, so both start the same
                // playback.
                holder.mImgPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.mImg.callOnClick();

                    }
                });

                // The listener captures this item. Holders are recycled, so each bind replaces it
                // here, or clears it in the else branch.
                holder.mImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {

                            // The video takes the image's place in the row until onCompletion
                            // swaps them back.
                            holder.mImgLayout.setVisibility(View.GONE);
                            holder.mVideoView.setVisibility(View.VISIBLE);
                            // When this item's video is already loaded, the tap only rewinds and
                            // resumes. The controller and listener setup below runs otherwise.
                            if (holder.mVideoView.getUri() != null && holder.mVideoView.getUri().toString().equals(
                                    item.getJSONObject("videos").getJSONObject("low_bandwidth").getString("url"))) {
                                holder.mVideoView.seekTo(0);
                                holder.mVideoView.resume();
                            } else {
                                JSONObject mVideos = item.getJSONObject("videos");

                                // A new controller is built only when a different URL is loaded.
                                // Replays reuse the one set earlier.
                                MediaController controller = new MediaController(mContext);
                                controller.setAnchorView(holder.mVideoView);

                                controller.setMediaPlayer(holder.mVideoView);
                                holder.mVideoView.setMediaController(controller);

                                final String urlVideo = mVideos.getJSONObject("low_bandwidth").getString("url");
                                // Preparation is asynchronous, and playback actually starts in the
                                // onPrepared listener below.
                                holder.mVideoView.setVideoPath(urlVideo);
                                holder.mVideoView.requestFocus();

                                // A touch at the end rewinds to 0, a touch while playing pauses,
                                // and any other touch resumes. Returning false leaves the event
                                // unconsumed, so the view's own touch handling still runs.
                                holder.mVideoView.setOnTouchListener(new View.OnTouchListener() {
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (holder.mVideoView.getCurrentPosition() == holder.mVideoView.getDuration()) {
                                            holder.mVideoView.seekTo(0);
                                        } else if (holder.mVideoView.isPlaying()) {
                                            holder.mVideoView.pause();
                                        } else {
                                            holder.mVideoView.resume();
                                        }
                                        return false;
                                    }
                                });

                                // After completion, the video is rewound, paused and hidden. The
                                // URI stays set, so the next tap on the same item takes the
                                // seekTo(0)/resume branch above.
                                holder.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        holder.mVideoView.seekTo(0);
                                        holder.mVideoView.pause();
                                        holder.mVideoView.setVisibility(View.GONE);
                                        holder.mImgLayout.setVisibility(View.VISIBLE);
                                    }
                                });

                                holder.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // Starts as soon as preparation ends. It is started again
                                        // whenever the video size changes.
                                        mp.start();
                                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                            @Override
                                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                                mp.start();
                                            }
                                        });
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });


            } else {
                // A recycled holder may have carried a video post, so its play button and
                // listeners are cleared. Otherwise a tap would replay the previous post's video.
                holder.mImgPlay.setVisibility(View.GONE);
                holder.mImgPlay.setOnClickListener(null);
                holder.mImg.setOnClickListener(null);
            }
            // Casting with (String) throws ClassCastException for a non-string, which is also
            // caught below.
            String url = (String) images.getJSONObject("standard_resolution").get("url");
            // The text is cleared in every branch without a caption text, so a recycled row never
            // keeps an earlier caption.
            if (!item.isNull("caption")) {
                JSONObject caption = (JSONObject) item.get("caption");
                if (caption != null && !caption.isNull("text")) {
                    String text = (String) caption.get("text");
                    holder.mTextView.setText(text);
                } else {
                    holder.mTextView.setText(null);
                }
            } else {
                holder.mTextView.setText(null);
            }
            JSONObject user = item.getJSONObject("user");
            String urlProfile = (String) user.get("profile_picture");
            String fullName = (String) user.get("full_name");

            // The profile picture is requested at 100x100 pixels.
            Glide.with(mContext).load(urlProfile).override(100, 100).into(holder.mImgProfile);

            // A blank 306x306 bitmap is made on each bind and used as the placeholder, so the
            // image view has content of that size before the picture loads.
            Bitmap myBitmap = Bitmap.createBitmap(306, 306, Bitmap.Config.ARGB_8888);

            Glide
                    .with(mContext)
                    .load(url)
                    .placeholder(new BitmapDrawable(mContext.getResources(), myBitmap))
                    .into(holder.mImg);
            holder.mTextViewUsername.setText(fullName);

        } catch (Exception e) {
            // Views set before the failing step keep their new values, and those after it keep
            // whatever the holder showed before.
            Log.e("ERROR", "Failed to bind feed item", e);
        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null dataset yields zero rows instead of throwing.
        return mDataset != null ? mDataset.length() : 0;
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView mImg;
        @Bind(R.id.img_layout)
        RelativeLayout mImgLayout;
        @Bind(R.id.img_play)
        ImageButton mImgPlay;
        @Bind(R.id.text)
        TextView mTextView;

        @Bind(R.id.username)
        TextView mTextViewUsername;

        @Bind(R.id.imgProfile)
        ImageView mImgProfile;

        @Bind(R.id.video)
        VideoView mVideoView;

        public ViewHolder(LinearLayout v) {
            super(v);
            // Binding has to run here, before onBindViewHolder reads any field, or the fields
            // would still be null.
            ButterKnife.bind(this, v);
        }

    }
}
