package co.dalvaren.pentacomix.transaction.page;

/**
 * Injector of TransactionHistoryFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface TransactionHistoryFragment_GeneratedInjector {
}
