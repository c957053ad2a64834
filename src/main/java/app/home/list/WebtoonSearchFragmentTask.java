/*
 * Wraps one of two search-screen tasks as a Kotlin Function0, chosen by kind. Kind 0 builds a
 * RecentWebtoonAdapter for the fragment's context. Any other kind clears the search history, shows
 * the no-result view and returns Unit.
 */
package app.home.list;

import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebtoonSearchFragmentTask implements Function0 {
    // Selects which of the fragment's tasks invoke() runs.
    public final int kind;
    public final WebtoonSearchFragment fragment;

    public WebtoonSearchFragmentTask(WebtoonSearchFragment webtoonSearchFragment, int i) {
        this.kind = i;
        this.fragment = webtoonSearchFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                WebtoonSearchFragment webtoonSearchFragment = this.fragment;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this task must run while it is attached.
                return new RecentWebtoonAdapter(webtoonSearchFragment.requireContext(), new WebtoonSearchCallback(webtoonSearchFragment, 1));
            default:
                // Clears the search history through the home controller, then shows the "no data" view.
                WebtoonSearchFragment webtoonSearchFragment2 = this.fragment;
                webtoonSearchFragment2.getHomeController().clearSearchQueriesHistory();
                webtoonSearchFragment2.setNoResultVisible(true);
                return Unit.INSTANCE;
        }
    }
}
