/*
 * Immutable value holding one boolean, selected. Equality compares only that flag.
 */
package app.settings.switches;

public final class SoundSwitch extends quavoto.GameUtils {
  public final boolean selected;

  public SoundSwitch(boolean selected) {
    this.selected = selected;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SoundSwitch)) {
      return false;
    }
    SoundSwitch that = (SoundSwitch) obj;
    return this.selected == that.selected;
  }

  @Override
  public final int hashCode() {
    // A true flag hashes to 1 and a false one to 0, so equal objects share a hash.
    if (selected) {
      return 1;
    }
    return selected ? 1 : 0;
  }

  @Override
  public final String toString() {
    return "SoundSwitch(selected=" + this.selected + ")";
  }
}
