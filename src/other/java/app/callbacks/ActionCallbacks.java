/*
 * Two callbacks that an implementer supplies, one for confirm and one for dismiss.
 */
package app.callbacks;

public interface ActionCallbacks {

    void onConfirm();

    void onDismiss();
}
