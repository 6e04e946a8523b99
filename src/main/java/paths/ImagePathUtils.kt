package paths

import colordata.ColorRepository
import java.io.File

/**
 * Where a picture's images are kept, in its folder beside the package.
 */
object ImagePathUtils {
    /** The painting that the colouring screen keeps, as an image. */
    fun getLocalPath(paintId: String): String = File(ColorRepository.pathFor(paintId), "painting.png").path

    /** The picture's own image, from its package. */
    fun getDefaultPath(paintId: String): String = File(ColorRepository.pathFor(paintId), ColorRepository.PICTURE).path
}
