/*
 * Holds the integer id of the color resource used behind a dragged item.
 */
package com.b3b.file.commander.pro;

/**
 * Color resource management class
 *
 */
public final class Colors {

	public static final int drag_background = 2131099648;

}
