package co.dalvaren.pentacomix.main.controller;

/**
 * Fills the @Inject fields of MainActivity from the component's providers.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
