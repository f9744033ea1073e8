package com.sg12.more_tracks.content.blocks.track;

/**
 * What a track part does in its run. A MOUNT only holds the track and takes no part in physics.
 */
public enum TrackRole {
    MOUNT,
    SUSPENSION,
    DRIVE;

    public boolean appliesPhysics() {
        return this != MOUNT;
    }
}
