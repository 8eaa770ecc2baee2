/*
 * Opens RateDialog from MainActivity's rate menu and checks how the rating drives it. Low ratings
 * reveal a feedback field whose send button mails the text, and high ratings open the store
 * listing at once. The rating is saved across openings, and feedback longer than 350 characters
 * shows an error.
 */
package com.dorletec.thor.screens;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import com.dorletec.thor.R;
import com.dorletec.thor.preferences.AppsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * The dialog fragment is added by a transaction that runs on the main looper, so idle before
     * looking it up by its RateDialog tag.
     */
    private AlertDialog open() {
        shadow.clickMenuItem(R.id.actionRate);
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ((RateDialog) activity.getFragmentManager().findFragmentByTag("RateDialog")).getDialog();
        return (AlertDialog) dialog;
    }

    @Test
    public void lowRatingRevealsFeedbackAndSendMailsIt() {
        AlertDialog dialog = open();
        TextInputLayout field = (TextInputLayout) dialog.findViewById(R.id.textInputLayout);
        // The feedback field stays hidden until a rating is given.
        assertEquals(View.GONE, field.getVisibility());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2.5f);
        // A 2.5 rating counts as low, so the feedback field, the inGP view and the positive button
        // are all shown.
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.inGP).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        field.getEditText().setText("More dragons");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject joins app_name, rate_dlg_evaluation, the rating written as 2.5 and a closing
        // bracket.
        assertEquals(activity.getString(R.string.app_name) + activity.getString(R.string.rate_dlg_evaluation) + "2.5)",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More dragons", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void highRatingOpensTheStoreListing() {
        ((RatingBar) open().findViewById(R.id.ratingBar)).setRating(4f);

        // A rating of 4 starts the store intent straight from the rating change, with no button
        // press.
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dorletec.thor", store.getDataString());
    }

    @Test
    public void ratingIsStoredAndRestored() {
        AlertDialog dialog = open();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3f);
        // The negative button saves the rating to AppsPrefs, and reopening the dialog shows it
        // restored.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3f, AppsPrefs.getRating(activity), 0f);

        assertEquals(3f, ((RatingBar) open().findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void feedbackPast350CharactersShowsAnError() {
        AlertDialog dialog = open();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(1f);
        TextInputLayout field = (TextInputLayout) dialog.findViewById(R.id.textInputLayout);

        // A new char array holds 351 NUL characters, and replacing them with 'a' gives a
        // 351-character string, one past the limit.
        field.getEditText().setText(new String(new char[351]).replace('\0', 'a'));
        assertNotNull(field.getError());

        // Deleting one character leaves 350, inside the limit, so the watcher clears the error.
        field.getEditText().getText().delete(0, 1);
        assertNull(field.getError());
    }
}
