package me.zhenchuan.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** The app dictionary: app ids to names, from apps.properties. */
public class Apps {

    private static final Apps instance = new Apps();

    private final Properties names = new Properties();

    private Apps() {
        // Read once, when the class loads; a failure here fails class initialisation.
        try (InputStream in = Apps.class.getResourceAsStream("/apps.properties")) {
            names.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Apps getInstance() {
        return instance;
    }

    /** The app's name; an id the dictionary lacks comes back as its number. */
    public String name(int id) {
        // An id without an entry, such as 999, comes back as "999".
        return names.getProperty(String.valueOf(id), String.valueOf(id));
    }
}
