/*
 * Shows a rating dialog that saves the chosen star count through AppsPrefs and routes the user by
 * score. A rating of 4 or more opens the app's store page; a lower rating reveals a feedback
 * field, a store link and a send button that mails the text with the rating in the subject.
 * onCreateDialog builds and shows the AlertDialog first, so its positive button exists before it
 * is hidden and later revealed from the rating listener. mRating, textInputLayout and
 * positiveButton are the state shared between these callbacks.
 */
package com.dorletec.thor.screens;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorletec.thor.R;
import com.dorletec.thor.preferences.AppsPrefs;
import com.dorletec.thor.utils.CharacterCountErrorWatcher;

@SuppressWarnings("deprecation")
public class RateDialog extends DialogFragment {

	/**
	 * Last rating picked in this dialog, read by sendEmail for the subject line; the rating
	 * listener sets it before the send button can become visible.
	 */
	private float mRating;

	private TextInputLayout textInputLayout;
	private Button positiveButton;
	
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();
		@SuppressWarnings("ConstantConditions")
		Resources resources = inflater.getContext().getResources();

		builder.setTitle(resources.getString(R.string.rate_title));
        View view = inflater.inflate(R.layout.dialog_rate, null);

		textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
		// getEditText returns null when the layout holds no EditText, so the character-count
		// watcher, built with the arguments 0 and 350, is attached only when a field exists.
		if (textInputLayout.getEditText() != null)
			textInputLayout.getEditText().addTextChangedListener(new CharacterCountErrorWatcher(textInputLayout, 0, 350));

        builder.setView(view)
                .setPositiveButton(R.string.send_rate_dlg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
						sendEmail(textInputLayout.getEditText().getText().toString());
                    }
                })
                .setNegativeButton(R.string.close_rate_dlg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Forwards to this fragment's onDismiss; the AlertDialog itself closes
                        // after any button click.
                        onDismiss(dialog);
                    }
                });

        AlertDialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before getButton because AlertDialog creates its buttons only when
        // shown; earlier, getButton returns null and hiding the button would throw.
        dialog.show();
		positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Send stays hidden until a rating below 4 is chosen.
		positiveButton.setVisibility(View.GONE);
        setUpRatingBar(inflater.getContext(), view, resources);

        return dialog;
    }

    private void setUpRatingBar(final Context context, final View view, final Resources resources) {

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        changeStarsColor(ratingBar.getProgressDrawable(), ContextCompat.getColor(context, R.color.colorAccent));

		// A stored 0 is treated as never rated and leaves the bar at its layout default.
		if (AppsPrefs.getRating(getActivity()) != 0)
			ratingBar.setRating(AppsPrefs.getRating(getActivity()));

        // The listener is registered after the restore, so restoring a saved rating does not open
        // the store or the feedback controls.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

				AppsPrefs.setRating(getActivity(), rating);
				mRating = rating;

				// For example, 4.0 or 4.5 opens the store page, while 3.5 reveals the feedback
				// field, send button and store link.
				if (rating >= 4) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
				}
				else {
					positiveButton.setVisibility(View.VISIBLE);
					textInputLayout.setVisibility(View.VISIBLE);

					TextView textView = (TextView) view.findViewById(R.id.inGP);
					textView.setVisibility(View.VISIBLE);
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
						}
					});
				}
            }
        });
    }

    private void changeStarsColor(Drawable progressBar, int color) {
		// The drawable is tinted through the support-library wrapper, which keeps tinting
		// available on older platform versions.
		Drawable wrapDrawable = DrawableCompat.wrap(progressBar);
		DrawableCompat.setTint(wrapDrawable, color);
    }

	private void sendEmail(String feedback){

		Resources resources = getActivity().getResources();
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
		// The subject is the app name, then the rate_dlg_evaluation string, then the rating and a
		// closing parenthesis; a rating of 3.0 ends the subject with "3.0)".
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name)
					+ resources.getString(R.string.rate_dlg_evaluation) + mRating + ")");
		emailIntent.putExtra(Intent.EXTRA_TEXT, feedback);
		// The message/rfc822 type narrows the chooser to mail-capable apps.
		emailIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(emailIntent, resources.getString(R.string.info_send_mes)));
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

}
