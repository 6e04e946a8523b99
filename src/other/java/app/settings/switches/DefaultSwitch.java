/*
 * Single shared instance with no state. Without an equals override, comparison is by identity.
 */
package app.settings.switches;

public final class DefaultSwitch extends quavoto.GameUtils {
  public static final DefaultSwitch INSTANCE = new DefaultSwitch();
}
