package app.home.list;

/**
 * Injector of GeneralCategoryFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface GeneralCategoryFragmentInjector {
}
