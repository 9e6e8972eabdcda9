/*
 * Holds no attribute resource identifiers; the class body is empty.
 */
package com.soldelin.unity.androidactivityinterfaces;

final class attr
{
}
