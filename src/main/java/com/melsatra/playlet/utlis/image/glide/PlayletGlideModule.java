package com.melsatra.playlet.utlis.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.melsatra.playlet.utlis.image.glide.progress.ProgressManager;

import java.io.InputStream;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp, GlideRequests and GlideRequest from it.
 * URLs load through ProgressManager's OkHttp client, which reports their progress.
 */
@GlideModule
public final class PlayletGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient()));
    }
}
