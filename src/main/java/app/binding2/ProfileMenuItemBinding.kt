/*
 * Binds one profile menu row. Setting a ProfileMenu marks a dirty bit and asks for a rebind, and
 * the rebind copies the menu's image resource and title into the icon and title views. dirtyFlags
 * is the shared state, always touched inside synchronized(this). Bit 1 marks a new menu, and bit 2
 * is set once during construction.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import co.dalvaren.pentacomix.profile.model.ProfileMenu
import com.google.android.material.textview.MaterialTextView

class ProfileMenuItemBinding private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ProfileMenuBinding(bindingComponent, root, bindings[2] as ImageView?, bindings[1] as MaterialTextView?) {
    /**
     * Starts as -1, with all bits set, but init replaces it with 2 before any rebind can run.
     */
    @JvmField var dirtyFlags: Long = -1L

    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.d(root, 3, null)
    )

    /**
     * Reports pending work whenever any dirty bit remains.
     */
    override fun b(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Flags are read and cleared under the lock, and views are updated outside it, so a menu set
     * during the update marks a new bit for the next pass.
     */
    override fun a() {
        val flags = synchronized(this) {
            val current = dirtyFlags
            dirtyFlags = 0L
            current
        }
        val menu = profileMenu
        // The mask 3 covers both bits. For example, flags 2 after construction with no menu set
        // give image 0 and a null title, which clears the row.
        val changed = flags and 3L
        val imageRes: Int
        val titleText: String?
        if (changed != 0L && menu != null) {
            imageRes = menu.imageRes
            titleText = menu.title
        } else {
            imageRes = 0
            titleText = null
        }
        if (changed != 0L) {
            icon.setImageResource(imageRes)
            TextViewBindingAdapter.setText(title, titleText)
        }
    }

    override fun setProfileMenu(profileMenu: ProfileMenu?) {
        this.profileMenu = profileMenu
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        synchronized(this) {}
        e()
    }

    init {
        icon.setTag(null)
        (bindings[0] as ConstraintLayout?)?.setTag(null) ?: (bindings[0] as ConstraintLayout).setTag(null)
        title.setTag(null)
        f(root)
        // Setting bit 2 makes the first rebind write the views even before any menu is set.
        synchronized(this) { dirtyFlags = 2L }
        e()
    }
}
