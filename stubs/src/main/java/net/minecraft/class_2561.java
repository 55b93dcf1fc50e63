// Stand-in for Minecraft 1.21.1's Text (class_2561): a literal string, or a key translated through the
// en_us lang files of the loaded mods.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.Loader;

public record class_2561(String literal, String key) {
    private static Map<String, String> language;

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    public String getString() {
        return key == null ? literal : language().getOrDefault(key, key);
    }

    /**
     * Only the en_us files are read here, once and never again; Minecraft translates with the
     * chosen language and reloads it with the resources.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String modId : Loader.modIds()) {
                try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                    if (in != null) {
                        for (Map.Entry<String, JsonElement> entry : new JsonParser()
                                .parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                            language.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language;
    }
}
