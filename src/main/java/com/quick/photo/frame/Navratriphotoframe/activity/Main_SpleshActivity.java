/*
 * Drives the first step of the app and lists what it produced. The start button launches a gallery
 * pick with request code 1. onActivityResult decodes the returned image into the static
 * selectedBitmap and only then opens the frame grid, so the bitmap is in place before any frame is
 * chosen. onResume rebuilds the saved list from the .jpg files in the folder named after the app,
 * so a photo saved in the editor appears when the user comes back to this screen.
 */
package com.quick.photo.frame.Navratriphotoframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.quick.photo.frame.Navratriphotoframe.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.FrameListAdapter;

/**
 * The launcher. Start picks a photo from the gallery and opens the frame grid; below it are the
 * photos saved so far, listed again each time the screen is shown.
 */
public class Main_SpleshActivity extends Activity {

    // The photo picked last. The editor reads it.
    public static Bitmap selectedBitmap;
    RecyclerView savedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_splesh);
        savedList = findViewById(R.id.rvsaved);
        savedList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.bstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editor saves its photos into this folder as .jpg files.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        ArrayList<String> photoPaths = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, as before the first save, and
        // the list is then left empty.
        if (files != null) {
            for (File file : files) {
                // The suffix check is case-sensitive, so a ".JPG" or ".png" file is not listed.
                if (file.getName().endsWith(".jpg")) {
                    photoPaths.add(file.getPath());
                }
            }
        }
        // Paths are sorted as plain strings, so "Cake 1.jpg" comes before "Cake 2.jpg", but
        // "10.jpg" also comes before "2.jpg".
        Collections.sort(photoPaths);
        savedList.setAdapter(new FrameListAdapter(this, photoPaths));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick, or any other request code, leaves the screen as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot read rather than throwing, so the
                // grid still opens in that case.
                selectedBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                startActivity(new Intent(this, Frame_select_Activity.class));
            } catch (Exception e) {
                // Any exception, such as a URI that cannot be opened, ends here, and the grid is
                // not started.
                Toast.makeText(this, "Image can't be opened, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
