/*
 * Turns a picture's pixels into regions and colour groups, then tracks painting. parse runs three
 * passes: a flood fill giving every non-white, non-black pixel its region and each new colour a
 * group; a breadth-first search measuring how deep each pixel lies in its region; and a scan
 * picking each region's label point. paint then keeps each group's percentage current, and
 * ColorSetHolder pairs a set with the selected group.
 */
package colordata

import android.util.SparseArray

/**
 * A picture of a package, parsed: white (background) and black (lines) are not paintable, every
 * other colour is a colour group (numbered 1, 2, … in scan order) and every 4-connected area of
 * one colour is a region (numbered 0, 1, … in scan order).
 */
class ColorSet(
    val width: Int,
    val height: Int,
    val pixels: IntArray,
    /** The region of each pixel, -1 for background and lines. */
    val regionOf: IntArray,
    val colors: SparseArray<ColorGroupInfo>,
    val regions: SparseArray<ColorInfo>,
) {
    /** The painted regions, in the order they were painted. */
    val painted = LinkedHashSet<Int>()

    /** Marks a region painted and updates its group's progress. */
    fun paint(region: Int) {
        // A region painted again returns early, so progress counts each region once.
        if (!painted.add(region)) return
        val group = colors[regions[region].group]
        // Recounted from painted each time; integer division floors, so 2 of 3 regions gives 200 /
        // 3 = 66.
        group.progress = group.colorIndices.count { it in painted } * 100 / group.colorIndices.size
    }

    companion object {
        private const val WHITE = 0xFFFFFF

        fun parse(pixels: IntArray, width: Int, height: Int): ColorSet {
            val regionOf = IntArray(pixels.size) { -1 }
            val groupOfColor = LinkedHashMap<Int, Int>()
            val regionGroups = ArrayList<Int>()
            // One queue serves both searches: a pixel is marked before it is queued, so it enters
            // at most once per search and pixels.size slots never overflow.
            val queue = IntArray(pixels.size)
            for (start in pixels.indices) {
                val rgb = pixels[start] and WHITE
                if (rgb == WHITE || rgb == 0 || regionOf[start] >= 0) continue
                val region = regionGroups.size
                // Group ids follow first sight in scan order; the first colour gets 1 because the
                // map is still empty when the default is computed.
                regionGroups += groupOfColor.getOrPut(rgb) { groupOfColor.size + 1 }
                // flood fill of the 4-connected pixels of this colour
                var head = 0
                var tail = 0
                regionOf[start] = region
                queue[tail++] = start
                while (head < tail) {
                    val p = queue[head++]
                    for (q in neighbours(p, width, height)) {
                        // Only the four straight neighbours join, so pixels touching diagonally
                        // stay in separate regions.
                        if (regionOf[q] < 0 && pixels[q] and WHITE == rgb) {
                            regionOf[q] = region
                            queue[tail++] = q
                        }
                    }
                }
            }
            // the distance of each region pixel to its region's edge, breadth first from the edge
            val distance = IntArray(pixels.size) { -1 }
            var head = 0
            var tail = 0
            for (p in pixels.indices) {
                // Edge pixels seed the search at depth 0: those on the image border, with fewer
                // than four neighbours, and those touching a line or another region.
                if (regionOf[p] >= 0 && neighbours(p, width, height).let { n -> n.size < 4 || n.any { regionOf[it] != regionOf[p] } }) {
                    distance[p] = 0
                    queue[tail++] = p
                }
            }
            while (head < tail) {
                val p = queue[head++]
                for (q in neighbours(p, width, height)) {
                    // The search stays inside the region, so the middle pixel of a 3×3 square
                    // ringed by lines gets depth 1.
                    if (distance[q] < 0 && regionOf[q] == regionOf[p]) {
                        distance[q] = distance[p] + 1
                        queue[tail++] = q
                    }
                }
            }
            // the centre: the pixel farthest inside, of those the nearest to the region's middle
            val sumX = LongArray(regionGroups.size)
            val sumY = LongArray(regionGroups.size)
            val count = IntArray(regionGroups.size)
            for (p in pixels.indices) {
                val r = regionOf[p]
                if (r < 0) continue
                sumX[r] += p % width
                sumY[r] += p / width
                count[r]++
            }
            // Squared distance from the region's mean pixel position; it only breaks ties between
            // equally deep pixels.
            val offMiddle = { p: Int, r: Int ->
                val dx = p % width - sumX[r].toDouble() / count[r]
                val dy = p / width - sumY[r].toDouble() / count[r]
                dx * dx + dy * dy
            }
            val centre = IntArray(regionGroups.size) { -1 }
            for (p in pixels.indices) {
                val r = regionOf[p]
                if (r < 0) continue
                val c = centre[r]
                // The first pixel seen seeds the choice; a deeper pixel replaces it, and an
                // equally deep one only if it is nearer the middle.
                if (c < 0 || distance[p] > distance[c] || distance[p] == distance[c] && offMiddle(p, r) < offMiddle(c, r)) centre[r] = p
            }
            val regions = SparseArray<ColorInfo>()
            // Adding 0.5 puts the point at the pixel's centre, and the radius is depth plus one,
            // so the 3×3 square's middle gets radius 2.
            centre.forEachIndexed { r, p ->
                regions.put(r, ColorInfo(p % width + .5f, p / width + .5f, distance[p] + 1f, regionGroups[r]))
            }
            val colors = SparseArray<ColorGroupInfo>()
            groupOfColor.forEach { (rgb, id) ->
                val members = regionGroups.indices.filter { regionGroups[it] == id }.toIntArray()
                colors.put(id, ColorGroupInfo(id, rgb or (0xFF shl 24), id.toString(), 0, members))
            }
            return ColorSet(width, height, pixels, regionOf, colors, regions)
        }

        /**
         * Neighbours come in left, right, up, down order; border pixels get fewer, which the edge
         * test relies on.
         */
        private fun neighbours(p: Int, width: Int, height: Int): List<Int> {
            val x = p % width
            val y = p / width
            return buildList(4) {
                if (x > 0) add(p - 1)
                if (x < width - 1) add(p + 1)
                if (y > 0) add(p - width)
                if (y < height - 1) add(p + width)
            }
        }
    }
}

/**
 * The picture on the canvas and its selected colour group.
 */
class ColorSetHolder(val colorSet: ColorSet?) {
    var group: ColorGroupInfo? = null

    /** Painted regions of all, in percent (100 only when every region is painted). */
    fun currentProgress(): Int {
        val set = colorSet ?: return 0
        // 199 of 200 regions painted gives 99; a set with no regions reports 0 instead of dividing
        // by zero.
        return if (set.regions.size() == 0) 0 else set.painted.size * 100 / set.regions.size()
    }
}
