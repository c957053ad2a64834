package co.dalvaren.pentacomix.home.page.gift.easter;

/**
 * Injector of EasterRewardFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface EasterRewardFragment_GeneratedInjector {
}
