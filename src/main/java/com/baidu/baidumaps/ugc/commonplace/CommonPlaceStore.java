/*
 * Keeps each type's addresses as two parallel lists in the "route_config" preferences, where name
 * i pairs with geo string i. Every public method reads both lists fresh, edits them in memory and
 * writes both back. The methods are synchronized on the shared instance, so two callers'
 * read-modify-write steps on this store do not interleave.
 */
package com.baidu.baidumaps.ugc.commonplace;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.config.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Common addresses by type, kept like the shortcut manager keeps them: names under
 * "shortcut_<type>_address" and geo strings under "shortcut_<type>_geo", joined by "###".
 */
public class CommonPlaceStore {
    /**
     * Stored values must not contain this string, or they read back as several entries and break
     * the name-geo pairing.
     */
    private static final String SEPARATOR = "###";
    private static final String USER_ADD = "user_add";
    private static final CommonPlaceStore INSTANCE = new CommonPlaceStore();

    public static CommonPlaceStore getInstance() {
        return INSTANCE;
    }

    public synchronized boolean containsAddress(String name, String type) {
        return read(type, "address").contains(name);
    }

    /** Adds a user address, or replaces oldName's entry when there is one. */
    public synchronized void saveAddress(String oldName, String name, String geo) {
        List<String> names = read(USER_ADD, "address");
        List<String> geos = read(USER_ADD, "geo");
        // Matches the first equal name only. An unknown or null oldName gives -1, so the address
        // is added instead.
        int index = names.indexOf(oldName);
        // If the geo list is shorter than the name list, the entry cannot be replaced as a pair
        // and is added instead.
        if (index >= 0 && index < geos.size()) {
            names.set(index, name);
            geos.set(index, geo);
            write(USER_ADD, names, geos);
        } else {
            addAddress(name, geo, USER_ADD);
        }
    }

    public synchronized void addAddress(String name, String geo, String type) {
        List<String> names = read(type, "address");
        List<String> geos = read(type, "geo");
        names.add(name);
        geos.add(geo);
        write(type, names, geos);
    }

    private Preferences prefs() {
        return Preferences.build(AppContext.getContext(), "route_config");
    }

    private List<String> read(String type, String field) {
        String value = prefs().getString("shortcut_" + type + "_" + field, "");
        List<String> list = new ArrayList<>();
        // Returns an empty list for a stored "" because "".split returns one empty string, not
        // zero items.
        if (value.length() > 0) {
            // Copied into an ArrayList because Arrays.asList is fixed-size, and callers add to the
            // returned list.
            list.addAll(Arrays.asList(value.split(SEPARATOR)));
        }
        return list;
    }

    private void write(String type, List<String> names, List<String> geos) {
        prefs().putString("shortcut_" + type + "_address", join(names));
        prefs().putString("shortcut_" + type + "_geo", join(geos));
    }

    /**
     * For example, ["a","b"] becomes "a###b", and an empty list becomes "", which read turns back
     * into an empty list.
     */
    private static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
