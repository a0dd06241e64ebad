/*
 * Tests the launcher's list of saved photos, using two .jpg files written into the app folder
 * before each test. The tests cover how rows preview and open their photos, how a delete needs
 * confirmation, how sharing goes through a content URI, and how the store link works. The list is
 * rebuilt on every resume, so the first test brings the launcher back to the front after the
 * editor saves, and expects a third row.
 */
package com.quick.photo.frame.Navratriphotoframe.activity;

import static com.quick.photo.frame.Navratriphotoframe.activity.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quick.photo.frame.Navratriphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import unnamed.FrameListAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPhotosTest {

    ActivityController<Main_SpleshActivity> controller;
    Main_SpleshActivity launcher;
    File red, blue;

    @Before
    public void openLauncherOverTwoSavedPhotos() throws Exception {
        forgetProviderFolders();
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // The names sort "Cake 1" before "Cake 2", so red is row 0 and blue is row 1.
        red = writePhoto(new File(folder, "Cake 1.jpg"), Color.RED);
        blue = writePhoto(new File(folder, "Cake 2.jpg"), Color.BLUE);
        controller = Robolectric.buildActivity(Main_SpleshActivity.class).setup();
        launcher = controller.get();
        settle();
    }

    RecyclerView list() {
        return launcher.findViewById(R.id.rvsaved);
    }

    void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    View row(int position, int id) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void photoSavedInTheEditorIsListedOnReturn() {
        Main_SpleshActivity.selectedBitmap = photo(PHOTO);
        PhotoFrameActivity editor = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // The launcher is stopped while the editor saves, as if the editor were in front.
        controller.pause().stop();
        editor.findViewById(R.id.bsave).performClick();
        // Resuming runs onResume, which lists the folder again and picks up the new file.
        controller.restart().start().resume();
        settle();
        String saved = shadowOf(editor.getApplication()).getBroadcastIntents().get(0).getData().getPath();
        assertTrue(((FrameListAdapter) list().getAdapter()).photoPaths.contains(saved));
        // The count is the two photos from the setup plus the one just saved.
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void rowsPreviewTheirPhotos() throws Exception {
        ImageView first = (ImageView) row(0, R.id.frame), second = (ImageView) row(1, R.id.frame);
        awaitImage(first);
        awaitImage(second);
        assertEquals(Color.RED, centre(first));
        assertEquals(Color.BLUE, centre(second));
    }

    @Test
    public void tappedRowOpensFullViewUntilBack() throws Exception {
        // Tapping a row opens its photo in a full-size dialog, and the back header closes it.
        row(1, R.id.itemofframe).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        ImageView photo = full.findViewById(R.id.fullimage);
        awaitImage(photo);
        assertEquals(Color.BLUE, centre(photo));
        full.findViewById(R.id.headerimageback).performClick();
        assertFalse(full.isShowing());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() {
        row(0, R.id.imgDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete this photo?", shadowOf(ask).getMessage().toString());
        // Answering no leaves both the file and its row in place.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(red.exists());
        assertEquals(2, list().getAdapter().getItemCount());

        row(0, R.id.imgDelete).performClick();
        // Answering yes deletes the file, drops its row and broadcasts a media scan of the file's
        // URI, without showing a toast.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(red.exists());
        assertEquals(1, list().getAdapter().getItemCount());
        Intent scan = shadowOf(launcher.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(red), scan.getData());
        assertNull(ShadowToast.getTextOfLatestToast());

        row(0, R.id.imgDelete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(blue.exists());
        // Deleting the last photo shows a toast saying nothing is left.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersThePhotoFile() throws Exception {
        row(1, R.id.imgShare).performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is offered as a content URI with a read grant, not as a raw file path.
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = launcher.getContentResolver().openInputStream(stream)) {
            assertEquals(Color.BLUE, BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }

    @Test
    public void storeButtonOpensTheStoreOrElseItsWebPage() {
        String id = "details?id=" + launcher.getPackageName();
        row(0, R.id.imgSetAs).performClick();
        // By default Robolectric records any started intent without resolving it, so the market
        // link goes through.
        assertEquals(Uri.parse("market://" + id), shadowOf(launcher).getNextStartedActivity().getData());

        // Without a store app only a browser takes it.
        ComponentName browser = new ComponentName("browser.app", "browser.app.Browse");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent that nothing can handle throws. The row
        // then opens the web page instead, which only the browser registered here accepts.
        shadowOf(launcher.getApplication()).checkActivities(true);
        row(0, R.id.imgSetAs).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/" + id), shadowOf(launcher).getNextStartedActivity().getData());
    }
}
