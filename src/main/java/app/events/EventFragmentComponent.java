package app.events;

/**
 * Injector of EventFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface EventFragmentComponent {
}
