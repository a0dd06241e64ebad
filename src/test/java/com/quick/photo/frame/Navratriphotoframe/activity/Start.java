package com.quick.photo.frame.Navratriphotoframe.activity;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: the launcher comes up and its screen is written
 * to target/launcher.png. Run by name (mvn -B test -Dtest=Start); a plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and shows it; settle then
        // runs what those queued.
        Main_SpleshActivity launcher = Robolectric.buildActivity(Main_SpleshActivity.class).setup().get();
        Screen.settle();
        // Relative to the working directory; if target does not exist there, opening the stream
        // throws.
        File file = new File("target", "launcher.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Drawing paints real pixels only under the NATIVE graphics mode.
            Screen.render(launcher.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The launcher's screen: " + file);
    }
}
