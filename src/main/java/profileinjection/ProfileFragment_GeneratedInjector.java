package profileinjection;

/**
 * Injector of ProfileFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface ProfileFragment_GeneratedInjector {
}
