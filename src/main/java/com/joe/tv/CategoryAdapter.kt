/*
 * Shows category rows (name plus count) in a RecyclerView driven by a D-pad and keeps one row
 * highlighted by its index in selectedPosition. A click, or a call to setSelectedCategory, moves
 * the highlight. It repaints only the old and new holders that are on screen, not the whole list.
 * onBindViewHolder applies selectedPosition to rows bound later. Focus lifts a row and reports it,
 * and a right-key press is forwarded to the caller.
 */
package com.joe.tv

import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter(
    private val onCategoryClick: (CategoryItem, Int) -> Unit,
    private val onCategoryFocus: ((CategoryItem, Int) -> Unit)? = null,
    private val onRightPressed: (() -> Unit)? = null
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Replaced whole by submitList; the listeners read it by the holder's current position.
     */
    private var items = listOf<CategoryItem>()
    /**
     * Public and writable, but setting it directly repaints nothing. It is not reset by
     * submitList, so the same index stays highlighted, and an index past the new list's end
     * matches no row.
     */
    var selectedPosition = 0

    /**
     * Redraws every row without diffing and keeps selectedPosition unchanged.
     */
    fun submitList(newList: List<CategoryItem>) {
        items = newList
        notifyDataSetChanged()
    }

    /**
     * Matches the first category with exactly this name. An unknown name, or the row already
     * selected, changes nothing. Without a RecyclerView only the stored index moves and the
     * highlight appears on the next bind. With one, holders that are off screen come back null and
     * are skipped.
     */
    fun setSelectedCategory(name: String, recyclerView: RecyclerView? = null) {
        val index = items.indexOfFirst { it.name == name }
        if (index >= 0 && index != selectedPosition) {
            val oldPos = selectedPosition
            selectedPosition = index
            recyclerView?.let { rv ->
                (rv.findViewHolderForAdapterPosition(oldPos) as? CategoryViewHolder)?.setSelected(false)
                (rv.findViewHolderForAdapterPosition(selectedPosition) as? CategoryViewHolder)?.setSelected(true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Selection is read from selectedPosition at bind time, so recycled holders show the
        // current highlight.
        holder.bind(items[position], position == selectedPosition)
    }

    override fun getItemCount() = items.size

    /**
     * Inner so the listeners can read items and change the adapter's selectedPosition.
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
        private val tvCategoryCount: TextView = itemView.findViewById(R.id.tvCategoryCount)
        private val viewCategoryIndicator: View = itemView.findViewById(R.id.viewCategoryIndicator)

        init {
            itemView.setOnClickListener {
                // NO_POSITION while the row is being removed or rebound; the click is ignored
                // then.
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                
                // Same highlight swap as setSelectedCategory, but the RecyclerView is taken from
                // itemView.parent, and the callback runs after the repaint.
                val oldPos = selectedPosition
                selectedPosition = pos
                
                (itemView.parent as? RecyclerView)?.let { rv ->
                    (rv.findViewHolderForAdapterPosition(oldPos) as? CategoryViewHolder)?.setSelected(false)
                    (rv.findViewHolderForAdapterPosition(selectedPosition) as? CategoryViewHolder)?.setSelected(true)
                }
                
                onCategoryClick(items[pos], pos)
            }
            // The focused row is raised to elevation 8 and drops back to 0 when it loses focus;
            // the focus callback runs only when the position is known.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    itemView.elevation = 8f
                    val pos = bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        onCategoryFocus?.invoke(items[pos], pos)
                    }
                } else {
                    itemView.elevation = 0f
                }
            }
            // Only the key-down of D-pad right is consumed and forwarded. Every other key,
            // including its key-up, returns false so default focus movement still runs.
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    onRightPressed?.invoke()
                    true
                } else {
                    false
                }
            }
        }

        fun bind(item: CategoryItem, isSelected: Boolean) {
            tvCategoryName.text = item.name
            tvCategoryCount.text = item.count.toString()
            setSelected(isSelected)
        }

        /**
         * Sets itemView.isSelected for state-based drawables, and uses INVISIBLE rather than GONE
         * so the indicator keeps its space and the row does not shift.
         */
        fun setSelected(isSelected: Boolean) {
            itemView.isSelected = isSelected
            viewCategoryIndicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            
            if (isSelected) {
                tvCategoryName.setTextColor(Color.WHITE)
                tvCategoryCount.setTextColor(Color.parseColor("#38BDF8"))
            } else {
                tvCategoryName.setTextColor(Color.parseColor("#94A3B8"))
                tvCategoryCount.setTextColor(Color.parseColor("#64748B"))
            }
        }
    }
}
