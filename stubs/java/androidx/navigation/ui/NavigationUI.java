// Stand-in for androidx.navigation:navigation-ui (not served): a bottom bar that follows and drives a NavController.
package androidx.navigation.ui;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

public final class NavigationUI {
    private NavigationUI() {
    }

    public static boolean onNavDestinationSelected(@NonNull MenuItem item, @NonNull NavController navController) {
        NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true);
        NavDestination current = navController.getCurrentDestination();
        if (current != null && current.getParent() != null
                && current.getParent().findNode(item.getItemId()) instanceof androidx.navigation.ActivityNavigator.Destination) {
            // Only the enter animation is set, to -1, and only for activity destinations; the
            // library sets its default enter, exit and pop animations in both cases.
            builder.setEnterAnim(-1);
        }
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            builder.setPopUpTo(NavGraph.findStartDestination(navController.getGraph()).getId(), false, true);
        }
        try {
            // Navigates to the nested graph that holds the item when the top graph does not hold
            // the item directly, while the library navigates to the item's id as given.
            navController.navigate(graphHolding(navController.getGraph(), item.getItemId()), null, builder.build());
            NavDestination now = navController.getCurrentDestination();
            return now != null && matchDestination(now, item.getItemId());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void setupWithNavController(@NonNull final NavigationBarView navigationBarView,
            @NonNull final NavController navController) {
        navigationBarView.setOnItemSelectedListener(item -> onNavDestinationSelected(item, navController));
        final WeakReference<NavigationBarView> weakReference = new WeakReference<>(navigationBarView);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                    android.os.Bundle arguments) {
                NavigationBarView view = weakReference.get();
                if (view == null) {
                    controller.removeOnDestinationChangedListener(this);
                    return;
                }
                Menu menu = view.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (matchDestination(destination, item.getItemId())) {
                        item.setChecked(true);
                    }
                }
            }
        });
    }

    /** The item's destination, or the nested graph that holds it (a nested destination is not found by id from outside). */
    static int graphHolding(@NonNull NavGraph graph, int destId) {
        if (graph.findNode(destId) != null) {
            return destId;
        }
        for (NavDestination node : graph) {
            if (node instanceof NavGraph && holds((NavGraph) node, destId)) {
                return node.getId();
            }
        }
        return destId;
    }

    private static boolean holds(@NonNull NavGraph graph, int destId) {
        for (NavDestination node : graph) {
            if (node.getId() == destId || (node instanceof NavGraph && holds((NavGraph) node, destId))) {
                return true;
            }
        }
        return false;
    }

    static boolean matchDestination(@NonNull NavDestination destination, int destId) {
        NavDestination currentDestination = destination;
        while (currentDestination.getId() != destId && currentDestination.getParent() != null) {
            currentDestination = currentDestination.getParent();
        }
        return currentDestination.getId() == destId;
    }
}
