package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The photo under the frame, scaled to fit the view and centred. The brightness offset is added
 * to every colour channel when the photo is drawn.
 */
public class PhotoEditView extends View {

    Bitmap photo;
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    RectF bounds = new RectF();

    public PhotoEditView(Context context, Bitmap photo) {
        super(context);
        this.photo = photo;
    }

    /**
     * -255 draws the photo black, 0 as it is and 255 white.
     */
    public void setBrightProgress(int brightness) {
        // The fifth column adds the offset to red, green and blue, and the alpha row leaves alpha
        // alone. With an offset of 100, (100, 150, 200) becomes (200, 250, 255); the last channel
        // stops at 255.
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A file that could not be decoded leaves no photo to draw.
        if (photo == null) {
            return;
        }
        // The smaller ratio keeps the whole photo inside the view. A 400x300 photo in a 200x200
        // view gets scale 0.5 and is drawn 200x150 with top 25.
        float scale = Math.min((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
        float left = (getWidth() - photo.getWidth() * scale) / 2;
        float top = (getHeight() - photo.getHeight() * scale) / 2;
        bounds.set(left, top, left + photo.getWidth() * scale, top + photo.getHeight() * scale);
        // A null source rectangle draws the whole bitmap into bounds.
        canvas.drawBitmap(photo, null, bounds, paint);
    }
}
