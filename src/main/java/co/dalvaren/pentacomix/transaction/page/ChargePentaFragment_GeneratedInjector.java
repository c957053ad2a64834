package co.dalvaren.pentacomix.transaction.page;

/**
 * Fills the @Inject fields of ChargePentaFragment from the component's providers.
 */
public interface ChargePentaFragment_GeneratedInjector {
  void injectChargePentaFragment(ChargePentaFragment chargePentaFragment);
}
