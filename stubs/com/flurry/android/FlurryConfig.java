// Stand-in for the Flurry SDK remote configuration com.flurry.android.FlurryConfig: a small working replacement.
// fetchConfig() reads java.util.Properties key=value lines (UTF-8) from the file named by the system property
// "remote.config.file" and tells every registered listener onFetchSuccess(); with the property unset or the file
// unreadable it tells them onFetchError(). getString() answers from the last successful fetch. No values are built in.
package com.flurry.android;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

public class FlurryConfig {
    private static FlurryConfig instance;

    private final ArrayList<FlurryConfigListener> listeners = new ArrayList<>();
    private Properties values = new Properties();

    public static FlurryConfig getInstance() {
        if (instance == null) {
            instance = new FlurryConfig();
        }
        return instance;
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    /**
     * Runs synchronously on the caller's thread and applies the values at once, whereas the Flurry
     * SDK fetches over the network and applies them only after activateConfig().
     */
    public void fetchConfig() {
        String path = System.getProperty("remote.config.file");
        boolean fetched = false;
        if (path != null) {
            try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                Properties loaded = new Properties();
                loaded.load(reader);
                values = loaded;
                fetched = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (FlurryConfigListener listener : listeners) {
            if (fetched) {
                listener.onFetchSuccess();
            } else {
                listener.onFetchError();
            }
        }
    }

    public String getString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }
}
