package ccu.cinnamon.save;

import ccu.cinnamon.game.CookieData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the state in one JSON file, cinnamon.json, in Fabric's config folder.
 */
public final class SaveManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private SaveManager() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("cinnamon.json");
    }

    /**
     * The saved state, or a fresh one when there is no save file or it can't be read.
     */
    public static CookieData load() {
        try (Reader in = Files.newBufferedReader(file())) {
            // Gson gives null for an empty file; fields a file omits keep CookieData's initial
            // values.
            CookieData data = GSON.fromJson(in, CookieData.class);
            return data != null ? data : new CookieData();
        } catch (IOException | JsonParseException e) {
            return new CookieData();
        }
    }

    public static void save(CookieData data) {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(data));
        } catch (IOException e) {
            // A failed write is only logged; play goes on and the next autosave tries again.
            System.err.println("[cinnamon] could not save " + file() + ": " + e);
        }
    }
}
