/*
 * Grid adapter that shows one drawable resource per entry of the images array, with getItem and
 * getItemId both returning the position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quick.photo.frame.Navratriphotoframe.R;
import com.quick.photo.frame.Navratriphotoframe.activity.PhotoFrameActivity;

public class EmojiAdapter extends BaseAdapter {

    Context context;
    int[] images;
    /**
     * Static, so each new adapter's inflater replaces the one all instances use.
     */
    private static LayoutInflater inflater = null;

    public EmojiAdapter(PhotoFrameActivity activity, int[] img) {
        this.context = activity;
        this.images = img;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        // Every call inflates a new emojitem row, sets the image for this position and pads it by
        // 8 px on each side; the holder lives only for this call.
        EmojiHolder holder = new EmojiHolder();
        View rowView = inflater.inflate(R.layout.emojitem, null);

        holder.image = rowView.findViewById(R.id.ivimg);
        holder.image.setImageResource(images[i]);
        holder.image.setPadding(8,8,8,8);

        return rowView;
    }

    public class EmojiHolder {
        ImageView image;
    }
}
