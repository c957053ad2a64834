/*
 * Rebuilds the profile-editing screen's single required userData argument from a navigation
 * Bundle. fromBundle validates the value and stores it in a map, getUserData reads it back, and
 * equals and hashCode depend only on that value.
 */
package app.profile;

import android.os.Bundle;
import android.os.Parcelable;

import co.dalvaren.pentacomix.common.model.UserData;

import java.io.Serializable;
import java.util.HashMap;

public final class MyProfileFragmentArgs implements androidx.navigation.NavArgs {
	public final HashMap values = new HashMap();

	@SuppressWarnings("unchecked")
	public static MyProfileFragmentArgs fromBundle(Bundle bundle) {
		MyProfileFragmentArgs nArgs = new MyProfileFragmentArgs();
		// Setting the class loader lets the Bundle unparcel UserData using this app's classes.
		bundle.setClassLoader(MyProfileFragmentArgs.class.getClassLoader());

		if (bundle.containsKey("userData")) {
			// Any bundle that carries the key fails here if UserData implements neither Parcelable
			// nor Serializable.
			if (!Parcelable.class.isAssignableFrom(UserData.class) && !Serializable.class.isAssignableFrom(UserData.class)) {
				throw new UnsupportedOperationException(UserData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
			}

			UserData userData = (UserData) bundle.get("userData");

			// A key present with a null value is rejected just like a missing key, so every
			// returned instance holds a non-null userData.
			if (userData == null) {
				throw new IllegalArgumentException("Argument \"userData\" is marked as non-null but was passed a null value.");
			}

			nArgs.values.put("userData", userData);
		}
		else {
			throw new IllegalArgumentException("Required argument \"userData\" is missing and does not have an android:defaultValue");
		}

		return nArgs;
	}

	public final UserData getUserData() {
		return (UserData) values.get("userData");
	}

	@Override
	public final boolean equals(Object object) {
		if (object == this) {
			return true;
		}

		if (object == null || MyProfileFragmentArgs.class != object.getClass()) {
			return false;
		}

		MyProfileFragmentArgs other = (MyProfileFragmentArgs) object;
		if (values.containsKey("userData") != other.values.containsKey("userData")) {
			return false;
		}

		return (getUserData() != null? getUserData().equals(other.getUserData()) : other.getUserData() == null);
	}

	@Override
	public final int hashCode() {
		// Consistent with equals: equal userData gives equal results, computed as 31 plus the
		// userData hash.
		return 31 + (getUserData() != null? getUserData().hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "MyProfileFragmentArgs{userData=" + getUserData() + "}";
	}
}
