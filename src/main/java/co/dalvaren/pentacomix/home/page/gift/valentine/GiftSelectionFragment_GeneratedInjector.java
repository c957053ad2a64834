package co.dalvaren.pentacomix.home.page.gift.valentine;

/**
 * Injector of GiftSelectionFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface GiftSelectionFragment_GeneratedInjector {
}
