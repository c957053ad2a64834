package injection;

import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment;

/**
 * Fills the @Inject fields of WebtoonMainFragment from the component's providers.
 */
public interface WebtoonMainFragment_GeneratedInjector {
  void injectWebtoonMainFragment(WebtoonMainFragment webtoonMainFragment);
}
