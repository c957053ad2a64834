/*
 * Packages the navigation action from the home screen to the webtoon main screen, carrying one
 * required "webtoonData" value. The constructor checks and stores the value. getArguments converts
 * the map into a Bundle, writing the value as a Parcelable or a Serializable depending on the
 * declared Data type. equals, hashCode and toString read the value back through getWebtoonData.
 */
package app.home.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;
import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.common.model.Data;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionHomeFragmentToWebtoonMain implements NavDirections {
    public final HashMap arguments;

    public ActionHomeFragmentToWebtoonMain(Data data) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // Only a non-null value reaches the map; null ends construction with
        // IllegalArgumentException.
        if (data != null) {
            hashMap.put("webtoonData", data);
            return;
        }
        throw new IllegalArgumentException("Argument \"webtoonData\" is marked as non-null but was passed a null value.");
    }

    public Data getWebtoonData() {
        // Returns the object held in the map; no copy is made here.
        return (Data) this.arguments.get("webtoonData");
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_homeFragment_to_webtoon_main;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("webtoonData")) {
            Data data = (Data) this.arguments.get("webtoonData");
            // Parcelable is tried first, and Serializable is used only when Data is not
            // Parcelable. A type that is neither makes getArguments throw
            // UnsupportedOperationException when the arguments are read, not at construction.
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
        ActionHomeFragmentToWebtoonMain actionHomeFragmentToWebtoonMain = (ActionHomeFragmentToWebtoonMain) obj;
        if (this.arguments.containsKey("webtoonData") != actionHomeFragmentToWebtoonMain.arguments.containsKey("webtoonData")) {
            return false;
        }
        // Null-safe comparison: the values match when both are null or when Data.equals reports
        // them equal.
        if (getWebtoonData() == null ? actionHomeFragmentToWebtoonMain.getWebtoonData() == null : getWebtoonData().equals(actionHomeFragmentToWebtoonMain.getWebtoonData())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Worked example: a data hash of 0 gives 31 * 31 + actionId, which is 961 + actionId.
        return (((getWebtoonData() != null ? getWebtoonData().hashCode() : 0) + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionHomeFragmentToWebtoonMain(actionId=" + getActionId() + "){webtoonData=" + getWebtoonData() + "}";
    }
}
