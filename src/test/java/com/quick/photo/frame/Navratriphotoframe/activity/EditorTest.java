/*
 * Drives PhotoFrameActivity under Robolectric and checks each feature by its visible effect:
 * toasts, dialogs, started intents, the stickers in the layer, pixel colours and files in the app
 * folder. open() stores the photo in the launcher's shared field before building the editor with
 * frame index 0, because the editor takes its photo from there. tap, view and addClipArt wrap a
 * click or a lookup, and tap and addClipArt call settle afterwards. The helpers photo, touch,
 * centre and writePhoto come from Screen through the static import.
 */
package com.quick.photo.frame.Navratriphotoframe.activity;

import static com.quick.photo.frame.Navratriphotoframe.activity.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quick.photo.frame.Navratriphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import unnamed.ClipArtView;
import unnamed.ResourceLists;

/**
 * Native graphics mode lets views draw into real bitmaps, which the pixel and size checks then
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Kept so that tests can pause, resume and destroy the editor, and not only read it.
     */
    ActivityController<PhotoFrameActivity> controller;
    PhotoFrameActivity editor;

    @Before
    public void forgetFolders() throws Exception {
        forgetProviderFolders();
    }

    void open(Bitmap photo) {
        Main_SpleshActivity.selectedBitmap = photo;
        // The "data" extra is the frame index, the same extra the frame grid sets. Index 0 is the
        // frame whose colour the save test finds at pixel (1, 1).
        controller = Robolectric.buildActivity(PhotoFrameActivity.class, new Intent().putExtra("data", 0)).setup();
        editor = controller.get();
        settle();
    }

    void tap(int id) {
        editor.findViewById(id).performClick();
        settle();
    }

    <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    RelativeLayout stickers() {
        return view(R.id.photosortr123);
    }

    File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
    }

    void addClipArt(int position) {
        AdapterView<?> gallery = view(R.id.gview);
        // The position is passed as both position and id, with no row view. The clip-art test then
        // checks which drawable each position picked.
        gallery.performItemClick(null, position, position);
        settle();
    }

    /** Opens the colour picker from the text dialog, moves it off white and closes it. */
    void pickColour(Dialog textDialog, int button) {
        textDialog.findViewById(R.id.bcolor).performClick();
        settle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // Two touches, one on the hue bar and one at the corner of the square, change the picker's
        // colour. The button pressed afterwards decides whether the text dialog takes that colour.
        touch(hue, MotionEvent.ACTION_DOWN, 0, hue.getMeasuredHeight() / 3f);
        View satBri = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(satBri, MotionEvent.ACTION_DOWN, satBri.getMeasuredWidth(), 0);
        picker.getButton(button).performClick();
        settle();
    }

    @Test
    public void withoutPhotoEditingAsksForOne() {
        open(null);
        // Each control is tapped on its own, and every tap must give the same toast.
        int[] controls = {R.id.btext, R.id.bsticker, R.id.bsave, R.id.bshare, R.id.bbritness, R.id.preaview};
        for (int id : controls) {
            tap(id);
            assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
        }
        // The count shows that every tap made its own toast, six in all, rather than one toast
        // being left over from an earlier tap.
        assertEquals(controls.length, ShadowToast.shownToastCount());
        // After the loop, none of the controls may have had any other effect: no dialog, started
        // activity, sticker, open panel or saved folder.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(0, stickers().getChildCount());
        assertEquals(View.GONE, view(R.id.gview).getVisibility());
        assertEquals(View.GONE, view(R.id.rlbritness).getVisibility());
        assertFalse(appFolder().exists());
    }

    @Test
    public void textStickerIsDrawnInChosenFontAndColour() {
        open(photo(PHOTO));
        tap(R.id.btext);
        Dialog textDialog = ShadowDialog.getLatestDialog();
        EditText input = textDialog.findViewById(R.id.edtText);
        pickColour(textDialog, AlertDialog.BUTTON_POSITIVE);
        // The colour is read after the picker closes with OK, so it is the colour the dialog
        // applied to the text box.
        int colour = input.getCurrentTextColor();
        assertNotEquals(Color.WHITE, colour);

        input.setText("Hi");
        AdapterView<?> fonts = textDialog.findViewById(R.id.list);
        assertEquals(ResourceLists.FONT_FILES.length, fonts.getAdapter().getCount());
        // Tapping a font both picks the typeface and commits the text, so the dialog closes and
        // exactly one sticker appears.
        fonts.performItemClick(null, 2, 2);
        settle();
        assertFalse(textDialog.isShowing());
        assertEquals(1, stickers().getChildCount());
        ClipArtView sticker = (ClipArtView) stickers().getChildAt(0);
        // Stickers are numbered from 1000 in the order they are added.
        assertEquals(1000, sticker.getId());
        Bitmap text = ((BitmapDrawable) ((ImageView) sticker.findViewById(R.id.clipart)).getDrawable()).getBitmap();
        Paint font = new Paint();
        font.setTextSize(100f);
        font.setTypeface(Typeface.createFromAsset(editor.getAssets(), ResourceLists.FONT_FILES[2]));
        // The sticker image is as wide as the text at size 100 in the chosen font, rounded to the
        // nearest pixel. For example, a measured width of 151.6 becomes (int) 152.1, which is 152.
        assertEquals((int) (font.measureText("Hi") + 0.5f), text.getWidth());
        // Edge pixels are blended with the background, so the check needs only one pixel that
        // matches the colour exactly.
        boolean inColour = false;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                inColour |= text.getPixel(x, y) == colour;
            }
        }
        assertTrue(inColour);

        // The colour is kept for the next text.
        tap(R.id.btext);
        assertEquals(colour, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtText)).getCurrentTextColor());
    }

    @Test
    public void canceledColourAndEmptyTextChangeNothing() {
        open(photo(PHOTO));
        tap(R.id.btext);
        Dialog textDialog = ShadowDialog.getLatestDialog();
        // Canceling the picker must leave the text box at its starting white.
        pickColour(textDialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.WHITE, ((EditText) textDialog.findViewById(R.id.edtText)).getCurrentTextColor());

        ((AdapterView<?>) textDialog.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickers().getChildCount());
    }

    @Test
    public void clipArtStickersComeFromTheGallery() {
        open(photo(PHOTO));
        tap(R.id.bsticker);
        AdapterView<?> gallery = view(R.id.gview);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // The gallery shows one entry for each id in CLIP_ART_IDS.
        assertEquals(ResourceLists.CLIP_ART_IDS.length, gallery.getAdapter().getCount());
        addClipArt(1);
        addClipArt(2);
        // Ids follow the order in which stickers are added, not the gallery position: position 1
        // got 1000 and position 2 got 1001.
        assertEquals(1000, stickers().getChildAt(0).getId());
        assertEquals(1001, stickers().getChildAt(1).getId());
        ImageView clipArt = stickers().getChildAt(0).findViewById(R.id.clipart);
        Bitmap shown = ((BitmapDrawable) clipArt.getDrawable()).getBitmap();
        // The first sticker shows the drawable at index 1, so gallery positions index CLIP_ART_IDS
        // directly.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(editor.getResources(), ResourceLists.CLIP_ART_IDS[1])));
        // Each sticker colours its own image.
        ((ClipArtView) stickers().getChildAt(0)).setColor(Color.RED);
        // The applied colour is stored as the image's tag. A sticker that was never coloured reads
        // 0.
        assertEquals(Color.RED, clipArt.getTag());
        assertEquals(0, stickers().getChildAt(1).findViewById(R.id.clipart).getTag());
        // A second tap on the sticker button hides the gallery again.
        tap(R.id.bsticker);
        assertEquals(View.GONE, gallery.getVisibility());
    }

    @Test
    public void stickersAreSelectedMovedScaledRotatedAndDeleted() {
        open(photo(PHOTO));
        tap(R.id.bsticker);
        addClipArt(0);
        addClipArt(1);
        ClipArtView sticker = (ClipArtView) stickers().getChildAt(0);
        ClipArtView other = (ClipArtView) stickers().getChildAt(1);

        // A tap selects the sticker: its handles show, the other's hide.
        touch(sticker, MotionEvent.ACTION_DOWN, 200, 200);
        // The drag of 50 right and 30 down becomes the margins, which shows that a new sticker
        // starts at the layer's top-left corner.
        touch(sticker, MotionEvent.ACTION_MOVE, 250, 230);
        touch(sticker, MotionEvent.ACTION_UP, 250, 230);
        settle();
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.del).getVisibility());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.del).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        assertEquals(50, params.leftMargin);
        assertEquals(30, params.topMargin);

        // A tap on the empty layer hides every handle.
        stickers().performClick();
        assertEquals(View.INVISIBLE, sticker.findViewById(R.id.del).getVisibility());

        View scale = sticker.findViewById(R.id.sacle);
        // A 30-pixel drag on the scale handle adds 60 to the width and moves the left margin back
        // by 30. The centre therefore stays put for any starting width w, since 50 + w/2 = 20 + (w
        // + 60)/2. With no vertical movement, the height is unchanged.
        touch(scale, MotionEvent.ACTION_DOWN, 100, 100);
        touch(scale, MotionEvent.ACTION_MOVE, 130, 100);
        settle();
        assertEquals(460, sticker.getWidth());
        assertEquals(400, sticker.getHeight());
        assertEquals(20, params.leftMargin);

        // From right of the centre to below it is a quarter turn clockwise.
        int[] layer = new int[2];
        stickers().getLocationOnScreen(layer);
        // The centre on screen is the layer's origin, plus the new margins, plus half of the 460 ×
        // 400 size.
        int centreX = layer[0] + 20 + 230, centreY = layer[1] + 30 + 200;
        View rotate = sticker.findViewById(R.id.rotate);
        // The handle moves from 100 to the right of the centre to 100 below it. With y pointing
        // down, that angle goes from 0 to 90 degrees.
        touch(rotate, MotionEvent.ACTION_DOWN, centreX + 100, centreY);
        touch(rotate, MotionEvent.ACTION_MOVE, centreX, centreY + 100);
        assertEquals(90f, sticker.getRotation(), 0f);

        // Turned a quarter, a drag to the right is the sticker's upward axis, so it gets shorter.
        touch(scale, MotionEvent.ACTION_DOWN, 100, 100);
        touch(scale, MotionEvent.ACTION_MOVE, 130, 100);
        settle();
        assertEquals(460, sticker.getWidth());
        // The same 30-pixel drag now takes 60 off the height and leaves the width alone, mirroring
        // the 60 it added to the width before the turn.
        assertEquals(340, sticker.getHeight());

        // Deleting removes only this sticker, and the other one moves up to index 0.
        sticker.findViewById(R.id.del).performClick();
        assertEquals(1, stickers().getChildCount());
        assertSame(other, stickers().getChildAt(0));
    }

    @Test
    public void brightnessBarLightensAndDarkensThePhoto() {
        open(photo(PHOTO));
        tap(R.id.bbritness);
        assertEquals(View.VISIBLE, view(R.id.rlbritness).getVisibility());
        SeekBar bar = view(R.id.sk_britness);
        View photo = ((RelativeLayout) view(R.id.rlchange3454)).getChildAt(0);
        // Before the bar moves, the photo shows in its own colour.
        assertEquals(PHOTO, centre(photo));
        // The two expected colours differ by 200 in red and green, which fits offsets of +100 at
        // 355 and −100 at 155, on either side of 255. Blue stops at 255 on the way up.
        bar.setProgress(355);
        assertEquals(Color.rgb(200, 250, 255), centre(photo));
        bar.setProgress(155);
        assertEquals(Color.rgb(0, 50, 100), centre(photo));
        // The brightness button toggles its panel, just as the sticker button toggles the gallery.
        tap(R.id.bbritness);
        assertEquals(View.GONE, view(R.id.rlbritness).getVisibility());
    }

    @Test
    public void frameDialogPutsTheTappedFrameOnThePhoto() {
        Bitmap photo = photo(PHOTO);
        open(photo);
        // Here the frame dialog opens inside the editor, rather than as the separate grid
        // activity.
        tap(R.id.preaview);
        Dialog frames = ShadowDialog.getLatestDialog();
        RecyclerView list = frames.findViewById(R.id.recycleview);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The dialog offers one cell for each entry in Frame_select_Activity.thumbnails.
        assertEquals(Frame_select_Activity.thumbnails.length, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(5).itemView;
        // In this dialog each cell previews the very same photo object the editor holds.
        assertSame(photo, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imagedemo)).getDrawable()).getBitmap());
        row.findViewById(R.id.item).performClick();
        assertFalse(frames.isShowing());
        Bitmap frame = ((BitmapDrawable) ((ImageView) view(R.id.image)).getDrawable()).getBitmap();
        // Adapter position 5 gives frame6, because positions count from 0 and the drawable names
        // count from 1.
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame6)));
    }

    @Test
    public void cameraPhotoBecomesTheNewPhoto() throws Exception {
        open(photo(PHOTO));
        // The camera button needs both the granted permission and an activity that answers
        // ACTION_IMAGE_CAPTURE, so both are set up here.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, capture);
        tap(R.id.bcamera);
        ShadowActivity.IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Request code 2 belongs to the camera, and the gallery uses 5.
        assertEquals(2, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The output URI comes from the FileProvider, so the camera app writes into a file the
        // editor can read back.
        assertEquals(ResourceLists.AUTHORITY, output.getAuthority());

        // The camera app writes its photo through the URI it was given.
        try (java.io.OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            photo(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the editor must read the photo from the file behind the
        // output URI.
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals(Color.RED, centre(((RelativeLayout) view(R.id.rlchange3454)).getChildAt(0)));
    }

    @Test
    public void cameraNeedsThePermissionAndACameraApp() {
        open(photo(PHOTO));
        // Without the permission, the first tap only asks for CAMERA.
        tap(R.id.bcamera);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // This call empties the queue of started activities, so the later null check sees only
        // what the second tap started.
        shadowOf(editor).getNextStartedActivity();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.bcamera);
        // With the permission granted but no camera app registered, the tap starts nothing.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void galleryPhotoBecomesTheNewPhotoUnlessCanceled() throws Exception {
        open(photo(PHOTO));
        View before = ((RelativeLayout) view(R.id.rlchange3454)).getChildAt(0);
        tap(R.id.bgallary);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(5, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A canceled pick keeps the very same photo view in place.
        assertSame(before, ((RelativeLayout) view(R.id.rlchange3454)).getChildAt(0));

        File picked = writePhoto(new File(editor.getCacheDir(), "picked.png"), Color.GREEN);
        tap(R.id.bgallary);
        pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        // The picked file is copied byte for byte into the editor's tempFile before it is shown.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(editor.tempFile.toPath()));
        assertEquals(Color.GREEN, centre(((RelativeLayout) view(R.id.rlchange3454)).getChildAt(0)));
    }

    @Test
    public void saveWritesWhatTheEditorShowsToANewFileEachTime() {
        open(photo(PHOTO));
        tap(R.id.bsave);
        assertEquals(1, appFolder().listFiles().length);
        // Each save broadcasts a media scan whose data is the new file, which is how the test
        // finds the saved file.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        Bitmap saved = BitmapFactory.decodeFile(scan.getData().getPath());
        // Pixel (1, 1) lies on frame 0's border and the centre lies on the photo, so the file
        // holds the frame drawn over the photo.
        assertEquals(Color.rgb(220, 20, 60), saved.getPixel(1, 1));
        assertEquals(PHOTO, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        tap(R.id.bsticker);
        addClipArt(1);
        tap(R.id.bsave);
        // A second save adds a new file instead of replacing the first one.
        assertEquals(2, appFolder().listFiles().length);
        Intent secondScan = shadowOf(editor.getApplication()).getBroadcastIntents().get(1);
        saved = BitmapFactory.decodeFile(secondScan.getData().getPath());
        // The clip art covers the centre in this save, so stickers are part of the saved image.
        assertEquals(Color.rgb(30, 90, 230), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void saveFailureIsNotReportedAsSuccess() throws Exception {
        open(photo(PHOTO));
        // A file where the folder should be: nothing can be written.
        appFolder().createNewFile();
        tap(R.id.bsave);
        // The failure shows its own toast, and the file sitting where the folder should be is left
        // alone.
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(appFolder().isFile());
    }

    @Test
    public void shareSendsTheFileOfWhatTheEditorShows() throws Exception {
        open(photo(PHOTO));
        tap(R.id.bshare);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The receiving app reads the file through the provider, with the read grant.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ResourceLists.AUTHORITY, stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = editor.getContentResolver().openInputStream(stream)) {
            // Reading the image back through the content resolver shows that the provider serves
            // the rendered picture.
            assertEquals(PHOTO, BitmapFactory.decodeStream(in).getPixel(160, 140));
        }
    }

    @Test
    public void bannerFollowsTheEditorAndInterstitialGatesActions() {
        open(photo(PHOTO));
        AdView banner = view(R.id.adView);
        // With a network, the banner gets an ad request and stays visible. Pause and resume reach
        // it along with the editor.
        assertNotNull(banner.loadedRequest);
        assertEquals(View.VISIBLE, banner.getVisibility());
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);

        InterstitialAd shown = editor.interstitialAd;
        tap(R.id.bgallary);
        // The gallery tap uses up the loaded interstitial but still starts the pick, and a new,
        // loaded interstitial takes its place.
        assertFalse(shown.isLoaded());
        assertNotNull(shadowOf(editor).getNextStartedActivityForResult());
        assertNotSame(shown, editor.interstitialAd);
        assertTrue(editor.interstitialAd.isLoaded());

        controller.pause().stop().destroy();
        // Destroying the editor destroys the banner too.
        assertTrue(banner.destroyed);
    }

    @Test
    public void withoutNetworkTheBannerIsHidden() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // A null active network means the device is offline, so no ad request is made and the
        // banner is hidden.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(photo(PHOTO));
        AdView banner = view(R.id.adView);
        assertNull(banner.loadedRequest);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
