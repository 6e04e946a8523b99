package colordata

/**
 * One colour group of a picture: its number, its colour, the regions that take it (ids into the
 * picture's regions) and how many of them are painted, in percent.
 */
class ColorGroupInfo(
    val id: Int,
    val color: Int,
    val key: String,
    var progress: Int,
    val colorIndices: IntArray,
)

/**
 * One region of a picture: the point farthest inside it, where its number shows, how far that
 * point is from the region's edge, and the region's colour group.
 */
class ColorInfo(val centerX: Float, val centerY: Float, val radius: Float, val group: Int)
