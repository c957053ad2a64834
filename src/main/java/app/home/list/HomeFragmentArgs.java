/*
 * Reads the home screen's optional "welcomeBonus" flag out of a Bundle. fromBundle always puts a
 * Boolean into the map, so getWelcomeBonus can unbox it without a null check. equals, hashCode and
 * toString all read the flag through that getter.
 */
package app.home.list;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class HomeFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static HomeFragmentArgs fromBundle(Bundle bundle) {
        HomeFragmentArgs homeFragmentArgs = new HomeFragmentArgs();
        bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("welcomeBonus")) {
            homeFragmentArgs.arguments.put("welcomeBonus", Boolean.valueOf(bundle.getBoolean("welcomeBonus")));
        } else {
            homeFragmentArgs.arguments.put("welcomeBonus", Boolean.FALSE);
        }
        return homeFragmentArgs;
    }

    public boolean getWelcomeBonus() {
        return ((Boolean) this.arguments.get("welcomeBonus")).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeFragmentArgs homeFragmentArgs = (HomeFragmentArgs) obj;
        return this.arguments.containsKey("welcomeBonus") == homeFragmentArgs.arguments.containsKey("welcomeBonus") && getWelcomeBonus() == homeFragmentArgs.getWelcomeBonus();
    }

    @Override
    public int hashCode() {
        // False gives 31 and true gives 32.
        return 31 + (getWelcomeBonus() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "HomeFragmentArgs{welcomeBonus=" + getWelcomeBonus() + "}";
    }
}
