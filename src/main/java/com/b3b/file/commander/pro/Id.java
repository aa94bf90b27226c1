/*
 * Names ninety-six view and menu-item ids whose values fill 2131492864 through 2131492959 once
 * each, so an id compared against them matches at most one name; …NNN below stands for 2131492NNN.
 * Declarations are grouped by screen rather than by value, e.g. content_frame …866 comes before
 * drawer_layout …865. Each value is a compile-time constant and is copied into the code that reads
 * it.
 */
package com.b3b.file.commander.pro;

/**
 * Resource ID management class
 *
 */
public final class Id {

	public static final int content_frame = 2131492866;

	public static final int drawer_layout = 2131492865;

	/**
	 * attributes_label (…892) is declared before attribute_layout (…891); the read and write
	 * labels and checks follow at …893 to …896.
	 */
	public static final int attributes_label = 2131492892;

	public static final int attribute_layout = 2131492891;

	public static final int read_label = 2131492893;

	public static final int read_check = 2131492894;

	public static final int write_label = 2131492895;

	public static final int write_check = 2131492896;

	public static final int bookmark_fragment = 2131492867;

	public static final int bookmark_list = 2131492916;

	public static final int bread_list = 2131492920;

	public static final int storage_fragment = 2131492868;

	/**
	 * text_strage_available holds …925, one above text_strage_used at …924.
	 */
	public static final int text_strage_available = 2131492925;

	public static final int text_strage_used = 2131492924;

	public static final int text_path = 2131492921;

	public static final int refresh_button = 2131492922;

	/**
	 * Each direction button sits just below its sort button and sort radio further down: name uses
	 * …904 to …906, date …907 to …909, size …910 to …912 and type …913 to …915.
	 */
	public static final int direction_date_button = 2131492907;

	public static final int direction_name_button = 2131492904;

	public static final int direction_size_button = 2131492910;

	public static final int direction_type_button = 2131492913;

	public static final int empty_text = 2131492919;

	public static final int file_grid = 2131492918;

	public static final int file_info = 2131492872;

	public static final int file_list = 2131492917;

	public static final int name_text = 2131492873;

	public static final int extension_text = 2131492900;

	/**
	 * file_name_text (…926), file_date_text (…930) and file_size_text (…931) are not consecutive;
	 * the thumbnail image, grabber image and detail_layout take the values between.
	 */
	public static final int file_name_text = 2131492926;

	public static final int file_date_text = 2131492930;

	public static final int file_size_text = 2131492931;

	public static final int view_pager = 2131492871;

	public static final int path_fragment = 2131492869;

	public static final int container = 2131492870;

	/*
	 * Easter activity resources
	 */
	public static final int easter_image = 2131492864;

	/*
	 * Menu item resources
	 */
	public static final int menu_media_scan = 2131492935;

	/**
	 * From menu_media_scan at …935 the menu ids rise by one per declaration up to menu_extract_all
	 * at …959, except for the menu_copy and menu_cut pair.
	 */
	public static final int menu_settings = 2131492936;

	public static final int menu_share = 2131492937;

	public static final int menu_delete = 2131492938;

	public static final int menu_paste = 2131492939;

	public static final int menu_start_copy = 2131492940;

	public static final int menu_cancel_copy = 2131492941;

	public static final int menu_home = 2131492942;

	public static final int menu_search = 2131492943;

	public static final int menu_view_mode = 2131492944;

	public static final int menu_sort = 2131492945;

	public static final int menu_select_all = 2131492946;

	public static final int menu_new = 2131492947;

	public static final int menu_refresh = 2131492948;

	/**
	 * menu_copy is …950 and menu_cut …949, the reverse of their declared order.
	 */
	public static final int menu_copy = 2131492950;

	public static final int menu_cut = 2131492949;

	public static final int menu_rename = 2131492951;

	public static final int menu_compress = 2131492952;

	public static final int menu_extract = 2131492953;

	public static final int menu_open_with = 2131492954;

	public static final int menu_create_shortcut = 2131492955;

	public static final int menu_open_file_location = 2131492956;

	public static final int menu_property = 2131492957;

	public static final int menu_encoding = 2131492958;

	public static final int menu_extract_all = 2131492959;

	/**
	 * Of this group only detail_layout (…929) lies apart; the rest fill …874 to …890, starting
	 * with date_text …874 below size_text …875 and path_text …876.
	 */
	public static final int detail_layout = 2131492929;

	public static final int modified_layout = 2131492889;

	public static final int modified_text = 2131492890;

	public static final int contains_layout = 2131492887;

	public static final int contains_text = 2131492888;

	public static final int location_text = 2131492886;

	public static final int size_text = 2131492875;

	public static final int date_text = 2131492874;

	public static final int path_text = 2131492876;

	public static final int message_text = 2131492877;

	/**
	 * replace_button and its label take …878 and …879, skip_button and its label …881 and …882,
	 * with src_file_info …880 between and dest_file_info …883 after.
	 */
	public static final int replace_button = 2131492878;

	public static final int replace_label_text = 2131492879;

	public static final int src_file_info = 2131492880;

	public static final int skip_button = 2131492881;

	public static final int skip_label_text = 2131492882;

	public static final int dest_file_info = 2131492883;

	public static final int remember_checkbox = 2131492884;

	public static final int icon_image = 2131492885;

	/**
	 * horizontal_progress_bar, progress_bar and progress_text run …897 to …899, apart from
	 * progress at …933.
	 */
	public static final int horizontal_progress_bar = 2131492897;

	public static final int progress_bar = 2131492898;

	public static final int progress_text = 2131492899;

	public static final int change_extension_check = 2131492901;

	public static final int keyword_text = 2131492902;

	public static final int type_spinner = 2131492903;

	public static final int sort_name_button = 2131492905;

	public static final int sort_name_radio = 2131492906;

	public static final int sort_date_button = 2131492908;

	public static final int sort_date_radio = 2131492909;

	public static final int sort_size_button = 2131492911;

	public static final int sort_size_radio = 2131492912;

	public static final int sort_type_button = 2131492914;

	public static final int sort_type_radio = 2131492915;

	public static final int graph = 2131492923;

	public static final int thumbnail_image = 2131492927;

	public static final int grabber_image = 2131492928;

	public static final int progress = 2131492933;

	public static final int size_container = 2131492934;

	/**
	 * image (…932) is declared last but lies below progress and size_container; StringRes.image is
	 * a separate constant with the same simple name, 2131296334.
	 */
	public static final int image = 2131492932;

}
