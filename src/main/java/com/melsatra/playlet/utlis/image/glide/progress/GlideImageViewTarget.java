package com.melsatra.playlet.utlis.image.glide.progress;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** Shows the image in the view and ends the progress reported for its source (ProgressManager) when the load ends. */
public class GlideImageViewTarget extends DrawableImageViewTarget {
    private final String url;

    public GlideImageViewTarget(ImageView view, Object res) {
        super(view);
        url = String.valueOf(res);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        ProgressManager.finish(url, true);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ProgressManager.finish(url, false);
    }
}
