package app.webtoon.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewUtils;
import app.binding2.NavRequestHolder;

import co.dalvaren.pentacomix.R;

public final class ItemClickListener implements View.OnClickListener {
    public final SpeedAdapter viewModel;
    public final int position;
    public final String label;
    public final SpeedAdapter.ViewHolder holder;

    public ItemClickListener(SpeedAdapter speedAdapter, int position, String str, SpeedAdapter.ViewHolder viewHolder) {
        this.viewModel = speedAdapter;
        this.position = position;
        this.label = str;
        this.holder = viewHolder;
    }

    /**
     * The selected index is stored before notifyDataSetChanged, so rebinding sees it. The "x"
     * label is passed to C, and the result goes to onSpeedSelected. The clicked row is then styled
     * directly rather than waiting for the rebind.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        SpeedAdapter speedAdapter = this.viewModel;
        speedAdapter.selectedIndex = position;
        speedAdapter.notifyDataSetChanged();
        String speedText = kotlin.text.b_2.C(this.label, "x");
        speedAdapter.onSpeedSelected.invoke(speedText);
        NavRequestHolder navRequestHolder = this.holder.binding;
        ((ConstraintLayout) navRequestHolder.producer).setBackgroundResource(R.drawable.white_rounded_background);
        ((TextView) navRequestHolder.extra).setTextColor(speedAdapter.context.getResources().getColor(R.color.black, speedAdapter.context.getTheme()));
        ViewUtils.show((View) navRequestHolder.owner);
    }
}
