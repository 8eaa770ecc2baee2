/*
 * Replaces Robolectric's Toast.makeText so toasts built by the app carry a real text view, which
 * lets tests read and measure the TextView inside getView().
 */
package com.dorletec.thor;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's text toast: below target 30 it carries the platform's default view, whose
 * first child is the TextView that the offline branches enlarge. Robolectric's own gives none.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        // ToastPresenter.getTextToastView inflates the platform's standard text toast layout for
        // this text.
        toast.setView(ToastPresenter.getTextToastView(context, text));
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
