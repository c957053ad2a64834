package injection;

/**
 * Injector of CommentsFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface CommentsFragment_GeneratedInjector {
}
