/*
 * Shared INSTANCE route whose path is home/library, under root home.
 */
package evvino;

public final class LibraryRoute extends NavRoute {
    public static final LibraryRoute INSTANCE = new LibraryRoute();

    public LibraryRoute() {
        super("library");
    }
}
