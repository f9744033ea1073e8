/*
 * Holds mutable visual tuning for the procedural track renderer: global float offsets, and eight
 * named Profiles that each give five track elements a position, per-axis scale and slope.
 * profileFor picks a profile from a track part and an integer size step, and the Profile
 * constructor fills in that name's defaults. Every value is a public, non-final field on a shared
 * instance, so a change takes effect for all later reads.
 */
package com.sg12.more_tracks.client;

import com.sg12.more_tracks.content.blocks.track.TrackPart;

/**
 * Client-only visual tuning for procedural track rendering.
 */
public class TrackRenderTuning {
    /**
     * profileFor returns these exact objects, so changing one of their Elements affects every
     * track that selects that profile.
     */
    public static final Profile SMALL_SUSPENSION = new Profile("small_suspension");
    public static final Profile SUSPENSION = new Profile("suspension");
    public static final Profile LARGE_SUSPENSION = new Profile("large_suspension");
    public static final Profile HUGE_SUSPENSION = new Profile("huge_suspension");
    public static final Profile SMALL_DRIVE = new Profile("small_drive");
    public static final Profile DRIVE = new Profile("drive");
    public static final Profile LARGE_DRIVE = new Profile("large_drive");
    public static final Profile HUGE_DRIVE = new Profile("huge_drive");

    // Model-space rotation in degrees.
    public static float BASE_SLOPE_DEGREES = 0.0f;

    // Model-space Y offset applied to upper suspension run.
    public static float UPPER_RUN_Y_OFFSET = 1.0f;

    // Model-space Y for static top belt.
    public static float STATIC_TOP_BELT_Y_OFFSET = 0.8f;

    // Local model-space radius drop applied to bottom belt elements.
    public static float BOTTOM_BELT_RADIUS_DROP = 0.45f;

    // Extra model-space lift for the bottom belt.
    public static float BOTTOM_BELT_Y_CLEARANCE = 0.12f;

    // Visual-only compression of bottom-belt profile depth (Y axis in local track space).
    public static float BOTTOM_BELT_PROFILE_Y_SCALE = 0.25f;

    // Local model-space radius drop applied to drive-ramp elements.
    public static float DRIVE_RAMP_EXIT_RADIUS_DROP = 0.55f;

    // Visual-only ground drop.
    public static float VISUAL_GROUND_DROP = 0.0f;
    // Scale applied to ground-drop when visually lowering bottom/drive belt contribution.
    public static float VISUAL_LOWER_DROP_SCALE = 0.45f;

    // Global visual-only Y offset for all track models.
    // Negative = lower render, Positive = higher render.
    public static float GLOBAL_VISUAL_Y_OFFSET = -1.1f;

    /**
     * Drive and non-drive parts use the same thresholds: -2 or lower is small, 4 or higher is
     * huge, 2 or 3 is large, and -1 through 1 is normal. The >= 4 test must come before >= 2, or
     * huge would never be reached. For example, DRIVE with step 3 fails <= -2 and >= 4, then
     * passes >= 2 and gets LARGE_DRIVE. Any part other than DRIVE, including null, falls through
     * to the suspension profiles.
     */
    public static Profile profileFor(TrackPart part, int sizeStep) {
        if (part == TrackPart.DRIVE) {
            if (sizeStep <= -2) return SMALL_DRIVE;
            if (sizeStep >= 4) return HUGE_DRIVE;
            if (sizeStep >= 2) return LARGE_DRIVE;
            return DRIVE;
        }
        if (sizeStep <= -2) return SMALL_SUSPENSION;
        if (sizeStep >= 4) return HUGE_SUSPENSION;
        if (sizeStep >= 2) return LARGE_SUSPENSION;
        return SUSPENSION;
    }

    /**
     * A named group of five Elements. The initializers below are only starting values, because the
     * constructor overwrites some of them according to the name.
     */
    public static final class Profile {
        public final String name;
        /**
         * Java runs these initializers before the constructor body, so an element that a switch
         * branch does not pass to setDefaults keeps these values, with unit scale and zero slope.
         */
        public final Element wheel = new Element(1f, 0f, 0f);
        public final Element topBelt = new Element(1f, 0.80f, 1.15f);
        public final Element bottomBelt = new Element(1f, 0.15f, 1.15f);
        public final Element wrapBelt = new Element(1f, 0f, 0.65f);
        public final Element driveRamp = new Element(1f, 0f, 0.65f);

        /**
         * The constructor is private, so the eight constants above are the only Profiles. Seven
         * names have their own case. "suspension", and any other name, falls to default.
         */
        private Profile(String name) {
            this.name = name;
            switch (name) {
                // Only topBelt, bottomBelt and driveRamp are set here. The wheel stays at 1, 0, 0
                // and wrapBelt at 1, 0, 0.65 from the initializers.
                case "small_suspension" -> {
                    topBelt.setDefaults(1.00f, 0.75f, -0.50f, 1.00f, 1.00f, 1.00f, 0.00f);
                    bottomBelt.setDefaults(1.00f, -0.70f, -0.475f, 1.00f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.00f, -0.46f, 1.00f, 1.00f, 1.00f, 8.00f);
                }
                // Larger profiles scale the wheel uniformly (1.03 here, 1.08 for huge) but scale
                // the belts only on X. The wheel also sits lower as size grows: Y is -0.18 here
                // and -0.28 for huge.
                case "large_suspension" -> {
                    wheel.setDefaults(1.00f, -0.18f, 0.00f, 1.030f, 1.030f, 1.030f, 0.00f);
                    topBelt.setDefaults(1.00f, 0.74f, -0.49f, 1.040f, 1.00f, 1.00f, 0.00f);
                    bottomBelt.setDefaults(1.00f, -0.58f, -0.47f, 1.040f, 1.00f, 1.00f, 0.00f);
                    wrapBelt.setDefaults(1.00f, 0.74f, -0.18f, 1.040f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.02f, -0.46f, 1.04f, 1.00f, 0.92f, 10.00f);
                }
                case "huge_suspension" -> {
                    wheel.setDefaults(1.00f, -0.28f, 0.00f, 1.080f, 1.080f, 1.080f, 0.00f);
                    topBelt.setDefaults(1.00f, 0.70f, -0.49f, 1.080f, 1.00f, 1.00f, 0.00f);
                    bottomBelt.setDefaults(1.00f, -0.50f, -0.47f, 1.080f, 1.00f, 1.00f, 0.00f);
                    wrapBelt.setDefaults(1.00f, 0.68f, -0.16f, 1.080f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.04f, -0.46f, 1.08f, 1.00f, 0.94f, 11.00f);
                }
                // Drive profiles give topBelt and bottomBelt a slope (2 and 6 degrees here), which
                // every suspension profile leaves at zero. Only small_drive moves the wheel off
                // zero on Z (-0.125) and raises it on Y.
                case "small_drive" -> {
                    wheel.setDefaults(1.00f, 0.10f, -0.125f, 1.00f, 1.00f, 1.00f, 0.00f);
                    topBelt.setDefaults(1.00f, 0.80f, -0.475f, 1.00f, 1.00f, 1.00f, 2.00f);
                    bottomBelt.setDefaults(1.00f, -0.65f, -0.475f, 1.00f, 1.00f, 1.00f, 6.00f);
                    wrapBelt.setDefaults(1.00f, 0.825f, -0.225f, 1.00f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.02f, -0.46f, 1.00f, 1.00f, 1.00f, 8.00f);
                }
                case "drive" -> {
                    wheel.setDefaults(1.00f, 0.00f, 0.00f, 1.00f, 1.00f, 1.00f, 0.00f);
                    topBelt.setDefaults(1.00f, 0.80f, -0.50f, 1.00f, 1.00f, 1.00f, 2.00f);
                    bottomBelt.setDefaults(1.00f, -0.62f, -0.475f, 1.00f, 1.00f, 1.00f, 6.00f);
                    wrapBelt.setDefaults(1.00f, 0.825f, -0.225f, 1.00f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.02f, -0.46f, 1.00f, 1.00f, 0.90f, 9.00f);
                }
                case "large_drive" -> {
                    wheel.setDefaults(1.00f, -0.22f, 0.00f, 1.040f, 1.040f, 1.040f, 0.00f);
                    topBelt.setDefaults(1.00f, 0.72f, -0.50f, 1.040f, 1.00f, 1.00f, 4.00f);
                    bottomBelt.setDefaults(1.00f, -0.55f, -0.46f, 1.040f, 1.00f, 1.00f, 5.00f);
                    wrapBelt.setDefaults(1.00f, 0.72f, -0.18f, 1.040f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.04f, -0.46f, 1.04f, 1.00f, 0.92f, 10.00f);
                }
                // huge_drive places driveRamp highest, at Y 0.06, and shares the steepest ramp
                // slope of 11 degrees with huge_suspension.
                case "huge_drive" -> {
                    wheel.setDefaults(1.00f, -0.32f, 0.00f, 1.080f, 1.080f, 1.080f, 0.00f);
                    topBelt.setDefaults(1.00f, 0.68f, -0.50f, 1.080f, 1.00f, 1.00f, 5.00f);
                    bottomBelt.setDefaults(1.00f, -0.48f, -0.46f, 1.080f, 1.00f, 1.00f, 5.50f);
                    wrapBelt.setDefaults(1.00f, 0.68f, -0.16f, 1.080f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.06f, -0.46f, 1.08f, 1.00f, 0.94f, 11.00f);
                }
                // Reached by "suspension". It sets every element except wrapBelt, which keeps 1,
                // 0, 0.65 from its initializer.
                default -> {
                    wheel.setDefaults(1.00f, 0.00f, 0.00f, 1.00f, 1.00f, 1.00f, 0.00f);
                    topBelt.setDefaults(1.00f, 0.80f, -0.50f, 1.00f, 1.00f, 1.00f, 0.00f);
                    bottomBelt.setDefaults(1.00f, -0.62f, -0.475f, 1.00f, 1.00f, 1.00f, 0.00f);
                    driveRamp.setDefaults(1.00f, 0.02f, -0.46f, 1.00f, 1.00f, 0.90f, 9.00f);
                }
            }
        }
    }

    /**
     * Holds one piece's position, per-axis scale and slope. The fields are public and mutable, so
     * any holder of a Profile can read or change them directly.
     */
    public static final class Element {
        public float x;
        public float y;
        public float z;
        public float scaleX = 1f;
        public float scaleY = 1f;
        public float scaleZ = 1f;
        public float slopeDegrees = 0f;

        /**
         * Private, so Elements are created only inside Profiles. Scale starts at 1 and slope at 0
         * through the field initializers.
         */
        private Element(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Overwrites all seven values at once. The arguments are position, then scale on each
         * axis, then slope in degrees.
         */
        private void setDefaults(float x, float y, float z, float sx, float sy, float sz, float slope) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.scaleX = sx;
            this.scaleY = sy;
            this.scaleZ = sz;
            this.slopeDegrees = slope;
        }
    }
}
