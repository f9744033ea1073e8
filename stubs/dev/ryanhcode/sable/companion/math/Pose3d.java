// Stand-in for Sable's Pose3d.
package dev.ryanhcode.sable.companion.math;

import org.joml.*;

public record Pose3d(Vector3d position, Quaterniond orientation) {
    public Vector3d transformPosition(Vector3d v) { return orientation.transform(v).add(position); }
    public Vector3d transformNormal(Vector3d v) { return orientation.transform(v); }
    public Vector3d transformNormalInverse(Vector3d v) { return orientation.transformInverse(v); }
}
