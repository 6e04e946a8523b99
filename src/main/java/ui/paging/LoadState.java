/*
 * Empty abstract base that the loading states, such as LoadIdle and LoadError, extend.
 */
package ui.paging;

public abstract class LoadState { }
