package noticeinject;

/**
 * Injector of NoticeFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface NoticeFragmentInjector {
}
