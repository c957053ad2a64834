/*
 * Packages a webtoon Data value as the argument of the navigation action
 * R.id.action_eventFragment_to_webtoon_main, which a navigation controller reads through
 * getActionId and getArguments. The constructor puts the value into the arguments map.
 * getArguments copies it into a Bundle under the same key and picks the Parcelable or Serializable
 * put based on the Data type. equals, hashCode and toString all read the value back through
 * getWebtoonData.
 */
package app.events;

import android.os.Bundle;
import android.os.Parcelable;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.common.model.Data;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionEventFragmentToWebtoonMain implements NavDirections {

    /**
     * Raw map keyed by argument name; being public and mutable, a caller that removes or replaces
     * "webtoonData" changes what getArguments, equals and hashCode see.
     */
    public final HashMap arguments = new HashMap();

    public ActionEventFragmentToWebtoonMain(Data webtoonData) {
        // Rejecting null here means a newly built instance always holds a non-null value; only a
        // direct map edit can leave it null or absent.
        if (webtoonData == null) {
            throw new IllegalArgumentException("Argument \"webtoonData\" is marked as non-null but was passed a null value.");
        }
        arguments.put("webtoonData", webtoonData);
    }

    @Override
    public int getActionId() {
        return R.id.action_eventFragment_to_webtoon_main;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (arguments.containsKey("webtoonData")) {
            Data webtoonData = (Data) arguments.get("webtoonData");
            // The checks test the class Data, not the instance, so the same branch is taken on
            // every call; a null value can only come from a direct map edit and is then put as a
            // null Parcelable.
            if (Parcelable.class.isAssignableFrom(Data.class) || webtoonData == null) {
                result.putParcelable("webtoonData", (Parcelable) Parcelable.class.cast(webtoonData));
            } else if (Serializable.class.isAssignableFrom(Data.class)) {
                result.putSerializable("webtoonData", (Serializable) Serializable.class.cast(webtoonData));
            } else {
                throw new UnsupportedOperationException(Data.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    public Data getWebtoonData() {
        return (Data) arguments.get("webtoonData");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        ActionEventFragmentToWebtoonMain that = (ActionEventFragmentToWebtoonMain) object;
        // Equal when both have or both lack the key and the values are equal or both null; the
        // action id is not compared because it is fixed for the class.
        return (arguments.containsKey("webtoonData") == that.arguments.containsKey("webtoonData") &&
                (getWebtoonData() != null ? getWebtoonData().equals(that.getWebtoonData())
                        : that.getWebtoonData() == null));
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getWebtoonData() != null ? getWebtoonData().hashCode() : 0);
        // Mixing in the action id ties the hash to this action: with a null value the result is
        // 31*(31*1+0)+id, that is 961+id.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionEventFragmentToWebtoonMain(actionId=" + getActionId() + "){" +
                "webtoonData=" + getWebtoonData() +
                "}";
    }
}
