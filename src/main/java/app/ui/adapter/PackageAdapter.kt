/*
 * Shows each PackageData as one penta_cost_item row in a RecyclerView. onCreateViewHolder inflates
 * a row, and the holder resolves the row's child views once. onBindViewHolder then fills in the
 * penta amount, the bonus and the first product's price for that position, and attaches click
 * listeners that carry the item. The packages list passed in is the only source for the item count
 * and for binding, so setPackages replaces its contents in place and then redraws every row.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewClickListener
import app.binding.ViewUtils
import app.binding2.PentaCostItemBinding
import androidx.viewbinding.ViewBindings
import app.webtoon.ui.ActionClickListener
import app.webtoon.ui.MixedActionHandler
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.transaction.model.PackageData
import java.util.ArrayList

class PackageAdapter(
    val packages: ArrayList<PackageData>,
    val listener: MixedActionHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Built once per inflated row, so each later bind only reads fields instead of searching the
     * view tree.
     */
    class PackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: PentaCostItemBinding = bind(view)

        /**
         * Each required child is looked up by ID. A missing one throws NullPointerException naming
         * the resource, so a layout mismatch fails when the row is created rather than when it is
         * bound.
         */
        private fun bind(view: View): PentaCostItemBinding {
            val bonusImage: ImageView = ViewBindings.findChildViewById(view, R.id.bonusImage)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.bonusImage)
                )
            val costLayoutTop: LinearLayout =
                ViewBindings.findChildViewById(view, R.id.costLayoutTop)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.costLayoutTop)
                    )
            val costText: Button = ViewBindings.findChildViewById(view, R.id.costText)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.costText)
                )
            // The row's root must itself be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val layout: ConstraintLayout = view as ConstraintLayout

            val pentaBalanceText: TextView =
                ViewBindings.findChildViewById(view, R.id.pentaBalanceText)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.pentaBalanceText)
                    )
            val pentaBonusText: TextView =
                ViewBindings.findChildViewById(view, R.id.pentaBonusText)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.pentaBonusText)
                    )
            val pentaImage: ImageView = ViewBindings.findChildViewById(view, R.id.pentaImage)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.pentaImage)
                )
            val plus: TextView =
                ViewBindings.findChildViewById(view, R.id.plus) ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.plus
                        )
                )

            return PentaCostItemBinding(
                bonusImage, costText, layout, pentaBalanceText, pentaBonusText, plus
            )
        }
    }

    override fun getItemCount(): Int {
        return packages.size
    }

    /**
     * The parent is passed so the row gets its layout params, and attachToRoot is false because
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(
            R.layout.penta_cost_item, parent, false)

        return PackageViewHolder(itemView)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns PackageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val itemData = packages[i]
        val holder2: PackageViewHolder = holder as PackageViewHolder

        holder2.binding.pentaBalanceText.text = itemData.pentaAmount

        // The bonus shows only when bonusAmount is non-empty and parses to a positive number. For
        // example, "50" is shown, while "0" hides the bonus icon, plus sign and bonus text.
        // Non-numeric text makes parseInt throw NumberFormatException.
        if (itemData.bonusAmount.isNotEmpty() && Integer.parseInt(itemData.bonusAmount) > 0){
            holder2.binding.pentaBonusText.text = itemData.bonusAmount.toString()
        }else{
            /***Hide*/
            ViewUtils.hide(holder2.binding.bonusImage)
            ViewUtils.hide(holder2.binding.plus)
            ViewUtils.hide(holder2.binding.pentaBonusText)
            /***Hide*/
        }

        // The price comes only from the first product, so an empty products list throws
        // IndexOutOfBoundsException. For example, unit "USD" and price "4.99" display as "USD
        // 4.99".
        val pricePrefix = itemData.products[0].priceUnit
        val price = itemData.products[0].price
        val priceTotal = "$pricePrefix $price"

        holder2.binding.costText.text = priceTotal

        // The whole row and the cost button get separate listeners with different integer codes, 6
        // and 9, and the same item.
        holder2.binding.layout.setOnClickListener(ViewClickListener(this, 6, itemData))
        holder2.binding.costText.setOnClickListener(ActionClickListener(this, 9, itemData))
    }

    /** Shows [list] in place of the packages shown so far. */
    fun setPackages(list: MutableList<PackageData>) {
        // The argument must not be the packages list itself, because clearing first would empty
        // both. notifyDataSetChanged then rebinds every visible row.
        packages.clear()
        packages.addAll(list)
        notifyDataSetChanged()
    }
}
