/*
 * Shows the comments for the current episode. The layout is inflated into a binding, and click
 * listeners are wired to the back button, the sort chips, the send button and a two-button bottom
 * sheet. Comments are then requested from the shared WebtoonController. While the view is at least
 * started, three collectors run in the view lifecycle scope. One renders each comment state, and
 * the other two request comments again whenever the rated or library-action flag is true, then
 * clear that flag.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.webtoon.controller.WebtoonCommentResult
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.model.CommentData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import app.webtoon.ui.ActionCallback
import app.webtoon.ui.CommentActionListener
import app.webtoon.ui.CommentAdapter
import app.webtoon.ui.CommentSortListener
import app.webtoon.ui.CommentSubmitListener
import app.webtoon.ui.MixedActionHandler
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.CommentInputBinding
import kotlinx.coroutines.launch
import loading.ClientHolder
import app.binding.ViewUtils

@AndroidEntryPoint
class CommentsFragment : Hilt_CommentsFragment() {

    //The ViewModel is tied to the NavGraph, so it will persist as long as the navigation graph is on the back stack.
    val webtoonController: WebtoonController by hiltNavGraphViewModels(R.id.webtoon_main)
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CommentInputBinding
    /**
     * Assigned only when a Success state arrives, so any access before the first successful load
     * throws.
     */
    lateinit var commentAdapter: CommentAdapter
    /**
     * Created in onViewCreated and dismissed in onDestroyView, so the dialog does not outlive the
     * view that owns it.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    var commentData : CommentData?=null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CommentInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        bottomSheetDialog?.dismiss()
        // Detaching the adapter lets the RecyclerView release its view holders along with the
        // destroyed view.
        binding.commentsRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbarTitle.text = getString(R.string.comments)

        binding.backImgBtn.apply {
            visibility = View.VISIBLE
            // The same listener class serves the send button below; the second argument tells the
            // two uses apart, 0 here and 1 there.
            setOnClickListener(CommentSubmitListener(this@CommentsFragment, 0))
        }

        // Built once per view. Its buttons get listeners with index 1, while the sort chips use
        // index 0 of the same two listener classes.
        bottomSheetDialog= BottomSheetDialog(requireContext())
        bottomSheetDialog?.setContentView(R.layout.bottom_sheet_with_two_buttons)
        // findViewById returns null if the sheet layout lacks the id, which is why every use goes
        // through safe calls.
        val cancelButton = bottomSheetDialog?.findViewById<MaterialButton>(R.id.cancleButton)
        val deleteButton = bottomSheetDialog?.findViewById<MaterialButton>(R.id.deleteButton)
        cancelButton?.setOnClickListener(CommentSortListener(this@CommentsFragment, 1))
        deleteButton?.setOnClickListener(CommentActionListener(this@CommentsFragment, 1))

        binding.apply {
            sortByLikeLayout.setOnClickListener(CommentSortListener(this@CommentsFragment, 0))
            sortByTimeLayout.setOnClickListener(CommentActionListener(this@CommentsFragment, 0))
            sendButton.setOnClickListener(CommentSubmitListener(this@CommentsFragment, 1))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted runs the block only while the lifecycle is at least STARTED and pauses
            // it below that, so no UI update happens while the view is stopped.
            whenStarted {
                launch {

                    webtoonController.commentsStateRef.collect { commentsState ->
                          when(commentsState) {
                              // Empty and Loading also change ClientHolder visibility; Error
                              // leaves it as it was.
                              WebtoonCommentResult.Empty -> {
                                  ViewUtils.hide(binding.progressBar)
                                  ClientHolder.setVisibility(View.GONE)
                              }
                              is WebtoonCommentResult.Error -> {
                                  ViewUtils.hide(binding.progressBar)
                                  // context is null once the fragment is detached, and the error
                                  // message is skipped in that case.
                                  context?.let {
                                      ViewUtils.showError(this@CommentsFragment, commentsState.error)
                                  }
                              }
                              WebtoonCommentResult.Loading -> {
                                  ViewUtils.show(binding.progressBar)
                                  ClientHolder.setVisibility(View.VISIBLE)
                              }
                              is WebtoonCommentResult.Success -> {
                                  ViewUtils.hide(binding.progressBar)
                              val comments = commentsState.commentResponse.data
                                  // A comment is shown and counted only if its status string
                                  // equals Status.ACTIVE.toString(). For example, 5 fetched
                                  // comments with 2 of another status give a count label of "(3)".
                                  val filteredComments = comments.filter {commentData ->
                                      commentData.status == Status.ACTIVE.toString()
                                  }
                              // Every successful load marks the time chip as selected; the like
                              // chip's style is not changed here.
                              updateSortByTimeStyle(true)
                               val currentUserId= webtoonController.sessionManager.getUserId().toString()
                              // A new adapter and layout manager are created on every Success,
                              // replacing the previous list instead of updating it. The current
                              // user id is passed in as a string.
                              commentAdapter= CommentAdapter(filteredComments.toMutableList(), MixedActionHandler(this@CommentsFragment, 0), ActionCallback(this@CommentsFragment, 0), currentUserId)
                                  binding.commentsRecyclerView.apply {
                                      layoutManager= LinearLayoutManager(this@CommentsFragment.context)
                                      adapter= commentAdapter
                                  }
                                  binding.commentCount.text = "(${filteredComments.size})"
                              }
                          }

                    }

                }
                launch {
                    // Each true value reloads the current episode's comments, and isRatedState is
                    // then reset to false.
                    webtoonController.isRatedFlow.collect { isRated ->
                        if (isRated) {
                            webtoonController.getComments(
                                TargetType.EPISODE.toString(),
                                webtoonController.currentEpisode.episodeId
                            )
                            webtoonController.isRatedState.value = false
                        }
                    }
                }

                launch {
                    // Follows the same pattern as the rated flag, driven by library actions.
                    webtoonController.libraryActionFlow.collect { libAction ->
                        if (libAction) {
                            webtoonController.getComments(
                                TargetType.EPISODE.toString(),
                                webtoonController.currentEpisode.episodeId
                            )
                            webtoonController.libraryActionState.value = false
                        }
                    }
                }

            }
        }
        // The first load is requested right away, while the collectors above wait for the STARTED
        // state.
        webtoonController.getComments(
            TargetType.EPISODE.toString(),
            webtoonController.currentEpisode.episodeId
        )
    }

    /**
     * When selected, the chip gets a grey borderless background and white text. Otherwise it gets
     * a white background with a light grey border and grey_D1D5DB text. requireContext throws if
     * the fragment is detached.
     */
    fun updateSortByTimeStyle(isSelected: Boolean) {
        if (isSelected) {
            binding.sortByTimeLayout.setBackgroundResource(R.drawable.rounded_greybackground_with_no_border)
            val color = requireContext().resources.getColor(R.color.white, requireContext().theme)
            binding.sortByTimeText.setTextColor(color)
        } else {
            binding.sortByTimeLayout.setBackgroundResource(R.drawable.rounded_whitebackground_with__light_grey_border)
            val color = requireContext().resources.getColor(R.color.grey_D1D5DB, requireContext().theme)
            binding.sortByTimeText.setTextColor(color)

        }
    }

    /**
     * Mirrors updateSortByTimeStyle for the like chip. Neither method changes the other chip, so a
     * caller switching the sort order has to update both.
     */
    fun updateSortByLikeStyle(isSelected: Boolean) {
        if (isSelected) {
            binding.sortByLikeLayout.setBackgroundResource(R.drawable.rounded_greybackground_with_no_border)
            val color = requireContext().resources.getColor(R.color.white, requireContext().theme)
            binding.sortByLikeText.setTextColor(color)
        } else {
            binding.sortByLikeLayout.setBackgroundResource(R.drawable.rounded_whitebackground_with__light_grey_border)
            val color = requireContext().resources.getColor(R.color.grey_D1D5DB, requireContext().theme)
            binding.sortByLikeText.setTextColor(color)

        }
    }
}
