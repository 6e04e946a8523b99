/*
 * Continuation object for a suspending loadAttributePage call on a PictureCache. It keeps the
 * value it is resumed with and a state label, then calls that method again with itself.
 */
package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

public final class AttributeContinuation extends ContinuationImpl {

  public Object result;

  public int label;
  public final PictureCache owner;

  public AttributeContinuation(PictureCache pictureCache, Continuation2 continuation2) {
    super(continuation2);
    this.owner = pictureCache;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The top bit is set and the lower bits are kept, so label 1 becomes -2147483647.
    this.label |= Integer.MIN_VALUE;
    return this.owner.loadAttributePage(0, 0, this);
  }
}
