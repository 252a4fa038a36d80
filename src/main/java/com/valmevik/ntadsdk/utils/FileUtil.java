package com.valmevik.ntadsdk.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The SDK's folder for downloaded creatives, ending with a separator. */
    public static String getDefaultPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/ntadsdk/";
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
