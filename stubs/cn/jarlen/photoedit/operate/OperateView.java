// Replacement for the photo-editing library's view (not served here); written from its callers.
// Draws the photo fitted to the view and the stickers over it; the last added one is framed
// while editing.
package cn.jarlen.photoedit.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OperateView extends View {
    private final Bitmap bitmap;
    private final List<ImageObject> items = new ArrayList<ImageObject>();
    private final Paint framePaint = new Paint();
    private ImageObject selected;
    private boolean multiAdd;

    public OperateView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xffffffff);
    }

    /** With multi add off, a new sticker replaces the others. */
    public void addItem(ImageObject item) {
        if (!multiAdd)
            items.clear();
        items.add(item);
        selected = item;
        invalidate();
    }

    public void setMultiAdd(boolean multiAdd) {
        this.multiAdd = multiAdd;
    }

    /** Ends editing: the frame goes, so the view draws the finished picture. */
    public void save() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        for (ImageObject item : items) {
            item.draw(canvas);
        }
        if (selected != null)
            canvas.drawRect(selected.getBounds(), framePaint);
    }
}
