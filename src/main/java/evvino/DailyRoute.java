/*
 * Shared INSTANCE route whose path is home/daily, under root home.
 */
package evvino;

public final class DailyRoute extends NavRoute {
    public static final DailyRoute INSTANCE = new DailyRoute();

    public DailyRoute() {
        super("daily");
    }
}
