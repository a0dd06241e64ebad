/*
 * Hosts the photo-frame editor. It shows the photo handed over in
 * Main_SpleshActivity.selectedBitmap inside a PhotoEditView, under the frame drawable chosen by
 * the "data" intent extra. The user can replace the photo from the camera or gallery, adjust
 * brightness, add clip-art and text stickers, switch frames, and save or share the composed
 * layout. Toolbar taps arrive in editor, which checks that photoBitmap is set for most actions
 * and, when an interstitial ad is loaded, runs the action only from the ad's close callback.
 * Stickers are ClipArtView children of stickerLayer, and saving and sharing both write
 * saveLayout's drawing cache to a file.
 */
package com.quick.photo.frame.Navratriphotoframe.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quick.photo.frame.Navratriphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ClipArtView;
import unnamed.EmojiAdapter;
import unnamed.FontAdapter;
import unnamed.FrameOptionAdapter;
import unnamed.PhotoEditView;
import unnamed.ResourceLists;
import yuku.ambilwarna.AmbilWarnaDialog;

public class PhotoFrameActivity extends Activity {

    /**
     * Frame drawables indexed by frameIndex. The twelve entries give valid indexes 0 to 11, and
     * onCreate reads frameIds[frameIndex] without checking the range.
     */
    public static int frameIds[] = {

            R.drawable.frame1,R.drawable.frame2,R.drawable.frame3,R.drawable.frame4,R.drawable.frame5,
            R.drawable.frame6,R.drawable.frame7,R.drawable.frame8,R.drawable.frame9,R.drawable.frame10,
            R.drawable.frame11,R.drawable.frame12};
    /**
     * Most recently created text sticker. Only addTextSticker assigns it.
     */
    ClipArtView currentSticker;
    RelativeLayout imageContainer;
    /**
     * Root view whose drawing cache becomes the saved or shared image, so whatever it contains
     * ends up in the output.
     */
    RelativeLayout saveLayout;
    ImageView photoView;
    PhotoEditView photoEditView;
    RelativeLayout brightnessLayout;
    ImageView brightnessIcon;
    ImageView previewView;
    ImageView colorButton;
    EditText textInput;
    RelativeLayout stickerLayer;
    ProgressDialog loadingDialog;
    ProgressDialog saveDialog;
    Gallery stickerGallery;
    InterstitialAd interstitialAd;
    AdView adView;
    int textColor = Color.WHITE;
    /**
     * Source of view ids for new stickers. Each sticker takes the current value and increments it,
     * so ids run 1000, 1001, 1002 and so on without repeating within this activity.
     */
    int nextViewId = 1000;
    /**
     * Position in frameIds of the frame shown in photoView.
     */
    int frameIndex;
    /**
     * The photo being edited. Many editor actions refuse to run while it is null, and it is
     * replaced whenever a new picture is loaded in onActivityResult.
     */
    Bitmap photoBitmap;
    /**
     * Scratch file that gallery picks are copied into before decoding. onCreate places it on
     * external storage when that is mounted, otherwise in app-private storage.
     */
    File tempFile;
    /**
     * Absolute path of the file the camera writes to. createImageFile sets it, and
     * onActivityResult reads it for request code 2.
     */
    private String savedPath;
    /**
     * Last bitmap rendered by addTextSticker. Each new text sticker replaces the reference.
     */
    Bitmap textBitmap;

    SeekBar brightnessSeekBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoedit_activity_edit);
        // The banner ad loads only when a network is active. Otherwise it is hidden so it does not
        // take up layout space.
        adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // Prepares the first interstitial so that editor's isLoaded checks can succeed on later
        // taps.
        loadInterstitialAd();


        photoBitmap = Main_SpleshActivity.selectedBitmap;
        saveLayout = findViewById(R.id.savelayout123);
        brightnessIcon = findViewById(R.id.bbritness);
        imageContainer = findViewById(R.id.rlchange3454);
        photoView = findViewById(R.id.image);
        // The PhotoEditView is created only when a bitmap exists, so photoEditView stays null
        // until a photo is loaded.
        if (photoBitmap != null) {
            photoEditView = new PhotoEditView(this, photoBitmap);
            imageContainer.addView(photoEditView);
        }
        previewView = findViewById(R.id.preaview);
        brightnessLayout = findViewById(R.id.rlbritness);
        brightnessSeekBar = findViewById(R.id.sk_britness);
        stickerLayer = findViewById(R.id.photosortr123);
        stickerGallery = findViewById(R.id.gview);
        // A missing "data" extra falls back to index 1, which is the second frame in frameIds.
        frameIndex = getIntent().getIntExtra("data", 1);


        Log.println(Log.ASSERT, "poss", frameIndex + "new");
        Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), frameIds[frameIndex]);
        photoView.setImageBitmap(frameBitmap);


        // loadingDialog cannot be dismissed by the user. saveDialog keeps the default, cancelable
        // behaviour.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("loading");
        loadingDialog.setCancelable(false);
        saveDialog = new ProgressDialog(this);
        saveDialog.setMessage("loading");

        // Tapping empty space in the sticker layer hides every sticker's controls and the sticker
        // gallery. It then makes the layer unclickable again until a sticker tap re-enables it.
        stickerLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAllStickers();
                stickerGallery.setVisibility(View.GONE);
                stickerLayer.setClickable(false);
            }
        });

        // Forwards slider moves to the photo view as a signed offset. For example, progress 300
        // gives +45 and progress 0 gives -255.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress 255 is the neutral brightness
                photoEditView.setBrightProgress(progress - 255);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Chooses where gallery picks are staged. Both choices use the same name, "temp.jpg", so
        // each new pick overwrites the previous one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp.jpg");
        }
    }

    /**
     * The banner is paused before the superclass call and resumed after it, so ad work stops while
     * the activity is not in the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Releases the banner before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reports true while the active network is connected or connecting. It reports false when
     * there is no active network at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Starts the camera at once if permission is already granted. Otherwise it asks for CAMERA
     * with request code 102, and launchCamera is not called on this path.
     */
    public void requestCameraPermission() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA},
                    102);
        } else {
            launchCamera();
        }
    }

    /**
     * Sends a capture intent that writes full-size output to a FileProvider URI. The activity
     * returns here with request code 2, and onActivityResult decodes the result from savedPath.
     */
    private void launchCamera() {
        brightnessLayout.setVisibility(View.GONE);
        stickerGallery.setVisibility(View.GONE);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        // Skips everything silently when no app can handle the capture intent.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (photoFile != null) {
                // The file is exposed through a content URI under ResourceLists.AUTHORITY so that
                // the camera app can write to a path owned by this app.
                Uri photoUri = FileProvider.getUriForFile(this, ResourceLists.AUTHORITY, photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, 2);
            }
        }
    }

    /**
     * Creates a uniquely named empty JPEG file in the app's external Pictures directory and
     * records its path in savedPath. File.createTempFile adds its own unique characters between
     * the timestamp prefix and ".jpg", so two captures in the same second still get different
     * files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "ZOFTINO_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        savedPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Replaces interstitialAd with a new instance and starts loading an ad. Each close callback in
     * editor calls this again, so a fresh ad can be loading for the next tap.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Dispatches toolbar actions by the tapped view's id. Actions guarded by an ad follow one
     * pattern: if an interstitial is ready, the work goes inside onAdClosed and runs after the
     * user dismisses the ad; otherwise it runs immediately. Both branches must keep the same
     * steps.
     */
    public void editor(View view) {
        switch (view.getId()) {
            // Text button: needs a photo, then opens the text dialog with sticker controls, the
            // brightness panel and the sticker gallery hidden.
            case R.id.btext:
                if (photoBitmap != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitialAd();
                                deselectAllStickers();
                                showTextDialog();
                                brightnessLayout.setVisibility(View.GONE);
                                stickerGallery.setVisibility(View.GONE);
                            }
                        });
                        interstitialAd.show();
                    } else {
                        deselectAllStickers();
                        showTextDialog();
                        brightnessLayout.setVisibility(View.GONE);
                        stickerGallery.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            // Sticker button toggles the gallery. Opening it rebuilds the adapter through
            // showStickers and closes the brightness panel, so only one of the two panels is open
            // at a time.
            case R.id.bsticker:
                if (photoBitmap != null) {
                    deselectAllStickers();
                    if (stickerGallery.getVisibility() == View.GONE) {
                        showStickers();
                        stickerGallery.setVisibility(View.VISIBLE);
                        brightnessLayout.setVisibility(View.GONE);
                    } else {
                        stickerGallery.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            // Save button: the photoBitmap check happens after the ad, so with no photo the ad can
            // still be shown before the "Choose Image First" toast.
            case R.id.bsave:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            brightnessLayout.setVisibility(View.GONE);
                            stickerGallery.setVisibility(View.GONE);
                            deselectAllStickers();
                            // Sticker controls are hidden before capture so their handles do not
                            // appear in the saved image.
                            if (photoBitmap != null) {
                                saveDialog.show();
                                saveImage();
                            } else {
                                Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    interstitialAd.show();
                } else {
                    brightnessLayout.setVisibility(View.GONE);
                    stickerGallery.setVisibility(View.GONE);
                    deselectAllStickers();
                    if (photoBitmap != null) {
                        saveDialog.show();
                        saveImage();
                    } else {
                        Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Share is not ad-gated. It clears the overlays and sticker handles so the shared
            // capture shows only the photo, frame and stickers.
            case R.id.bshare:
                brightnessLayout.setVisibility(View.GONE);
                stickerGallery.setVisibility(View.GONE);
                deselectAllStickers();
                if (photoBitmap != null) {
                    shareImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            // Brightness button toggles the slider panel and closes the sticker gallery when it
            // opens.
            case R.id.bbritness:
                if (photoBitmap != null) {
                    deselectAllStickers();
                    if (brightnessLayout.getVisibility() == View.GONE) {
                        brightnessLayout.setVisibility(View.VISIBLE);
                        stickerGallery.setVisibility(View.GONE);
                    } else {
                        brightnessLayout.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            // Camera button does not need an existing photo, because it is how a first photo can
            // be supplied.
            case R.id.bcamera:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            requestCameraPermission();
                        }
                    });
                    interstitialAd.show();
                } else {
                    requestCameraPermission();
                }
                break;
            // Tapping the preview view opens the frame chooser, after the ad when one is loaded.
            case R.id.preaview:
                if (photoBitmap != null) {
                    brightnessLayout.setVisibility(View.GONE);
                    stickerGallery.setVisibility(View.GONE);
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitialAd();
                                showFrameDialog();
                            }
                        });
                        interstitialAd.show();
                    } else {
                        showFrameDialog();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            // Gallery button asks for any image type. The result comes back with request code 5.
            case R.id.bgallary:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            brightnessLayout.setVisibility(View.GONE);
                            stickerGallery.setVisibility(View.GONE);

                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                            photoPickerIntent.setType("image/*");
                            startActivityForResult(photoPickerIntent, 5);
                        }
                    });
                    interstitialAd.show();
                } else {
                    brightnessLayout.setVisibility(View.GONE);
                    stickerGallery.setVisibility(View.GONE);
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, 5);
                }
                break;
        }
    }



    /**
     * Shows a cancelable, translucent dialog that lists Frame_select_Activity.thumbnails in a
     * two-column grid. The adapter receives the dialog, the current photo and photoView, so
     * handling a chosen frame happens inside FrameOptionAdapter, not here.
     */
    private void showFrameDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setContentView(R.layout.frame_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // Back dismisses the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        RecyclerView frameList = dialog.findViewById(R.id.recycleview);
        FrameOptionAdapter frameAdapter = new FrameOptionAdapter(this, Frame_select_Activity.thumbnails, dialog, photoBitmap, photoView, null);

        frameList.setLayoutManager(new GridLayoutManager(this, 2));
        frameList.setAdapter(frameAdapter);
        dialog.show();
    }


    /**
     * Writes the current screen content of saveLayout to a new file in a folder named after the
     * app at the external storage root, then asks the media scanner to index it. The millisecond
     * timestamp in the name means each save creates its own file.
     */
    private void saveImage() {
        brightnessLayout.setVisibility(View.GONE);
        stickerGallery.setVisibility(View.GONE);
        // The progress dialog shown by the caller is dismissed before the write starts.
        saveDialog.dismiss();
        try {
            // Enabling the drawing cache makes getDrawingCache return a bitmap of the layout as
            // currently drawn, including the frame and any stickers.
            saveLayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = saveLayout.getDrawingCache();
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/" + getString(R.string.app_name));
            myDir.mkdirs();
            File file = new File(myDir, "Cake " + System.currentTimeMillis() + ".jpg");
            if (file.exists()) {
                // Removes a same-named file first so the write that follows starts from an empty
                // file.
                file.delete();
            }
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream ostream;
                ostream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                ostream.close();
                // The cache is disabled only after a successful write. If an exception is thrown,
                // it stays enabled.
                saveLayout.setDrawingCacheEnabled(false);
                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not the write succeeded, so the scan request is sent for the path in
            // both cases.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Captures saveLayout the same way as saveImage, but always into one fixed file name that is
     * overwritten on each share. It then opens a share chooser with that file as the stream and a
     * text line built from the app name and package name.
     */
    private void shareImage() {
        brightnessLayout.setVisibility(View.GONE);
        stickerGallery.setVisibility(View.GONE);
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + getString(R.string.app_name));
        myDir.mkdirs();
        File file = new File(myDir, "Cake.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream;
            ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
            ostream.close();
            saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // A FileProvider content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the receiving app
        // read the file for this share.
        Uri uri = FileProvider.getUriForFile(this, ResourceLists.AUTHORITY, file);
        sendIntent.setType("image/*");
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.app_name)
                        + " Create By : https://play.google.com/store/apps/details?id="
                        + getPackageName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent shareIntent = Intent.createChooser(sendIntent, "Share image using");
        startActivity(shareIntent);
    }

    /**
     * Handles the photo sources. Each successful case replaces photoBitmap and rebuilds
     * imageContainer with a new PhotoEditView, so any earlier brightness adjustment is lost with
     * the old view. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // photo taken with the camera
                case 2:
                    photoBitmap = BitmapFactory.decodeFile(savedPath);
                    // Removes the old PhotoEditView before adding the new one, so only one photo
                    // view is ever in the container.
                    imageContainer.removeAllViews();
                    photoEditView = new PhotoEditView(this, photoBitmap);
                    imageContainer.addView(photoEditView);
                    break;
                // photo picked from the gallery
                case 5:
                    try {
                        // Copies the picked content into tempFile and decodes from that file
                        // instead of decoding the content stream directly. Any failure during the
                        // copy or decode shows a toast and leaves the current photo in place.
                        InputStream inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        photoBitmap = BitmapFactory.decodeFile(tempFile.getPath());
                        imageContainer.removeAllViews();
                        photoEditView = new PhotoEditView(this, photoBitmap);
                        imageContainer.addView(photoEditView);
                    } catch (Exception e) {
                        Toast.makeText(this, "Image can't be opened, please try again", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Reloads from tempFile, but only when the returned intent has an "image-path"
                // extra. Otherwise nothing changes.
                case 3:
                    if (imageReturnedIntent.getStringExtra("image-path") == null) {
                        return;
                    }
                    stickerGallery.setVisibility(View.GONE);
                    photoBitmap = BitmapFactory.decodeFile(tempFile.getPath());
                    imageContainer.removeAllViews();
                    photoEditView = new PhotoEditView(this, photoBitmap);
                    imageContainer.addView(photoEditView);
                    break;
            }
        }
    }

    /**
     * Copies until read returns -1, in chunks of up to 1024 bytes. Only the bytes actually read
     * are written, so a short final chunk is not padded. Neither stream is closed here; the caller
     * owns both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    /**
     * Fills the sticker gallery from ResourceLists.CLIP_ART_IDS. Each tap adds a new ClipArtView
     * showing the image at that position to stickerLayer, and makes the layer visible if it was
     * hidden.
     */
    private void showStickers() {
        EmojiAdapter emojiAdapter = new EmojiAdapter(
                this, ResourceLists.CLIP_ART_IDS);
        stickerGallery.setAdapter(emojiAdapter);

        stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stickerLayer.getVisibility() == View.GONE)
                    stickerLayer.setVisibility(View.VISIBLE);
                ClipArtView sticker = new ClipArtView(PhotoFrameActivity.this);
                sticker.clipArt.setImageResource(ResourceLists.CLIP_ART_IDS[position]);
                stickerLayer.addView(sticker);
                // Each sticker gets the next unused id from nextViewId.
                sticker.setId(nextViewId++);
                // Tapping a sticker hides all sticker controls and both panels, then makes the
                // layer clickable so that a later tap on empty space triggers the layer's deselect
                // handler.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deselectAllStickers();
                        stickerGallery.setVisibility(View.GONE);
                        brightnessLayout.setVisibility(View.GONE);
                        stickerLayer.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * Opens the text entry dialog with the last chosen colour. Picking a font from
     * ResourceLists.FONT_FILES creates a text sticker from the typed text and closes the dialog.
     * With empty text, the user sees "Add Text", but the dialog still closes.
     */
    private void showTextDialog() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.text_dialog);

            textInput = dialog.findViewById(R.id.edtText);
            colorButton = dialog.findViewById(R.id.bcolor);

            // textColor is a field, so a colour picked for one text sticker carries over to the
            // next dialog.
            textInput.setTextColor(textColor);

            colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showColorPicker();
                }
            });
            FontAdapter fontAdapter = new FontAdapter(this, ResourceLists.FONT_FILES);
            GridView list = dialog.findViewById(R.id.list);
            list.setAdapter(fontAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (textInput.getText().toString().equals("")) {
                        Toast.makeText(PhotoFrameActivity.this, "Add Text", Toast.LENGTH_SHORT).show();
                    } else {
                        addTextSticker(textInput.getText().toString(), position);
                    }
                    if (stickerLayer.getVisibility() == View.GONE)
                        stickerLayer.setVisibility(View.VISIBLE);
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Renders the text in the chosen asset font at 100 px size into a bitmap that fits it, then
     * shows that bitmap as a new ClipArtView in stickerLayer.
     */
    private void addTextSticker(String text, int position) {
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(),
                    ResourceLists.FONT_FILES[position]);
            Paint textPaint = new Paint();
            textPaint.setTextSize(100f);
            textPaint.setTypeface(tf);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(textColor);

            // ascent is negative, so negating it and rounding gives the baseline's distance from
            // the top. For example, an ascent of -92.8 gives 93, and a descent of 24.4 then makes
            // the height (int)(24.4 + 93 + 50) = 167, leaving 50 px of extra room below the text.
            float baseline = (int) (-textPaint.ascent() + 0.5f);
            // Width is the measured advance rounded to the nearest pixel, so the bitmap is just as
            // wide as the drawn string.
            int width = (int) (textPaint.measureText(text) + 0.5f);
            int height = (int) (textPaint.descent() + baseline + 50f);
            // ARGB_8888 keeps the area around the glyphs transparent, so only the text shows over
            // the photo.
            textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(textBitmap);

            // Drawing at x 0 with left alignment starts the text at the bitmap's left edge.
            canvas.drawText(text, 0, baseline, textPaint);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), textBitmap);

            if (stickerLayer.getVisibility() == View.GONE)
                stickerLayer.setVisibility(View.VISIBLE);
            currentSticker = new ClipArtView(this);
            currentSticker.clipArt.setImageDrawable(drawable);
            stickerLayer.addView(currentSticker);
            currentSticker.setId(nextViewId++);
            currentSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerLayer.setClickable(true);
                    deselectAllStickers();
                    stickerGallery.setVisibility(View.GONE);
                    brightnessLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens a colour picker that starts from textColor. OK updates both the open EditText and the
     * field that addTextSticker paints with; cancel changes neither.
     */
    public void showColorPicker() {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, textColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        textInput.setTextColor(color);
                        textColor = color;

                    }
                });
        colorPickerDialog.show();
    }

    /**
     * Calls hideControls on every ClipArtView child of stickerLayer. Other child types are
     * skipped, and with no children nothing happens.
     */
    public void deselectAllStickers() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArtView) {
                ((ClipArtView) stickerLayer.getChildAt(i)).hideControls();
            }
        }
    }
}
