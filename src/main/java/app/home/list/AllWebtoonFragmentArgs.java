/*
 * Reads the arguments of the full webtoon list screen out of a Bundle. fromBundle requires an
 * "allWebtoons" array, converts it into a RecentResponse array and stores it in the arguments map,
 * and getAllWebtoons returns it from there. equals, hashCode and toString all read the same stored
 * array.
 */
package app.home.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;
import co.dalvaren.pentacomix.library.model.RecentResponse;

import java.util.Arrays;
import java.util.HashMap;

public final class AllWebtoonFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static AllWebtoonFragmentArgs fromBundle(Bundle bundle) {
        RecentResponse[] recentResponseArr;
        AllWebtoonFragmentArgs allWebtoonFragmentArgs = new AllWebtoonFragmentArgs();
        // Sets the class loader before reading so that the Bundle can rebuild the app's own
        // Parcelable classes.
        bundle.setClassLoader(AllWebtoonFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("allWebtoons")) {
            Parcelable[] parcelableArray = bundle.getParcelableArray("allWebtoons");
            if (parcelableArray != null) {
                recentResponseArr = new RecentResponse[parcelableArray.length];
                // Copies element by element into a RecentResponse array; an element of any other
                // type makes arraycopy throw ArrayStoreException. An empty array stays an empty,
                // non-null array and passes the check below.
                System.arraycopy(parcelableArray, 0, recentResponseArr, 0, parcelableArray.length);
            } else {
                recentResponseArr = null;
            }
            // A key that is present but holds a null array is rejected separately from a missing
            // key, so the two cases give different IllegalArgumentException messages.
            if (recentResponseArr != null) {
                allWebtoonFragmentArgs.arguments.put("allWebtoons", recentResponseArr);
                return allWebtoonFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"allWebtoons\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"allWebtoons\" is missing and does not have an android:defaultValue");
    }

    public RecentResponse[] getAllWebtoons() {
        return (RecentResponse[]) this.arguments.get("allWebtoons");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AllWebtoonFragmentArgs allWebtoonFragmentArgs = (AllWebtoonFragmentArgs) obj;
        if (this.arguments.containsKey("allWebtoons") != allWebtoonFragmentArgs.arguments.containsKey("allWebtoons")) {
            return false;
        }
        if (getAllWebtoons() != null) {
            // Arrays are compared with Object.equals here, which for arrays is reference identity.
            if (getAllWebtoons().equals(allWebtoonFragmentArgs.getAllWebtoons())) {
                return true;
            }
        } else if (allWebtoonFragmentArgs.getAllWebtoons() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the elements. An empty array hashes to 1, giving 32, and a null
        // array hashes to 0, giving 31.
        return 31 + Arrays.hashCode(getAllWebtoons());
    }

    @Override
    public String toString() {
        return "AllWebtoonFragmentArgs{allWebtoons=" + getAllWebtoons() + "}";
    }
}
