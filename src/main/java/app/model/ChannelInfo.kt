package app.model

/**
 * A ChannelInfo built with no argument reports the channel "gp".
 */
data class ChannelInfo(
    val channel: String = "gp"  // 默认 gp
)
