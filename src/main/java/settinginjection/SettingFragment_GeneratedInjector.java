package settinginjection;

/**
 * Injector of SettingFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface SettingFragment_GeneratedInjector {
}
