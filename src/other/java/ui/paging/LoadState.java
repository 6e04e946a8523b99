package ui.paging;

import effect.ResetEffectCoroutine;

/**
 * Base type for paging load states that StateCollector maps to pagination states.
 */
public abstract class LoadState implements ResetEffectCoroutine { }
