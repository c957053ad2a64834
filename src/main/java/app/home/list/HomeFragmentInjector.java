package app.home.list;

/**
 * Injector of HomeFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface HomeFragmentInjector {
}
