package com.calderen.grassbusiness.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App-wide values and small helpers for clicks, versions and image files.
 */
public class Constant {

    /** Folder the update APK is downloaded to; set by UpdateDialog. */
    public static String USER_APK_LOCAL;

    private static long lastClickTime;

    /**
     * True when called again less than 500 ms after the last accepted click.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Compares the dotted parts one by one as numbers: "1.0.16" vs "1.1.0" gives true, since 0 < 1
     * in the second part. Only the digits of a part count, and a missing part or one without
     * digits counts as 0. Equal values give false.
     */
    public static boolean isLowerVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int diff = 0;
        for (int i = 0; diff == 0 && i < Math.max(parts1.length, parts2.length); i++) {
            String part1 = i < parts1.length ? parts1[i].replaceAll("\\D", "") : "";
            String part2 = i < parts2.length ? parts2[i].replaceAll("\\D", "") : "";
            diff = Long.compare(part1.isEmpty() ? 0 : Long.parseLong(part1), part2.isEmpty() ? 0 : Long.parseLong(part2));
        }
        if (diff < 0) {
            Log.e("AppVersion2", version1 + "\t" + version2);
            return true;
        }
        Log.e("AppVersion3", version1 + "\t" + version2);
        return false;
    }

    /**
     * JPEG bytes of bmp, quality lowered step by step until they fit in maxKb kilobytes.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Decodes the picture at path scaled down to at most 1280 px on its longer side and writes it
     * as a JPEG file in the cache folder.
     */
    public static File getImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File file = new File(MyApplication.context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return file;
    }

    /**
     * Re-encodes the JPEG file in place, starting at quality and lowering it by 10 until the file
     * is at most maxKb kilobytes (or quality reaches 10).
     */
    public static File compressByQuality(File file, int maxKb, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
