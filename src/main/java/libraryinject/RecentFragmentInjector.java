package libraryinject;

/**
 * Injector of RecentFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface RecentFragmentInjector {
}
