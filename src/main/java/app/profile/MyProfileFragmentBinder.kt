package app.profile

import app.callback.CompositeCallback
import co.dalvaren.pentacomix.profile.page.MyProfileFragment
import contract.ResultContract
import java.lang.ref.WeakReference

class MyProfileFragmentBinder(fragment: MyProfileFragment) {
    /**
     * The weak reference means this binder does not keep the fragment alive.
     */
    val fragmentRef = WeakReference(fragment)

    init {
        val contract = ResultContract()
        fragment.Z(CompositeCallback(this, 9), contract)
    }
}
