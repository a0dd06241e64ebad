package com.quick.photo.frame.Navratriphotoframe.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * What the tests do as a person would: hand over photos, let the screen settle, touch it and look
 * at it.
 */
class Screen {

    /**
     * The colour test photos are filled with, so a pixel read off the screen can be matched
     * against it.
     */
    static final int PHOTO = Color.rgb(100, 150, 200);

    static Bitmap photo(int color) {
        // One flat colour over the whole picture, so any pixel inside a cropped or scaled copy
        // still reads that colour.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    static File writePhoto(File file, int color) throws IOException {
        // Opening the stream fails unless the folder exists; the result of mkdirs is ignored, so a
        // folder already there is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality, so the colour read back is exact.
            photo(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache that outlives a test, while
     * each test has its own storage folders: forgets them.
     */
    static void forgetProviderFolders() throws ReflectiveOperationException {
        // Reaches a private field by name; if the library renames it, this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs what is due on the main thread, layout passes and frames included. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Bitmap render(View view) {
        // The view must be laid out first: a zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    static int centre(View view) {
        Bitmap shot = render(view);
        // Integer halves, so a 300 by 200 picture is sampled at (150, 100).
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    /** A finger at (x, y) on the screen; for a view that is not moved, local and raw agree. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Glide loads off the main thread: waits until the image is set. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // At most 100 tries of 50 ms, about 5 s of real time; it returns quietly if no image came,
        // so the caller must check.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            settle();
        }
    }
}
