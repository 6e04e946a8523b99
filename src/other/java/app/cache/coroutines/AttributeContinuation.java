package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

/**
 * Resumption frame for loadAttributePage. It stores the resumed value and the label.
 */
public final class AttributeContinuation extends ContinuationImpl {

  public Object flickerPeriodMacro;

  public int scaledDensity;
  public final GlException tooltip;

  public AttributeContinuation(GlException glException, Continuation2 continuation2) {
    super(continuation2);
    this.tooltip = glException;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.flickerPeriodMacro = obj;
    // Setting the sign bit flags this frame as resumed before loadAttributePage is re-entered with
    // it.
    this.scaledDensity |= Integer.MIN_VALUE;
    return this.tooltip.loadAttributePage(0, 0, this);
  }
}
