/*
 * Bottom sheet that shows the enable_notification_layout view; it adds no state or behavior of its
 * own beyond inflating that layout.
 */
package co.dalvaren.pentacomix.notification.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.dalvaren.pentacomix.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EnableNotificationDialog : BottomSheetDialogFragment(){

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.enable_notification_layout, container, false)
    }

}
