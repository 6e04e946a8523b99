/*
 * Two callbacks that an implementer supplies, one for retry and one for close.
 */
package app.callbacks;

public interface StateCallbacks {

  void onRetry();

  void onClose();
}
