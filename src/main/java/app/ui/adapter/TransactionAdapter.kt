/*
 * Shows each Obj record as a charged_penta_item row in a RecyclerView. onBindViewHolder chooses a
 * layout of the row from transactionType. A null or empty type shows the package name, pay time,
 * penta amount with its icon and plus sign, and the bonus amount. Each listed bonus type shows its
 * own title, the description, the creation date and only the bonus amount. Every date goes through
 * DateUtils.convertUtcToLocalDate, so each shown timestamp must match its UTC pattern or binding
 * throws.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewUtils
import app.binding2.ChargedPentaItemBinding
import app.dateutil.DateUtils
import androidx.viewbinding.ViewBindings
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.TransactionType
import co.dalvaren.pentacomix.transaction.model.Obj
import java.util.ArrayList

/**
 * The context is used only to load the localized row titles while binding.
 */
class TransactionAdapter(
    val context: Context,
    val items: ArrayList<Obj>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ChargedPentaItemBinding = bind(view)
        /**
         * Each required child is looked up by ID. A missing one throws NullPointerException naming
         * the resource, so a layout mismatch surfaces when the row is created.
         */
        private fun bind(view: View): ChargedPentaItemBinding {
            val bonusImage: ImageView = ViewBindings.findChildViewById(view, R.id.bonusImage)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.bonusImage)}"
                )
            val bonusPurchase: TextView = ViewBindings.findChildViewById(view, R.id.bonusPurchase)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.bonusPurchase)}"
                )
            val costLayout: LinearLayout = ViewBindings.findChildViewById(view, R.id.costLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.costLayout)}"
                )
            val date: TextView = ViewBindings.findChildViewById(view, R.id.date)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.date)}"
                )
            val description: TextView = ViewBindings.findChildViewById(view, R.id.description)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.description)}"
                )
            val lineView: View = ViewBindings.findChildViewById(view, R.id.lineView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.lineView)}"
                )
            val packageName: TextView = ViewBindings.findChildViewById(view, R.id.packageName)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.packageName)}"
                )
            // The row's root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val layout: ConstraintLayout = (view as ConstraintLayout)
            val pentaImage: ImageView = ViewBindings.findChildViewById(view, R.id.pentaImage)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.pentaImage)}"
                )
            val pentaPurchase: TextView = ViewBindings.findChildViewById(view, R.id.pentaPurchase)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.pentaPurchase)}"
                )
            val plus: TextView = ViewBindings.findChildViewById(view, R.id.plus)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.plus)}"
                )
            // Arguments are positional, so their order must match the binding's constructor
            // parameters.
            return ChargedPentaItemBinding(bonusPurchase, date, description, lineView, packageName, pentaImage, pentaPurchase, plus)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself, while passing
     * the parent still applies its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(
            R.layout.charged_penta_item, parent, false)
        return TransactionViewHolder(itemView)
    }

    /**
     * The cast holds because onCreateViewHolder only returns TransactionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val itemData: Obj = items[i]
        val holder2: TransactionViewHolder = holder as TransactionViewHolder
        val ctx = this.context

        // Both null and an empty string take this purchase branch.
        if (itemData.transactionType.isNullOrEmpty()){

            // The title is fixed, and the package name moves into the description line.
            holder2.binding.packageName.text = ctx.getString(R.string.lbl_charge_pentas)
            holder2.binding.description.text = itemData.packageName
            // Purchases are dated by payTime, not createdDate. If payTime is null, toString()
            // yields the text "null", which the UTC pattern cannot parse, so convertUtcToLocalDate
            // throws.
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.payTime.toString()).toString()
            // These are shown again explicitly because a recycled holder may have had them hidden
            // by a bonus branch.
            ViewUtils.show(holder2.binding.pentaImage)
            ViewUtils.show(holder2.binding.pentaPurchase)
            ViewUtils.show(holder2.binding.plus)
            // Only this branch fills pentaPurchase, and both amounts are shown as their toString
            // text.
            holder2.binding.pentaPurchase.text = itemData.pentaAmount.toString()
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }else if(itemData.transactionType == TransactionType.WELCOMEBONUS.toString()){
            holder2.binding.packageName.text = ctx.getString(R.string.welcome_bonus)
            holder2.binding.description.text = itemData.description
            // Bonus rows are dated by createdDate instead of payTime, with the same parse rule.
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.createdDate.toString()).toString()
            // These are hidden so a bonus row shows only its bonus amount, even on a holder last
            // used for a purchase.
            ViewUtils.hide(holder2.binding.pentaImage)
            ViewUtils.hide(holder2.binding.pentaPurchase)
            ViewUtils.hide(holder2.binding.plus)
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }else if(itemData.transactionType == TransactionType.EVENTBONUS.toString()){
            // Same steps as the welcome bonus branch; only the title resource differs, and the
            // same holds for each branch below.
            holder2.binding.packageName.text = ctx.getString(R.string.event_bonus)
            holder2.binding.description.text = itemData.description
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.createdDate.toString()).toString()
            ViewUtils.hide(holder2.binding.pentaImage)
            ViewUtils.hide(holder2.binding.pentaPurchase)
            ViewUtils.hide(holder2.binding.plus)
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }else if(itemData.transactionType == TransactionType.ADBONUS.toString()){
            // Ad bonus rows follow the same pattern: description, creation date, purchase views
            // hidden, bonus amount shown.
            holder2.binding.packageName.text = ctx.getString(R.string.ad_bonus)
            holder2.binding.description.text = itemData.description
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.createdDate.toString()).toString()
            ViewUtils.hide(holder2.binding.pentaImage)
            ViewUtils.hide(holder2.binding.pentaPurchase)
            ViewUtils.hide(holder2.binding.plus)
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }else if(itemData.transactionType == TransactionType.GIFTEVENTBONUS.toString()){
            // Gift event bonus rows use the same hide-and-fill steps with their own title.
            holder2.binding.packageName.text = ctx.getString(R.string.gift_event_bonus)
            holder2.binding.description.text = itemData.description
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.createdDate.toString()).toString()
            ViewUtils.hide(holder2.binding.pentaImage)
            ViewUtils.hide(holder2.binding.pentaPurchase)
            ViewUtils.hide(holder2.binding.plus)
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }else if(itemData.transactionType == TransactionType.COMPENSATIONBONUS.toString()){
            // Compensation bonus rows differ from the others only in the title string.
            holder2.binding.packageName.text = ctx.getString(R.string.compensation_bonus)
            holder2.binding.description.text = itemData.description
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.createdDate.toString()).toString()
            ViewUtils.hide(holder2.binding.pentaImage)
            ViewUtils.hide(holder2.binding.pentaPurchase)
            ViewUtils.hide(holder2.binding.plus)
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }else if(itemData.transactionType == TransactionType.ATTENDEVENTBONUS.toString()){
            // Attendance rows are matched by ATTENDEVENTBONUS but titled with the attendance_bonus
            // string.
            holder2.binding.packageName.text = ctx.getString(R.string.attendance_bonus)
            holder2.binding.description.text = itemData.description
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.createdDate.toString()).toString()
            ViewUtils.hide(holder2.binding.pentaImage)
            ViewUtils.hide(holder2.binding.pentaPurchase)
            ViewUtils.hide(holder2.binding.plus)
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }else if(itemData.transactionType == TransactionType.WUFWA.toString()){
            // This is the last branch. A transactionType matching none of these leaves every text
            // and visibility as the holder last had it.
            holder2.binding.packageName.text = ctx.getString(R.string.watch_ad)
            holder2.binding.description.text = itemData.description
            holder2.binding.date.text = DateUtils.convertUtcToLocalDate(itemData.createdDate.toString()).toString()
            ViewUtils.hide(holder2.binding.pentaImage)
            ViewUtils.hide(holder2.binding.pentaPurchase)
            ViewUtils.hide(holder2.binding.plus)
            holder2.binding.bonusPurchase.text = itemData.bonusAmount.toString()
        }
    }
}
