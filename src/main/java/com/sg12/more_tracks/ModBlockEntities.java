/*
 * Registers the track block entity type under the more_tracks namespace, with a valid-block set
 * that is computed again on every query from ModBlocks.TRACK_BLOCKS rather than fixed when the
 * type is created. The set yields only entries whose deferred holder is bound, so it can be handed
 * over before blocks register and reflects them once they are. The type is created only after
 * register has been called with the mod bus.
 */
package com.sg12.more_tracks;

import com.sg12.more_tracks.content.blocks.track.TrackBlockEntity;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "more_tracks");

    /**
     * Read-only Set view: AbstractSet builds its other queries from iterator and size, and rejects
     * add with UnsupportedOperationException. Each call streams TRACK_BLOCKS anew, so nothing is
     * cached.
     */
    private static final Set<Block> TRACK_VALID_BLOCKS = new AbstractSet<>() {
        @Override
        public Iterator<Block> iterator() {
            // Entries that are not DeferredBlock, or are not yet bound, are skipped. With both
            // track holders bound, this yields the two TrackBlock instances.
            return ModBlocks.TRACK_BLOCKS.stream()
                    .filter(block -> block instanceof DeferredBlock<?> deferredBlock && deferredBlock.isBound())
                    .map(block -> (Block) block.get())
                    .iterator();
        }

        @Override
        public int size() {
            // Uses the same filter as iterator, so size always equals the number of elements
            // iterated.
            return (int) ModBlocks.TRACK_BLOCKS.stream()
                    .filter(block -> block instanceof DeferredBlock<?> deferredBlock && deferredBlock.isBound())
                    .count();
        }

        @Override
        public boolean contains(Object block) {
            return ModBlocks.TRACK_BLOCKS.stream()
                    .anyMatch(trackBlock -> {
                        if (!(trackBlock instanceof DeferredBlock<?> deferredBlock)) {
                            return false;
                        }
                        // Checking isBound first means get is never called on an unbound holder.
                        // The comparison is by identity, so only the exact registered Block
                        // instance matches.
                        return deferredBlock.isBound() && block == trackBlock.get();
                    });
        }
    };

    /**
     * The supplier runs during registration and passes the live set view, not a snapshot of the
     * blocks present at that moment.
     */
    public static final Supplier<BlockEntityType<TrackBlockEntity>> TRACK_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("track_block_entity",
                    () -> new BlockEntityType<>(
                            TrackBlockEntity::new,
                            TRACK_VALID_BLOCKS,
                            null
                    ));

    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}
