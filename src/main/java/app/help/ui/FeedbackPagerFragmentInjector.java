package app.help.ui;

/**
 * Injector of FeedbackPagerFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface FeedbackPagerFragmentInjector {
}
