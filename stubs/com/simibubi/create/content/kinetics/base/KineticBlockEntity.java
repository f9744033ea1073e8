// Stand-in for Create's KineticBlockEntity; no client here to send data to.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends BlockEntity {
    private float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void tick() {}
    public void sendData() {}

    /**
     * Writes nothing, so speed never reaches the saved tag; Create's version stores speed and
     * network data there.
     */
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {}

    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {}

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }
}
