/*
 * Builds composite bitmaps by drawing source bitmaps onto a fresh ARGB_8888 canvas.
 */
package net.prilanor.tmate.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

public class BitmapUtil {

    public static  Bitmap makeCombinePin( Bitmap bmpStart, Bitmap bmpEnd){
        // Both halves use bmpStart's size, so bmpEnd must be at least that large; for a 40-wide
        // start, x 0 to 19 come from bmpStart and x 20 to 39 from bmpEnd.
        Bitmap half1 = Bitmap.createBitmap(bmpStart, 0, 0, bmpStart.getWidth()/2, bmpStart.getHeight());
        Bitmap half2 = Bitmap.createBitmap(bmpEnd, bmpStart.getWidth() / 2, 0, bmpStart.getWidth() / 2, bmpStart.getHeight());

        Bitmap combine = Bitmap.createBitmap(bmpStart.getWidth(), bmpStart.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(combine);
        comboImage.drawBitmap(half1, 0f, 0f, null);
        comboImage.drawBitmap(half2, bmpStart.getWidth() / 2, 0f, null);
        return combine;
    }

    public static Bitmap combineBitmaps(List<Bitmap> bitmaps) {
        // Widths 30 and 50 give an 80-wide result with the second drawn at x 30. Height comes from
        // the first bitmap, so the list must be non-empty.
        int width = 0;
        for(Bitmap bitmap: bitmaps){
            width += bitmap.getWidth();
        }
        Bitmap combine = Bitmap.createBitmap(width, bitmaps.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(combine);
        int x =0;
        for(Bitmap bitmap: bitmaps){
            comboImage.drawBitmap(bitmap, x, 0f, null);
            x += bitmap.getWidth();
        }
        return combine;
    }
}
