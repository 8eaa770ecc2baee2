/*
 * Wraps a platform ProgressDialog showing the wait string in a DialogFragment that the calling
 * task shows and later dismisses.
 */
package com.dorletec.thor.screens;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.dorletec.thor.R;

/**
 * Shown by the background tasks while they work; the task dismisses it.
 */
@SuppressWarnings("deprecation")
public class WaitDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.wait));
        // Set on the fragment, this blocks back presses and outside taps, so only the task's
        // dismiss closes the dialog.
        setCancelable(false);
        return dialog;
    }
}
