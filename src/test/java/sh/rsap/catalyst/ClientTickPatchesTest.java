/*
 * Exercises per-tick client gates against one launch shared by the whole class. The gates covered
 * are Create sound entries cut within a tick, goggle checks cached per player, crafter redstone
 * polled at an interval, ambience skipped without a camera or far away, and the public
 * CatalystRuntime calls. Tests switch static CatalystConfig flags and add to the shared LEVEL, so
 * defaults() puts both back after each test. host.tick() is the boundary that clears per-tick
 * state, and several tests call it mid-way to show that reset.
 */
package sh.rsap.catalyst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sh.rsap.catalyst.Launch.LEVEL;
import static sh.rsap.catalyst.Launch.inLevel;
import static sh.rsap.catalyst.Launch.x;

import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.equipment.goggles.GogglesItem;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.foundation.sound.SoundScapes;

import java.nio.file.Path;
import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sh.rsap.catalyst.mixin.SoundEntryAccessor;

class ClientTickPatchesTest {
    /**
     * Static so that the BeforeAll launch and every test share one game directory and one host.
     */
    @TempDir
    static Path gameDir;
    static StandInHost host;

    @BeforeAll
    static void launch() throws Exception {
        host = Launch.start(gameDir);
    }

    @AfterEach
    void defaults() throws Exception {
        // Reloading the config file restores the CatalystConfig fields tests switch off, such as
        // soundGate or gogglesCache.
        host.reloadConfigs();
        // A tick then clears per-tick state, such as the sound budget and the goggles cache,
        // before the next test starts.
        host.tick();
        // Cleared last so that counts like the 20 in the gate-off test start from an empty list.
        LEVEL.sounds.clear();
    }

    @Test
    void createSoundsAreDedupedAndBudgetedPerTick() {
        AllSoundEvents.SoundEntry press = new AllSoundEvents.CustomSoundEntry("create:press", 16);
        // Five plays of one entry at one spot within one tick come through only twice.
        for (int i = 0; i < 5; i++) press.playAt(LEVEL, 0, 0, 0, 1f, 1f, false);
        assertEquals(2, Collections.frequency(LEVEL.sounds, "create:press"));
        // Twenty new wrapped entries, each playing one click, give ten clicks, so the cut also
        // covers vanilla sounds played through a wrapped entry.
        for (int i = 0; i < 20; i++)
            new AllSoundEvents.WrappedSoundEntry("create:wrapped", 16, "minecraft:click").playAt(LEVEL, 0, 0, 0, 1f, 1f, false);
        assertEquals(10, Collections.frequency(LEVEL.sounds, "minecraft:click"));

        // After a tick the same entry plays again, so the count goes from 2 to 3.
        host.tick();
        press.playAt(LEVEL, 0, 0, 0, 1f, 1f, false);
        assertEquals(3, Collections.frequency(LEVEL.sounds, "create:press"));
    }

    @Test
    void serverSoundsAndSoundsWithTheGateOffAreNotGated() {
        // A level built with false acts as a server level, and none of its 20 plays are cut.
        Level server = new Level(false);
        AllSoundEvents.SoundEntry press = new AllSoundEvents.CustomSoundEntry("create:press", 16);
        for (int i = 0; i < 20; i++) press.playAt(server, 0, 0, 0, 1f, 1f, false);
        assertEquals(20, server.sounds.size());
        // With the gate off the client level also keeps all 20; its list starts empty because
        // defaults() cleared it.
        CatalystConfig.soundGate = false;
        for (int i = 0; i < 20; i++) press.playAt(LEVEL, 0, 0, 0, 1f, 1f, false);
        assertEquals(20, LEVEL.sounds.size());
    }

    @Test
    void gogglesAreCheckedOncePerPlayerPerTick() {
        Player player = new Player(new Vec3(0, 0, 0));
        player.head = new ItemStack(GogglesItem.ID, 1);
        assertTrue(GogglesItem.isWearingGoggles(player));
        // The head is emptied after the first check, yet the answer stays true until the next tick
        // checks again.
        player.head = null;
        assertTrue(GogglesItem.isWearingGoggles(player));
        host.tick();
        assertFalse(GogglesItem.isWearingGoggles(player));

        // With the cache off, the change shows at once, even though false was cached earlier in
        // this same tick.
        CatalystConfig.gogglesCache = false;
        player.head = new ItemStack(GogglesItem.ID, 1);
        assertTrue(GogglesItem.isWearingGoggles(player));
    }

    @Test
    void clientCraftersReadRedstoneOncePerInterval() {
        MechanicalCrafterBlockEntity crafter = inLevel(new MechanicalCrafterBlockEntity(x(3)));
        LEVEL.signalLookups = 0;
        LEVEL.signal = false;
        // The first tick reads the signal (lookup 1, still false). The next seven skip the read,
        // so the raised signal goes unseen. The ninth tick reads again (lookup 2), which matches
        // the default interval of 8.
        crafter.tick();
        LEVEL.signal = true;
        for (int i = 0; i < 7; i++) crafter.tick();
        assertFalse(crafter.powered);
        crafter.tick();
        assertTrue(crafter.powered);
        assertEquals(2, LEVEL.signalLookups);
    }

    @Test
    void serverAndPonderCraftersReadRedstoneEveryTick() {
        // Server levels and virtual crafters (markVirtual) poll every tick, so three ticks give
        // three lookups in each level.
        Level server = new Level(false);
        MechanicalCrafterBlockEntity serverCrafter = new MechanicalCrafterBlockEntity(x(3));
        serverCrafter.setLevel(server);
        MechanicalCrafterBlockEntity ponderCrafter = inLevel(new MechanicalCrafterBlockEntity(x(3)));
        ponderCrafter.markVirtual();
        // Only LEVEL needs a reset; the server level is new, so its count starts at zero.
        LEVEL.signalLookups = 0;
        for (int i = 0; i < 3; i++) {
            serverCrafter.tick();
            ponderCrafter.tick();
        }
        assertEquals(3, server.signalLookups);
        assertEquals(3, LEVEL.signalLookups);
    }

    @Test
    void ambienceIsSkippedWithoutCameraOrFrom16Blocks() {
        Minecraft mc = Minecraft.getInstance();
        // The camera is the player at the origin: a position 15 blocks out plays and one 16 blocks
        // out is skipped.
        SoundScapes.play(SoundScapes.AmbienceGroup.KINETIC, x(15), 1f);
        assertEquals(1, LEVEL.sounds.size());
        SoundScapes.play(SoundScapes.AmbienceGroup.KINETIC, x(16), 1f);
        // Without a camera, even a sound one block away is skipped.
        mc.cameraEntity = null;
        SoundScapes.play(SoundScapes.AmbienceGroup.KINETIC, x(1), 1f);
        assertEquals(1, LEVEL.sounds.size());

        // With the early exit off, the missing camera no longer stops the sound.
        CatalystConfig.soundScapesEarlyExit = false;
        SoundScapes.play(SoundScapes.AmbienceGroup.KINETIC, x(1), 1f);
        assertEquals(2, LEVEL.sounds.size());
        // Launch sets the camera only once per class and reloadConfigs does not restore it, so it
        // is put back here for later tests.
        mc.cameraEntity = mc.player;
    }

    @Test
    void publicRuntimeCallsWork() {
        // Two crackles are allowed per tick; the third is refused until host.tick().
        assertTrue(CatalystRuntime.tryBlazeCrackle());
        assertTrue(CatalystRuntime.tryBlazeCrackle());
        assertFalse(CatalystRuntime.tryBlazeCrackle());
        host.tick();
        assertTrue(CatalystRuntime.tryBlazeCrackle());

        // True for the client level and false for a server one.
        assertTrue(CatalystRuntime.cachedSupportsVisualization(LEVEL));
        assertFalse(CatalystRuntime.cachedSupportsVisualization(new Level(false)));

        AllSoundEvents.SoundEntry entry = new AllSoundEvents.CustomSoundEntry("create:press", 24);
        // The accessor mixin reads the entry's protected attenuationDistance field.
        assertEquals(24, ((SoundEntryAccessor) entry).catalyst$attenuationDistance());
    }
}
