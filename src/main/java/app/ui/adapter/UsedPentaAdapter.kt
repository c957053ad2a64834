/*
 * Binds each used-penta transaction to a row of the charged_penta_item layout. The adapter shows
 * the caller's mutable list directly: updateData swaps its contents and asks for a full rebind,
 * and onBindViewHolder fills a row and hides the bonus part when no bonus was spent.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewUtils
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.transaction.model.UsedPentaObj

/**
 * Rows of the used-penta tab (charged_penta_item): the webtoon, the episode, the day and the penta
 * and bonus spent.
 */
class UsedPentaAdapter(
    private val items: MutableList<UsedPentaObj>,
    private val context: Context
) : RecyclerView.Adapter<UsedPentaAdapter.UsedPentaViewHolder>() {

    /**
     * Looks up each view once per inflated row; the layout's packageName view is reused to show
     * the webtoon title.
     */
    class UsedPentaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.packageName)
        val description: TextView = view.findViewById(R.id.description)
        val date: TextView = view.findViewById(R.id.date)
        val penta: TextView = view.findViewById(R.id.pentaPurchase)
        val plus: View = view.findViewById(R.id.plus)
        val bonusImage: View = view.findViewById(R.id.bonusImage)
        val bonus: TextView = view.findViewById(R.id.bonusPurchase)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsedPentaViewHolder =
        UsedPentaViewHolder(LayoutInflater.from(context).inflate(R.layout.charged_penta_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: UsedPentaViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.usageright?.webtoonName
        // Without a usageright, title and description are set to null, so a recycled row keeps no
        // old text; episode 12 named Rain shows as "12. Rain".
        holder.description.text = item.usageright?.let { "${it.episodeNumber}. ${it.episodeName}" }
        holder.date.text = item.transactionTime
        holder.penta.text = item.pentaAmount.toString()
        holder.bonus.text = item.bonusAmount.toString()
        val bonusViews = listOf(holder.plus, holder.bonusImage, holder.bonus)
        // The plus sign, bonus icon and bonus amount show or hide together, and both branches run
        // so a recycled row is reset; a bonusAmount of 0 hides all three.
        bonusViews.forEach { if (item.bonusAmount > 0) ViewUtils.show(it) else ViewUtils.hide(it) }
    }

    /** Shows [list] in place of the rows shown so far. */
    fun updateData(list: List<UsedPentaObj>) {
        // The list given at construction is cleared and refilled in place, so a caller still
        // holding it sees the new rows too.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
