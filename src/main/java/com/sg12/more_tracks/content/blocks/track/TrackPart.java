/*
 * Maps an item stack to the kind of track part it represents and holds fixed tuning numbers for
 * each kind. `fromStack` picks the constant from the stack's item, and callers then read its role
 * and numeric accessors. Whether physics applies is answered by the role rather than by the
 * numeric fields.
 */
package com.sg12.more_tracks.content.blocks.track;

import com.sg12.more_tracks.ModItems;

import net.minecraft.world.item.ItemStack;

public enum TrackPart {
    /**
     * Fallback for stacks that match neither part item: its radius, travel, multipliers and
     * contact samples are all zero, so anything scaled by them contributes nothing.
     */
    NONE(TrackRole.MOUNT, 0.0D, 0.0D, 0.0D, 0.0D, 0, 1.0F),
    SUSPENSION(TrackRole.SUSPENSION, 0.75D, 0.75D, 1.35D, 1.05D, 3, 1.0F),
    DRIVE(TrackRole.DRIVE, 0.80D, 0.55D, 1.90D, 1.25D, 2, 1.0F);

    private final TrackRole role;

    private final double radius;
    private final double suspensionTravel;
    private final double driveMultiplier;
    private final double sideGripMultiplier;
    private final int contactSamples;
    private final float visualScale;

    TrackPart(
            TrackRole role,
            double radius,
            double suspensionTravel,
            double driveMultiplier,
            double sideGripMultiplier,
            int contactSamples,
            float visualScale
    ) {
        this.role = role;
        this.radius = radius;
        this.suspensionTravel = suspensionTravel;
        this.driveMultiplier = driveMultiplier;
        this.sideGripMultiplier = sideGripMultiplier;
        this.contactSamples = contactSamples;
        this.visualScale = visualScale;
    }

    /**
     * Suspension is tested before drive, so the first match wins. An empty stack or any other item
     * falls through to NONE, never null.
     */
    public static TrackPart fromStack(ItemStack stack) {
        if (stack.is(ModItems.SUSPENSION_TRACK.get())) return SUSPENSION;
        if (stack.is(ModItems.TRACK_DRIVE_WHEEL.get())) return DRIVE;
        return NONE;
    }

    public TrackRole role() {
        return role;
    }

    /**
     * Delegates to the role, so two parts with the same role always agree here whatever their
     * numbers.
     */
    public boolean appliesPhysics() {
        return role.appliesPhysics();
    }

    public double radius() {
        return radius;
    }

    public double suspensionTravel() {
        return suspensionTravel;
    }

    public double driveMultiplier() {
        return driveMultiplier;
    }

    public double sideGripMultiplier() {
        return sideGripMultiplier;
    }

    public int contactSamples() {
        return contactSamples;
    }

    public float visualScale() {
        return visualScale;
    }
}
