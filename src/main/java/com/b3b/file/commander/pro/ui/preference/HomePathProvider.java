/*
 * Supplies the path to offer as the new home directory.
 */
package com.b3b.file.commander.pro.ui.preference;

public interface HomePathProvider {

    /**
     * Return the path selected for home
     */
    String getHomePath();
}
