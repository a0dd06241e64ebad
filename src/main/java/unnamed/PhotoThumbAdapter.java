/*
 * Recycler adapter for a grid of frame thumbnails given as drawable resource ids; tapping one
 * starts PhotoFrameActivity with the tapped position as an extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quick.photo.frame.Navratriphotoframe.R;
import com.quick.photo.frame.Navratriphotoframe.activity.PhotoFrameActivity;

import java.util.ArrayList;

public class PhotoThumbAdapter extends RecyclerView.Adapter {

    Context context;
    int[] images;
    ArrayList<String> paths;

    public PhotoThumbAdapter(Context context, int[] images, ArrayList<String> paths) {
        this.context = context;
        this.images = images;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adater, parent, false);
        return new ItemHolder(itemView);
    }

    public void bindHolder(ItemHolder holder, final int position) {

        // The thumbnail is the resource id at this position; the click listener captures the same
        // position.
        holder.itemImage.setImageResource(images[position]);
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotoFrameActivity.class);
                // Passes the row index, not the resource id, under the key "data".
                intent.putExtra("data", position);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per resource id in images.
        return images.length;
    }

    /**
     * Holds the row's thumbnail and a background image view from the list_adater layout.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        ImageView itemImage,backgroundImage;

        public ItemHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item);
            backgroundImage = itemView.findViewById(R.id.bg_img);

        }
    }
}
