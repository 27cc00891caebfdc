package com.calderen.grassbusiness.utils;

import java.io.File;

import com.calderen.grassbusiness.base.MyApplication;

/**
 * App folders.
 */
public class FileUtil {

    /**
     * The app's external cache folder, or its internal cache folder when there is no external
     * storage.
     */
    public static String getCachePath() {
        File dir = MyApplication.context.getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.context.getCacheDir();
        }
        return dir.getPath();
    }
}
