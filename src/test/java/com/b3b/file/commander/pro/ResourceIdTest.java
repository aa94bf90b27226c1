/*
 * Reads the R.txt file named by the aapt.rtxt system property into a map from type/name to id. It
 * then checks each public field of the resource constant classes against the packaged id of the
 * same type and name.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant whose resource aapt packaged holds the number aapt gave it (R.txt).
 */
public class ResourceIdTest {

    @Test
    public void constantsMatchPackagedResources() throws Exception {
        Map<String, Integer> packaged = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("aapt.rtxt")))) {
            String[] parts = line.split(" ");
            if (parts[0].equals("int")) {
                // R.txt lines read "int type name value". The int[] lines fail the first check,
                // and Integer.decode reads the 0x-prefixed hex values.
                packaged.put(parts[1] + "/" + parts[2], Integer.decode(parts[3]));
            }
        }
        // The two arrays pair by index, so a class and its resource type must stay at the same
        // position.
        Class<?>[] classes = {DrawableRes.class, Layout.class, Xml.class, Dimen.class, StringRes.class, Style.class,
                MenuRes.class, Id.class, ArrayRes.class, Colors.class, Attr.class};
        String[] types = {"drawable", "layout", "xml", "dimen", "string", "style", "menu", "id", "array", "color", "attr"};
        int checked = 0;
        for (int i = 0; i < classes.length; i++) {
            for (Field field : classes[i].getFields()) {
                Integer number = packaged.get(types[i] + "/" + field.getName());
                // Constants with no packaged resource are skipped, so the count check at the end
                // keeps a wrong path or format from passing with nothing compared.
                if (number != null) {
                    assertEquals(types[i] + "/" + field.getName(), field.getInt(null), number.intValue());
                    checked++;
                }
            }
        }
        assertTrue(checked > 300);
    }
}
