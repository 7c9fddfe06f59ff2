/*
 * Video view that forwards surface-texture destruction to an optional listener and adds a guarded
 * stop-and-release helper. The listener is set through setOnSurfaceTextureDestroyedListener and is
 * called only when it is non-null. stopAndRelease works on the inherited mMediaPlayer field.
 */
package com.bralelin.upp.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import com.yqritc.scalablevideoview.ScalableVideoView;

public class CustomScalableVideoView extends ScalableVideoView {

    private SurfaceTextureDestroyedListener surfaceTextureDestroyedListener;

    public CustomScalableVideoView(Context context) {
        super(context);
    }

    public CustomScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (surfaceTextureDestroyedListener != null) {
            surfaceTextureDestroyedListener.onSurfaceTextureDestroyed(surface);
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving that
        // to whoever holds it. The superclass handler is not called.
        return false;
    }

    public void stopAndRelease() {
        // Without a player, nothing happens. stop runs only while playing; release runs whenever a
        // player exists.
        if (mMediaPlayer != null) {
            if (isPlaying()) {
                stop();
            }
            release();
        }
    }

    public void setOnSurfaceTextureDestroyedListener (SurfaceTextureDestroyedListener surfaceTextureDestroyedListener) {
        this.surfaceTextureDestroyedListener = surfaceTextureDestroyedListener;
    }

    public interface SurfaceTextureDestroyedListener {

        void onSurfaceTextureDestroyed(SurfaceTexture surface);
    }
}
