/*
 * Mirrors a RatingBar value into a text as double the rating, and enables a button only once the
 * rating reaches 0.5.
 */
package app.webtoon.ui;

import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final MaterialButton button;
    public final TextView ratingText;

    public RatingChangeListener(TextView textView, MaterialButton materialButton) {
        this.ratingText = textView;
        this.button = materialButton;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        TextView textView = this.ratingText;
        // Example: a rating of 0.3 sets the text to "1.0" and the bar to 0.5, then returns before
        // the button is touched; with no bar, the method falls through and disables the button.
        if (f < 0.5f) {
            if (textView != null) {
                textView.setText("1.0");
            }
            if (ratingBar != null) {
                ratingBar.setRating(0.5f);
                return;
            }
        } else {
            // A rating of 3.5 becomes 7.0 and is shown as "7.0".
            double d = f * 2.0d;
            if (textView != null) {
                textView.setText(String.valueOf(d));
            }
        }
        MaterialButton materialButton = this.button;
        if (materialButton != null) {
            materialButton.setEnabled(f >= 0.5d);
        }
    }
}
