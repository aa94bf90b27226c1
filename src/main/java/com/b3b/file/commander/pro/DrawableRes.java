/*
 * Maps each drawable name to the integer id that resource calls take, for the file-type icons,
 * action bar icons, list and grid backgrounds and selectors used by the screens. The ids form one
 * unbroken sequence, so every name here resolves to a different drawable. The sort arrows here are
 * concrete images. The Attr constants of the same names are theme attributes with other numbers,
 * and a theme maps each of them to one of these drawables.
 */
package com.b3b.file.commander.pro;

/**
 * Drawable management class
 *
 */
public final class DrawableRes {

	/**
	 * The values run without gaps from 2130837504 to 2130837555, fifty-two entries in declaration
	 * order. A new entry takes 2130837556. Reusing a number would make two names
	 * indistinguishable, because lookups go by the number alone.
	 */
	public static final int actionbar_transparent_background = 2130837504;

	public static final int button_background = 2130837505;

	public static final int drawer_shadow = 2130837506;

	public static final int easter = 2130837507;

	/**
	 * The file_* icons are the consecutive values 2130837508 to 2130837519. Inserting another icon
	 * inside that run would mean renumbering every later entry and rebuilding every caller.
	 */
	public static final int file = 2130837508;

	public static final int file_apk = 2130837509;

	public static final int file_audio = 2130837510;

	public static final int file_doc = 2130837511;

	public static final int file_folder = 2130837512;

	public static final int file_pdf = 2130837513;

	public static final int file_picture = 2130837514;

	public static final int file_ppt = 2130837515;

	public static final int file_text = 2130837516;

	public static final int file_video = 2130837517;

	public static final int file_xls = 2130837518;

	public static final int file_zip = 2130837519;

	/**
	 * The grid cell overlay. The _check entry right after it, 2130837521, is its checked-state
	 * counterpart and has its own id.
	 */
	public static final int grid_item_foreground = 2130837520;

	public static final int grid_item_foreground_check = 2130837521;

	/**
	 * The ic_action_* run starts here at 2130837522 and ends with ic_action_view_list at
	 * 2130837541, with _light and _disable variants interleaved.
	 */
	public static final int ic_action_copy = 2130837522;

	public static final int ic_action_cut = 2130837523;

	public static final int ic_action_delete = 2130837524;

	public static final int ic_action_edit = 2130837525;

	public static final int ic_action_encoding = 2130837526;
	
	public static final int ic_action_folder = 2130837527;

	/**
	 * Plain and _light variants sit one apart, for example ic_action_folder 2130837527 and
	 * ic_action_folder_light 2130837528. Each is still its own constant, so choose the variant by
	 * name rather than by adding one to the plain value.
	 */
	public static final int ic_action_folder_light = 2130837528;	

	public static final int ic_action_home = 2130837529;

	public static final int ic_action_home_light = 2130837530;

	public static final int ic_action_new = 2130837531;

	public static final int ic_action_new_light = 2130837532;

	public static final int ic_action_paste = 2130837533;

	/**
	 * The disabled paste icon is a separate constant, 2130837534, and is picked by name when paste
	 * is not possible.
	 */
	public static final int ic_action_paste_disable = 2130837534;

	public static final int ic_action_search = 2130837535;

	public static final int ic_action_select_all = 2130837536;

	public static final int ic_action_share = 2130837537;

	public static final int ic_action_sort = 2130837538;

	public static final int ic_action_up = 2130837539;

	/**
	 * The grid and list view toggles sit side by side, 2130837540 and 2130837541, and are separate
	 * names like every other pair.
	 */
	public static final int ic_action_view_grid = 2130837540;

	public static final int ic_action_view_list = 2130837541;

	public static final int ic_drawer = 2130837542;

	public static final int ic_grabber = 2130837543;

	public static final int ic_grabber_light = 2130837544;

	public static final int ic_launcher = 2130837545;

	public static final int ic_logo = 2130837546;

	/**
	 * These are drawable ids. Attr.ic_sort_down is 2130771969, a different number in a different
	 * table, so pass Attr values to theme attribute lookups and these values to direct drawable
	 * loads.
	 */
	public static final int ic_sort_down = 2130837547;

	public static final int ic_sort_down_light = 2130837548;

	public static final int ic_sort_up = 2130837549;

	public static final int ic_sort_up_light = 2130837550;

	/**
	 * Distinct from ic_action_paste, 2130837533. The two names differ only by prefix, so check
	 * which id a caller needs before changing either.
	 */
	public static final int icon_paste = 2130837551;

	public static final int list_item_background = 2130837552;

	public static final int list_selector_background = 2130837553;

	/**
	 * The transition selector is its own id, 2130837554. It is not derived from
	 * list_selector_background, 2130837553.
	 */
	public static final int list_selector_background_transition = 2130837554;

	/**
	 * The last entry in the sequence, which closes the fifty-two values.
	 */
	public static final int shadow = 2130837555;
	
}
