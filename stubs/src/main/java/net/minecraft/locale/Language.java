// Stand-in of Minecraft's Language: the loaded lang json entries and %s / %1$s formatting.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;

public class Language {
    private static final Language INSTANCE = new Language();
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /**
     * Stores each value as written, while the game's loader turns %d and %f placeholders into %s;
     * translate here leaves such placeholders untouched.
     */
    public void loadJson(InputStream in) {
        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    // The translated text of key with its args filled in; Component args give their own text.
    public String translate(String key, Object... args) {
        Matcher m = FORMAT.matcher(getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = m.group();
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i < args.length) {
                    replacement = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(out).toString();
    }
}
