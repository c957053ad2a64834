/*
 * Packages the navigation action from the webtoon search screen to the webtoon main screen,
 * carrying one required "webtoonData" value. Construction checks and stores the value.
 * getArguments later turns the map into a Bundle for the navigation component, writing the value
 * as a Parcelable or a Serializable according to the Data type. equals compares that value, and
 * hashCode combines it with the action id.
 */
package app.home.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;
import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.common.model.Data;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionWebtoonSearchFragmentToWebtoonMain implements NavDirections {
    /**
     * Holds one entry under "webtoonData"; if the key is absent, getArguments puts nothing into
     * the Bundle for it.
     */
    public final HashMap arguments;

    public ActionWebtoonSearchFragmentToWebtoonMain(Data data) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // Null is rejected, so this constructor never hands a null webtoonData to the destination.
        if (data != null) {
            hashMap.put("webtoonData", data);
            return;
        }
        throw new IllegalArgumentException("Argument \"webtoonData\" is marked as non-null but was passed a null value.");
    }

    public Data getWebtoonData() {
        return (Data) this.arguments.get("webtoonData");
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_webtoonSearchFragment_to_webtoon_main;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Because of the key check, an emptied map produces an empty Bundle instead of failing.
        if (this.arguments.containsKey("webtoonData")) {
            Data data = (Data) this.arguments.get("webtoonData");
            if (Parcelable.class.isAssignableFrom(Data.class) || data == null) {
                bundle.putParcelable("webtoonData", (Parcelable) Parcelable.class.cast(data));
            } else if (Serializable.class.isAssignableFrom(Data.class)) {
                bundle.putSerializable("webtoonData", (Serializable) Serializable.class.cast(data));
            } else {
                throw new UnsupportedOperationException(Data.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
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
        ActionWebtoonSearchFragmentToWebtoonMain actionWebtoonSearchFragmentToWebtoonMain = (ActionWebtoonSearchFragmentToWebtoonMain) obj;
        // Two instances are first compared on whether the key is present at all, and only then on
        // their values.
        if (this.arguments.containsKey("webtoonData") != actionWebtoonSearchFragmentToWebtoonMain.arguments.containsKey("webtoonData")) {
            return false;
        }
        if (getWebtoonData() == null ? actionWebtoonSearchFragmentToWebtoonMain.getWebtoonData() == null : getWebtoonData().equals(actionWebtoonSearchFragmentToWebtoonMain.getWebtoonData())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The action id is the same for every instance of this class, so only the data hash makes
        // the result differ between instances.
        return (((getWebtoonData() != null ? getWebtoonData().hashCode() : 0) + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionWebtoonSearchFragmentToWebtoonMain(actionId=" + getActionId() + "){webtoonData=" + getWebtoonData() + "}";
    }
}
