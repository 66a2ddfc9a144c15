/*
 * Declares a public final class with no fields or methods.
 */
package com.lanmelia.android.shakeit.wear;

public final class Resources {
}
