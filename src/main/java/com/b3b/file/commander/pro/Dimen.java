/*
 * Names seventeen size constants whose values run 2131165184 through 2131165200, each used once;
 * …NNN below stands for 2131165NNN. Being static final ints set to literals, they are compile-time
 * constants, so code reading one holds a copy and needs recompiling if the value changes.
 */
package com.b3b.file.commander.pro;

/**
 * Dimension management class
 *
 */
public final class Dimen {

	public static final int file_icon = 2131165184;

	public static final int file_icon_list = 2131165185;

	public static final int file_thumbnail = 2131165186;

	public static final int text = 2131165187;

	public static final int text_small = 2131165188;

	public static final int text_large = 2131165189;

	public static final int list_height = 2131165190;

	public static final int list_margin = 2131165191;

	public static final int bookmark_list_height = 2131165192;

	/**
	 * file_path_height (…194) and storage_height (…193) are the only pair whose values fall
	 * against declaration order; any new value must avoid both.
	 */
	public static final int file_path_height = 2131165194;

	public static final int storage_height = 2131165193;

	public static final int grid_item_size = 2131165195;

	public static final int grid_margin = 2131165196;

	public static final int grid_space = 2131165197;

	public static final int menu_width = 2131165198;

	public static final int scroll_speed = 2131165199;

	public static final int grabber_size = 2131165200;
}
