/*
 * List adapter that previews each asset font path in fonts by showing the word "Text" in that
 * typeface, reusing recycled rows through a FontHolder kept in the row's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quick.photo.frame.Navratriphotoframe.R;
import com.quick.photo.frame.Navratriphotoframe.activity.PhotoFrameActivity;

public class FontAdapter extends BaseAdapter {
    // Declare Variables
    String[] fonts;
    LayoutInflater inflater;
    Activity activity;

    public FontAdapter(PhotoFrameActivity activity, String[] fonts) {
        this.fonts = fonts;
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class FontHolder {
        public TextView label;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final FontHolder holder;
        // Only a newly inflated row looks up its TextView; a recycled row gets its holder back
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.textitem_dialog, null);
            holder = new FontHolder();

            holder.label = view.findViewById(R.id.txtFont);

            view.setTag(holder);
        } else {
            holder = (FontHolder) view.getTag();
        }


        // The typeface is created from assets again on every bind, recycled rows included.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), fonts[position]);
        holder.label.setTypeface(typeface);
        holder.label.setText("Text");
        return view;
    }

}
