/*
 * Reads and holds the one required navigation argument of the webtoon main screen, a non-null Data
 * stored under webtoonData. fromBundle validates the Bundle and copies the value into the values
 * map. The getter, equals, hashCode and toString all read that map.
 */
package app.webtoon.ui;

import android.os.Bundle;
import android.os.Parcelable;

import co.dalvaren.pentacomix.common.model.Data;

import java.io.Serializable;
import java.util.HashMap;

public final class WebtoonMainFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap values = new HashMap();

    public static WebtoonMainFragmentArgs fromBundle(Bundle bundle) {
        WebtoonMainFragmentArgs webtoonMainFragmentArgs = new WebtoonMainFragmentArgs();
        // The class loader is set before reading, so a Parcelable Data can be rebuilt with this
        // app's classes.
        bundle.setClassLoader(WebtoonMainFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("webtoonData")) {
            throw new IllegalArgumentException("Required argument \"webtoonData\" is missing and does not have an android:defaultValue");
        }
        // This check depends only on the Data class, not on the Bundle, and runs after the
        // presence check, so a missing key is reported first.
        if (!Parcelable.class.isAssignableFrom(Data.class) && !Serializable.class.isAssignableFrom(Data.class)) {
            throw new UnsupportedOperationException(Data.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        Data data = (Data) bundle.get("webtoonData");
        if (data == null) {
            throw new IllegalArgumentException("Argument \"webtoonData\" is marked as non-null but was passed a null value.");
        }
        webtoonMainFragmentArgs.values.put("webtoonData", data);
        return webtoonMainFragmentArgs;
    }

    /**
     * Returns null when nothing has been put under webtoonData, as in a newly constructed
     * instance.
     */
    public final Data getWebtoonData() {
        return (Data) this.values.get("webtoonData");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WebtoonMainFragmentArgs.class != obj.getClass()) {
            return false;
        }
        WebtoonMainFragmentArgs webtoonMainFragmentArgs = (WebtoonMainFragmentArgs) obj;
        if (this.values.containsKey("webtoonData") != webtoonMainFragmentArgs.values.containsKey("webtoonData")) {
            return false;
        }
        return getWebtoonData() == null ? webtoonMainFragmentArgs.getWebtoonData() == null : getWebtoonData().equals(webtoonMainFragmentArgs.getWebtoonData());
    }

    @Override
    public final int hashCode() {
        // Example: with no value stored, the result is 31.
        return 31 + (getWebtoonData() != null ? getWebtoonData().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WebtoonMainFragmentArgs{webtoonData=" + getWebtoonData() + "}";
    }
}
