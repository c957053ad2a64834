/*
 * Shows the webtoon array passed in through navigation arguments as a divided vertical list, with
 * a back button, a title and the item count. onCreateView inflates the layout, checks that every
 * required child view exists and builds the binding from them. onViewCreated then relies on that
 * binding, so the two lifecycle calls must run in that order. The arguments are read only when
 * onViewCreated first touches them.
 */
package co.dalvaren.pentacomix.home.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import databinding.FragmentAllWebtoonBinding
import co.dalvaren.pentacomix.R
import androidx.viewbinding.ViewBindings
import app.home.list.AllWebtoonFragmentArgs
import app.home.list.ListItemAdapter

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class AllWebtoonFragment : Fragment() {
    // Opening this fragment without an arguments bundle fails on first read with the fragment
    // named in the message.
    private val navArgsLazy by navArgs<AllWebtoonFragmentArgs>()
    /**
     * Assigned only on the successful path of onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentAllWebtoonBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = R.layout.fragment_all_webtoon

        val view = inflater.inflate(layoutId, container, false)
        // Look up every required child view; the first missing one is reported by name
        var missingId = R.id.back_img_btn
        // missingId is updated before each lookup, so when a check fails it still holds the ID of
        // the view that was absent.
        val backButton = ViewBindings.findChildViewById<View>(view, R.id.back_img_btn) as ImageButton?
        if (backButton != null) {
            missingId = R.id.commentCount
            val commentCount = ViewBindings.findChildViewById<View>(view, R.id.commentCount) as MaterialTextView?
            if (commentCount != null) {
                missingId = R.id.rvAllWebtoons
                val allWebtoonsList = ViewBindings.findChildViewById<View>(view, R.id.rvAllWebtoons) as RecyclerView?
                if (allWebtoonsList != null) {
                    missingId = R.id.toolbar
                    // The toolbar and toolbar_top views are only checked for presence; they are
                    // not passed into the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.toolbar) as ConstraintLayout?) != null) {
                        missingId = R.id.toolbar_title
                        val toolbarTitle = ViewBindings.findChildViewById<View>(view, R.id.toolbar_title) as MaterialTextView?
                        if (toolbarTitle != null) {
                            missingId = R.id.toolbar_top
                            if ((ViewBindings.findChildViewById<View>(view, R.id.toolbar_top) as MaterialCardView?) != null) {
                                // The cast assumes the inflated root is a ConstraintLayout and
                                // throws otherwise.
                                binding = FragmentAllWebtoonBinding(
                                    view as ConstraintLayout, backButton, commentCount,
                                    allWebtoonsList, toolbarTitle
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its full resource name so the exception message identifies the
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backImgBtn.setOnClickListener {
            findNavController().popBackStack()
        }

        val args = navArgsLazy
        val allWebtoons = args.allWebtoons

        binding.toolbarTitle.text = getString(R.string.all_webtoons)
        // For example, three webtoons display as "(3)".
        binding.commentCount.text = "(${allWebtoons.size})"

        // Copies the array into a new ArrayList, so the adapter holds its own mutable list rather
        // than the argument array.
        val adapter = ListItemAdapter(ArrayList(allWebtoons.asList()), this, requireContext())
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvAllWebtoons.layoutManager = layoutManager
        binding.rvAllWebtoons.adapter = adapter

        // The divider takes its orientation from the layout manager, which is vertical by default.
        val itemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation)
        binding.rvAllWebtoons.addItemDecoration(itemDecoration)
    }
}
