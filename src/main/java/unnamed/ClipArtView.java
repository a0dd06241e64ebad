/*
 * Implements a movable sticker: a RelativeLayout that inflates a clip-art image, a border and
 * delete, rotate and scale handles, and sits in a RelativeLayout parent that places it by left and
 * top margins. Dragging the body rewrites those margins. Dragging the scale handle changes the
 * layout width and height around a fixed center. Dragging the rotate handle sets the view's
 * rotation from the finger's angle around its center. The three touch listeners share the params,
 * touchOffset, center and start fields, set on ACTION_DOWN and read on ACTION_MOVE, so a move
 * relies on a prior down on the same control.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quick.photo.frame.Navratriphotoframe.R;

public class ClipArtView extends RelativeLayout {
    /**
     * Gesture state shared by the listeners; touchOffsetX/Y hold the finger-to-margin offset when
     * dragging, the raw down point when scaling, and the center-to-finger arm when rotating.
     */
    int startLeft, startTop, touchOffsetX, touchOffsetY, centerX, centerY, originalWidth, originalHeight;
    /**
     * While true, drag, scale, rotate and delete do nothing; changed only through setFreeze.
     */
    boolean frozen = false;
    RelativeLayout frame, parent;
    /**
     * Margins here place this view in its parent; dragging reuses this instance, while scale and
     * rotate re-read it from the frame first.
     */
    RelativeLayout.LayoutParams params;
    /**
     * startRotation holds the view's rotation when a rotate gesture begins.
     */
    float startRotation, scale = 1;
    public LayoutInflater inflater;

    ImageView deleteButton, rotateButton, scaleButton, borderImage;
     Context context;
    /**
     * The image of this view. getImageView, getOpacity and setColor all act on it.
     */
    public ImageView clipArt;

    public ClipArtView(Context context) {
        super(context);
        this.context = context;
        frame = this;
        touchOffsetX = 0;
        touchOffsetY = 0;
        centerX = 0;
        centerY = 0;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clip, this, true);

        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);

        borderImage = findViewById(R.id.image);

        // Starting size is 400 by 400 pixels, before any scaling.
        params = new RelativeLayout.LayoutParams(400, 400);
        frame.setLayoutParams(params);
        clipArt = findViewById(R.id.clipart);
        // The tag later holds the last color given to setColor; 0 until then.
        clipArt.setTag(0);

        setOnTouchListener(new View.OnTouchListener() {

            // Double taps are not acted on, and the detector is fed only ACTION_DOWN events.
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    return false;
                }
            });


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Controls reappear on any body touch, even while frozen.
                showControls();
                if (!frozen) {
                    int x, y;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //bring this frame to front
                            frame.invalidate();
                            gestureDetector.onTouchEvent(event);
                            frame.bringToFront();
                            frame.performClick();
                            // Keeps the finger's offset from the top-left margin so the view does
                            // not jump: leftMargin 100 and raw X 300 give offset 200, and a later
                            // move to X 350 sets leftMargin 150.
                            touchOffsetX = (int) (event.getRawX() - params.leftMargin);
                            touchOffsetY = (int) (event.getRawY() - params.topMargin);

                            break;

                        case MotionEvent.ACTION_MOVE:
                            x = (int) event.getRawX();
                            y = (int) event.getRawY();

                            // A new margin is accepted only between minus two thirds of the size
                            // and the parent size minus a third, so a third stays inside; width
                            // 300 allows left above -200 and below parentWidth - 100. Each axis is
                            // checked alone, and an out-of-range axis keeps its old margin.
                            parent = (RelativeLayout) frame.getParent();

                            //move frame to new position
                            //keep frame in boundaries
                            if (x - touchOffsetX > -(2 * frame.getWidth() / 3) && x - touchOffsetX < parent.getWidth() - frame.getWidth() / 3)
                                params.leftMargin = x - touchOffsetX;
                            if (y - touchOffsetY > -(2 * frame.getHeight() / 3) && y - touchOffsetY < parent.getHeight() - frame.getHeight() / 3)
                                params.topMargin = y - touchOffsetY;

                            // Huge negative right and bottom margins stop the parent from
                            // shrinking the view when it is pushed past its right or bottom edge.
                            params.rightMargin = -9999999;
                            params.bottomMargin = -9999999;

                            frame.setLayoutParams(params);

                            break;
                    }
                }
                return true;
            }
        });

        // On ACTION_DOWN the raw touch point, size and margins are recorded; each ACTION_MOVE
        // recomputes the size from that snapshot, not from the previous move.
        scaleButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {
                if (!frozen) {
                    int x, y;
                    float angle;
                    double length;

                    //get x and y of touch event on screen
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();

                    params = (RelativeLayout.LayoutParams) frame
                            .getLayoutParams();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            frame.invalidate();

                            touchOffsetX = x;
                            touchOffsetY = y;

                            originalWidth = frame.getWidth();
                            originalHeight = frame.getHeight();

                            //save starters
                            startLeft = params.leftMargin;
                            startTop = params.topMargin;

                            break;

                        case MotionEvent.ACTION_MOVE:
                            //calculate angle of movemevnt
                            angle = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));

                            // Puts the angle in [0, 360); the cos and sin below are unchanged by
                            // this.
                            if (angle < 0) {
                                angle += 360;
                            }

                            //calculate length of movement
                            length = Math.sqrt((x - touchOffsetX) * (x - touchOffsetX) + (y - touchOffsetY) * (y - touchOffsetY));

                            //get delta X and Y
                            int deltaX = (int) (length * Math.cos(Math.toRadians(angle - frame.getRotation())));
                            int deltaY = (int) (length * Math.sin(Math.toRadians(angle - frame.getRotation())));

                            // deltaX and deltaY project the drag onto the view's own axes by
                            // subtracting its rotation: at rotation 90 a 50 px drag right gives
                            // angle -90, deltaX 0, deltaY -50, so the height shrinks. Size grows
                            // by twice the delta while the margin moves back by one delta, keeping
                            // the center fixed: width 400 and deltaX 50 give width 500 and left
                            // startLeft - 50.
                            int newWidth = originalWidth + 2 * deltaX;
                            int newHeight = originalHeight + 2 * deltaY;

                            //scale frame
                            if (newWidth > 150) {
                                params.width = newWidth;
                                params.leftMargin = startLeft - deltaX;
                            }

                            // Each axis has its own floor; a new size of 150 px or less leaves
                            // that axis's size and margin unchanged.
                            if (newHeight > 150) {
                                params.height = newHeight;
                                params.topMargin = startTop - deltaY;
                            }
                            frame.setLayoutParams(params);
                            // Fires the long-click listener after every resize step, as setColor
                            // also does.
                            frame.performLongClick();


                            break;

                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return true;
                }
                return frozen;
            }
        });

        rotateButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {
                if (!frozen) {
                    int x, y;
                    //get x and y of event on screen
                    //getting correct point on whole screen requires correction
                    params = (RelativeLayout.LayoutParams) frame.getLayoutParams();

                    parent = (RelativeLayout) ClipArtView.this.getParent();
                    int locationOnScreen[] = new int[2];
                    parent.getLocationOnScreen(locationOnScreen);

                    // Coordinates are made relative to the parent's on-screen origin so they match
                    // the layout margins used for the center.
                    x = (int) event.getRawX() - locationOnScreen[0];
                    y = (int) event.getRawY() - locationOnScreen[1];

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            frame.invalidate();

                            //start rotation at finger position
                            startRotation = frame.getRotation();

                            //update center on screen
                            centerX = params.leftMargin + getWidth() / 2;
                            centerY = params.topMargin + getHeight() / 2;

                            // The center comes from the unrotated layout box, which rotation about
                            // the default center pivot leaves in place. The arm's y is flipped
                            // (centerY - y) so atan2 measures angles counterclockwise, as on a
                            // math plot.
                            touchOffsetX = x - centerX;
                            touchOffsetY = centerY - y;

                            break;

                        case MotionEvent.ACTION_MOVE:
                            int startArmX = touchOffsetX;
                            int startArmY = touchOffsetY;

                            int endArmX = x - centerX;
                            int endArmY = centerY - y;


                            double startArmAngle = Math.atan2(startArmY, startArmX);
                            double endArmAngle = Math.atan2(endArmY, endArmX);


                            // Start minus end angle makes a clockwise drag positive, matching
                            // setRotation: an arm starting right of center (0) and moving below it
                            // (-90) gives 90. The delta is truncated to whole degrees, and a
                            // negative one gains 360, so with a non-negative startRotation the
                            // result below stays in [0, 360).
                            int deltaRotation = (int) (Math.toDegrees(startArmAngle) - Math.toDegrees(endArmAngle));

                            if (deltaRotation < 0) {
                                deltaRotation += 360;
                            }

                            //rotate frame
                            frame.setRotation((startRotation + deltaRotation) % 360);


                            break;

                    }
                    return true;
                }
                return frozen;
            }
        });

        // Notifies the parent's click listener before removing this view; nothing happens while
        // frozen.
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!frozen) {
                    //identify parent
                    parent = (RelativeLayout) getParent();
                    parent.performClick();
                    //remove frame from parent
                    parent.removeView(frame);
                }
            }

        });
    }

    /**
     * Hides the handles and border, leaving only the clip art; showControls restores them.
     */
    public void hideControls() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);

        borderImage.setVisibility(INVISIBLE);
    }

    public ImageView getImageView() {
        return clipArt;
    }

    @SuppressLint("NewApi")
    public float getOpacity() {
        return clipArt.getAlpha();
    }

    public void setColor(int color) {

        clipArt.getDrawable().setColorFilter(null);
        // grayscale the clip art and shift it towards the chosen color
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(new float[]
                {
                        0.33f, 0.33f, 0.33f, 0, Color.red(color),
                        0.33f, 0.33f, 0.33f, 0, Color.green(color),
                        0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                        0, 0, 0, 1, 0
                });
        // Each output RGB channel is a third of the input's red, green and blue sum plus the
        // chosen color's channel, alpha unchanged, clamped to 255: a black pixel becomes exactly
        // the chosen color, and mid-gray 128 with red 100 gives red about 227.
        clipArt.getDrawable().setColorFilter(f);

        clipArt.setTag(color);

        // Fires the frame's long-click listener after recoloring.
        frame.performLongClick();
    }

    public void setFreeze(boolean state) {
        frozen = state;
    }

    public void showControls() {
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);

        borderImage.setVisibility(VISIBLE);

    }

}
