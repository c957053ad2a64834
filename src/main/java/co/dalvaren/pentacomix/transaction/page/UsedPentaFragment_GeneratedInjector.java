package co.dalvaren.pentacomix.transaction.page;

/**
 * Injector of UsedPentaFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface UsedPentaFragment_GeneratedInjector {
}
