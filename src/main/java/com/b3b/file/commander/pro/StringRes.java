/*
 * Names string constants whose values cover 2131296256 through 2131296416 with no value used
 * twice; …NNN below stands for 2131296NNN. Declarations are grouped by feature rather than by
 * value. The dialog and toast messages declared last hold the lowest values, confirm_finish …256
 * to msg_fail_access_denied …288, while easter_license holds the highest. Each is a compile-time
 * constant copied into the code that reads it.
 */
package com.b3b.file.commander.pro;

/**
 * String resource management class
 *
 */
public final class StringRes {

	/**
	 * Application name
	 */
	public static final int app_name = 2131296289;

	public static final int app_name_full = 2131296290;

	public static final int version_name = 2131296292;

	public static final int copy_right = 2131296291;

	/**
	 * Yes, no
	 */
	public static final int yes = 2131296295;

	public static final int no = 2131296296;

	/**
	 * ok and cancel hold …293 and …294, just below yes …295 and no …296, although they are
	 * declared after them.
	 */
	public static final int ok = 2131296293;

	public static final int cancel = 2131296294;

	/**
	 * Display file attribute
	 */
	public static final int name = 2131296297;

	/**
	 * icon (…299) lies one above unknown (…298), which follows name (…297).
	 */
	public static final int icon = 2131296299;

	public static final int unknown = 2131296298;

	/**
	 * Action name
	 */
	public static final int replace = 2131296300;

	public static final int skip = 2131296301;

	public static final int retry = 2131296302;

	public static final int remember = 2131296303;

	/**
	 * File list context menu
	 */
	public static final int up = 2131296304;

	public static final int cut = 2131296305;

	public static final int copy = 2131296306;

	/**
	 * rename is …309, above delete …307 and paste …308 declared after it; up and cut start this
	 * run at …304 and …305.
	 */
	public static final int rename = 2131296309;

	public static final int delete = 2131296307;

	public static final int paste = 2131296308;

	public static final int share = 2131296310;

	/**
	 * Action bar
	 */
	public static final int compress = 2131296311;

	public static final int extract = 2131296312;

	public static final int extract_all = 2131296313;

	public static final int extract_to = 2131296314;

	public static final int properties = 2131296315;

	/**
	 * setting is …317, one above new_folder (…316), which is declared far below. The next entries
	 * fall from media_scan …322 to select_all …320, then view_as_list …318 and view_as_grid …319.
	 */
	public static final int setting = 2131296317;

	public static final int media_scan = 2131296322;

	public static final int refresh = 2131296321;

	public static final int select_all = 2131296320;

	public static final int view_as_list = 2131296318;

	public static final int view_as_grid = 2131296319;

	public static final int create_shortcut = 2131296323;

	public static final int open_file_location = 2131296324;

	public static final int open_with = 2131296325;

	public static final int search = 2131296326;

	public static final int search_keyword = 2131296327;

	public static final int file_type = 2131296328;

	public static final int file_type_all = 2131296329;

	/**
	 * file_type_all through file_type_text take …329 to …333, and the plain image, audio, video
	 * and text names take the next four, …334 to …337, so file_type_image and image are different
	 * values.
	 */
	public static final int file_type_image = 2131296330;

	public static final int file_type_audio = 2131296331;

	public static final int file_type_video = 2131296332;

	public static final int file_type_text = 2131296333;

	public static final int image = 2131296334;

	public static final int audio = 2131296335;

	public static final int video = 2131296336;

	public static final int text = 2131296337;

	public static final int sort = 2131296338;

	/**
	 * sort_name, sort_date, sort_size and sort_type are …339 to …342 in declared order, directly
	 * above sort.
	 */
	public static final int sort_name = 2131296339;

	public static final int sort_date = 2131296340;

	public static final int sort_size = 2131296341;

	public static final int sort_type = 2131296342;

	/**
	 * Folder
	 */
	public static final int folder_name = 2131296343;

	public static final int file_name = 2131296344;

	public static final int shortcut_name = 2131296345;

	public static final int extension = 2131296346;

	/**
	 * location (…349) is declared before path (…348); change_extension, declared after attributes,
	 * holds …347 between extension …346 and path.
	 */
	public static final int location = 2131296349;

	public static final int path = 2131296348;

	public static final int size = 2131296350;

	public static final int contains = 2131296351;

	public static final int modified = 2131296352;

	public static final int attributes = 2131296353;

	public static final int change_extension = 2131296347;

	public static final int read = 2131296354;

	public static final int write = 2131296355;

	/**
	 * multiple_folders, multiple_contains and bytes run …356 to …358, right after read …354 and
	 * write …355.
	 */
	public static final int multiple_folders = 2131296356;

	public static final int multiple_contains = 2131296357;

	public static final int bytes = 2131296358;

	/**
	 * Bookmark dialog
	 */
	public static final int bookmark = 2131296359;

	public static final int home = 2131296360;

	public static final int add_bookmark = 2131296361;

	public static final int grabber = 2131296362;

	public static final int open_bookmark = 2131296363;

	public static final int close_bookmark = 2131296364;

	/**
	 * copy_overwrite, copy_skip, move_overwrite and move_skip take …365 to …368, directly after
	 * close_bookmark …364.
	 */
	public static final int copy_overwrite = 2131296365;

	public static final int copy_skip = 2131296366;

	public static final int move_overwrite = 2131296367;

	public static final int move_skip = 2131296368;

	/**
	 * Preference
	 */
	public static final int appearance_setting = 2131296372;

	public static final int theme = 2131296373;

	public static final int theme_default = 2131296374;

	public static final int theme_dark = 2131296375;

	public static final int view_options = 2131296376;

	public static final int show_detail = 2131296377;

	/**
	 * In each X and X_summary pair in this class the summary holds the next value, e.g.
	 * show_detail …377 and show_detail_summary …378, or use_cache …386 and use_cache_summary …387.
	 */
	public static final int show_detail_summary = 2131296378;

	public static final int show_extension = 2131296379;

	public static final int show_extension_summary = 2131296380;

	public static final int show_hidden = 2131296381;

	public static final int show_hidden_summary = 2131296382;

	public static final int thumbnail_setting = 2131296383;

	public static final int show_thumbnail = 2131296384;

	public static final int show_thumbnail_summary = 2131296385;

	public static final int use_cache = 2131296386;

	public static final int use_cache_summary = 2131296387;

	public static final int clear_cache = 2131296388;

	public static final int cache_size = 2131296389;

	public static final int menu_setting = 2131296390;

	public static final int show_home_button = 2131296391;

	public static final int show_home_button_summary = 2131296392;

	public static final int general_settings = 2131296393;

	public static final int compress_extract = 2131296394;

	/**
	 * open_source_licenses through get_full_version_summary run …410 to …415; easter_license at
	 * …416 is the top value.
	 */
	public static final int open_source_licenses = 2131296410;

	public static final int open_source_licenses_summary = 2131296411;

	public static final int rate_application = 2131296412;

	public static final int rate_application_summary = 2131296413;

	public static final int get_full_version = 2131296414;

	public static final int get_full_version_summary = 2131296415;

	public static final int easter_license = 2131296416;

	/**
	 * zip_encoding …395 and encoding …396 follow compress_extract …394; display_settings …371 is
	 * one below appearance_setting …372, where the preference values begin.
	 */
	public static final int zip_encoding = 2131296395;

	public static final int display_settings = 2131296371;

	public static final int sync_media_files = 2131296399;

	public static final int sync_media_files_summary = 2131296400;

	public static final int encoding = 2131296396;

	public static final int app_setting = 2131296397;

	public static final int home_directory = 2131296398;

	/**
	 * Storage info
	 */
	public static final int used_space = 2131296369;

	/**
	 * free_space is one above used_space, …370 against …369.
	 */
	public static final int free_space = 2131296370;

	public static final int confirm_exit = 2131296404;

	public static final int confirm_exit_summary = 2131296405;

	public static final int show_app_chooser = 2131296401;

	public static final int show_app_chooser_summary = 2131296402;

	public static final int exit_setting = 2131296403;

	public static final int long_press_back_key = 2131296406;

	public static final int long_press_back_key_summary = 2131296407;

	/**
	 * buiild_version holds …409, one above about (…408), which is declared after it; exit_setting
	 * …403 sits just below confirm_exit …404.
	 */
	public static final int buiild_version = 2131296409;

	public static final int about = 2131296408;

	public static final int new_folder = 2131296316;

	/**
	 * Toast messages
	 */
	public static final int empty_folder = 2131296268;

	public static final int app_not_found = 2131296267;

	public static final int compressing = 2131296269;

	public static final int extracting = 2131296270;

	public static final int copying = 2131296272;

	public static final int moving = 2131296273;

	public static final int deleting = 2131296274;

	public static final int aborting = 2131296275;

	public static final int loading = 2131296276;

	/**
	 * searching (…271) is declared after the other progress words but lies between extracting …270
	 * and copying …272.
	 */
	public static final int searching = 2131296271;

	public static final int scanning = 2131296277;

	/**
	 * msg_search_not_found, msg_search_found_one, msg_search_found_many and
	 * msg_search_stopped_many hold four distinct values, …278 to …281.
	 */
	public static final int msg_search_not_found = 2131296278;

	public static final int msg_search_found_one = 2131296279;

	public static final int msg_search_found_many = 2131296280;

	public static final int msg_search_stopped_many = 2131296281;

	public static final int msg_selected = 2131296282;

	public static final int msg_cannot_delete = 2131296283;

	public static final int msg_cannot_copy = 2131296284;

	public static final int msg_cannot_move = 2131296285;

	public static final int msg_fail_sub_folder = 2131296286;

	public static final int msg_fail_same_folder = 2131296287;

	public static final int msg_fail_access_denied = 2131296288;

	/**
	 * Dialog messages
	 */
	public static final int confirm_delete = 2131296257;

	/**
	 * confirm_finish is declared second but holds …256, the lowest value in the class.
	 */
	public static final int confirm_finish = 2131296256;

	public static final int confirm_overwrite = 2131296258;

	public static final int confirm_home_change = 2131296259;

	public static final int can_not_access = 2131296260;

	public static final int fail = 2131296261;

	public static final int fail_create = 2131296262;

	public static final int fail_compress = 2131296263;

	public static final int fail_extract = 2131296264;

	public static final int fail_load = 2131296265;

	/**
	 * file_already_exists …266 closes the dialog-message block, which runs from …256 with no gap.
	 */
	public static final int file_already_exists = 2131296266;

}
