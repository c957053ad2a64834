package profileinjection;

/**
 * Injector of ChangePasswordFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface ChangePasswordFragment_GeneratedInjector {
}
