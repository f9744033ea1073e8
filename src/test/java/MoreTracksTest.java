/*
 * JUnit tests that each build a fresh Scene and take its drive wheel and middle track. They check
 * what booting registers, placement, the tools' modes and limits, the impulses the tracks add, the
 * rendered lines and the saved steps. Each assertion depends on the scene's layout: three tracks
 * facing SOUTH along x, hubs 1.15 above the floor.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.sg12.more_tracks.*;
import com.sg12.more_tracks.client.*;
import com.sg12.more_tracks.content.blocks.track.*;
import com.sg12.more_tracks.content.item.TrackTuningToolItem;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class MoreTracksTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own level, body and
     * player; boot still runs only once for them all.
     */
    final MoreTracksExample.Scene scene = MoreTracksExample.Scene.build();
    final TrackBlockEntity drive = scene.run().get(0), middle = scene.run().get(1);

    void use(Item tool, boolean sneaking) {
        scene.use(tool, middle.getBlockPos(), sneaking);
    }

    List<Double> scales() {
        return scene.run().stream().map(TrackBlockEntity::getTrackScale).toList();
    }

    @Test
    void loadingRegistersEverythingAndJoinsTheClient() {
        // Two blocks, and four items: the two track items and the two tools.
        assertEquals(2, MoreTracksExample.REGISTERED.get(Registries.BLOCK).registered.size());
        assertEquals(4, MoreTracksExample.REGISTERED.get(Registries.ITEM).registered.size());
        assertTrue(ModBlockEntities.TRACK_BLOCK_ENTITY.get().isValid(ModBlocks.TRACK_DRIVE_WHEEL.get().defaultBlockState()));
        assertTrue(MoreTracksExample.renderers.blockEntityRenderers.containsKey(ModBlockEntities.TRACK_BLOCK_ENTITY.get()));
        assertNotNull(TrackSpriteShifts.BELT.getTarget(), "the belt's scroll texture ships");
        assertNotNull(getClass().getResource("/assets/more_tracks/models/" + TrackPartialModels.WRAPPED_LINK_SHORT.modelLocation().path() + ".json"));
    }

    @Test
    void creativeTabShowsTitleIconAndTheFourItems() {
        CreativeModeTab tab = ModCreativeTabs.TRACKS_TAB.get();
        assertEquals("More Tracks", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.TRACK_DRIVE_WHEEL.get()));
        // The tab lists suspension, drive, run tool and block tool in that order, with the drive
        // wheel as the icon.
        assertEquals(List.of(ModItems.SUSPENSION_TRACK.get(), ModItems.TRACK_DRIVE_WHEEL.get(), ModItems.TRACK_TUNING_TOOL.get(), ModItems.TRACK_BLOCK_TUNING_TOOL.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void placingFacesThePlayerMakesTheBlockEntityAndDropsItself() throws Exception {
        assertEquals(TrackPart.DRIVE, drive.getEffectivePart());
        assertEquals(Direction.SOUTH, drive.getBlockState().getValue(TrackBlock.FACING));
        // Passes a null position because the answer depends only on the part, the state and the
        // face: a drive facing SOUTH takes its shaft on NORTH.
        assertTrue(((TrackBlock) drive.getBlockState().getBlock()).hasShaftTowards(scene.level(), null, drive.getBlockState(), Direction.NORTH));
        // The middle track is at x 1001, and one step WEST is the drive at x 1000.
        assertEquals(TrackRole.DRIVE, middle.getTrackNeighborRole(Direction.WEST));
        String loot = new String(getClass().getResourceAsStream("/data/more_tracks/loot_table/blocks/suspension_track.json").readAllBytes());
        assertTrue(loot.contains("\"name\": \"" + ModBlocks.SUSPENSION_TRACK.getId() + "\""));
    }

    @Test
    void sneakUseInTheAirCyclesTheMode() {
        scene.use(ModItems.TRACK_TUNING_TOOL.get(), null, false);
        ItemStack stack = scene.player().getItemInHand(InteractionHand.MAIN_HAND);
        // A plain use in the air leaves the mode unchanged and sends no message; only the two
        // sneak-uses do.
        assertEquals(TrackTuningToolItem.TuningMode.SIZE, TrackTuningToolItem.getMode(stack), "a plain use passes");
        scene.use(ModItems.TRACK_TUNING_TOOL.get(), null, true);
        assertEquals(TrackTuningToolItem.TuningMode.STIFFNESS, TrackTuningToolItem.getMode(stack));
        scene.use(ModItems.TRACK_TUNING_TOOL.get(), null, true);
        assertEquals(TrackTuningToolItem.TuningMode.SIZE, TrackTuningToolItem.getMode(stack));
        assertEquals(List.of("Mode: Stiffness", "Mode: Size"), scene.player().messages);
    }

    @Test
    void runToolTunesTheWholeRunAndSneakingLowers() {
        use(ModItems.TRACK_TUNING_TOOL.get(), false);
        // One size step on every track of the run: 1 + 0.125 times 1 = 1.125.
        assertEquals(List.of(1.125, 1.125, 1.125), scales());
        use(ModItems.TRACK_TUNING_TOOL.get(), true);
        assertEquals(List.of(1.0, 1.0, 1.0), scales());
        // Step 1 and step 0 both fall in the normal band, which runs up to step 1.
        assertEquals(List.of("Size: Normal", "Size: Normal"), scene.player().messages);
    }

    @Test
    void blockToolTunesTheClickedBlockAlone() {
        use(ModItems.TRACK_BLOCK_TUNING_TOOL.get(), false);
        use(ModItems.TRACK_BLOCK_TUNING_TOOL.get(), false);
        // Step 2 gives 1 + 0.125 times 2 = 1.25 on the middle track alone; step 2 is the first
        // step of the large band.
        assertEquals(List.of(1.0, 1.25, 1.0), scales());
        assertEquals("Size: Large", scene.player().messages.get(1));
    }

    @Test
    void tracksPushTheSubLevelUpMoreWhenLowered() {
        double resting = scene.step(4).y;
        scene.subLevel().logicalPose().position().y -= 0.2;
        // Resting already pushes upward, since the hubs sit closer to the ground than radius plus
        // travel; lowering by 0.2 shortens the extension and pushes harder.
        assertTrue(resting > 0 && scene.step(4).y > resting);
        scene.body().linearVelocity.set(0, 0, 2);
        // The side axis of a SOUTH-facing track is +z, so moving at +2 along z gives grip along
        // -z.
        assertTrue(scene.step(1).z < 0, "side grip resists");
    }

    @Test
    void renderDrawsWheelLowerWithExtensionAndScrollsWhileDriving() {
        drive.setSpeed(64);
        scene.step(1);
        List<String> inContact = scene.render(middle);
        assertTrue(inContact.get(1).contains(" scroll more_tracks:block/track_link_scroll "));
        scene.subLevel().logicalPose().position().y += 2;
        // Two ticks, so both the last and the current extension are at full travel and the
        // half-tick render shows the track hanging, not a value midway.
        scene.step(1);
        scene.step(1);
        assertTrue(wheelY(scene.render(middle)) < wheelY(inContact) - 0.2);
        assertTrue(scene.render(drive).get(0).startsWith("cutout_mipped create:block/shaft_half"));
        // The whole run goes to step -2, the small band, whose belt is drawn with short links.
        drive.adjustSizeSystem(-2);
        assertTrue(scene.render(middle).get(1).contains("track_link_short"));
    }

    static double wheelY(List<String> lines) {
        assertTrue(lines.get(0).startsWith("cutout_mipped more_tracks:block/wheels"));
        // The fifth space-separated field of the wheels line is read as its height.
        return Double.parseDouble(lines.get(0).split(" ")[4]);
    }

    @Test
    void fromStackNamesThePartOfAnItem() {
        assertEquals(TrackPart.SUSPENSION, TrackPart.fromStack(new ItemStack(ModItems.SUSPENSION_TRACK.get())));
        assertEquals(TrackPart.DRIVE, TrackPart.fromStack(new ItemStack(ModItems.TRACK_DRIVE_WHEEL.get())));
        assertEquals(TrackPart.NONE, TrackPart.fromStack(new ItemStack(ModItems.TRACK_TUNING_TOOL.get())));
    }

    @Test
    void profileBandsChangeAtTheirEdges() {
        assertEquals(List.of("small_drive", "drive", "drive", "large_drive", "large_drive", "huge_drive"), List.of(-2, -1, 1, 2, 3, 4).stream()
                .map(step -> TrackRenderTuning.profileFor(TrackPart.DRIVE, step).name).toList());
        // A part that is not a drive, here NONE, gets the huge suspension profile at step 4.
        assertSame(TrackRenderTuning.HUGE_SUSPENSION, TrackRenderTuning.profileFor(TrackPart.NONE, 4));
    }

    @Test
    void modeReadsMissingAsSizeAndWrapsOutOfRange() {
        ItemStack stack = new ItemStack(ModItems.TRACK_TUNING_TOOL.get());
        assertEquals(TrackTuningToolItem.TuningMode.SIZE, TrackTuningToolItem.getMode(stack));
        for (int mode : new int[]{-1, 5}) {
            CompoundTag tag = new CompoundTag();
            tag.putInt("MoreTracksTuningMode", mode);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            // Both -1 and 5 read as STIFFNESS, while a missing tag reads as SIZE.
            assertEquals(TrackTuningToolItem.TuningMode.STIFFNESS, TrackTuningToolItem.getMode(stack));
        }
    }

    @Test
    void stepsStopAtTheirLimitsWithoutFeedback() {
        // Size 0 plus 6 clamps to 4, which is a change, so true; a further +1 stays at 4, so
        // false; 1 + 0.125 times 4 = 1.5.
        assertTrue(middle.adjustSizeBlock(6));
        assertFalse(middle.adjustSizeBlock(1));
        assertEquals(1.5, middle.getTrackScale());
        // 4 minus 9 clamps to -2, giving 0.75.
        assertTrue(middle.adjustSizeBlock(-9));
        assertFalse(middle.adjustSizeBlock(-1));
        assertEquals(0.75, middle.getTrackScale());
        middle.adjustStiffnessSystem(2);
        scene.use(ModItems.TRACK_TUNING_TOOL.get(), null, true);
        scene.player().messages.clear();
        // Stiffness is already at its top of 5, so the use changes nothing and the player gets no
        // message.
        use(ModItems.TRACK_TUNING_TOOL.get(), false);
        assertEquals(5, middle.getStiffnessStep());
        assertEquals(List.of(), scene.player().messages);
    }

    @Test
    void blockEntityTypeMatchesOnlyTheRegisteredBlocks() {
        TrackBlock stranger = new TrackBlock(BlockBehaviour.Properties.of(), TrackPart.SUSPENSION);
        // This TrackBlock is not among the blocks the registered block entity type lists, so
        // setting it is refused.
        assertThrows(IllegalStateException.class, () -> scene.level().setBlock(new BlockPos(0, 70, 0), stranger.defaultBlockState(), 3));
    }

    @Test
    void noContactOrARemovedTrackAddsNoForce() {
        scene.subLevel().logicalPose().position().y += 2;
        assertEquals(new Vector3d(), scene.step(4));
        // Track index 2 hangs at its full travel of 0.75 with nothing to rest on.
        assertEquals(0.75, scene.run().get(2).getLerpedExtension(1), 1e-9);
        scene.subLevel().logicalPose().position().y -= 2;
        double all = scene.step(1).y;
        scene.level().setBlock(middle.getBlockPos(), Blocks.AIR.defaultBlockState(), 3);
        // Removing the middle track takes its batched force out, so one step adds less upward
        // impulse than with all three.
        assertTrue(scene.step(1).y < all);
    }

    @Test
    void driveForceFollowsTheSpeedsSign() {
        drive.setSpeed(64);
        // A SOUTH-facing track's run axis is WEST, so +64 RPM pushes along -x.
        assertTrue(scene.step(1).x < 0);
        drive.setSpeed(-64);
        assertTrue(scene.step(1).x > 0);
    }

    @Test
    void savedStepsSurviveWriteAndRead() {
        middle.adjustSizeBlock(3);
        middle.adjustStiffnessBlock(-2);
        TrackBlockEntity reloaded = new TrackBlockEntity(middle.getBlockPos(), middle.getBlockState());
        reloaded.loadWithComponents(middle.saveWithoutMetadata(null), null);
        // Size 3 gives 1.375, and stiffness 3 minus 2 gives 1; both come back from the saved tag.
        assertEquals(1.375, reloaded.getTrackScale());
        assertEquals(1, reloaded.getStiffnessStep());
    }
}
