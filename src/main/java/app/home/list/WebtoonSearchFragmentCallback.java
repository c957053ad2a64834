/*
 * Contract for a callback that receives a WebtoonSearchFragment through accept.
 */
package app.home.list;

import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment;

public interface WebtoonSearchFragmentCallback {
    void accept(WebtoonSearchFragment webtoonSearchFragment);
}
