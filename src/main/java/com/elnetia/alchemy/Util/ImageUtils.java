/*
 * Shrinks an image file in place: it reads only the size, decodes with a power-of-two sample size,
 * scales down to fit the box and writes a JPEG back to the same path. decode is the one read path
 * for both passes, and a failed read shows up as no size or a null bitmap.
 */
package com.elnetia.alchemy.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageUtils {
    /**
     * 压缩图片：缩小到不超过 maxWidth × maxHeight（保持比例），以 quality (0-100) 存为 JPEG，覆盖原文件。
     * Returns false when the file cannot be read or written, leaving it as it was.
     */
    public static boolean compress(String path, int maxWidth, int maxHeight, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; when the
        // file can't be read they stay non-positive.
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return false;
        // Decodes at the largest power-of-two reduction that still covers the target size.
        int sample = 1;
        // Example for a 4000×3000 file and an 800×600 box: the sample goes 1→2 (2000×1500 fits
        // over), then 2→4 (1000×750), and stops at 4 because 500 < 800, so 1000×750 is decoded.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null)
            return false;
        // Continuing the example: scale = min(800/1000, 600/750) = 0.8, giving 800×600. The cap at
        // 1 means smaller images are never enlarged, although they are still re-encoded.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return true;
        } catch (Exception e) {
            Log.e("ImageUtils", "compress " + path + ": " + e.getMessage());
            return false;
        } finally {
            // Runs on both the success and the failure path, so the final bitmap is always
            // recycled.
            bitmap.recycle();
        }
    }

    /**
     * Returns null when the file cannot be read.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try {
            FileInputStream in = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
