/*
 * Turns comment results into viewer UI. Loading shows the indicator and makes the client visible,
 * Empty hides both, Error shows a generic message, and Success shows the number of active
 * comments.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.view.View
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.webtoon.controller.WebtoonCommentResult
import kotlinx.coroutines.flow.FlowCollector
import loading.ClientHolder
import app.binding.ViewUtils

internal class CommentCountCollector(
	val fragment: WebtoonViewerFragment,
) : FlowCollector<WebtoonCommentResult> {
	override suspend fun emit(value: WebtoonCommentResult) {
		when (value) {
			WebtoonCommentResult.Empty -> {
				ViewUtils.hide(fragment.binding.loadingIndicator)
				ClientHolder.setVisibility(View.GONE)
			}
			is WebtoonCommentResult.Error -> {
				ViewUtils.hide(fragment.binding.loadingIndicator)
				// The Error value's contents are not read; every error shows the same string
				// resource.
				ViewUtils.showMessage(fragment, fragment.getString(R.string.something_went_wrong))
			}
			WebtoonCommentResult.Loading -> {
				ViewUtils.show(fragment.binding.loadingIndicator)
				ClientHolder.setVisibility(View.VISIBLE)
			}
			is WebtoonCommentResult.Success -> {
				ViewUtils.hide(fragment.binding.loadingIndicator)
				// Only comments whose status equals Status.ACTIVE's string form are counted. For
				// example, three comments with one inactive display 2.
				val activeCommentCount = value.commentResponse.data.count { it.status == Status.ACTIVE.toString() }
				fragment.binding.commentCount.setText(activeCommentCount.toString())
			}
		}
	}
}
