package co.dalvaren.pentacomix.home.page.gift.easter;

/**
 * Injector of EasterSelectionFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface EasterSelectionFragment_GeneratedInjector {
}
