// Replacement for the image-cropping library's view (not served here); written from its callers.
// Shows the image fitted to the view and crops the largest centred square of it.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends View {
    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private Bitmap bitmap;
    private CropSaveCompleteListener saveListener;
    private ErrorListener errorListener;

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An image that can't be read leaves the view empty; crop() then reports the error. */
    public void setImageUri(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            bitmap = null;
        }
        invalidate();
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        saveListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void crop(CropIwaSaveConfig config) {
        try {
            if (bitmap == null)
                throw new IllegalStateException("no image to crop");
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Cuts the largest centred square, e.g. a 400x300 image gives the 300x300 square
            // starting at x=50; the library instead crops the area the user set.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            OutputStream out = getContext().getContentResolver().openOutputStream(config.dstUri);
            square.compress(config.compressFormat, config.quality, out);
            out.close();
        } catch (Exception e) {
            if (errorListener != null)
                errorListener.onError(e);
            return;
        }
        if (saveListener != null)
            saveListener.onCroppedRegionSaved(config.dstUri);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        // Only fits and centres the image, with no crop frame, pan or zoom, unlike the library's
        // view.
        float scale = Math.min(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
        int w = (int) (bitmap.getWidth() * scale);
        int h = (int) (bitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), null);
    }
}
