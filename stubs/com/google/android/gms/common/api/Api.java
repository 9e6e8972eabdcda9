/*
 * Stand-in for Google Play services' Api (not this project's): names an API a client connects to.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
}
