package profileinjection;

/**
 * Injector of MyProfileFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface MyProfileFragment_GeneratedInjector {
}
