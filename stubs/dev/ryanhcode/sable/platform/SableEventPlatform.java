// Stand-in for Sable's SableEventPlatform.
package dev.ryanhcode.sable.platform;

import java.util.*;
import dev.ryanhcode.sable.api.event.SablePrePhysicsTickEvent;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

public class SableEventPlatform {
    public static final SableEventPlatform INSTANCE = new SableEventPlatform();
    private final List<SablePrePhysicsTickEvent> physicsTickListeners = new ArrayList<>();

    public void onPhysicsTick(SablePrePhysicsTickEvent listener) { physicsTickListeners.add(listener); }

    public void firePhysicsTick(SubLevelPhysicsSystem system, double timeStep) {
        physicsTickListeners.forEach(listener -> listener.onPrePhysicsTick(system, timeStep));
    }
}
