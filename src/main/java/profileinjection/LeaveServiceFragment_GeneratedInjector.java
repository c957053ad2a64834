package profileinjection;

/**
 * Injector of LeaveServiceFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface LeaveServiceFragment_GeneratedInjector {
}
