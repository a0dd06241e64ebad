/*
 * Follows one photo from the launcher, through the frame grid, into the editor. Each activity is
 * built from the intent the previous one started. A second test checks that a canceled pick goes
 * no further. The photo file is written to the cache folder and handed back as a file URI, the way
 * a gallery returns a pick.
 */
package com.quick.photo.frame.Navratriphotoframe.activity;

import static com.quick.photo.frame.Navratriphotoframe.activity.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.quick.photo.frame.Navratriphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import unnamed.PhotoEditView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void pickedPhotoGoesThroughTheFrameGridIntoTheEditor() throws Exception {
        Main_SpleshActivity launcher = Robolectric.buildActivity(Main_SpleshActivity.class).setup().get();
        File picked = writePhoto(new File(launcher.getCacheDir(), "picked.png"), PHOTO);
        launcher.findViewById(R.id.bstart).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The decoded photo is already in the shared field before the grid opens, and that field
        // is where the editor will look for it.
        assertEquals(PHOTO, Main_SpleshActivity.selectedBitmap.getPixel(0, 0));

        Intent grid = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Frame_select_Activity.class.getName(), grid.getComponent().getClassName());
        // The grid is built from the exact intent the launcher started.
        Frame_select_Activity frames = Robolectric.buildActivity(Frame_select_Activity.class, grid).setup().get();
        settle();
        RecyclerView list = frames.findViewById(R.id.recycleview);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The grid has twelve cells, one for each entry of PhotoFrameActivity.frameIds.
        assertEquals(12, list.getAdapter().getItemCount());
        // Tapping cell 3 must send index 3 as the "data" extra, which the next check reads with -1
        // as the fallback.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item).performClick();

        Intent edit = shadowOf(frames).getNextStartedActivity();
        assertEquals(3, edit.getIntExtra("data", -1));
        PhotoFrameActivity editor = Robolectric.buildActivity(PhotoFrameActivity.class, edit).setup().get();
        settle();
        // The editor puts the photo view first in its photo layer.
        assertTrue(((RelativeLayout) editor.findViewById(R.id.rlchange3454)).getChildAt(0) instanceof PhotoEditView);
        Bitmap shown = render(editor.findViewById(R.id.savelayout123));
        // Pixel (1, 1) shows frame 3's border and the centre shows the photo. The editor tests
        // find a different border colour there for frame 0.
        assertEquals(Color.rgb(50, 205, 50), shown.getPixel(1, 1));
        assertEquals(PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void canceledPickOpensNothing() {
        Main_SpleshActivity launcher = Robolectric.buildActivity(Main_SpleshActivity.class).setup().get();
        launcher.findViewById(R.id.bstart).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        // With RESULT_CANCELED, the launcher must not start the grid.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The last activity started is still the pick itself.
        assertEquals(Intent.ACTION_PICK, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
