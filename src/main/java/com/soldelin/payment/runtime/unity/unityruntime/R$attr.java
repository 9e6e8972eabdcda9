/*
 * Holds no attribute resource identifiers; the class body is empty.
 */
package com.soldelin.payment.runtime.unity.unityruntime;

final class attr
{
}
