/*
 * Runs one fixed action on a WebtoonViewerFragment each time it is invoked, with the action picked
 * by kind at construction. It implements Kotlin's Function0, so it can be passed wherever a
 * no-argument function is expected.
 */
package app.webtoon.ui;

import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment;

public final class ViewerAction implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Read on every invoke; any value other than 0 takes the auto scroll branch.
     */
    public final int kind;
    public final WebtoonViewerFragment fragment;

    public ViewerAction(WebtoonViewerFragment webtoonViewerFragment, int kind) {
        this.kind = kind;
        this.fragment = webtoonViewerFragment;
    }

    /**
     * Kind 0 only sets isNavigatingEpisode on the fragment. Every other kind stops auto scroll,
     * and both return kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        WebtoonViewerFragment webtoonViewerFragment = this.fragment;
        switch (kind) {
            case 0:
                webtoonViewerFragment.setNavigatingEpisode(true);
                return kotlin.Unit.INSTANCE;
            default:
                webtoonViewerFragment.stopAutoScroll();
                return kotlin.Unit.INSTANCE;
        }
    }
}
