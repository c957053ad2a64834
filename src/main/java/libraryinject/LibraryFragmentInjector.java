package libraryinject;

import co.dalvaren.pentacomix.library.page.LibraryFragment;

/**
 * Fills the @Inject fields of LibraryFragment from the component's providers.
 */
public interface LibraryFragmentInjector {
  void injectLibraryFragment(LibraryFragment libraryFragment);
}
