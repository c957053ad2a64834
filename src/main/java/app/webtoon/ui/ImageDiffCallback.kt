/*
 * Lets the list adapter diff pages: two images are the same item when their imageFile matches, and
 * unchanged when Image's equals says so.
 */
package app.webtoon.ui

import androidx.recyclerview.widget.DiffUtil
import co.dalvaren.pentacomix.common.model.Image

class ImageDiffCallback : DiffUtil.ItemCallback<Image>() {
    override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
        return oldItem.imageFile == newItem.imageFile
    }

    override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
        return oldItem == newItem
    }
}
