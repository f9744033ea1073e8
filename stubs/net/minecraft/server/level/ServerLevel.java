// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /**
     * Returns count; Minecraft returns how many players got it.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("  particles: %d %s at %.1f %.1f %.1f%n", count, type.name(), x, y, z);
        return count;
    }
}
