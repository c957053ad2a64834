/*
 * Carries the single required userData argument for a navigation action and hands it to the
 * navigation library as a Bundle. The constructor rejects null and stores the value in a map keyed
 * by "userData". getArguments copies that value into a Bundle as Parcelable or Serializable,
 * depending on which interface UserData implements, and getActionId names the action to follow.
 */
package app.profile;

import android.os.Bundle;
import android.os.Parcelable;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.common.model.UserData;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToMyProfileDirections implements androidx.navigation.NavDirections {
	public final HashMap arguments = new HashMap();

	public ActionToMyProfileDirections(UserData userData) {
		if (userData == null) {
			throw new IllegalArgumentException("Argument \"userData\" is marked as non-null but was passed a null value.");
		}

		arguments.put("userData", userData);
	}

	@Override
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		if (arguments.containsKey("userData")) {
			UserData userData = (UserData) arguments.get("userData");

			// The type test is made on the class, not the instance, so the branch is the same for
			// every call; a null value also takes this path, and casting null succeeds.
			if (Parcelable.class.isAssignableFrom(UserData.class) || userData == null) {
				bundle.putParcelable("userData", (Parcelable) Parcelable.class.cast(userData));
			}
			else if (Serializable.class.isAssignableFrom(UserData.class)) {
				bundle.putSerializable("userData", (Serializable) Serializable.class.cast(userData));
			}
			else {
				// Reached only if UserData implements neither interface, in which case every call
				// fails instead of silently dropping the argument.
				throw new UnsupportedOperationException(UserData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
			}
		}

		return bundle;
	}

	@Override
	public final int getActionId() {
		return R.id.action_profileFragment_to_myProfileFragment;
	}

	public final UserData getUserData() {
		return (UserData) arguments.get("userData");
	}

	@Override
	public final boolean equals(Object object) {
		if (object == this) {
			return true;
		}

		if (object == null || ActionToMyProfileDirections.class != object.getClass()) {
			return false;
		}

		ActionToMyProfileDirections other = (ActionToMyProfileDirections) object;
		// Two instances differ if only one holds the key, even though getUserData would return
		// null for both.
		if (arguments.containsKey("userData") != other.arguments.containsKey("userData")) {
			return false;
		}

		return (getUserData() != null? getUserData().equals(other.getUserData()) : other.getUserData() == null);
	}

	@Override
	public final int hashCode() {
		// Folds the userData hash together with a fixed constant, so instances with equal userData
		// always hash equally, as equals requires.
		return (((1 * 31) + (getUserData() != null? getUserData().hashCode() : 0)) * 31) + 2131361888;
	}

	@Override
	public final String toString() {
		return "ActionProfileFragmentToMyProfileFragment(actionId=2131361888){userData=" + getUserData() + "}";
	}
}
