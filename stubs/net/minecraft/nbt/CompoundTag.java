// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Integer> values = new HashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return values.getOrDefault(key, 0); }
    public boolean contains(String key) { return values.containsKey(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    /**
     * Prints as a Java map, not in Minecraft's SNBT form.
     */
    @Override
    public String toString() { return values.toString(); }
}
