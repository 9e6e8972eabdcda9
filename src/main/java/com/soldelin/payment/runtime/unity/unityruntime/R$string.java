/*
 * Holds one mutable static string resource identifier, app_name.
 */
package com.soldelin.payment.runtime.unity.unityruntime;

final class string
{

    public static int app_name = 0x7f020000;
}
