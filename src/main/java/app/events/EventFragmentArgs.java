/*
 * Rebuilds the typed arguments of the event screen from a navigation Bundle, which must hold a
 * non-null String under "eventId". fromBundle is the only shown way to fill the arguments map.
 * getEventId, equals, hashCode and toString then read that single entry.
 */
package app.events;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class EventFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public static EventFragmentArgs fromBundle(Bundle bundle) {
        EventFragmentArgs result = new EventFragmentArgs();
        // Setting the class loader before any read lets the Bundle unpack its values with this
        // app's classes.
        bundle.setClassLoader(EventFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("eventId")) {
            String eventId = bundle.getString("eventId");
            if (eventId == null) {
                throw new IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("eventId", eventId);
        } else {
            // A missing key fails just like a null value, so an instance returned from fromBundle
            // always holds a non-null eventId unless the public map is edited afterwards.
            throw new IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    public String getEventId() {
        return (String) arguments.get("eventId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        EventFragmentArgs that = (EventFragmentArgs) object;
        return (arguments.containsKey("eventId") == that.arguments.containsKey("eventId") &&
                (getEventId() != null ? getEventId().equals(that.getEventId()) : that.getEventId() == null));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For an eventId of "a" (hashCode 97) the result is 31*1+97 = 128.
        result = 31 * result + (getEventId() != null ? getEventId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EventFragmentArgs{" +
                "eventId=" + getEventId() +
                "}";
    }
}
