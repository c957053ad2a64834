package injection;

/**
 * Injector of EpisodesFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface EpisodesFragment_GeneratedInjector {
}
