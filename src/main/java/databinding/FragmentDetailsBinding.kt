/*
 * Binds fragment_details to typed fields: inflate creates the view tree, and bind gathers the
 * twelve required child views by id before building the object. getRoot returns the root narrowed
 * to NestedScrollView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.dalvaren.pentacomix.R

/**
 * View binding of fragment_details, the Details tab of the webtoon page.
 */
class FragmentDetailsBinding(
    private val rootView: NestedScrollView,
    val readMore: View,
    val synopsisText: TextView,
    val progressBar: View,
    val genreName: TextView,
    val launchingDate: TextView,
    val classification: TextView,
    val classificationName: TextView,
    val tagRecyclerView: RecyclerView,
    val painter: View,
    val painterName: TextView,
    val writerName: TextView,
    val updatingCycle: TextView,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_details, parent, false)
            // The safe call means attachToParent true with a null parent quietly skips attaching
            // instead of throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentDetailsBinding {
            // req infers T from the constructor parameter it fills and casts the view to that
            // type; findViewById also checks root itself, and an absent id throws naming the
            // resource.
            fun <T : View> req(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are positional, so the req calls must stay in parameter order; a root
            // other than NestedScrollView fails the cast.
            return FragmentDetailsBinding(
                root as NestedScrollView, req(R.id.readMore), req(R.id.synopsisText), req(R.id.progressBar),
                req(R.id.genreName), req(R.id.launchingDate), req(R.id.classification), req(R.id.classificationName),
                req(R.id.tagRecyclerView), req(R.id.painter), req(R.id.painterName), req(R.id.writerName),
                req(R.id.updatingCycle)
            )
        }
    }
}
