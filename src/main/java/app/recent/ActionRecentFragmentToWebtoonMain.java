/*
 * Wraps a webtoon Data object in a NavDirections action: the constructor rejects null and stores
 * the object in the arguments map, getWebtoonData reads it back, and getArguments copies it into a
 * fresh Bundle each time it is called. Equality and hash follow the stored data, so two actions
 * built from equal data compare equal.
 */
package app.recent;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;
import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.common.model.Data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action from the library tabs (recent, subscriptions) to the webtoon main screen. It carries one required
 * argument, "webtoonData".
 */
public final class ActionRecentFragmentToWebtoonMain implements NavDirections {
    public final HashMap arguments;

    /**
     * A null data throws IllegalArgumentException, so a successfully built action holds the
     * "webtoonData" key.
     */
    public ActionRecentFragmentToWebtoonMain(Data data) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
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
        return R.id.action_recentFragment_to_webtoon_main;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("webtoonData")) {
            Data data = (Data) this.arguments.get("webtoonData");
            // Parcelable is checked first; a null value also takes this branch, because
            // Parcelable.class.cast(null) returns null and the bundle then stores a null entry.
            if (Parcelable.class.isAssignableFrom(Data.class) || data == null) {
                bundle.putParcelable("webtoonData", (Parcelable) Parcelable.class.cast(data));
            } else if (Serializable.class.isAssignableFrom(Data.class)) {
                bundle.putSerializable("webtoonData", (Serializable) Serializable.class.cast(data));
            } else {
                // Data must implement one of the two interfaces; otherwise the failure surfaces
                // when the bundle is built, not when the action is constructed.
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
        ActionRecentFragmentToWebtoonMain actionRecentFragmentToWebtoonMain = (ActionRecentFragmentToWebtoonMain) obj;
        // Equality rests on the argument alone, with the same key presence and equal data (or both
        // null); the action id is fixed for the class.
        if (this.arguments.containsKey("webtoonData") != actionRecentFragmentToWebtoonMain.arguments.containsKey("webtoonData")) {
            return false;
        }
        if (getWebtoonData() == null ? actionRecentFragmentToWebtoonMain.getWebtoonData() == null : getWebtoonData().equals(actionRecentFragmentToWebtoonMain.getWebtoonData())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With null data the hash is (0 + 31) * 31 + actionId = 961 + actionId.
        return (((getWebtoonData() != null ? getWebtoonData().hashCode() : 0) + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionRecentFragmentToWebtoonMain(actionId=" + getActionId() + "){webtoonData=" + getWebtoonData() + "}";
    }
}
