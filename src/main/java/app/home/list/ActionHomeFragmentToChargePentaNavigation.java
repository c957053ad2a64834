/*
 * Packages the navigation action from the home screen to the charge flow, carrying one integer
 * "openFragment" argument. The constructor stores the int boxed in the map, and getArguments
 * writes it back out as a Bundle int. equals, hashCode and toString read it through
 * getOpenFragment.
 */
package app.home.list;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import co.dalvaren.pentacomix.R;

import java.util.HashMap;

public final class ActionHomeFragmentToChargePentaNavigation implements NavDirections {
    public final HashMap arguments;

    public ActionHomeFragmentToChargePentaNavigation(int i) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // Any int is accepted; no range is checked here.
        hashMap.put("openFragment", Integer.valueOf(i));
    }

    public int getOpenFragment() {
        // Unboxing throws NullPointerException if the key has been removed from the public map.
        return ((Integer) this.arguments.get("openFragment")).intValue();
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_homeFragment_to_chargePentaNavigation;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("openFragment")) {
            bundle.putInt("openFragment", ((Integer) this.arguments.get("openFragment")).intValue());
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionHomeFragmentToChargePentaNavigation actionHomeFragmentToChargePentaNavigation = (ActionHomeFragmentToChargePentaNavigation) obj;
        return this.arguments.containsKey("openFragment") == actionHomeFragmentToChargePentaNavigation.arguments.containsKey("openFragment") && getOpenFragment() == actionHomeFragmentToChargePentaNavigation.getOpenFragment();
    }

    @Override
    public int hashCode() {
        // With openFragment 0, as HomeFragmentClickListener passes, this gives (0 + 31) * 31 +
        // actionId, which is 961 + actionId.
        return ((getOpenFragment() + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionHomeFragmentToChargePentaNavigation(actionId=" + getActionId() + "){openFragment=" + getOpenFragment() + "}";
    }
}
