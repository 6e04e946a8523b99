package app.cache.coroutines;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationImpl;

/**
 * Resumption frame for loadProgressPage. It stores the resumed value and the label.
 */
public final class ClosedContinuation extends ContinuationImpl {

  public Object menu_item;

  public int open_menu;
  public final GlException owner;

  public ClosedContinuation(GlException glException, Continuation2 continuation2) {
    super(continuation2);
    this.owner = glException;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.menu_item = obj;
    // The sign bit flags a resumption before loadProgressPage is re-entered with this frame.
    this.open_menu |= Integer.MIN_VALUE;
    return this.owner.loadProgressPage(0, 0, this);
  }
}
