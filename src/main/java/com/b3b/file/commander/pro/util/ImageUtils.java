package com.b3b.file.commander.pro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Rotate a Bitmap according to the exif orientation (if rotation is needed).
     *
     * @param src         Bitmap to rotate.
     * @param orientation Exif orientation of the image.
     * @return Rotated source bitmap if rotation was needed, else the original source bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap src, int orientation) {

        // Only plain rotations are handled; 0, normal and mirrored orientations return src
        // unchanged.
        int rotationDegrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationDegrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationDegrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationDegrees = 270;
                break;
            default:
                return src;
        }

        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        // createBitmap fits the rotated bounds, so 90 and 270 swap width and height. The source
        // bitmap is not recycled.
        matrix.postRotate(rotationDegrees);

        // Create a new rotated bitmap
        src = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return src;
    }

    /**
     * Decode thumbnail bitmap for given file and target size.
     * Subsamples while decoding, then scales down to the target size (cropped or fitted) and
     * rotates according to the exif orientation.
     * Will return null if the image format can't be decoded.
     *
     * @param path   Image file path.
     * @param width  Target width in pixels.
     * @param height Target height in pixels.
     * @param crop   true to extractThumbnail, else use original aspect ratio and fit larger
     *               dimension to requested size.
     * @return Decoded and fit Bitmap, or null if decoding failed.
     */
    public static Bitmap decodeThumbnail(String path, int width, int height, boolean crop) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds pass only: it fills outWidth and outHeight without allocating pixels. For an
        // undecodable file both are -1, inRatio stays below 1, and the full decode below returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int orientation = ImageUtils.getExifOrientation(path);
        // Ratios use the displayed orientation, so 90 and 270 swap the stored sides. Example:
        // stored 4000x3000, rotated 90, target 200x200 gives ratioW 15 and ratioH 20. Crop uses 15
        // so the image covers the target; fit uses 20 so it fits inside.
        float ratioW = (float)(isRotated90(orientation) ? imageHeight : imageWidth) / (float)width;
        float ratioH = (float)(isRotated90(orientation) ? imageWidth : imageHeight) / (float)height;
        float inRatio;
        if (crop)
            inRatio = Math.min(ratioW, ratioH);
        else inRatio = Math.max(ratioW, ratioH);

        // decode full image, pre-resample to save memory
        options.inJustDecodeBounds = false;

        // Subsample by the whole part of inRatio
        if (inRatio > 1)
            options.inSampleSize = (int)inRatio;

        // The decoder rounds inSampleSize down to a power of two, so 20 decodes at 1/16: 4000x3000
        // becomes about 250x187.
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        // When inRatio is 1 or less, the image is returned at its decoded size and is never
        // upscaled.
        if (decoded != null) {

            // Subsampling leaves a remaining scaling to the requested thumbnail size,
            // convert to exact crop size or fitted size.
            if (inRatio > 1) {

                // Crop center-crops to exactly width x height as shown, so 90 and 270 crop the stored
                // image to height x width, and recycles the subsampled input.
                // Fit scales from the original size, not the decoded one: 4000/20 by 3000/20 gives
                // 200x150, shown as 150x200 after rotation.
                if (crop)
                    decoded = ThumbnailUtils.extractThumbnail(decoded, isRotated90(orientation) ? height : width,
                            isRotated90(orientation) ? width : height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                else decoded = Bitmap.createScaledBitmap(decoded, (int)(imageWidth / inRatio), (int)(imageHeight / inRatio), true);
            }

            // If needed, rotate according to exif orientation info.
            decoded = rotateBitmap(decoded, orientation);
        }

        return decoded;
    }

    /**
     * Decode an image from given bytes array.
     *
     * @param imageBytes Image byte buffer to decode.
     * @return Decoded Bitmap, or null if decoding failed.
     */
    public static Bitmap decodeBytes(byte[] imageBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // imageBytes must not be null.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    /**
     * Get image size in pixels. Does only a decode bounds pass, not an actual decode.
     *
     * @param path Source image location.
     * @return Point (width, height) as reported by the decode bounds pass.
     */
    public static Point getImageSize(String path) {
        // These are the stored dimensions, without exif rotation; both are -1 if the file can't be
        // decoded.
        Point size = new Point();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size.x = options.outWidth;
        size.y = options.outHeight;
        return size;
    }

    private static boolean isRotated90(int orientation) {
        return orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270;
    }

    /**
     * Convenience method to convert a bitmap to PNG bytes.
     *
     * @param bitmap Bitmap to convert.
     * @return The PNG file data for the bitmap.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality value is ignored for lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Access the exif orientation tag of the source file. Will return 0 if no orientation was found
     * or there was an error reading the orientation field.
     *
     * @param path Source file path.
     * @return Orientation flag value, or 0 if no or invalid orientation found.
     */
    public static int getExifOrientation(String path) {
        // 0 equals ORIENTATION_UNDEFINED, which rotateBitmap treats as no rotation. Read failures
        // are swallowed.
        int orientation = 0;
        try {
            ExifInterface ei = new ExifInterface(path);
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException ex) {
        }
        return orientation;
    }
}
