/*
 * Declares one no-argument hook, onConfirmed, for implementers to run on confirmation.
 */
package com.bratetia.bodybuilding;

public interface Callback
{

	public void onConfirmed();
}
