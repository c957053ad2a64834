/*
 * Shows a webtoon's details screen: synopsis, genre, launch date, age grade, tags, writers,
 * painters and weekly update days. onCreateView inflates the binding and keeps it in a property
 * for later callbacks. onViewCreated starts collecting the details state from a controller shared
 * across the webtoon_main navigation graph, then asks that controller to load details for the
 * current episode's webtoon. Each state the flow delivers sets the progress bar, ClientHolder
 * visibility, an error message or the bound views, so what is shown follows the latest state
 * collected.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import databinding.FragmentDetailsBinding
import app.binding.ViewUtils
import app.dateutil.DateUtils
import loading.ClientHolder
import app.webtoon.ui.ClickHandler
import app.webtoon.ui.TagAdapter

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.enumeration.AgeGrade
import co.dalvaren.pentacomix.common.model.enumeration.AuthorType
import co.dalvaren.pentacomix.common.model.enumeration.GenreType
import co.dalvaren.pentacomix.common.model.enumeration.Weekday
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.controller.WebtoonDetailsResult

import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Locale

@AndroidEntryPoint
class DetailsFragment : Hilt_DetailsFragment() {

    private val maxTags = 3

    private var initialized: Boolean = true

    /**
     * Assigned in onCreateView; reading it before then throws, so every use below runs only after
     * the view exists.
     */
    lateinit var binding: FragmentDetailsBinding

    /**
     * Scoped to the webtoon_main navigation graph, so other destinations in that graph share this
     * controller instance and its state, including currentEpisode.
     */
    private val webtoonController: WebtoonController by hiltNavGraphViewModels(R.id.webtoon_main)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent lets the fragment manager attach the returned root
        // itself.
        val binding = FragmentDetailsBinding.inflate(
            inflater,
            container,
            false
        )
        // The local of the same name shadows the property, so the property is set explicitly
        // before the root is returned.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Appends each name followed by a comma, then drops the final comma. For example, names A
        // and B build "A,B," and return "A,B". An empty list returns an empty string.
        fun joinAuthorNames(list: ArrayList<Author>): String {
            val joinedString = StringBuilder()
            list.forEach {
                joinedString.append(it.authorName)
                joinedString.append(",")
            }
            if (joinedString.isNotEmpty())
                joinedString.deleteCharAt(joinedString.length - 1)
            return joinedString.toString()
        }
        // Matches authors by comparing their authorType string with the enum constant's
        // toString(). AUTHOR and TRANSLATOR fall into an empty branch, so they bind nothing.
        fun bindAuthors(authorList: List<Author>, authorType: AuthorType) {
            when (authorType) {
                AuthorType.AUTHOR, AuthorType.TRANSLATOR -> {
                }
                AuthorType.PAINTER -> {
                    val authors = ArrayList<Author>()
                    authorList.forEach {
                        if (it.authorType.equals(AuthorType.PAINTER.toString()))
                            authors.add(it)
                    }
                    // The painter row is hidden when no painter matches. The writer branch below
                    // never hides its row; with no writers it just shows empty text.
                    if (authors.isEmpty())
                        ViewUtils.hide(binding.painter)
                    else {
                        ViewUtils.show(binding.painter)
                        val authorNames = joinAuthorNames(authors)
                        binding.painterName.text = authorNames
                    }
                }

                AuthorType.WRITER -> {
                    val writers = ArrayList<Author>()
                    authorList.forEach {
                        if (it.authorType.equals(AuthorType.WRITER.toString()))
                            writers.add(it)
                    }
                    val authorNames = joinAuthorNames(writers)
                    binding.writerName.text = authorNames
                }
            }
        }
        binding.readMore.setOnClickListener(ClickHandler(this, 0))
        // A single space is shown until a Success state replaces it with the real synopsis.
        binding.synopsisText.text = " "
        // The collector is tied to the view lifecycle. It starts when the view reaches STARTED, is
        // cancelled below that state, and restarts on return, so state is rendered again after the
        // screen comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
               webtoonController.webtoonDetailsStateRef.collect {
                   when(it) {
                       WebtoonDetailsResult.Empty -> {
                           ViewUtils.hide(binding.progressBar)
                           ClientHolder.setVisibility(View.GONE)
                       }
                       is WebtoonDetailsResult.Error -> {
                           ViewUtils.hide(binding.progressBar)
                           // The message is shown only while the fragment still has a context,
                           // meaning it is attached.
                           if(context!=null)
                               ViewUtils.showMessage(this@DetailsFragment, it.error)
                       }
                       WebtoonDetailsResult.Loading -> {
                           ViewUtils.show(binding.progressBar)
                           ClientHolder.setVisibility(View.VISIBLE)
                       }
                       is WebtoonDetailsResult.Success -> {
                           ViewUtils.hide(binding.progressBar)
                           binding.apply {
                               val details = it.webtoonDetails.data
                               synopsisText.text = details.synopsis
                               // The genre arrives as a string and is matched against each
                               // GenreType's toString(). Any value not listed gives an empty genre
                               // label.
                               genreName.text = when (details.genre) {
                                   GenreType.ACTION.toString() -> getString(R.string.action)
                                   GenreType.ACTIONFANTASY.toString() -> getString(R.string.action_fantasy)
                                   GenreType.FANTASY.toString() -> getString(R.string.fantasy)
                                   GenreType.COMEDY.toString() -> getString(R.string.comedy)
                                   GenreType.ROMANCE.toString() -> getString(R.string.romance)
                                   GenreType.ROMANCEFANTASY.toString() -> getString(R.string.romance_fantasy)
                                   GenreType.DRAMA.toString() -> getString(R.string.drama)
                                   GenreType.MARTIALART.toString() -> getString(R.string.martialart)
                                   GenreType.THRILLER.toString() -> getString(R.string.thriller)
                                   else -> ""
                               }
                               // The launch date must be in yyyy-MM-dd form to be parsed.
                               // DateUtils then reformats the parsed date for display.
                               val startDate = details.launchDate
                               val date =
                                   DateUtils.formatDate(DateUtils.parseDate(startDate, "yyyy-MM-dd"))
                               launchingDate.text = date

                               // Any other grade hides both the label and its value. Both are
                               // shown first, so a known grade displays them again.
                               ViewUtils.show(classification)
                               ViewUtils.show(classificationName)
                               when (details.ageGrade) {
                                   AgeGrade.ALL.toString() -> classificationName.text = getString(R.string.all)
                                   AgeGrade._13.toString() -> classificationName.text = "13+"
                                   AgeGrade._16.toString() -> classificationName.text = "16+"
                                   else -> {
                                       ViewUtils.hide(classification)
                                       ViewUtils.hide(classificationName)
                                   }
                               }
                               // Tags come as one semicolon-separated string. trim() removes only
                               // outer whitespace, so " a; b " splits into "a" and " b". When tags
                               // are empty, the recycler keeps whatever adapter it already had.
                               if (details.tags.isNotEmpty()) {
                                   val tagsList = details.tags.trim().split(";")
                                   val tagsAdapter = TagAdapter(tagsList)
                                   // The third argument reverses the layout, so the first tag is
                                   // placed at the end of the horizontal row.
                                   val linearLayoutManager = LinearLayoutManager(context,
                                       LinearLayoutManager.HORIZONTAL, true)
                                   binding.tagRecyclerView.layoutManager =
                                       linearLayoutManager
                                   binding.tagRecyclerView.adapter = tagsAdapter
                               }

                               // Writer and painter rows are filled from the same author list;
                               // each call filters by its own type.
                               bindAuthors(details.authors, AuthorType.WRITER)
                               bindAuthors(details.authors, AuthorType.PAINTER)
                               val cycle = details.updateCycle

                               // An empty updateCycle hides the line. Otherwise the
                               // comma-separated weekday names are each mapped to a localized
                               // string, and names not listed map to empty text.
                               if (cycle.isEmpty()) {
                                   ViewUtils.hide(updatingCycle)
                               } else {
                                   val cycles = cycle.split(",")
                                   val joined = StringBuilder()
                                   cycles.forEach { weekday ->
                                       val strRef = when (weekday) {
                                           Weekday.MONDAY.toString() -> getString(R.string.monday)
                                           Weekday.FRIDAY.toString() -> getString(R.string.friday)
                                           Weekday.TUESDAY.toString() -> getString(R.string.tuesday)
                                           Weekday.WEDNESDAY.toString() -> getString(R.string.wednesday)
                                           Weekday.THURSDAY.toString() -> getString(R.string.thursday)
                                           Weekday.SATURDAY.toString() -> getString(R.string.saturday)
                                           Weekday.SUNDAY.toString() -> getString(R.string.sunday)
                                           else -> ""
                                       }
                                       // Every entry, including unmatched ones, adds a trailing
                                       // comma; the step below removes only the last one. For
                                       // example, "MONDAY,FRIDAY" becomes the Monday and Friday
                                       // strings joined by one comma.
                                       joined.append(strRef).append(",")
                                   }
                                   if (joined.isNotEmpty())
                                       joined.deleteCharAt(joined.length - 1)
                                   // The joined days are uppercased with the device's default
                                   // locale, then prefixed with the updates_every string and a
                                   // space.
                                   val str = joined.toString().uppercase(Locale.getDefault())
                                   updatingCycle.text =
                                       "${getString(R.string.updates_every)} ${str}"
                                   ViewUtils.show(updatingCycle)
                               }
                           }
                       }
                   }
               }
            }
        }
        // The load is requested every time the view is created. The collector launched above
        // renders whatever states the controller produces for this webtoonId.
        val currentEpisode = webtoonController.currentEpisode
        webtoonController.getWebtoonDetails(currentEpisode.webtoonId)

    }
}
