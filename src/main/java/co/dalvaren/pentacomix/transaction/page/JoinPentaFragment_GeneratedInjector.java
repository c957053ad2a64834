package co.dalvaren.pentacomix.transaction.page;

/**
 * Injector of JoinPentaFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface JoinPentaFragment_GeneratedInjector {
}
