/*
 * Shows a bottom sheet of layer popup pages when the controller reports a successful popup answer,
 * unless a saved date setting hides it. The collector drops the cached answer, checks the stored
 * date, then builds the sheet with a looping pager, a dot indicator and an optional auto-slide
 * job, and wires its two buttons. The sheet and the slide job are held on the fragment, so other
 * fragment code can reach them. Empty, error and loading states are ignored.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.LayerPopupState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.analytics2.PrefsStore
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import app.home.list.BannerLoopPageListener
import app.home.list.HomeDialogClickListener
import app.home.list.HomeFragmentDialogClickListener
import app.home.list.LayerPopupSliderAdapter
import app.binding.hide

class PopupCollector(private val mainActivity: HomeFragment) : FlowCollector<LayerPopupState> {
    override suspend fun emit(value: LayerPopupState) {
        when (value) {
            LayerPopupState.Empty -> {}
            is LayerPopupState.Error -> {}
            LayerPopupState.Loading -> {}
            is LayerPopupState.Success -> {
                // The answer is kept for a Home screen that subscribes late; once taken here it is
                // dropped, so returning to Home does not show the popup again.
                mainActivity.homeController.eventRequests.resetReplayCache()
                val sharedPreferences = PrefsStore.sharedPreferences
                // A missing key reads as the empty default, which skips the date check and lets
                // the popup show. A stored value must be in yyyy-MM-dd form for parse to succeed.
                val stringValue = sharedPreferences.getString("getEventPopupSettings", "").toString()

                if (stringValue.isNotEmpty()) {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val date = inputFormat.parse(stringValue)

                    val savedCalendar = Calendar.getInstance()
                    savedCalendar.time = date

                    val currentCalendar = Calendar.getInstance()
                    currentCalendar.time = Calendar.getInstance().time

                    // Returns without showing when today's date is at or before the saved one. For
                    // example, with a saved 2024-03-15 it is hidden on the 15th and shown on the
                    // 16th.
                    if (stringValue.isNotEmpty() && inputFormat.format(currentCalendar.time) <= inputFormat.format(savedCalendar.time)) {
                        // This return comes after the replay cache reset, so a suppressed answer
                        // is also gone for later subscribers.
                        return
                    }
                }

                val data = value.layerPopupResponse.data

                // An empty data list builds no sheet at all.
                if (data.isNotEmpty()) {
                    val list = ArrayList(data)
                    mainActivity.dialogBottomSheet = BottomSheetDialog(mainActivity.requireContext())
                    mainActivity.dialogBottomSheet!!.setContentView(R.layout.bottom_sheet_image)
                    val cancleButton = mainActivity.dialogBottomSheet!!.findViewById<MaterialButton>(R.id.cancleButton)
                    val deleteButton = mainActivity.dialogBottomSheet!!.findViewById<MaterialButton>(R.id.deleteButton)
                    val viewPager = mainActivity.dialogBottomSheet!!.findViewById<ViewPager2>(R.id.viewPager)
                    val dotIndicator = mainActivity.dialogBottomSheet!!.findViewById<ScrollingPagerIndicator>(R.id.dotIndicator)

                    // If the layout lacks either view, pager setup is skipped but the sheet is
                    // still shown.
                    if (viewPager != null && dotIndicator != null) {
                        // ViewPager adapter
                        val myList2 = if (list.isNotEmpty()) {
                            // Slicing over every index yields a new list with the same items in
                            // the same order, so both branches give myList2 the contents of list.
                            ArrayList(
                                list.slice(
                                    list.indices
                                )
                            )
                        } else {
                            list
                        }

                        viewPager.adapter = LayerPopupSliderAdapter(
                            myList2,
                            mainActivity
                                ,
                            mainActivity.requireContext()
                        )
                        // Dots Indicator-u ViewPager ilə əlaqələndirin
                        dotIndicator.attachToPager(viewPager, ViewPager2Attacher())

                        val realItemCount = myList2.size

                        viewPager.registerOnPageChangeCallback(
                            BannerLoopPageListener(
                                viewPager,
                                realItemCount
                            )
                        )

                        // Auto-slide runs only above the fragment's pageLimit. The earlier job is
                        // cancelled first so popupSliderJob holds a single slider, and the view
                        // lifecycle scope ends it when the view is destroyed.
                        if (realItemCount > mainActivity.pageLimit) {
                            mainActivity.popupSliderJob?.cancel()
                            mainActivity.popupSliderJob = mainActivity.viewLifecycleOwner.lifecycleScope.launch {
                                mainActivity.autoSlidePopupLayer(viewPager, realItemCount)
                            }
                        }

                        // This uses the same threshold as auto-slide. For example, with a
                        // pageLimit of 1, two items slide and show three visible dots, while one
                        // item does neither and hides the indicator.
                        if (myList2.size > mainActivity.pageLimit) {
                            dotIndicator.setVisibleDotCount(3)
                        } else {
                            dotIndicator.hide()
                        }
                    }


                    cancleButton?.setOnClickListener(HomeDialogClickListener(mainActivity, 2))
                    deleteButton?.setOnClickListener(HomeFragmentDialogClickListener(mainActivity, 1))
                    mainActivity.dialogBottomSheet!!.show()
                }
            }
        }
    }
}
