package com.sg12.more_tracks.content.blocks.track;

import com.sg12.more_tracks.ModBlockEntities;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import org.joml.Vector3d;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TrackBlockEntity extends KineticBlockEntity {
    // Each size step grows the track by an eighth, so step 2 is x1.25.
    private static final double SCALE_PER_SIZE_STEP = 0.125D;
    // Suspension force for each block of compression, per stiffness step.
    private static final double STIFFNESS_PER_STEP = 2000.0D;
    // Create speeds are in RPM; this turns one into radians per tick.
    private static final double RPM_TO_RADIANS_PER_TICK = Math.PI * 2.0D / 60.0D / 20.0D;
    // The drawn track trails the hull's motion by this many seconds, up to the largest offset.
    private static final double VISUAL_LAG_SECONDS = 0.05D;
    private static final double MAX_VISUAL_OFFSET = 0.125D;

    /**
     * The force each track batched on its last tick, by level. Every physics step applies them
     * again until the next tick replaces them.
     */
    private static final Map<Level, Map<TrackBlockEntity, BatchedForce>> BATCHED_FORCES = new WeakHashMap<>();

    private int sizeStep = 0;
    private int stiffnessStep = 3;

    // This tick's and the last tick's motion; the renderer interpolates between the two.
    private double extension;
    private double lastExtension;
    private double angle;
    private double lastAngle;
    // The drawn track's offset from its block in the sub-level's frame, as it trails the hull:
    // x along the run (lateral), y up (height), z along FACING (longitudinal).
    private final Vector3d visualOffset = new Vector3d();
    private final Vector3d lastVisualOffset = new Vector3d();

    public TrackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRACK_BLOCK_ENTITY.get(), pos, state);
    }

    public TrackPart getEffectivePart() {
        return getBlockState().getBlock() instanceof TrackBlock block ? block.getPart() : TrackPart.NONE;
    }

    private Direction facing() {
        return getBlockState().getValue(TrackBlock.FACING);
    }

    public int getStiffnessStep() {
        return stiffnessStep;
    }

    public double getTrackScale() {
        return scaleForStep(sizeStep);
    }

    private static double scaleForStep(int step) {
        return 1.0D + SCALE_PER_SIZE_STEP * step;
    }

    // A run's belt is one belt, so it is drawn at the largest size step in the run.
    public int getBeltSizeStep() {
        return getRun(facing()).stream().mapToInt(track -> track.sizeStep).max().orElse(sizeStep);
    }

    // The same bands as TrackRenderTuning.profileFor.
    public String getSizeTranslationKey() {
        String band = sizeStep <= -2 ? "small" : sizeStep >= 4 ? "huge" : sizeStep >= 2 ? "large" : "normal";
        return "item.more_tracks.track_tuning_tool.size." + band;
    }

    public boolean adjustSizeBlock(int delta) {
        return setSteps(sizeStep + delta, stiffnessStep);
    }

    public boolean adjustStiffnessBlock(int delta) {
        return setSteps(sizeStep, stiffnessStep + delta);
    }

    public boolean adjustSizeSystem(int delta) {
        return adjustRun(track -> track.adjustSizeBlock(delta));
    }

    public boolean adjustStiffnessSystem(int delta) {
        return adjustRun(track -> track.adjustStiffnessBlock(delta));
    }

    private boolean adjustRun(Predicate<TrackBlockEntity> adjust) {
        boolean changed = false;
        for (TrackBlockEntity track : getRun(facing())) {
            changed |= adjust.test(track);
        }
        return changed;
    }

    /**
     * Size steps run from -2 to 4, stiffness steps from 1 to 5. Only a change is sent to clients.
     */
    private boolean setSteps(int size, int stiffness) {
        size = clamp(size, -2, 4);
        stiffness = clamp(stiffness, 1, 5);
        if (size == sizeStep && stiffness == stiffnessStep) {
            return false;
        }
        sizeStep = size;
        stiffnessStep = stiffness;
        sendData();
        return true;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(compound, registries, clientPacket);
        compound.putInt("SizeStep", sizeStep);
        compound.putInt("StiffnessStep", stiffnessStep);
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(compound, registries, clientPacket);
        sizeStep = compound.getInt("SizeStep");
        if (compound.contains("StiffnessStep")) {
            stiffnessStep = compound.getInt("StiffnessStep");
        }
    }

    public record TrackPhysicsProfile(double radius, double suspensionTravel, int contactSamples, double stiffness,
                                      double driveMultiplier, double sideGripMultiplier, float visualScale) {
    }

    public TrackPhysicsProfile getPhysicsProfile() {
        TrackPart part = getEffectivePart();
        double scale = getTrackScale();
        return new TrackPhysicsProfile(part.radius() * scale, part.suspensionTravel() * scale, (int) Math.round(part.contactSamples() * scale),
                STIFFNESS_PER_STEP * stiffnessStep, part.driveMultiplier(), part.sideGripMultiplier(), (float) (part.visualScale() * scale));
    }

    public double getScaledSuspensionTravel() {
        return getPhysicsProfile().suspensionTravel();
    }

    public double getVisualRadius() {
        return getPhysicsProfile().radius() * getEffectivePart().visualScale();
    }

    // The tracks beyond this one that way, while each has the given facing.
    private List<TrackBlockEntity> tracksToward(Direction way, Direction facing) {
        List<TrackBlockEntity> tracks = new ArrayList<>();
        BlockPos pos = worldPosition.relative(way);
        while (level != null && level.getBlockEntity(pos) instanceof TrackBlockEntity track && track.facing() == facing) {
            tracks.add(track);
            pos = pos.relative(way);
        }
        return tracks;
    }

    // This track and the tracks of its facing beside it, both ways along FACING's clockwise axis.
    private List<TrackBlockEntity> getRun(Direction facing) {
        List<TrackBlockEntity> run = new ArrayList<>(List.of(this));
        run.addAll(tracksToward(facing.getClockWise(), facing));
        run.addAll(tracksToward(facing.getClockWise().getOpposite(), facing));
        return run;
    }

    private TrackBlockEntity runDrive(Direction facing) {
        return getRun(facing).stream().filter(track -> track.getEffectivePart() == TrackPart.DRIVE).findFirst().orElse(null);
    }

    private TrackBlockEntity neighbor(Direction way) {
        List<TrackBlockEntity> tracks = tracksToward(way, facing());
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    public boolean hasTrackNeighbor(Direction direction) {
        return neighbor(direction) != null;
    }

    public TrackRole getTrackNeighborRole(Direction direction) {
        TrackBlockEntity track = neighbor(direction);
        return track == null ? TrackRole.MOUNT : track.getEffectivePart().role();
    }

    private record BatchedForce(ServerSubLevel subLevel, Vector3d point, Vector3d force) {
    }

    @Override
    public void tick() {
        super.tick();
        lastExtension = extension;
        lastAngle = angle;
        lastVisualOffset.set(visualOffset);

        TrackPart part = getEffectivePart();
        TrackPhysicsProfile profile = getPhysicsProfile();
        BatchedForce force = null;
        extension = profile.suspensionTravel();
        visualOffset.zero();
        if (part.appliesPhysics() && level instanceof ServerLevel serverLevel
                && Sable.HELPER.getContaining(this) instanceof ServerSubLevel subLevel) {
            force = findForce(subLevel, SubLevelPhysicsSystem.get(serverLevel).getPhysicsHandle(subLevel), profile);
        }

        // The other wheels roll with the run's belt, which the drive wheel moves.
        TrackBlockEntity drive = runDrive(facing());
        if (part == TrackPart.DRIVE) {
            angle += getSpeed() * RPM_TO_RADIANS_PER_TICK;
        } else if (drive != null && profile.radius() > 0) {
            angle = drive.angle * drive.getPhysicsProfile().radius() / profile.radius();
        }

        Map<TrackBlockEntity, BatchedForce> batch = BATCHED_FORCES.computeIfAbsent(level, l -> new LinkedHashMap<>());
        if (force == null) {
            batch.remove(this);
        } else {
            batch.put(this, force);
        }
    }

    // Sets the extension and the drawn offsets; gives this tick's force, or null with no ground in reach.
    private BatchedForce findForce(ServerSubLevel subLevel, RigidBodyHandle body, TrackPhysicsProfile profile) {
        Pose3d pose = subLevel.logicalPose();
        Direction facing = facing();
        Vector3d runStep = normal(facing.getClockWise());
        Vector3d up = pose.transformNormal(new Vector3d(0, 1, 0));
        Vector3d runAxis = pose.transformNormal(new Vector3d(runStep));
        Vector3d sideAxis = pose.transformNormal(normal(facing));
        Vector3d velocity = body.getLinearVelocity(new Vector3d());

        Vector3d localVelocity = pose.transformNormalInverse(new Vector3d(velocity));
        visualOffset.set(trail(localVelocity.dot(runStep)), trail(localVelocity.y), trail(localVelocity.dot(normal(facing))));

        // The samples sit along the run under the hub. Each looks down from the hub, so ground
        // already inside the wheel is found, for the radius plus the travel at most.
        double reach = profile.radius() + profile.suspensionTravel();
        double nearest = Double.POSITIVE_INFINITY;
        Vector3d contact = null;
        for (int i = 0; i < profile.contactSamples(); i++) {
            double along = (i + 0.5D) / profile.contactSamples() - 0.5D;
            Vector3d sample = pose.transformPosition(new Vector3d(
                    worldPosition.getX() + 0.5D, worldPosition.getY() + 0.5D, worldPosition.getZ() + 0.5D).fma(along, runStep));
            double ground = groundDistance(sample, reach);
            if (ground < nearest) {
                nearest = ground;
                contact = sample.sub(0, ground, 0);
            }
        }
        if (nearest > reach) {
            return null;
        }

        extension = Math.max(0.0D, Math.min(profile.suspensionTravel(), nearest - profile.radius()));
        Vector3d force = new Vector3d(up).mul(profile.stiffness() * (profile.suspensionTravel() - extension));
        if (getEffectivePart() == TrackPart.DRIVE) {
            force.fma(getSpeed() * profile.driveMultiplier(), runAxis);
        }
        force.fma(-velocity.dot(sideAxis) * profile.sideGripMultiplier(), sideAxis);
        return new BatchedForce(subLevel, contact, force);
    }

    // How far below the point the first block down is, or infinity when none is within reach.
    private double groundDistance(Vector3d from, double reach) {
        int x = (int) Math.floor(from.x);
        int z = (int) Math.floor(from.z);
        for (int y = (int) Math.floor(from.y); y >= Math.floor(from.y - reach); y--) {
            if (!level.getBlockState(new BlockPos(x, y, z)).isAir()) {
                return Math.max(0.0D, from.y - (y + 1));
            }
        }
        return Double.POSITIVE_INFINITY;
    }

    private static Vector3d normal(Direction direction) {
        return new Vector3d(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    private static double trail(double speed) {
        return Math.max(-MAX_VISUAL_OFFSET, Math.min(MAX_VISUAL_OFFSET, -speed * VISUAL_LAG_SECONDS));
    }

    // Each force batched for this level goes to its sub-level's body as an impulse over the step.
    public static void applyAllBatchedForces(ServerLevel level, double timeStep) {
        Map<TrackBlockEntity, BatchedForce> batch = BATCHED_FORCES.get(level);
        SubLevelPhysicsSystem system = SubLevelPhysicsSystem.get(level);
        if (batch == null || system == null) {
            return;
        }
        for (BatchedForce force : batch.values()) {
            system.getPhysicsHandle(force.subLevel()).applyImpulseAtPoint(force.point(), new Vector3d(force.force()).mul(timeStep));
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        Map<TrackBlockEntity, BatchedForce> batch = BATCHED_FORCES.get(level);
        if (batch != null) {
            batch.remove(this);
        }
    }

    private static double lerp(float partialTicks, double last, double now) {
        return last + (now - last) * partialTicks;
    }

    public double getLerpedExtension(float partialTicks) {
        return lerp(partialTicks, lastExtension, extension);
    }

    public double getLerpedAngle(float partialTicks) {
        return lerp(partialTicks, lastAngle, angle);
    }

    public double getLerpedLateralOffset(float partialTicks) {
        return lerp(partialTicks, lastVisualOffset.x, visualOffset.x);
    }

    public double getLerpedHeightOffset(float partialTicks) {
        return lerp(partialTicks, lastVisualOffset.y, visualOffset.y);
    }

    public double getLerpedLongitudinalOffset(float partialTicks) {
        return lerp(partialTicks, lastVisualOffset.z, visualOffset.z);
    }

    // The drive angle of this track's run, so every belt of the run scrolls together; zero with no drive.
    public float getSharedTrackAngle(Direction facing, float partialTicks) {
        TrackBlockEntity drive = runDrive(facing);
        return drive == null ? 0.0F : (float) drive.getLerpedAngle(partialTicks);
    }

    public double getNeighborExtensionDelta(Direction facing, float partialTicks) {
        List<TrackBlockEntity> next = tracksToward(facing.getClockWise(), facing);
        return next.isEmpty() ? 0.0D : next.get(0).getLerpedExtension(partialTicks) - getLerpedExtension(partialTicks);
    }

    // The belt hangs to the lowest wheel: the largest extension of this track and the tracks that way.
    public double getMaxNeighborVisualLowerDrop(Direction side) {
        double drop = extension;
        for (TrackBlockEntity track : tracksToward(side, facing())) {
            drop = Math.max(drop, track.extension);
        }
        return drop;
    }

    // Support wheels grow with their own track, drive cogs with the belt they drive.
    public double getSupportWheelVisualScale() {
        return getPhysicsProfile().visualScale();
    }

    public double getDriveWheelVisualScale() {
        return getEffectivePart().visualScale() * scaleForStep(getBeltSizeStep());
    }

    // A support wheel in a run whose belt is drawn larger drops by the difference in radius.
    public double getSupportWheelVisualYOffset() {
        return (getSupportWheelVisualScale() - scaleForStep(getBeltSizeStep())) * getEffectivePart().radius();
    }

    // A larger cog drops by its extra radius, to stay under the top belt, and moves out along the
    // run as far, to stay at the belt's end.
    public double getDriveWheelVisualYOffset() {
        return -getDriveWheelVisualZOffset();
    }

    public double getDriveWheelVisualZOffset() {
        return (getDriveWheelVisualScale() - 1.0D) * getEffectivePart().radius();
    }
}
