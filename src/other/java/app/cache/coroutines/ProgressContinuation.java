package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

/**
 * Resumption frame for loadProgress. It stores the resumed value and the label.
 */
public final class ProgressContinuation extends ContinuationImpl {

  public Object flickerPeriodMacro;

  public int scaledDensity;
  public final GlException tooltip;

  public ProgressContinuation(GlException glException, Continuation2 continuation2) {
    super(continuation2);
    this.tooltip = glException;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.flickerPeriodMacro = obj;
    // Setting the sign bit flags this frame as resumed before loadProgress is re-entered with it.
    this.scaledDensity |= Integer.MIN_VALUE;
    return this.tooltip.loadProgress(this);
  }
}
