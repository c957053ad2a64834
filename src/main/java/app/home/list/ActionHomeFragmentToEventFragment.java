/*
 * Packages the navigation action from the home screen to an event screen, carrying one required
 * String "eventId". The constructor rejects null and stores the id in the map, and getArguments
 * copies it into a Bundle as a String. equals, hashCode and toString read the id through
 * getEventId.
 */
package app.home.list;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import co.dalvaren.pentacomix.R;

import java.util.HashMap;

public final class ActionHomeFragmentToEventFragment implements NavDirections {
    public final HashMap arguments;

    public ActionHomeFragmentToEventFragment(String str) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // Null is refused up front, so this constructor never leaves the id missing; an empty
        // string is still accepted.
        if (str != null) {
            hashMap.put("eventId", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.");
    }

    public String getEventId() {
        return (String) this.arguments.get("eventId");
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_homeFragment_to_eventFragment;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("eventId")) {
            bundle.putString("eventId", (String) this.arguments.get("eventId"));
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
        ActionHomeFragmentToEventFragment actionHomeFragmentToEventFragment = (ActionHomeFragmentToEventFragment) obj;
        if (this.arguments.containsKey("eventId") != actionHomeFragmentToEventFragment.arguments.containsKey("eventId")) {
            return false;
        }
        // Ids are compared with String.equals, so two actions built from equal text are equal even
        // when they hold different String objects.
        if (getEventId() == null ? actionHomeFragmentToEventFragment.getEventId() == null : getEventId().equals(actionHomeFragmentToEventFragment.getEventId())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the String hash of the id, or 0 for null, in (hash + 31) * 31 + actionId, so the
        // result depends on the same value that equals compares.
        return (((getEventId() != null ? getEventId().hashCode() : 0) + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionHomeFragmentToEventFragment(actionId=" + getActionId() + "){eventId=" + getEventId() + "}";
    }
}
