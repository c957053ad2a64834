package co.dalvaren.pentacomix.signuplogin.page;

/**
 * Fills the @Inject fields of SignupFragment from the component's providers.
 */
public interface SignupFragment_GeneratedInjector {
  void injectSignupFragment(SignupFragment signupFragment);
}
