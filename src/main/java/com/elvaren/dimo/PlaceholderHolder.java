/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvaren.dimo;

public final class PlaceholderHolder {
}
