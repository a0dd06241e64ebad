package unnamed;

import com.quick.photo.frame.Navratriphotoframe.R;

/**
 * Resources the editor shares between its parts: the FileProvider authority that the manifest
 * declares, the clip-art drawables and the asset paths of the fonts.
 */
public class ResourceLists {

    /**
     * The camera and share URIs carry this authority, and the tests compare against it. It must
     * equal the one the manifest declares.
     */
    public static final String AUTHORITY = "com.quick.photo.frame.Navratriphotoframe.provider";

    public static final int[] CLIP_ART_IDS = {R.drawable.clip1, R.drawable.clip2, R.drawable.clip3};

    /**
     * The text dialog lists the fonts in this order, and a tapped position indexes this array.
     */
    public static final String[] FONT_FILES = {
            "fonts/DejaVuSans.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSansMono-Oblique.ttf"};
}
