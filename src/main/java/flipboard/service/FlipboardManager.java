package flipboard.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import flipboard.app.R;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * Holds the app's user, read from the saved state in the app's files dir (no file: an anonymous
 * user with nothing), and the services' configs that ship with the app.
 */
public class FlipboardManager {
    /**
     * Set by LaunchActivity; code that reads it before then sees null.
     */
    public static FlipboardManager instance;
    public User user = new User();
    final Map<String, ConfigService> serviceConfigs;

    public FlipboardManager(Context context) {
        Gson gson = new Gson();
        File savedState = new File(context.getFilesDir(), "user.json");
        // Without the file the user stays the empty one made with the field.
        if (savedState.exists()) {
            try (Reader reader = new FileReader(savedState)) {
                // Gson builds the user with its no-arg constructor, so lists missing from the file
                // stay empty and the transient messages stream is still made.
                user = gson.fromJson(reader, User.class);
            } catch (IOException e) {
                // A file that cannot be read stops start-up rather than falling back to an empty
                // user.
                throw new RuntimeException(e);
            }
        }
        // The configs ship as a raw resource, keyed by service name.
        serviceConfigs = gson.fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.services)),
                new TypeToken<Map<String, ConfigService>>() {}.getType());
    }

    public List<Account> getAccounts() {
        return user.accounts;
    }

    /**
     * Returns null for a service with no config.
     */
    public ConfigService getServiceConfig(String service) {
        return serviceConfigs.get(service);
    }

    /** A service's config: tocServiceTileColor is its tile colour in hex, without '#'. */
    public static class ConfigService {
        public String tocServiceTileColor;
    }
}
