/*
 * Shows an image from a URL in an ImageView and reports the result through DisplayCallBack. A URL
 * ending in ".zip" is handled without Glide: its last path segment names a folder under the SDK's
 * default storage path. If that folder exists, doAnim shows it at once; otherwise the archive is
 * downloaded, written beside the folder, unzipped into it and then shown. Any other URL is loaded
 * by Glide, using the context passed in. The two shorter overloads pass a ratio of 0.5, which
 * doAnim turns into 500 ms per frame.
 */
package com.valmevik.ntadsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.http.HttpUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class NTAdImageLoader {
    /**
     * Passes a null options bean and the 0.5 ratio on to the full overload.
     */
    public static void displayImage(String url, ImageView imageView, Context mContext,DisplayCallBack displayCallBack) {
        displayImage(url, imageView, null, 0.5f, mContext, displayCallBack);
    }

    public static void displayImage(String url, ImageView imageView, ImageOptionsBean imageOptions, Context mContext,DisplayCallBack displayCallBack) {
        displayImage(url, imageView, imageOptions, 0.5f, mContext, displayCallBack);
    }

    /**
     * The view check runs before the URL check, so a null view with an empty URL reports only the
     * view failure.
     */
    public static void displayImage(String url, ImageView imageView, ImageOptionsBean imageOptions, float ratio, Context mContext, DisplayCallBack displayCallBack) {
        if (imageView==null){
            if (displayCallBack!=null){
                displayCallBack.disPlayFailed("图片或者显示控件为空");
            }
            LogUtil.e("图片或者显示控件为空");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (displayCallBack!=null){
                displayCallBack.disPlayFailed("图片链接为空");
            }
            LogUtil.e("图片链接为空");
            return;
        }
        // This branch never reads mContext: storage comes from NTAdSDK.getAppContext, so a zip URL
        // is handled even when the context is null.
        if (url.endsWith(".zip")) {
            String path = FileUtil.getDefaultPath(NTAdSDK.getAppContext()) + "images/";
            File imagesDir = new File(path);
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            // Takes the last segment after splitting on "/". For ".../a/anim.zip", zipPath is the
            // images folder plus "anim.zip" and animPath is the same without ".zip".
            int index = url.split("/").length - 1;
            String zipPath = path + url.split("/")[index];
            String animPath = zipPath.replace(".zip", "");
            File file = new File(animPath);
            // The unpacked folder acts as the cache; an existing folder skips the network
            // entirely.
            if (file.exists()) {
                doAnim(imageView, file, ratio, displayCallBack);
            } else {
                // The handler is built with only these content types, so a response of another
                // type goes to onFailure.
                String[] displayType = {"application/zip", "application/octet-stream"};
                HttpUtils.downloadFile(url, new BinaryHttpResponseHandler(displayType) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The archive is written in full and closed before unzipping. Any
                            // exception from the write, the unzip or doAnim reaches disPlayFailed
                            // with its message.
                            FileOutputStream fileOutputStream = new FileOutputStream(zipPath);
                            try {
                                fileOutputStream.write(responseBody);
                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }
                            ZipUtils.unZipFile(new File(zipPath), animPath);
                            doAnim(imageView, new File(animPath), ratio, displayCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (displayCallBack!=null){
                                displayCallBack.disPlayFailed(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (displayCallBack!=null){
                            displayCallBack.disPlayFailed(error.getMessage());
                        }
                    }
                });
            }
        }
        else if (mContext != null) {
            // A finishing Activity returns without calling either callback method. A null context
            // also ends the call with no callback.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            // The outcome is reported once Glide has loaded the image or failed to. The image is
            // loaded at its own size: many callers lay the view out only after the success.
            Glide.with(mContext).load(url).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (displayCallBack!=null){
                        displayCallBack.disPlayFailed(e == null ? "图片加载失败" : e.getMessage());
                    }
                    // Returning false lets Glide go on with its own failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (displayCallBack!=null){
                        displayCallBack.disPlaySuccess();
                    }
                    // Returning false lets Glide put the drawable into the ImageView itself.
                    return false;
                }
            }).into(imageView);
        }
    }

    /**
     * On the paths that report a result, each call ends in one of these two methods.
     */
    public interface DisplayCallBack {
        void disPlaySuccess();

        void disPlayFailed(String msg);
    }

    /**
     * Shows every file in the folder: one file as a still image, several files as an animation. A
     * missing or empty folder is passed to deleteFile and disPlayFailed fires, so the next call
     * downloads it again.
     */
    private static void doAnim(ImageView imageView, File file, float ratio, DisplayCallBack displayCallBack) {
        // listFiles returns null when the path is not a directory, so a plain file counts as an
        // empty folder.
        if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
            if (file.listFiles().length == 1) {
                Drawable drawable = BitmapDrawable.createFromPath(file.listFiles()[0].getAbsolutePath());
                imageView.setImageDrawable(drawable);
            } else {
                AnimationDrawable drawable = new AnimationDrawable();
                // The ratio is seconds per frame, truncated to whole milliseconds: 0.5 gives 500
                // ms and 1.25 gives 1250 ms.
                int duration = (int) (ratio * 1000);
                File[] frames = file.listFiles();
                // File sorts by path name as a string, so "f10" comes before "f2". Frames play in
                // order only when their names sort that way, for example when zero-padded.
                Arrays.sort(frames);
                for (File file2 : frames) {
                    drawable.addFrame(BitmapDrawable.createFromPath(file2.getAbsolutePath()), duration);
                }
                // false makes the animation loop until the drawable is replaced.
                drawable.setOneShot(false);
                imageView.setImageDrawable(drawable);
                drawable.start();
            }
            if (displayCallBack!=null){
                displayCallBack.disPlaySuccess();
            }
        } else {
            FileUtil.deleteFile(file);
            if (displayCallBack!=null){
                displayCallBack.disPlayFailed("动画文件为空");
            }
        }
    }
}
