/*
 * Names twenty-six layout constants whose values run 2130903040 through 2130903065 once each; …NNN
 * below stands for 2130903NNN. Sorted by value they follow the alphabetical order of their names,
 * from activity_easter at the bottom to view_file at the top, although the declarations are
 * grouped by use.
 */
package com.b3b.file.commander.pro;

/**
 * Layout management resources
 *
 */
public final class Layout {

	/**
	 * grid_item_file …060 lies below list_item_bookmark …061 and list_item_file …062, the order in
	 * which their names sort.
	 */
	public static final int grid_item_file = 2130903060;

	public static final int list_item_file = 2130903062;

	public static final int list_item_bookmark = 2130903061;

	public static final int fragment_bookmark = 2130903056;

	public static final int fragment_file_list = 2130903057;

	public static final int fragment_storage = 2130903059;

	public static final int fragment_file_path = 2130903058;

	/**
	 * Layout.activity_file_list 2130903041 and MenuRes.activity_file_list 2131427328 share a
	 * name but not a value. The class prefix decides which one is meant.
	 */
	public static final int activity_file_list = 2130903041;

	public static final int activity_file_list_main = 2130903042;

	public static final int activity_file_list_menu = 2130903043;

	public static final int activity_zip_file_list = 2130903045;

	public static final int activity_easter = 2130903040;

	public static final int activity_image_viewer = 2130903044;

	public static final int pager_item_image = 2130903063;

	public static final int view_file = 2130903065;

	public static final int view_bread_button = 2130903064;

	/**
	 * The dlg_ entries fill …046 to …055 in name order, with dlg_bookmark lowest, dlg_name at …051
	 * and dlg_sort highest.
	 */
	public static final int dlg_search = 2130903054;

	public static final int dlg_sort = 2130903055;

	public static final int dlg_rename = 2130903053;

	public static final int dlg_progress = 2130903052;

	public static final int dlg_io_replace = 2130903050;

	public static final int dlg_io_fail = 2130903049;

	public static final int dlg_file_detail = 2130903048;

	public static final int dlg_copy_duplicate = 2130903047;

	public static final int dlg_bookmark = 2130903046;

	public static final int dlg_name = 2130903051;

}
