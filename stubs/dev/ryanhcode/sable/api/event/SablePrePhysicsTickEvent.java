// Stand-in for Sable's SablePrePhysicsTickEvent.
package dev.ryanhcode.sable.api.event;

import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

@FunctionalInterface
public interface SablePrePhysicsTickEvent {
    void onPrePhysicsTick(SubLevelPhysicsSystem physicsSystem, double timeStep);
}
