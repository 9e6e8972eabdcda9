/*
 * Holds no attribute resource identifiers; the class body is empty.
 */
package com.soldelin.payment.unity.igpaymentunity_activityadditions;

final class attr
{
}
