// Stand-in for Sable's SubLevelPhysicsSystem.
package dev.ryanhcode.sable.sublevel.system;

import java.util.*;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.platform.SableEventPlatform;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class SubLevelPhysicsSystem {
    private static final List<SubLevelPhysicsSystem> SYSTEMS = new ArrayList<>();
    private final ServerLevel level;
    private final Map<ServerSubLevel, RigidBodyHandle> bodies = new IdentityHashMap<>();

    public SubLevelPhysicsSystem(ServerLevel level) {
        this.level = level;
        SYSTEMS.add(this);
    }

    public static SubLevelPhysicsSystem get(Level level) {
        return SYSTEMS.stream().filter(system -> system.level == level).findFirst().orElse(null);
    }

    public ServerLevel getLevel() { return level; }

    public ServerSubLevel addSubLevel(ServerSubLevel subLevel, double mass) {
        bodies.put(subLevel, new RigidBodyHandle(mass));
        return subLevel;
    }

    public ServerSubLevel getContaining(BlockPos pos) {
        return bodies.keySet().stream().filter(subLevel -> subLevel.plotContains(pos)).findFirst().orElse(null);
    }

    public RigidBodyHandle getPhysicsHandle(ServerSubLevel subLevel) { return bodies.get(subLevel); }

    public void step(double timeStep) { SableEventPlatform.INSTANCE.firePhysicsTick(this, timeStep); }
}
