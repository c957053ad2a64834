package co.dalvaren.pentacomix.transaction.page;

/**
 * Injector of ChargedPentaFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface ChargedPentaFragment_GeneratedInjector {
}
