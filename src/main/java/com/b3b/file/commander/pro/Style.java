/*
 * Names thirty style constants whose values cover 2131361792 through 2131361821 once each; …NNN
 * below stands for 2131361NNN. Dialog, layout, sort, detail and theme entries each take a
 * consecutive run.
 */
package com.b3b.file.commander.pro;

/**
 * Style management classes
 *
 */
public final class Style {

	public static final int dialog_container = 2131361792;

	/**
	 * dialog_text …794 and dialog_title …793 are swapped against declaration order, as are
	 * horizontal_layout …797 and vertical_layout …796.
	 */
	public static final int dialog_text = 2131361794;

	public static final int dialog_title = 2131361793;

	public static final int dialog_title_line = 2131361795;

	public static final int horizontal_layout = 2131361797;

	public static final int vertical_layout = 2131361796;

	public static final int label_text = 2131361798;

	public static final int spacer = 2131361799;

	public static final int line_h = 2131361800;

	public static final int line_v = 2131361801;

	public static final int single_line_text = 2131361802;

	public static final int list_item_text = 2131361803;

	public static final int sort_item_container = 2131361804;

	public static final int sort_direction_button = 2131361805;

	public static final int sort_item_button = 2131361806;

	public static final int sort_item_radio = 2131361807;

	public static final int detail_label = 2131361808;

	public static final int detail_text = 2131361809;

	/**
	 * bread_button is …812, above file_copy_button_container …810 and image_veiwer_file_info_text
	 * …811, which are declared after it.
	 */
	public static final int bread_button = 2131361812;

	public static final int file_copy_button_container = 2131361810;

	public static final int image_veiwer_file_info_text = 2131361811;

	public static final int DarkTheme = 2131361813;

	public static final int LightTheme = 2131361814;

	/**
	 * Each paired entry takes adjacent values: DarkTheme/LightTheme …813/…814,
	 * ActionBar/ActionBarLight …815/…816, ListView/LightListView …817/…818, GridView/LightGridView
	 * …819/…820.
	 */
	public static final int ActionBar = 2131361815;

	public static final int ActionBarLight = 2131361816;

	public static final int ListView = 2131361817;

	public static final int LightListView = 2131361818;

	public static final int GridView = 2131361819;

	public static final int LightGridView = 2131361820;

	public static final int TransparentDialog = 2131361821;

}
