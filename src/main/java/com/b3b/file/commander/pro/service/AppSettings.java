package com.b3b.file.commander.pro.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.b3b.file.commander.pro.grlmlication.Edition;

import java.io.File;

/**
 * Stores/loads user preferences
 */
public class AppSettings {

    private boolean showHomeButton; //显示主页按钮
    private boolean showDetail;     //显示细节
    private boolean showThumbnail;  //显示缩略图
    private boolean showExtension;  //显示拓展文件
    private boolean showHidden;     //显示隐藏文件/目录
    private boolean useCache;       //使用缓存
    private boolean longPressBackKey;   //长按返回键
    private boolean confirmExit;        //确认退出
    private boolean syncMediaFiles; //同步媒体文件

    private boolean showAppChooser; //显示应用选择器

    private String zipEncoding;     //zip文件压缩编码

    private String homePath;        //主目录(起始路径)
    private int theme; //主题
    private int viewMode; //视图模式

    /**
     * Created eagerly with no context. init() must run before load() or setViewMode(), because
     * both read preferences through the stored context.
     */
    private static AppSettings instance = new AppSettings();
    private Context context;

    private AppSettings()
    {
    }

    public static AppSettings getInstance()
    {
        return instance;
    }

    /**
     * Sets view mode and persists it.
     *
     * @param mode the view mode
     */
    public void setViewMode(final int mode)
    {
        // The field is updated before the write, so getViewMode() reflects the new mode even if
        // the commit fails. commit() writes synchronously on the calling thread.
        viewMode = mode;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("view_mode", mode).commit();
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public void init(final Context context)
    {
        // The stored context is reused by every later load() and setViewMode() call.
        this.context = context;
        load();
    }

    /**
     * Load settings
     */
    public void load() //加载配置
    {
        // Each call re-reads every key, so changes written elsewhere to the default preferences
        // show up after the next load().
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        showDetail = prefs.getBoolean("show_detail", true);
        showThumbnail = prefs.getBoolean("show_thumbnail", true);
        showExtension = prefs.getBoolean("show_extension", false);
        showHomeButton = prefs.getBoolean("show_home_button", false);
        useCache = prefs.getBoolean("use_cache", false);
        zipEncoding = prefs.getString("zip_encoding", "UTF8");
        // The fallback path is computed on every load. It applies only while no "home_path" value
        // is stored.
        homePath = prefs.getString("home_path", getDefaultHomePath());
        syncMediaFiles = prefs.getBoolean("sync_media_files", true);
        showAppChooser = prefs.getBoolean("show_app_chooser", false);
        longPressBackKey = prefs.getBoolean("long_press_back_key", true);
        confirmExit = prefs.getBoolean("confirm_exit", true);

        viewMode = prefs.getInt("view_mode", 0);

        // In the free edition hidden files stay off and theme stays 0, whatever the stored values
        // say.
        if (Edition.getInstance().isFree()) {
            showHidden = false;
            theme = 0;
        } else {
            showHidden = prefs.getBoolean("show_hidden", false);
            // The theme is kept as a string preference. It must hold a decimal integer, or
            // Integer.valueOf throws and load() stops here.
            theme = Integer.valueOf(prefs.getString("theme", String.valueOf(0)));
        }
    }

    /**
     * Gets default home path. 获取默认主目录
     *
     * @return the default home path
     */
    public String getDefaultHomePath()
    {
        String result;
        // External storage is preferred. The system root directory is used only when external
        // storage is null or has an empty path.
        File root = Environment.getExternalStorageDirectory();
        if (root != null && !TextUtils.isEmpty(root.getAbsolutePath())) {
            result = root.getAbsolutePath();
        } else {
            root = Environment.getRootDirectory();
            result = root.getAbsolutePath();
        }
        return result;
    }

    /**
     * Is show thumbnail boolean.
     *
     * @return the boolean
     */
    public boolean isShowThumbnail()
    {
        return showThumbnail;
    }

    /**
     * Is show detail boolean.
     *
     * @return the boolean
     */
    public boolean isShowDetail()
    {
        return showDetail;
    }

    /**
     * Is show extension.
     *
     * @return the boolean
     */
    public boolean isShowExtension()
    {
        return showExtension;
    }

    /**
     * Is show hidden.
     *
     * @return the boolean
     */
    public boolean isShowHidden()
    {
        return showHidden;
    }

    /**
     * Gets current theme.
     *
     * @return the theme
     */
    public int getTheme()
    {
        return theme;
    }

    /**
     * Is long press back key.
     *
     * @return the boolean
     */
    public boolean isLongPressBackKey()
    {
        return longPressBackKey;
    }

    /**
     * Gets home path.
     *
     * @return the home path
     */
    public String getHomePath()
    {
        return homePath;
    }

    /**
     * Is show home button.
     *
     * @return the boolean
     */
    public boolean isShowHomeButton()
    {
        return showHomeButton;
    }

    /**
     * Is use cache.
     *
     * @return the boolean
     */
    public boolean isUseCache()
    {
        return useCache;
    }

    /**
     * Gets zip encoding.
     *
     * @return the zip encoding
     */
    public String getZipEncoding()
    {
        return zipEncoding;
    }

    /**
     * Is confirm exit.
     *
     * @return the boolean
     */
    public boolean isConfirmExit()
    {
        return confirmExit;
    }

    /**
     * Is sync media files.
     *
     * @return the boolean
     */
    public boolean isSyncMediaFiles()
    {
        return syncMediaFiles;
    }

    /**
     * Is show app chooser.
     *
     * @return the boolean
     */
    public boolean isShowAppChooser()
    {
        return showAppChooser;
    }

    /**
     * Gets home directory.
     *
     * @return the home directory
     */
    public File getHomeDirectory()
    {
        // No check is made here; the returned File may not exist or may not be readable.
        return new File(homePath);
    }

    /**
     * Gets view mode.
     *
     * @return the view mode
     */
    public int getViewMode()
    {
        return viewMode;
    }
}
