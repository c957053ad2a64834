package app.webtoon.ui;

import android.view.View;

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController;
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class MainFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final WebtoonMainFragment fragment;

    public MainFragmentClickListener(WebtoonMainFragment webtoonMainFragment, int kind) {
        this.kind = kind;
        this.fragment = webtoonMainFragment;
    }

    /**
     * Kind 0 sets the controller's isReady state flow to TRUE. Any other kind calls m() on the
     * object returned by p7.a_2.w for the fragment.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WebtoonController controller = this.fragment.getWebtoonController();
                Boolean bool = Boolean.TRUE;
                StateFlowImpl stateFlowImpl = controller.isReady;
                // getClass() throws NullPointerException here if isReady is null, before k is
                // reached.
                stateFlowImpl.getClass();
                stateFlowImpl.k(null, bool);
                break;
            default:
                p7.a_2.w(this.fragment).m();
                break;
        }
    }
}
