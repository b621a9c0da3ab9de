// Stand-in for Minecraft's Language: en_us texts from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.Host;

public class Language {
    private static Map<String, String> texts;

    public static synchronized String get(String key) {
        if (texts == null) {
            texts = new HashMap<>();
            try {
                for (Map.Entry<String, URL> file : Host.resources("assets").entrySet()) {
                    if (!file.getKey().matches("[^/]+/lang/en_us\\.json")) continue;
                    try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                        Map<String, String> lang = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                        texts.putAll(lang == null ? Collections.emptyMap() : lang);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("lang files unreadable", e);
            }
        }
        return texts.getOrDefault(key, key);
    }
}
