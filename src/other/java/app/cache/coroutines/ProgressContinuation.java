/*
 * Continuation object for PictureCache.loadProgress. It records the resumed value and a state
 * label, then hands itself back to loadProgress.
 */
package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

public final class ProgressContinuation extends ContinuationImpl {

  public Object result;

  public int label;
  public final PictureCache owner;

  public ProgressContinuation(PictureCache pictureCache, Continuation2 continuation2) {
    super(continuation2);
    this.owner = pictureCache;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit keeps the state bits intact; label 0 becomes -2147483648.
    this.label |= Integer.MIN_VALUE;
    return this.owner.loadProgress(this);
  }
}
