/*
 * Holds three public static integer arrays of attribute identifiers, one or two entries each.
 */
package com.bratetia.bodybuilding;

public abstract class AttrIds
{
	public static final int[] firstAttrs = {2130903522, 2130903523};
	public static final int[] secondAttrs = {2130903382};
	public static final int[] thirdAttrs = {2130903350};
}
