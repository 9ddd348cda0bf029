package me.zhenchuan.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** The app dictionary: app ids to names, from apps.properties. */
public class a_2 {

    private static final a_2 instance = new a_2();

    private final Properties names = new Properties();

    private a_2() {
        try (InputStream in = a_2.class.getResourceAsStream("/apps.properties")) {
            names.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static a_2 cw() {
        return instance;
    }

    /** The app's name; an id the dictionary lacks comes back as its number. */
    public String a(int id) {
        return names.getProperty(String.valueOf(id), String.valueOf(id));
    }
}
