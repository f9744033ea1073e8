// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions("happy_villager");
    public static final ParticleOptions ENCHANT = new ParticleOptions("enchant");
}
