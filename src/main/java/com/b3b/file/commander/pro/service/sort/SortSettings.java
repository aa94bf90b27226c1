/*
 * Holds the chosen sort key and a direction for each key (1 or -1). The values are read from the
 * default shared preferences on init and written back by save. init must run before save, because
 * both need the context to open the preferences.
 */
package com.b3b.file.commander.pro.service.sort;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

public class SortSettings {
    private static SortSettings instance = new SortSettings();
    private Context context;
    private int sortItem;
    private SparseIntArray directions;
    
    private SortSettings(){
        directions = new SparseIntArray();
    }
    
    public static SortSettings getInstance(){
        return instance;
    }
    
    private void loadPreferences(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // By default, files sort by name (10), with name and type ascending and date and size
        // descending, so the newest and largest come first.
        sortItem = prefs.getInt("sort_item", 10);
        int dirName = prefs.getInt("sort_direction_name", 1);
        int dirDate = prefs.getInt("sort_direction_date", -1);
        int dirSize = prefs.getInt("sort_direction_size", -1);
        int dirType = prefs.getInt("sort_direction_type", 1);
        directions.clear();
        directions.put(10, dirName);
        directions.put(20, dirDate);
        directions.put(30, dirSize);
        directions.put(40, dirType);
    }
    
    public void save(int sorting, SparseIntArray dirs){
        sortItem = sorting;
        // A copy is kept, so later edits to the caller's array do not change these settings;
        // getDirections also hands out copies.
        directions = dirs.clone();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("sort_item", sorting);
        // A key missing from dirs is stored as 0, which getDirection then treats as ascending.
        editor.putInt("sort_direction_name", dirs.get(10));
        editor.putInt("sort_direction_date", dirs.get(20));
        editor.putInt("sort_direction_size", dirs.get(30));
        editor.putInt("sort_direction_type", dirs.get(40));
        editor.commit();
    }
    
    public void init(Context ctx){
        context = ctx;
        loadPreferences();
    }
    
    public int getSortItem(){
        return sortItem;
    }
    
    public int getDirection(){
        if (directions != null && directions.get(sortItem, 0) != 0){
            return directions.get(sortItem);
        } else {
            return 1;
        }
    }
    
    public SparseIntArray getDirections(){
        return directions.clone();
    }
}
