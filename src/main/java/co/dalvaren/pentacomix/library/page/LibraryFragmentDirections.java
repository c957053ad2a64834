/*
 * Supplies the library-to-search navigation action as argument-free NavDirections. The private
 * constructor leaves only the static factory.
 */
package co.dalvaren.pentacomix.library.page;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.dalvaren.pentacomix.R;

/**
 * Navigation actions leaving the library screen.
 */
public class LibraryFragmentDirections {
    private LibraryFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionLibraryFragmentToSearchFragment() {
        return new ActionOnlyNavDirections(R.id.action_libraryFragment_to_searchFragment);
    }
}
