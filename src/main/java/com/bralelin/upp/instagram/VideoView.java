package com.bralelin.upp.instagram;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * The platform VideoView, which also tells which video it was given: getUri() is null until a
 * path or Uri is set. The feed uses it to start a video once and then only rewind it.
 */
public class VideoView extends android.widget.VideoView {

    private Uri mUri;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setVideoPath also ends here.
     */
    @Override
    public void setVideoURI(Uri uri) {
        mUri = uri;
        super.setVideoURI(uri);
    }

    public Uri getUri() {
        return mUri;
    }
}
