/*
 * Shows one attendance reward page: it reads an AttendanceModel from the fragment arguments, fills
 * in the day and bonus texts, and wires the cancel and claim buttons to shared click handlers. The
 * activity-scoped HomeController reports the claim result through giftBoxNumberFlow. On its
 * SUCCESS value, the reward views are swapped for the congratulation views and the claimed days
 * are marked in two steps. On its ERROR value, a toast is shown instead. A parent fragment
 * implementing DialogCloseListener is expected; otherwise closeListener stays null and an error is
 * logged.
 */
package co.dalvaren.pentacomix.home.page.gift.attendance

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ActionClickListener
import app.binding.ViewUtils
import databinding.FragmentAttendanceRewardBinding
import app.webtoon.ui.ClickHandler
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.model.AttendanceModel
import com.bumptech.glide.Glide
import co.dalvaren.pentacomix.home.page.gift.DialogCloseListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AttendanceRewardFragment : Fragment() {

    companion object {

        var claimCounter = 0L
    }

    lateinit var binding: FragmentAttendanceRewardBinding
    var closeListener: DialogCloseListener? = null
    /**
     * Stays null when the arguments are missing or hold no parcelable under "attendanceModel". In
     * that case every model-dependent text and the success animation are skipped.
     */
    private var attendanceModel: AttendanceModel? = null
    val homeController: HomeController by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The typed getParcelable overload exists only from API 33 (TIRAMISU), so older devices
        // fall back to the deprecated untyped call.
        attendanceModel =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION") arguments?.getParcelable("attendanceModel")
            } else {
                arguments?.getParcelable("attendanceModel", AttendanceModel::class.java)
            }
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentAttendanceRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide
            .with(requireContext())
            .load(R.raw.pentacoin_new_gif)
            .into(binding.pentaGif)
        // Tied to the view lifecycle, so collection ends when the view is destroyed.
        // repeatOnLifecycle cancels collection on STOPPED and starts it again on each STARTED,
        // which is why the message is cleared after handling.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collect flow of gift box
                launch {
                    // Only values equal to the controller's SUCCESS or ERROR trigger UI changes;
                    // any other non-empty value is simply cleared below.
                    homeController.giftBoxNumberFlow.collect { msg ->
                        if (msg == homeController.SUCCESS) {
                            val model = attendanceModel
                            if (model != null) {

                                // Hide the day count, middle text, bottom text and reward UI elements
                                ViewUtils.hide(binding.daysText)
                                ViewUtils.hide(binding.middleText)
                                ViewUtils.hide(binding.textBottom)
                                ViewUtils.hide(binding.pentaRewardLayout)
                                // Show the congratulatory message, its text and the days layout
                                ViewUtils.show(binding.congratsText)
                                ViewUtils.show(binding.textBeneathCongrats)
                                ViewUtils.show(binding.layoutDays)
                                // dayNumber is a String, so a non-numeric value makes toInt throw
                                // NumberFormatException inside the collector.
                                val days = model.dayNumber.toInt()

                                // Runs in its own coroutine so the one-second delay in
                                // setClaimedDays does not hold up the collector. The fragment's
                                // lifecycleScope uses the main dispatcher, which the view updates
                                // require.
                                lifecycleScope.launch{ setClaimedDays(days) }
                            }

                        } else if (msg == homeController.ERROR) {
                            val msg = getString(R.string.something_not_quite_right)
                            ViewUtils.showToast(this@AttendanceRewardFragment, msg)
                        }
                        // Consumed: the next claim or the next dialog starts from no message
                        if (msg.isNotEmpty()) homeController.giftBoxNumberState.value = ""
                    }
                }
            }
        }

        // Only the parent fragment is checked, not the hosting activity.
        if (parentFragment is DialogCloseListener) {
            closeListener = parentFragment as DialogCloseListener
        } else {
            Log.e("WelcomeFragment", "Parent fragment does not implement DialogCloseListener")

        }

        val model = attendanceModel
        if (model != null) {
            val daysCount: String = model.dayNumber
            val bonusReceivedByUser = model.bonusAmount

            // Setting days claimed text
            binding.daysText.text = getString(R.string.day_1, daysCount)
            // Exactly one coin uses the singular strings. Any other amount, including 0, uses the
            // plural strings formatted with the raw bonusAmount text.
            if (bonusReceivedByUser.toInt() == 1) {
                // Singular
                binding.rewardPentaText.text = getString(R.string.pentacoin)
                val successMsg = getString(R.string.you_won_1_pentacoin_today_come_visit_us_again_tomorrow_and_earn_more_pentacoins)
                binding.textBeneathCongrats.text = successMsg
            } else {
                // Plural
                binding.rewardPentaText.text = getString(R.string.pentacoins, bonusReceivedByUser)
                val successMsg = getString(R.string.you_won_pentacoins_today_come_visit_us_again_tomorrow_and_earn_more_pentacoins, bonusReceivedByUser)
                binding.textBeneathCongrats.text = successMsg
            }
        }
        binding.cancleButton.setOnClickListener(ClickHandler(this, 5))
        binding.btnClaim.setOnClickListener(ActionClickListener(this, 5))
    }


    /**
     * Each day marker gets a blue rounded background and a tick icon. Day five uses a different
     * image instead of the tick.
     */
    private fun highlightDayOne() {
        binding.dayOneLayout.setBackgroundResource(R.drawable.rounded_blue)
        binding.imageViewDayOne.setImageResource(R.drawable.tick_svg)
    }

    private fun highlightDayTwo() {
        binding.dayTwoLayout.setBackgroundResource(R.drawable.rounded_blue)
        binding.imageViewDayTwo.setImageResource(R.drawable.tick_svg)

    }

    private fun highlightDayThree() {
        binding.dayThreeLayout.setBackgroundResource(R.drawable.rounded_blue)
        binding.imageViewDayThree.setImageResource(R.drawable.tick_svg)

    }

    private fun highlightDayFour() {
        binding.dayFourLayout.setBackgroundResource(R.drawable.rounded_blue)
        binding.imageViewDayFour.setImageResource(R.drawable.tick_svg)

    }

    private fun highlightDayFive() {
        binding.dayFiveLayout.setBackgroundResource(R.drawable.rounded_blue)
        binding.imageViewDayFive.setImageResource(R.drawable.attendance_10x_img_blue)

    }

    /**
     * Marks all earlier days at once, waits one second, then marks the current day. For example,
     * with days = 3 the first step highlights days one and two, and after the pause day three is
     * highlighted. With days = 1 only the second step acts. Values outside 1..5 highlight nothing
     * but still wait.
     */
    private suspend fun setClaimedDays(days: Int) {

        // When the number of claimed days is more than 1
        when (days) {
            2 -> {
                highlightDayOne()
            }

            3 -> {
                highlightDayOne()
                highlightDayTwo()
            }

            4 -> {
                highlightDayOne()
                highlightDayTwo()
                highlightDayThree()
            }

            5 -> {
                highlightDayOne()
                highlightDayTwo()
                highlightDayThree()
                highlightDayFour()
            }
        }

        // delay suspends without blocking the main thread, giving a visible gap before the current
        // day is highlighted.
        delay(1000) // Waiting for 1 second

        // Now highlight the current claimed day
        when (days) {
            1 -> {
                highlightDayOne()
            }

            2 -> {
                highlightDayTwo()
            }

            3 -> {
                highlightDayThree()
            }

            4 -> {
                highlightDayFour()
            }

            5 -> {
                highlightDayFive()
            }
        }
    }

}
