// Stand-in for Minecraft's CompoundTag: named numbers.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0; }
    public boolean contains(String key) { return values.containsKey(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public String toString() { return values.toString(); }
}
