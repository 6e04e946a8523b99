/*
 * Two offer kinds, each built with its own number.
 */
package app.coloring;

public enum OfferKind {
    Popup(2),
    Gift(3);

    OfferKind(int i) {
    }
}
