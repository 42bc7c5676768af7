package com.sysatec.tangio.common.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scales a bitmap to given dimensions, either fitting it whole inside them or cropping it to fill
 * them.
 */
public class ImageScalingUtilities {

    /**
     * FIT keeps the whole picture inside the destination size (the result can be smaller in one
     * dimension); CROP fills the destination size and cuts off what sticks out.
     */
    public enum ScalingLogic {
        CROP, FIT
    }

    /**
     * The power-of-two sample size for decoding a picture of the source size so that it stays at
     * least as large as needed for the destination size.
     */
    public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                          ScalingLogic scalingLogic) {
        float srcAspect = (float) srcWidth / (float) srcHeight;
        float dstAspect = (float) dstWidth / (float) dstHeight;
        int ratio;
        if ((scalingLogic == ScalingLogic.FIT) == (srcAspect > dstAspect)) {
            ratio = srcWidth / dstWidth;
        } else {
            ratio = srcHeight / dstHeight;
        }
        int sampleSize = 1;
        while (sampleSize * 2 <= ratio) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * A new bitmap of the unscaled one, scaled by the given logic.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
                                            ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        float srcAspect = (float) srcWidth / (float) srcHeight;
        float dstAspect = (float) dstWidth / (float) dstHeight;

        Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
        Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
        if (scalingLogic == ScalingLogic.CROP) {
            if (srcAspect > dstAspect) {
                int srcRectWidth = (int) (srcHeight * dstAspect);
                int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                srcRect.set(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            } else {
                int srcRectHeight = (int) (srcWidth / dstAspect);
                int srcRectTop = (srcHeight - srcRectHeight) / 2;
                srcRect.set(0, srcRectTop, srcWidth, srcRectTop + srcRectHeight);
            }
        } else if (srcAspect > dstAspect) {
            dstRect.set(0, 0, dstWidth, Math.max(1, (int) (dstWidth / srcAspect)));
        } else {
            dstRect.set(0, 0, Math.max(1, (int) (dstHeight * srcAspect)), dstHeight);
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
