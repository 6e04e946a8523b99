/*
 * Base route: root name home, path is home/ plus the given segment.
 */
package evvino;

public abstract class NavRoute {
    public final String rootName = "home";
    public final String path;

    public NavRoute(String segment) {
        path = "home/".concat(segment);
    }
}
