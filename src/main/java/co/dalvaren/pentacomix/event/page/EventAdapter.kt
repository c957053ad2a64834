/*
 * Shows each detail of an event as an image row, and turns a tapped row into a webtoon details
 * request or a move to login. The fragment that owns the adapter supplies both view models. The
 * fragment's webtoon state collector, not this adapter, navigates once the details arrive.
 */
package co.dalvaren.pentacomix.event.page

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.event.model.EventDetail
import com.bumptech.glide.Glide
import app.binding2.ImageBindingBase
import java.util.ArrayList
import app.binding.BindingListAdapter
import app.binding.safeNavigate

class EventAdapter(con: ArrayList<EventDetail>, private val fragment: EventFragment, context: Context) :
    BindingListAdapter<EventDetail, ImageBindingBase>() {
    init {
        items = con
        clickable = true
    }

    override fun getLayoutId(): Int = R.layout.event_list_item

    override fun bind(model: EventDetail, binding: ViewDataBinding) {
        val dataBinding = binding as ImageBindingBase
        // Uses the fragment's context, so this runs only while the fragment is attached. The
        // placeholder stays in place until the image loads.
        Glide.with(fragment.requireContext()).load(model.imageFile).placeholder(R.drawable.webtoon_mainimage_empty_svg).fitCenter().into(dataBinding.image)
    }

    override fun onItemClick(view: View, model: EventDetail) {
        if (fragment.eventViewModel.sessionManager.isLoggedIn()) {
            // For a logged-in user, an event detail without a webtoon id does nothing when tapped.
            if (!model.webtoonId.isNullOrEmpty()) {
                fragment.webtoonViewModel.getWebtoonDetails(model.webtoonId)
            }
        } else {
            fragment.findNavController().safeNavigate(ActionOnlyNavDirections(R.id.action_eventFragment_to_loginFragment))
        }
    }
}
