/*
 * Continuation object for a suspending loadProgressPage call on a PictureCache. It stores the
 * resumed value and a state label, then calls the method again with itself.
 */
package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

public final class ClosedContinuation extends ContinuationImpl {

  public Object result;

  public int label;
  public final PictureCache owner;

  public ClosedContinuation(PictureCache pictureCache, Continuation2 continuation2) {
    super(continuation2);
    this.owner = pictureCache;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Only the sign bit changes: a label of 2 becomes -2147483646.
    this.label |= Integer.MIN_VALUE;
    return this.owner.loadProgressPage(0, 0, this);
  }
}
