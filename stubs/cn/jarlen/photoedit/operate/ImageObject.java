// Replacement for the photo-editing library's sticker (not served here); written from its callers.
package cn.jarlen.photoedit.operate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class ImageObject {
    private final Bitmap bitmap;
    private final float x;
    private final float y;
    private float scale = 1f;

    public ImageObject(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Where the sticker is drawn: centred on its point, at its scale. */
    RectF getBounds() {
        float w = bitmap.getWidth() * scale / 2;
        float h = bitmap.getHeight() * scale / 2;
        return new RectF(x - w, y - h, x + w, y + h);
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), null);
    }
}
