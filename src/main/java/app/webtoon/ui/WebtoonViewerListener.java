/*
 * Declares one callback, onViewerReady, which receives a WebtoonViewerFragment.
 */
package app.webtoon.ui;

import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment;

public interface WebtoonViewerListener {
    void onViewerReady(WebtoonViewerFragment fragment);
}
