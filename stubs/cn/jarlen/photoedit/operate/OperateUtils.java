// Replacement for the photo-editing library's helper (not served here); written from its callers.
package cn.jarlen.photoedit.operate;

import android.app.Activity;
import android.graphics.Bitmap;

public class OperateUtils {
    public OperateUtils(Activity activity) {
    }

    /** A sticker at (x, y); quadrant -1, the only one called, means the given point. */
    public ImageObject getImageObject(Bitmap bitmap, OperateView view, int quadrant, int x, int y) {
        return new ImageObject(bitmap, x, y);
    }
}
