/*
 * Holds no attribute resource identifiers; the class body is empty.
 */
package com.soldelin.payment.unity.nativeruntimecore;

final class attr
{
}
