// Stand-in for Sable's RigidBodyHandle: velocity and total of the impulses taken.
package dev.ryanhcode.sable.api.physics.handle;

import org.joml.*;

public class RigidBodyHandle {
    public final Vector3d linearVelocity = new Vector3d();
    public final Vector3d totalImpulse = new Vector3d();
    private final double mass;

    public RigidBodyHandle(double mass) { this.mass = mass; }

    /**
     * Ignores the point, so it adds no spin, unlike an off-centre rigid-body impulse.
     */
    public void applyImpulseAtPoint(Vector3dc point, Vector3dc impulse) {
        totalImpulse.add(impulse);
        linearVelocity.fma(1 / mass, impulse);
    }

    public Vector3d getLinearVelocity(Vector3d dest) { return dest.set(linearVelocity); }
}
