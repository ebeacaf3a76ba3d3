/*
 * Drives the browsing side of the main screen: the tab strip, category list, search box and
 * channel list, all filtered from masterChannels. Changing tab rebuilds the categories and resets
 * to "all", while picking a category or editing the search only re-filters through showChannels.
 * Adult tabs go through a PIN dialog once per activity instance. setupChannelLists must run before
 * any list update, because it creates the adapters the other functions use.
 */
package com.joe.tv

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.joe.tv.databinding.DialogPinBinding

/**
 * A new map is built from the binding on every read; iteration order is LIVE, MOVIE, ADULT_LIVE,
 * ADULT_MOVIE.
 */
val MainActivity.tabs: Map<ChannelType, TextView>
    get() = mapOf(
        ChannelType.LIVE to binding.tabLive, ChannelType.MOVIE to binding.tabMovies,
        ChannelType.ADULT_LIVE to binding.tabAdultLive, ChannelType.ADULT_MOVIE to binding.tabAdultMovies
    )

fun MainActivity.setupChannelLists() {
    // Position 0 is the "all categories" row, so it maps to null, meaning no group filter.
    categoryAdapter = CategoryAdapter(
        onCategoryClick = { item, position ->
            currentCategory = if (position == 0) null else item.name
            showChannels()
        },
        onRightPressed = { binding.recyclerChannels.requestFocus() }
    )
    binding.recyclerCategories.adapter = categoryAdapter
    channelAdapter = ChannelAdapter(lifecycleScope) { playChannel(it) }
    binding.recyclerChannels.adapter = channelAdapter

    tabs.forEach { (type, tab) ->
        tab.setOnClickListener {
            val adult = type == ChannelType.ADULT_LIVE || type == ChannelType.ADULT_MOVIE
            if (adult && !adultUnlocked) {
                askPin("Parental lock") { pin ->
                    if (pin != prefs.getString("parental_pin", "0000")) return@askPin "Wrong PIN"
                    adultUnlocked = true
                    selectTab(type)
                    // Returning null closes the dialog.
                    null
                }
            } else {
                selectTab(type)
            }
        }
    }
    binding.etSearch.doAfterTextChanged { showChannels() }
    binding.btnToggleDrawer.setOnClickListener {
        binding.layoutSidebar.visibility = if (binding.layoutSidebar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
    // masterChannels is still empty here, so the lists start empty until the background load calls
    // updateMasterChannelList.
    selectTab(ChannelType.LIVE)
}

fun MainActivity.updateMasterChannelList(channels: List<Channel>) {
    masterChannels = channels
    // Re-selecting the current tab rebuilds its categories from the new data and drops any chosen
    // category back to all.
    selectTab(currentType)
}

/** Shows a tab from its first category, "all categories". */
fun MainActivity.selectTab(type: ChannelType) {
    currentType = type
    currentCategory = null
    tabs.forEach { (t, tab) -> tab.setBackgroundResource(if (t == type) R.drawable.bg_tab_selected else R.drawable.bg_tab_unselected) }
    val inTab = masterChannels.filter { it.type == type }
    // Groups keep first-seen order with their counts; channels in News, Sports, News give "News
    // 2", "Sports 1".
    val groups = inTab.groupingBy { it.group }.eachCount().map { CategoryItem(it.key, it.value) }
    categoryAdapter.selectedPosition = 0
    // The header count is the whole tab, with no search applied.
    categoryAdapter.submitList(listOf(CategoryItem(getString(R.string.all_categories), inTab.size)) + groups)
    showChannels()
}

fun MainActivity.showChannels() {
    val query = binding.etSearch.text.toString().trim()
    // Combines the tab, the category (null matches any) and a case-insensitive name substring; an
    // empty query matches every name.
    shownChannels = masterChannels.filter {
        it.type == currentType && (currentCategory == null || it.group == currentCategory) &&
            it.name.contains(query, ignoreCase = true)
    }
    channelAdapter.submitList(shownChannels)
    binding.tvChannelCount.text =
        if (shownChannels.isEmpty()) getString(R.string.no_channels) else "${shownChannels.size} channels"
}

/** A PIN dialog; onPin answers an error for tvPinSubtitle, or null to close. */
fun MainActivity.askPin(title: String, onPin: (String) -> String?) {
    val dialog = Dialog(this)
    val pinBinding = DialogPinBinding.inflate(layoutInflater)
    pinBinding.tvPinTitle.text = title
    pinBinding.tvPinSubtitle.text = "Enter PIN"
    pinBinding.btnCancelPin.setOnClickListener { dialog.dismiss() }
    pinBinding.btnSubmitPin.setOnClickListener {
        // onPin may open another dialog itself, as changePin does; this dialog still closes
        // whenever onPin returns null.
        val error = onPin(pinBinding.etPin.text.toString())
        if (error == null) {
            dialog.dismiss()
        } else {
            pinBinding.tvPinSubtitle.text = error
            // Clears the wrong entry so the next try starts empty.
            pinBinding.etPin.text.clear()
        }
    }
    dialog.setContentView(pinBinding.root)
    dialog.show()
}
