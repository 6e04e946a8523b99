/*
 * A shared PreferenceStore built from PreferenceStore.keyName and the string "color_data".
 */
package app.coloring;

import prefs.PreferenceStore;

public final class ColorDataKey extends PreferenceStore {
    public static final ColorDataKey instance = new ColorDataKey();

    public ColorDataKey() {
        super(PreferenceStore.keyName, "color_data");
    }
}
