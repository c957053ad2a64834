package co.dalvaren.pentacomix.signuplogin.page;

/**
 * Fills the @Inject fields of LoginFragment from the component's providers.
 */
public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
