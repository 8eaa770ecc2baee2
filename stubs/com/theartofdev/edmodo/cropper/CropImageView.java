// A small working replacement for the cropper library's CropImageView, which is not served here.
// It shows the bitmap it is given; the crop window is the whole image, as the app sets no other.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Extends ImageView, whereas the real library's view is a FrameLayout holding an image view and a
 * crop overlay.
 */
public class CropImageView extends ImageView {

    public interface OnGetCroppedImageCompleteListener {

        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }

    private Bitmap bitmap;
    private OnGetCroppedImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * This replacement draws no progress bar, so there is nothing to switch.
     */
    public void setShowProgressBar(boolean showProgressBar) {
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Crops off the UI thread and hands the crop, or the error, to the listener on the UI thread.
     */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        new AsyncTask<Void, Void, Bitmap>() {

            private Exception error;

            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight());
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap cropped) {
                if (listener != null) {
                    listener.onGetCroppedImageComplete(CropImageView.this, cropped, error);
                }
            }
        }.execute();
    }
}
