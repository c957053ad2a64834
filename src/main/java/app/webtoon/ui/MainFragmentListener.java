/*
 * Declares one callback, onMainReady, which receives a WebtoonMainFragment.
 */
package app.webtoon.ui;

import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment;

public interface MainFragmentListener {
    void onMainReady(WebtoonMainFragment fragment);
}
