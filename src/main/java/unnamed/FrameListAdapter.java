/*
 * Recycler adapter for a list of saved image file paths, each row showing a thumbnail with delete,
 * share and set-as buttons. Tapping the card opens a full-window translucent dialog with the image
 * loaded by Glide. Delete asks for confirmation, removes the file and its path, sends a media-scan
 * broadcast and refreshes the list. Share sends the file through a FileProvider URI with read
 * permission, and the set-as button opens the app's market page. The adapter keeps and edits the
 * list the caller passes in.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quick.photo.frame.Navratriphotoframe.R;

import java.io.File;
import java.util.ArrayList;

public class FrameListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Replaced by the constructor's list, so deletions also change the caller's list.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();

    public FrameListAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }


    /**
     * Creation and binding are handed to createHolder and bindHolder, which work with FrameHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FrameHolder) holder, position);
    }

    public FrameHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_dialog, parent, false);
        return new FrameHolder(itemView);
    }

    /**
     * Sets the row's thumbnail and click handlers; every listener uses the position this row was
     * bound with.
     */
    public void bindHolder(final FrameHolder holder, final int position) {

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A translucent theme with no title bar gives a full-window viewer;
                // setCancelable(true) lets the back key close it as well as the back image.
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_image);
                ImageView imgBack = dialog.findViewById(R.id.headerimageback);
                TextView lblTitle = dialog.findViewById(R.id.lblTitle);
                ImageView fullImage = dialog.findViewById(R.id.fullimage);
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                // Glide decodes the file path as a bitmap into the dialog's full-size image view.
                Glide.with(context).load(photoPaths.get(position)).asBitmap().into(fullImage);

                dialog.show();
            }
        });
        Glide.with(context).load(photoPaths.get(position)).asBitmap().into(holder.frame);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setMessage("Do you want to delete this photo?");
                alertDialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The file is deleted only if it still exists, but its path is removed
                        // from the list either way.
                        File file = new File(photoPaths.get(position));
                        if (file.exists()) {
                            file.delete();
                        }
                        photoPaths.remove(position);
                        // A media-scanner broadcast for the file's URI lets the media store update
                        // its record of the deleted file.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        // A full refresh rebinds the visible rows, so their listeners pick up the
                        // shifted positions.
                        FrameListAdapter.this.notifyDataSetChanged();
                        // After the last path is removed, a toast says no image is left.
                        if (photoPaths.size() == 0) {
                            Toast.makeText(context, "No Image Found..", Toast.LENGTH_LONG).show();

                        }
                    }
                });
                alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                Toast.makeText(context, "b  " + position, Toast.LENGTH_SHORT).show();
                // The text extra carries the app name and a store link built from the package
                // name.
                share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " Created By : http://play.google.com/store/apps/details?id=" + context.getPackageName());
                // The file goes out as a FileProvider content URI under ResourceLists.AUTHORITY;
                // the read-permission flag lets the receiving app open it.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, ResourceLists.AUTHORITY, new File(photoPaths.get(position))));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(share, "Share Image using"));


            }
        });
        holder.setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Tries the market scheme first; if no activity handles it, the catch opens the
                // same listing over HTTP.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as its own task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    context.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();

    }

    /**
     * Holds the thumbnail, the clickable card and the delete, share and set-as buttons of one row.
     */
    public class FrameHolder extends RecyclerView.ViewHolder {
        ImageView frame;
        CardView card;
        LinearLayout deleteButton, shareButton, setAsButton;

        public FrameHolder(View view) {
            super(view);
            card = view.findViewById(R.id.itemofframe);
            frame = view.findViewById(R.id.frame);
            deleteButton = view.findViewById(R.id.imgDelete);
            shareButton = view.findViewById(R.id.imgShare);
            setAsButton = view.findViewById(R.id.imgSetAs);
        }
    }
}
