package injection;

/**
 * Injector of DetailsFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface DetailsFragment_GeneratedInjector {
}
