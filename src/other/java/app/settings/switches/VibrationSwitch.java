/*
 * Immutable value holding one boolean, selected. Two instances are equal exactly when their flags
 * are the same.
 */
package app.settings.switches;

public final class VibrationSwitch extends quavoto.GameUtils {
  public final boolean selected;

  public VibrationSwitch(boolean selected) {
    this.selected = selected;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof VibrationSwitch)) {
      return false;
    }
    VibrationSwitch that = (VibrationSwitch) obj;
    return this.selected == that.selected;
  }

  @Override
  public final int hashCode() {
    // Returns 1 when selected and 0 when not, which matches the flag-only equals.
    if (selected) {
      return 1;
    }
    return selected ? 1 : 0;
  }

  @Override
  public final String toString() {
    return "VibrationSwitch(selected=" + this.selected + ")";
  }
}
