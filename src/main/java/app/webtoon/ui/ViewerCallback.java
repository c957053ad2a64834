/*
 * Forwards a single argument to a WebtoonViewerFragment: with kind 0 it sets whether the controls
 * are visible, and otherwise it sets the current page.
 */
package app.webtoon.ui;

import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment;

public final class ViewerCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final WebtoonViewerFragment fragment;

    public ViewerCallback(WebtoonViewerFragment webtoonViewerFragment, int kind) {
        this.kind = kind;
        this.fragment = webtoonViewerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // obj must be a Boolean here; null fails the unboxing and any other type fails the
                // cast.
                boolean visible = ((Boolean) obj).booleanValue();
                WebtoonViewerFragment webtoonViewerFragment = this.fragment;
                webtoonViewerFragment.setControlsVisible(visible);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Every kind other than 0 needs an Integer page, under the same null and cast
                // rules.
                int page = ((Integer) obj).intValue();
                this.fragment.setCurrentPage(page);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
