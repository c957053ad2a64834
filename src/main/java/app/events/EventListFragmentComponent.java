package app.events;

/**
 * Injector of EventListFragment: it has no @Inject members, so the fragment component only has to implement it.
 */
public interface EventListFragmentComponent {
}
