package co.dalvaren.pentacomix.home.page.gift.valentine;

/**
 * Injector of WelcomeFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface WelcomeFragment_GeneratedInjector {
}
