/*
 * Handles a tap on one row of a SpeedAdapter list. It marks that position as selected, asks the
 * adapter to refresh every row, and reports the chosen speed through the adapter's onSpeedSelected
 * callback. It then styles the tapped row as selected through its holder's binding.
 */
package app.webtoon.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewUtils;
import app.binding2.ScrollSpeedItemBinding;

import co.dalvaren.pentacomix.R;

public final class ItemClickListener implements View.OnClickListener {
    public final SpeedAdapter viewModel;
    public final int position;
    public final String label;
    public final SpeedAdapter.SpeedViewHolder holder;

    public ItemClickListener(SpeedAdapter speedAdapter, int position, String str, SpeedAdapter.SpeedViewHolder viewHolder) {
        this.viewModel = speedAdapter;
        this.position = position;
        this.label = str;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        SpeedAdapter speedAdapter = this.viewModel;
        speedAdapter.setSelectedIndex(position);
        speedAdapter.notifyDataSetChanged();
        // removeSuffix drops a single trailing x only when one is present, so "1.5x" becomes "1.5"
        // and "2" stays "2".
        String speedText = kotlin.text.StringsKt.removeSuffix(this.label, "x");
        speedAdapter.getOnSpeedSelected().invoke(speedText);
        ScrollSpeedItemBinding navRequestHolder = this.holder.getBinding();
        navRequestHolder.getRootLayout().setBackgroundResource(R.drawable.white_rounded_background);
        // The colour is resolved against the theme of the adapter's context.
        navRequestHolder.getSpeedText().setTextColor(speedAdapter.getContext().getResources().getColor(R.color.black, speedAdapter.getContext().getTheme()));
        ViewUtils.INSTANCE.show(navRequestHolder.getLineView());
    }
}
