/*
 * Physics-tick hook that passes the physics system's server level and the tick's time step to
 * TrackBlockEntity.applyAllBatchedForces.
 */
package com.sg12.more_tracks;

import com.sg12.more_tracks.content.blocks.track.TrackBlockEntity;

import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import net.minecraft.server.level.ServerLevel;

public class ModEvents {
    public static void onPhysicsTick(SubLevelPhysicsSystem physicsSystem, double timeStep) {
        ServerLevel level = physicsSystem.getLevel();
        TrackBlockEntity.applyAllBatchedForces(level, timeStep);
    }
}
