/*
 * Holds the integer ids of the option menus for the list screens, the image viewer and the list
 * fragments, as passed to the menu inflater.
 */
package com.b3b.file.commander.pro;

/**
 * Menu management resources
 *
 */
public final class MenuRes {

	/**
	 * Five consecutive values, 2131427328 to 2131427332, declared in value order.
	 */
	public static final int activity_file_list = 2131427328;

	public static final int activity_image_viewer = 2131427329;
	
	public static final int fragment_file_list = 2131427330;

	public static final int fragment_file_list_context = 2131427331;

	public static final int fragment_zip_file_list = 2131427332;
	
}
