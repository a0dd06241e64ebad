package com.quick.photo.frame.Navratriphotoframe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quick.photo.frame.Navratriphotoframe.R;

import unnamed.PhotoThumbAdapter;

/**
 * The frame grid. Tapping a frame opens the editor with that frame's index.
 */
public class Frame_select_Activity extends Activity {

    // The frames serve as their own thumbnails, so the order is that of PhotoFrameActivity.frameIds.
    public static int[] thumbnails = PhotoFrameActivity.frameIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_dialog);
        RecyclerView frameList = findViewById(R.id.recycleview);
        // Two columns, as both the launcher and editor tests check. The tapped cell's position
        // becomes the editor's "data" extra, so it must stay a valid index into frameIds.
        frameList.setLayoutManager(new GridLayoutManager(this, 2));
        frameList.setAdapter(new PhotoThumbAdapter(this, thumbnails, null));
    }
}
