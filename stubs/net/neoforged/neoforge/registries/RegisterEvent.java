// Stand-in for NeoForge's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.*;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private static final Map<Object, ResourceLocation> KEYS = new IdentityHashMap<>();
    public final Map<ResourceLocation, Object> registered = new LinkedHashMap<>();
    private final ResourceKey<?> registryKey;

    public RegisterEvent(ResourceKey<?> registryKey) { this.registryKey = registryKey; }

    public <T> void register(ResourceKey<T> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (registryKey != this.registryKey) return;
        T value = valueSupplier.get();
        registered.put(name, value);
        KEYS.put(value, name);
    }

    /**
     * Not part of NeoForge's class; it gives the name a value was registered under, or null if it
     * was never registered.
     */
    public static ResourceLocation getKey(Object value) { return KEYS.get(value); }
}
