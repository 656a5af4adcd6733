package com.dravovia.mobileuniversity.setting.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture helpers of the settings screens.
 */
public class Utils {

    /**
     * Decodes the image file at a power-of-two sample size, the largest that keeps both sides at
     * least reqWidth x reqHeight. For example 4000x3000 into 360x360 decodes at 1/8 (500x375).
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
