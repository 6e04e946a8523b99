/*
 * Shared INSTANCE route whose path is home/my_gallery, under root home.
 */
package evvino;

public final class GalleryRoute extends NavRoute {
    public static final GalleryRoute INSTANCE = new GalleryRoute();

    public GalleryRoute() {
        super("my_gallery");
    }
}
