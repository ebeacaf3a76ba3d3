/*
 * Binds a list of channels to recycler rows that show name, group and a logo slot, and hands a
 * click back to the caller's callback. submitList swaps the whole list and redraws every row. Each
 * bind first resets the row to initials on a colour derived from the name. If the channel has a
 * logo URL, the bind then downloads and decodes it on the IO dispatcher from the caller's scope
 * and swaps it in. The ImageView's tag holds the URL the row last bound, which lets a late
 * download tell whether the row still shows its channel.
 */
package com.joe.tv

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Channel rows. A tvg-logo is fetched in the background; until it loads, or when there is none,
 * the row shows the name's initials on a colour picked from the name.
 */
class ChannelAdapter(
    private val scope: CoroutineScope,
    private val onChannelClick: (Channel) -> Unit
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    /**
     * Replaced as a whole by submitList and never changed in place, so positions read by
     * onBindViewHolder match the list last announced by notifyDataSetChanged.
     */
    private var items = listOf<Channel>()
    /**
     * One client for every row of this adapter, so logo requests share its connection pool.
     */
    private val logoClient = OkHttpClient()

    fun submitList(newList: List<Channel>) {
        items = newList
        // Every row rebinds with no diffing, so an empty list clears the screen.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvGroup: TextView = itemView.findViewById(R.id.tvGroup)
        private val imgLogo: ImageView = itemView.findViewById(R.id.imgLogo)
        private val tvLogoFallback: TextView = itemView.findViewById(R.id.tvLogoFallback)

        fun bind(channel: Channel) {
            tvName.text = channel.name
            tvGroup.text = channel.group
            itemView.setOnClickListener { onChannelClick(channel) }
            tvLogoFallback.text = ChannelLogoHelper.getInitials(channel.name)
            tvLogoFallback.background = ChannelLogoHelper.getBackgroundDrawable(channel.name)
            tvLogoFallback.visibility = View.VISIBLE
            // Dropping the old bitmap keeps a recycled row from showing the previous channel's
            // logo while the new one loads.
            imgLogo.setImageDrawable(null)
            // Records which logo this row now expects; the coroutine below compares against it
            // before drawing.
            imgLogo.tag = channel.logo
            // No logo URL means the initials stay and no request is made.
            if (channel.logo.isEmpty()) return
            scope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    // Any failure, such as a bad URL, a network error, a missing body or a body
                    // that is not an image, ends as null, so the row keeps its initials.
                    runCatching {
                        // use closes the response once the stream has been decoded, whether
                        // decoding succeeds or throws.
                        logoClient.newCall(Request.Builder().url(channel.logo).build()).execute()
                            .use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
                    }.getOrNull()
                }
                // The holder may show another channel by now
                if (bitmap != null && imgLogo.tag == channel.logo) {
                    imgLogo.setImageBitmap(bitmap)
                    // The initials are hidden only once a real bitmap is in place.
                    tvLogoFallback.visibility = View.GONE
                }
            }
        }
    }
}
