/*
 * Binds each ImageItem to a two-image row view and sends taps back to the owning activity. Holders
 * are built once and then recycled, so click listeners are attached at creation and look up the
 * row only when a tap happens. Binding only swaps the two drawables.
 */
package com.dorletec.thor.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletec.thor.R;
import com.dorletec.thor.screens.ImageClickListener;

import java.util.List;

/**
 * Gallery rows of two images. A tap passes the row and the side (0 left, 1 right) to the activity,
 * which must implement ImageClickListener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Serves as the inflation context and as the tap receiver. It is cast to ImageClickListener on
     * each tap, so an activity without that interface fails with ClassCastException at the first
     * click.
     */
    private Activity activity;
    /**
     * Held as passed; getItemCount and binding read it live.
     */
    private List<ImageItem> items;

    public ImageAdapter(Activity activity, List<ImageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(activity).inflate(R.layout.image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        holder.imgLeft.setImageResource(item.getImageLeft());
        holder.imgRight.setImageResource(item.getImageRight());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgLeft;
        private ImageView imgRight;

        ViewHolder(View view) {
            super(view);
            imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
            imgRight = (ImageView) view.findViewById(R.id.imgRight);
            // 0 marks the left image and 1 the right, matching the side digit of Image codes.
            setUpClick(imgLeft, 0);
            setUpClick(imgRight, 1);
        }

        private void setUpClick(ImageView img, final int rightOrLeft) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageClickListener) activity).imageClickListener(getAdapterPosition(), rightOrLeft);
                }
            });
        }
    }
}
