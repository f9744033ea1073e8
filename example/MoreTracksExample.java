// The game's part: the loader boots the mod, then a player builds, tunes, drives and draws a run of tracks on a Sable sub-level.
import com.mojang.blaze3d.vertex.PoseStack;
import com.sg12.more_tracks.*;
import com.sg12.more_tracks.content.blocks.track.*;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.joml.*;

public class MoreTracksExample {
    /**
     * Each registry key mapped to the RegisterEvent posted for it, kept in posting order so that
     * main prints the entries in the game's order and tests can count them.
     */
    public static final Map<ResourceKey<?>, RegisterEvent> REGISTERED = new LinkedHashMap<>();
    /**
     * Set as the last step of boot, so a non-null value means boot has already finished.
     */
    public static EntityRenderersEvent.RegisterRenderers renderers;

    /** The loader's part, once: mod bus, @Mod class, client subscriber on the bus it names, registry events in the game's order, renderers. */
    public static synchronized void boot() {
        // Makes boot run once; because the method is synchronized, a concurrent caller waits and
        // then returns here.
        if (renderers != null) return;
        // Log4j reads this property when it first builds its logger context, so it is set before
        // any mod class is loaded.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus bus = BusBuilder.builder().build();
        // Constructing the mod registers its deferred registers on this bus and hooks the tracks'
        // batched forces into every Sable physics step.
        new MoreTracks(bus);
        EventBusSubscriber sub = ClientModEvents.class.getAnnotation(EventBusSubscriber.class);
        // Acts as the loader would: the class is registered only when the annotation lists the
        // client dist, and on this mod bus only when it names the MOD bus; otherwise it goes to a
        // separate new bus.
        if (Arrays.asList(sub.value()).contains(Dist.CLIENT)) (sub.bus() == EventBusSubscriber.Bus.MOD ? bus : BusBuilder.builder().build()).register(ClientModEvents.class);
        // Later registries refer to entries of earlier ones: items to blocks, the block entity
        // type to the blocks, and the tab to the items.
        for (ResourceKey<?> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB)) {
            // post returns the event it was given, so the stored event holds everything registered
            // for that key.
            REGISTERED.put(key, bus.post(new RegisterEvent(key)));
        }
        // Posted after the block entity type exists, so the client subscriber can bind the track
        // renderer to it.
        renderers = bus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** Stone at y 63, a sub-level of mass 1000 posed so its run's hubs stand 1.15 above it, placed by a player facing north. */
    public record Scene(ServerLevel level, SubLevelPhysicsSystem physics, ServerSubLevel subLevel, RigidBodyHandle body, Player player, List<TrackBlockEntity> run) {
        public static Scene build() {
            // Items and blocks come from the registries, so these have to be filled before
            // anything is placed.
            boot();
            ServerLevel level = new ServerLevel();
            // A 20 by 20 floor: i 0 lands at (-10, 63, -10) and i 399 at (9, 63, 9).
            for (int i = 0; i < 400; i++) level.setBlock(new BlockPos(i % 20 - 10, 63, i / 20 - 10), Blocks.STONE.defaultBlockState(), 3);
            SubLevelPhysicsSystem physics = new SubLevelPhysicsSystem(level);
            // The pose moves the sub-level down 35.35 and back by 1000 on x and z, so a hub at
            // (1000.5, 100.5, 1000.5) sits at world (0.5, 65.15, 0.5), which is 1.15 above the
            // floor's top at 64.
            ServerSubLevel subLevel = physics.addSubLevel(new ServerSubLevel(new BlockPos(990, 90, 990), new BlockPos(1010, 110, 1010),
                    new Pose3d(new Vector3d(-1000, -35.35, -1000), new Quaterniond())), 1000);
            // Stands south of the run at z 1003, facing north, so every track placed will face
            // SOUTH.
            Scene scene = new Scene(level, physics, subLevel, physics.getPhysicsHandle(subLevel), new Player(new BlockPos(1001, 100, 1003), Direction.NORTH), new ArrayList<>());
            // The drive wheel goes first, so run index 0 is the drive and index 1 is the middle
            // suspension track.
            for (Item item : List.of(ModItems.TRACK_DRIVE_WHEEL.get(), ModItems.SUSPENSION_TRACK.get(), ModItems.SUSPENSION_TRACK.get())) {
                // The hulls go at x 1000, 1001 and 1002, side by side along x, which is the run
                // axis of a SOUTH-facing track.
                BlockPos hull = new BlockPos(1000 + scene.run.size(), 99, 1000);
                // A stone block inside the sub-level for the item to be used on; the track lands
                // on its top, at hull.above().
                level.setBlock(hull, Blocks.STONE.defaultBlockState(), 3);
                scene.use(item, hull, false);
                scene.run.add((TrackBlockEntity) level.getBlockEntity(hull.above()));
            }
            return scene;
        }

        /** The player uses an item held in the main hand on a block's top, or in the air when pos is null. */
        public void use(Item item, BlockPos pos, boolean sneaking) {
            ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
            // The held stack is replaced only when it holds another item, so a tool's stack keeps
            // its stored mode from one use to the next.
            if (held == null || !held.is(item)) player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            // Set before the use, so the item sees the sneak state asked for.
            player.setShiftKeyDown(sneaking);
            if (pos == null) item.use(level, player, InteractionHand.MAIN_HAND);
            else item.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, pos, Direction.UP));
        }

        /** One server tick, then physics steps of 0.05 s; gives the impulse added and stops the body. */
        public Vector3d step(int steps) {
            // The tick lets each track batch its force; every physics step after it applies those
            // same batched forces, so one tick followed by n steps adds n equal impulses.
            level.tick();
            // A copy, because the impulse total keeps growing across calls and only this call's
            // share is returned.
            Vector3d before = new Vector3d(body.totalImpulse);
            for (int i = 0; i < steps; i++) physics.step(0.05);
            // Zeroed so that the next tick's side grip and trailing offsets start with no motion
            // from this call.
            body.linearVelocity.zero();
            return new Vector3d(body.totalImpulse).sub(before);
        }

        @SuppressWarnings("unchecked")
        public List<String> render(TrackBlockEntity track) {
            MultiBufferSource buffers = new MultiBufferSource();
            ((BlockEntityRendererProvider<TrackBlockEntity>) renderers.blockEntityRenderers.get(ModBlockEntities.TRACK_BLOCK_ENTITY.get()))
                    .create(new BlockEntityRendererProvider.Context()).render(track, 0.5f, new PoseStack(), buffers, 0xF000F0, 0);
            buffers.lines.forEach(line -> System.out.println("  " + line));
            // The lines the buffers collected, in the order they were drawn; tests read the fields
            // of these lines.
            return buffers.lines;
        }
    }

    private static String name(ItemLike item) {
        // Resolves the item's translation key to its displayed name.
        return Component.translatable(item.asItem().getDescriptionId()).getString();
    }

    private static void print(Scene scene, String what, Vector3d impulse) {
        System.out.printf("  %s: impulse %.1f %.1f %.1f; each track's size, stiffness, extension:", what, impulse.x, impulse.y, impulse.z);
        // A partial tick of 1 gives the current tick's extension, not one lerped back toward the
        // last tick.
        scene.run().forEach(t -> System.out.printf(" [x%.3f %d %.2f]", t.getTrackScale(), t.getStiffnessStep(), t.getLerpedExtension(1)));
        System.out.println();
    }

    public static void main(String[] args) {
        boot();
        System.out.println("Loaded mod " + MoreTracks.class.getAnnotation(Mod.class).value());
        REGISTERED.forEach((key, event) -> System.out.println("Registered " + key.location().path() + ": " + event.registered.keySet()));
        CreativeModeTab tab = ModCreativeTabs.TRACKS_TAB.get();
        System.out.println("Creative tab '" + tab.getDisplayName().getString() + "', icon " + name(tab.getIconItem().getItem())
                + ", items " + tab.getDisplayItems().stream().map(stack -> name(stack.getItem())).toList());
        // Builds each provider once and prints only the class of the renderer it makes.
        renderers.blockEntityRenderers.values().forEach(provider -> System.out.println("Track block entity renderer: "
                + provider.create(new BlockEntityRendererProvider.Context()).getClass().getSimpleName()));

        Scene scene = Scene.build();
        System.out.println("\nPlaced from their items by a player facing north:");
        for (TrackBlockEntity t : scene.run()) {
            System.out.println("  " + t.getBlockPos() + " " + name(t.getBlockState().getBlock()) + " facing " + t.getBlockState().getValue(TrackBlock.FACING));
        }
        TrackBlockEntity drive = scene.run().get(0);
        TrackBlockEntity middle = scene.run().get(1);

        Item runTool = ModItems.TRACK_TUNING_TOOL.get();
        Item blockTool = ModItems.TRACK_BLOCK_TUNING_TOOL.get();
        BlockPos at = middle.getBlockPos();
        System.out.println("\nThe run tool (track_size_tool) on the middle track: use, sneak-use, sneak-use in the air, then use three times:");
        // A plain use then a sneak-use raise and lower the whole run's size by one step, leaving
        // every track at step 0.
        scene.use(runTool, at, false);
        scene.use(runTool, at, true);
        // A sneak-use in the air changes the run tool's mode, and the three plain uses that follow
        // act in that new mode.
        scene.use(runTool, null, true);
        for (int i = 0; i < 3; i++) scene.use(runTool, at, false);
        print(scene, "steps", new Vector3d());
        System.out.println("The block tool (track_stiffness_tool) on the middle track, twice:");
        // Switching items gives the block tool a fresh stack; two uses raise only the middle track
        // to size step 2, which is x1.25.
        scene.use(blockTool, at, false);
        scene.use(blockTool, at, false);
        print(scene, "steps", new Vector3d());
        // A round trip through the saved tag, which holds SizeStep and StiffnessStep beside the
        // kinetic data.
        var saved = middle.saveWithoutMetadata(null);
        TrackBlockEntity reloaded = new TrackBlockEntity(middle.getBlockPos(), middle.getBlockState());
        reloaded.loadWithComponents(saved, null);
        System.out.println("  saved " + saved + ", read back: x" + reloaded.getTrackScale() + ", stiffness " + reloaded.getStiffnessStep());

        System.out.println("\nPhysics, 4 steps each:");
        print(scene, "resting just above the ground", scene.step(4));
        // Lowering the hull shortens each extension, and the spring force stiffness times (travel
        // minus extension) grows.
        scene.subLevel().logicalPose().position().y -= 0.2;
        print(scene, "lowered by 0.2", scene.step(4));
        // A SOUTH-facing drive pushes along WEST, so positive speed gives a negative x impulse and
        // -64 gives a positive one.
        drive.setSpeed(64);
        print(scene, "drive wheel at 64 RPM", scene.step(4));
        drive.setSpeed(-64);
        print(scene, "drive wheel at -64 RPM", scene.step(4));
        // Set before step, because the tick that starts step reads the velocity; side grip then
        // pushes against z.
        scene.body().linearVelocity.set(0, 0, 2);
        print(scene, "still driving, moving sideways at 2 blocks/s", scene.step(4));
        System.out.println("Rendering the middle track in contact while the drive turns:");
        scene.render(middle);
        // Two blocks up puts every sample out of reach, so no forces are batched and each track
        // hangs at full travel.
        scene.subLevel().logicalPose().position().y += 2;
        print(scene, "lifted 2 blocks clear", scene.step(4));
        System.out.println("Rendering the middle track hanging at full extension:");
        scene.render(middle);

        System.out.println("\nSneaking with the run tool (SIZE mode) down to size step -2, then rendering the drive wheel:");
        // Leaving the block tool gave the run tool a fresh stack in SIZE mode. Six lowers take the
        // middle track from step 2 down to the floor of -2, and the others, at step 0, reach it
        // after two and then stay there.
        for (int i = 0; i < 6; i++) scene.use(runTool, at, true);
        scene.step(1);
        scene.render(drive);
    }
}
