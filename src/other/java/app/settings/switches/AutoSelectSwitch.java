/*
 * Immutable value holding one boolean, selected. Two instances are equal exactly when their flags
 * match.
 */
package app.settings.switches;

public final class AutoSelectSwitch extends quavoto.GameUtils {
  public final boolean selected;

  public AutoSelectSwitch(boolean selected) {
    this.selected = selected;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AutoSelectSwitch)) {
      return false;
    }
    AutoSelectSwitch that = (AutoSelectSwitch) obj;
    return this.selected == that.selected;
  }

  @Override
  public final int hashCode() {
    // Returns 1 for true and 0 for false, so equal flags always give equal hashes, as equals
    // requires.
    if (selected) {
      return 1;
    }
    return selected ? 1 : 0;
  }

  @Override
  public final String toString() {
    return "AutoSelectSwitch(selected=" + this.selected + ")";
  }
}
