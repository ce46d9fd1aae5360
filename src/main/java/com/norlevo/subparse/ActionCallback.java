package com.norlevo.subparse;

/**
 * Hands a result of type T back to the caller once an action finishes.
 */
public interface ActionCallback<T> {
	/**
	 * Called on completion.
	 */
	public void onComplete(T result);
}
