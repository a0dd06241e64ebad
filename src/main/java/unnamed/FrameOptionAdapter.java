/*
 * Recycler adapter for a frame picker shown inside a dialog. Each row shows a frame icon and the
 * same preview bitmap, and tapping the icon puts the matching entry of PhotoFrameActivity.frameIds
 * into the target ImageView, then dismisses the dialog. The row count comes from frameIcons, so
 * frameIds is read at the same indices and needs at least as many entries.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quick.photo.frame.Navratriphotoframe.R;
import com.quick.photo.frame.Navratriphotoframe.activity.PhotoFrameActivity;

import java.util.ArrayList;

public class FrameOptionAdapter extends RecyclerView.Adapter {

    Context context;
    int[] frameIcons;
    ArrayList<String> names;
    ImageView target;
    Dialog dialog;
    Bitmap bitmap;

    public FrameOptionAdapter(Context context, int[] frameIcons, Dialog dialog,Bitmap bitmap,ImageView target, ArrayList<String> names) {
        this.context = context;
        this.frameIcons = frameIcons;
        this.names = names;
        this.target = target;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OptionHolder) holder, position);
    }

    public OptionHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_modal_adater, parent, false);
        return new OptionHolder(itemView);
    }

    public void bindHolder(OptionHolder holder, final int position) {

        holder.thumb.setImageResource(frameIcons[position]);
        // Every row shows the one bitmap passed to the constructor in its demo image.
        holder.demoImage.setImageBitmap(bitmap);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 16)
            @Override
            public void onClick(View view) {

                // Index i of frameIcons selects index i of frameIds, so both arrays must list
                // frames in the same order.
                target.setImageResource(PhotoFrameActivity.frameIds[position]);
                dialog.dismiss();

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per icon in frameIcons; the names list does not affect the count.
        return frameIcons.length;
    }


    /**
     * Holds the row's clickable frame icon and its preview image view.
     */
    public class OptionHolder extends RecyclerView.ViewHolder {

        ImageView thumb,demoImage;

        public OptionHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.item);
            demoImage = itemView.findViewById(R.id.imagedemo);

        }
    }
}
