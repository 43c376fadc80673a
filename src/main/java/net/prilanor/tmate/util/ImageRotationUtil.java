/*
 * Reads the EXIF orientation of an image file and uses it to report or undo the camera's rotation.
 * getImageRotation turns the tag into a text label, while getRotatedBitmap and getRotatedThumbnail
 * take an already decoded bitmap, shrink it to a size limit and then rotate it by the file's tag.
 * The file path is used only for the EXIF read, so the bitmap must come from that same file for
 * the rotation to fit. isImageHorizontal reports whether a bitmap is wider than tall.
 */
package net.prilanor.tmate.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import com.galberex.commonslib.logger.KLog;

import java.io.File;
import java.io.IOException;

public class ImageRotationUtil {

    /**
     * Maps the EXIF orientation to the rotation label callers expect. ROTATE_270 gives "90" and
     * ROTATE_90 gives "270". Normal, undefined and a missing tag give "0"; unknown values and read
     * failures throw.
     */
    public static String getImageRotation(String filePath) {

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
            // The tag, or UNDEFINED when absent, is turned into a string and compared against each
            // constant's string form, which behaves the same as comparing the numbers.
            String exifRotation = String.valueOf(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
            String res;
            if (exifRotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_270))) {
                res = "90";
            } else if (exifRotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_180))) {
                res = "180";
            } else if (exifRotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_90))) {
                res = "270";
            } else if (exifRotation.equals(Integer.toString(ExifInterface.ORIENTATION_FLIP_HORIZONTAL))) {
                res = "hor";
            } else if (exifRotation.equals(Integer.toString(ExifInterface.ORIENTATION_FLIP_VERTICAL))) {
                res = "vrt";
            } else if (exifRotation.equals(Integer.toString(ExifInterface.ORIENTATION_NORMAL))) {
                res = "0";
            } else if (exifRotation.equals(Integer.toString(ExifInterface.ORIENTATION_UNDEFINED))) {
                res = "0";
            } else {
                // This exception is not an IOException, so it leaves the method rather than
                // reaching the catch below.
                throw new RuntimeException("Illegal image orientation found " + "orientation is " + exifRotation);
            }
            return res;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when reading the file fails; the IOException is printed and replaced by
        // this exception.
        throw new RuntimeException("Exif interface was not found");
    }

    public static Bitmap getRotatedBitmap(String filePath, Bitmap bitmap) {
        // Limits the longer side to 1000 pixels without enlarging: 4000 by 3000 gives ratio 0.25
        // and 1000 by 750, while 800 by 600 keeps ratio 1. The int casts drop fractions.
        int maxSize = 1000;
        int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float ratio = maxSize*1.0f / size;
        if (ratio > 1) {
            ratio = 1;
        }
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio));


        try {
            File imageFile = new File(filePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            String rotation = String.valueOf(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
            KLog.e("exif orientation " + rotation);
            Matrix matrix = new Matrix();
            // ROTATE_270 turns by -90 degrees, ROTATE_180 by 180 and ROTATE_90 by 90; flips and
            // any other value leave the matrix as identity.
            if (rotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_270))) {
                matrix.postRotate(-90);
            } else if (rotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_180))) {
                matrix.postRotate(180);
            } else if (rotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_90))) {
                matrix.postRotate(90);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            // A failed EXIF read leaves the scaled but unrotated bitmap as the result.
            e.printStackTrace();
        }
            KLog.e("size " + bitmap.getWidth() + " " + bitmap.getHeight());

        return bitmap;
    }

    public static Bitmap getRotatedThumbnail(String filePath, Bitmap bitmap) {

        // Unlike getRotatedBitmap, the shorter side is limited, to 200: 400 by 300 gives ratio
        // about 0.667 and 266 by 200.
        int maxSize = 200;
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float ratio = maxSize*1.0f / size;
        if (ratio > 1) {
            ratio = 1;
        }
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio));


        try {
            File imageFile = new File(filePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            String rotation = String.valueOf(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
            Matrix matrix = new Matrix();
            if (rotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_270))) {
                matrix.postRotate(-90);
            } else if (rotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_180))) {
                matrix.postRotate(180);
            } else if (rotation.equals(Integer.toString(ExifInterface.ORIENTATION_ROTATE_90))) {
                matrix.postRotate(90);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            // As above, a failed read returns the scaled bitmap unrotated.
            e.printStackTrace();
        }

        return bitmap;
    }

    public static boolean isImageHorizontal(Bitmap bitmap) {
        // Only strictly wider bitmaps count: square ones and null give false.
        if (bitmap != null ) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                // horizontal
                return true;
            }
                return false;
        }
        return false;
    }
}
