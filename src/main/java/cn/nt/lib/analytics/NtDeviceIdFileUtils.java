/*
 * Keeps a device id as a single line in a hidden file on external storage so it can be read back
 * later. Reads and writes run only while WRITE_EXTERNAL_STORAGE is held, and failures are
 * swallowed: a write is skipped and a read returns an empty string.
 */
package cn.nt.lib.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NtDeviceIdFileUtils {

    private static final String TAG = "NTAnalytics";

    /**
     * Creates the directory and file when they are missing, then overwrites the file with
     * deviceId, since FileWriter without append replaces earlier content. If the directory cannot
     * be made, the IOExceptions from createNewFile and from the writer are printed.
     */
    public static void writeDeviceId2File(Context context, String deviceId) {
        if (checkPermission(context)) {
            File file = new File("/sdcard/.ntanalysis");
            if (!file.exists()) {
                file.mkdir();
            }
            File txt = new File("/sdcard/.ntanalysis/.device.txt");
            if (!txt.exists()) {
                try {
                    txt.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(txt))) {
                writer.write(deviceId);
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first line of the file, or "" when permission is missing, the path is a
     * directory, the file is absent or empty, or reading fails.
     */
    public static String readDeviceId2File(Context context) {
        if (checkPermission(context)) {
            File txt = new File("/sdcard/.ntanalysis/.device.txt");
            if (txt.isDirectory()) {
                return "";
            }
            try (InputStream inputStream = new FileInputStream(txt)) {
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line = bufferedReader.readLine();
                if (line != null) {
                    return "" + line;
                }
                inputStream.close();
            } catch (FileNotFoundException e) {
                // no stored id yet
            } catch (IOException e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return "";
    }

    /**
     * From API 23 the permission is checked at runtime; earlier versions grant it at install, so
     * true is returned. Only one permission is checked, so the list is empty exactly when that
     * permission is granted.
     */
    public static boolean checkPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            return permissionList.size() == 0;
        } else {
            return true;
        }

    }
}
