/*
 * Continuation object for PictureCache.loadDetail. It carries the resumed result, a label, an int
 * and two object fields, then re-enters loadDetail with itself as the continuation argument.
 */
package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

import com.melnelia.colorwinter.model.ColorDetailImpl;

public final class DetailContinuation extends ContinuationImpl {
  /**
   * Like detail and source, savedValue is never written in this class and stays 0 until the owning
   * suspending code sets it.
   */
  public int savedValue;
  public int label;
  public Object result;
  public ColorDetailImpl detail;
  public PictureCache source;
  public final PictureCache owner;

  public DetailContinuation(PictureCache pictureCache, Continuation2 continuation2) {
    super(continuation2);
    this.owner = pictureCache;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.loadDetail(0, null, this);
  }
}
