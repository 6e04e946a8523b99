/*
 * Continuation object for PictureCache.saveAttribute. It holds the resumed result, a state label
 * and two extra fields, then passes itself back into saveAttribute.
 */
package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity;

public final class ColorAttributeContinuation extends ContinuationImpl {
  public int label;
  public Object result;
  /**
   * Nothing in this class writes follow or fatal; they stay null until the suspending code that
   * owns this object sets them.
   */
  public ColorAttributeEntity follow;
  public PictureCache fatal;
  public final PictureCache owner;

  public ColorAttributeContinuation(PictureCache pictureCache, Continuation2 continuation2) {
    super(continuation2);
    this.owner = pictureCache;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.saveAttribute(null, this);
  }
}
