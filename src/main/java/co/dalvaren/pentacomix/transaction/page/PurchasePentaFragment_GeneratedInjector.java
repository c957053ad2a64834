package co.dalvaren.pentacomix.transaction.page;

/**
 * Injector of PurchasePentaFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface PurchasePentaFragment_GeneratedInjector {
}
