/*
 * Declares an empty interface with no members, which MainActivityLink implements.
 */
package com.priderex;

public abstract interface Marker
{}
