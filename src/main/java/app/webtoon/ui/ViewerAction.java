package app.webtoon.ui;

import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment;

public final class ViewerAction implements rd.a_2 {
    public final int kind;
    public final WebtoonViewerFragment fragment;

    public ViewerAction(WebtoonViewerFragment webtoonViewerFragment, int kind) {
        this.kind = kind;
        this.fragment = webtoonViewerFragment;
    }

    /**
     * Kind 0 only sets isNavigatingEpisode on the fragment. Every other kind stops auto scroll,
     * and both return ed.e_2.a.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        WebtoonViewerFragment webtoonViewerFragment = this.fragment;
        switch (kind) {
            case 0:
                webtoonViewerFragment.isNavigatingEpisode = true;
                return ed.e_2.a;
            default:
                webtoonViewerFragment.stopAutoScroll();
                return ed.e_2.a;
        }
    }
}
