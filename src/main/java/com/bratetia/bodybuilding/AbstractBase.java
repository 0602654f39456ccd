/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.bratetia.bodybuilding;

public abstract class AbstractBase
{
}
