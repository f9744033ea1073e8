// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Ignores the style and returns this; Minecraft adds the formatting.
     */
    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(text, key, args);
    }

    @Override
    public String getString() {
        if (key == null) return text;
        String pattern = language().get(key);
        if (pattern == null) return key;
        return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    /**
     * Only the more_tracks English file is read, once; Minecraft uses its loaded language.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            var in = MutableComponent.class.getResourceAsStream("/assets/more_tracks/lang/en_us.json");
            language = in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        }
        return language;
    }
}
