package injection;

import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment;

/**
 * Fills the @Inject fields of WebtoonViewerFragment from the component's providers.
 */
public interface WebtoonViewerFragment_GeneratedInjector {
  void injectWebtoonViewerFragment(WebtoonViewerFragment webtoonViewerFragment);
}
