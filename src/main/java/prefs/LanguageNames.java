/*
 * A fixed table is built once when the class loads, and getLanguageName looks a code up in it,
 * falling back when the code is absent.
 */
package prefs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The languages the app offers (each has its strings.xml), by code, with the name each shows under.
 */
public final class LanguageNames {

    /**
     * A LinkedHashMap keeps insertion order, so iterating gives en, es, fr, de, pt, the order of
     * the puts below.
     */
    public static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("en", "English");
        NAMES.put("es", "Español");
        NAMES.put("fr", "Français");
        NAMES.put("de", "Deutsch");
        NAMES.put("pt", "Português");
    }

    /** The name of a known code, else the fallback. */
    public static String getLanguageName(String code, String fallback) {
        // A code not in the table, such as "it", gives null here and so returns the fallback.
        String name = NAMES.get(code);
        return name != null ? name : fallback;
    }
}
