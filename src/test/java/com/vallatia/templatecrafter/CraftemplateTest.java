/*
 * Drives the crafter template feature end to end by feeding text commands to a game and matching
 * lines of what it prints; a few tests also reach into client state, the networking classes or a
 * crafter block entity directly. Most tests first run a shared script that saves a template, then
 * add their own commands through then() and check output with assertShown. Together they cover the
 * save, clear and limit buttons at their screen positions, how a template restricts clicks,
 * hoppers, direct sets and crafting, syncing to the client, and saving and loading NBT.
 */
package com.vallatia.templatecrafter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallatia.templatecrafter.api.TemplateCrafterAccess;
import com.vallatia.templatecrafter.api.TemplateCrafterClientState;
import com.vallatia.templatecrafter.network.TemplateCrafterAction;
import com.vallatia.templatecrafter.network.TemplateCrafterActionPayload;
import com.vallatia.templatecrafter.network.TemplateCrafterSyncPayload;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.class_8881;
import net.minecraft.class_8886;
import net.minecraft.class_8887;
import net.minecraft.class_8898;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Each test plays the stand-in game with the mod loaded, as a player types its commands.
 */
class CraftemplateTest {
    /**
     * Nine entries, one per crafter grid slot, as the template prints when none is saved.
     */
    private static final String EMPTY_TEMPLATE = "[" + "empty, ".repeat(8) + "empty]";
    /**
     * The template keeps one of each item, so saving slot 0 with 5 planks still lists "1
     * minecraft:oak_planks"; the other seven grid positions are empty.
     */
    private static final String PLANKS_TEMPLATE = "[1 minecraft:oak_planks, 1 minecraft:oak_planks, " + "empty, ".repeat(6) + "empty]";
    /**
     * Puts 5 and 1 planks in slots 0 and 1, opens the screen and clicks the save button (drawn as
     * "S" at 11,19); the tests then expect limit 64 and an expected output of 4 sticks.
     */
    private static final String[] SAVE_TWO_PLANKS = {"set 0 oak_planks 5", "set 1 oak_planks 1", "open", "click 10 19"};
    /**
     * Saves planks in slots 0, 1, 3 and 4, whose expected output the tests show as a crafting
     * table, then empties slots 3 and 4 so the grid no longer holds that recipe.
     */
    private static final String[] SAVE_TABLE = {"set 0 oak_planks 2", "set 1 oak_planks 2", "set 3 oak_planks 2",
        "set 4 oak_planks 2", "open", "click 10 19", "set 3 air 0", "set 4 air 0"};

    /**
     * Runs every command of every script in order against one new game and returns all it printed.
     * Tests treat each call as a fresh start: the second call in
     * messagesFromElsewhereChangeOnlyWhatTheyShould expects an empty template although the first
     * call saved one.
     */
    private static String play(String[]... scripts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Main game = new Main(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        for (String[] script : scripts) {
            Arrays.stream(script).forEach(game::run);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Lets extra commands read as a script beside the shared ones; the varargs array is returned
     * as it is.
     */
    private static String[] then(String... commands) {
        return commands;
    }

    /**
     * Matches substrings, not whole lines, so text that must end a line carries a trailing
     * newline: "slot 0: 5 minecraft:oak_planks\n" fails if " (disabled)" follows. The failure
     * message is built only when a check fails.
     */
    private static void assertShown(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line), () -> "missing: " + line + "\nin:\n" + out);
        }
    }

    @Test
    void loadingAppliesEveryMixinAndOpeningRequestsASync() throws Exception {
        // A declared method whose name contains "templatecrafter$" is taken as the sign that a
        // mixin reached each of these seven classes.
        for (Class<?> target : List.of(class_8887.class, class_8886.class, class_1703.class, class_8881.class,
                class_1735.class, class_8898.class, class_465.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("templatecrafter$")),
                    target.getName());
        }
        // Opening again resets the client state; only the REQUEST_SYNC round trip brings limit 1 back.
        String out = play(then("open", "click 10 47", "open", "show"));
        // Lines without the "client:" prefix report the crafter itself; the prefixed one reports
        // the client state, here for the crafter at 0 64 0.
        assertShown(out, "template " + EMPTY_TEMPLATE + ", limit 1,", "client: crafter 0 64 0, template " + EMPTY_TEMPLATE + ", limit 1,");
    }

    @Test
    void saveSnapshotsTheGridDisablesTheRestAndSyncs() throws Exception {
        // Saving keeps the five planks in slot 0, disables slots 2 to 8 because they were empty,
        // marks the block entity dirty and updates the block once, and sends the template to the
        // client.
        assertShown(play(SAVE_TWO_PLANKS, then("show")), "slot 0: 5 minecraft:oak_planks\n", "slot 2: empty (disabled)",
                "slot 8: empty (disabled)", "template " + PLANKS_TEMPLATE + ", limit 64, expected output 4 minecraft:stick",
                "marked dirty 1 times, block updates 1",
                "client: crafter 0 64 0, template " + PLANKS_TEMPLATE + ", limit 64, expected output 4 minecraft:stick");
    }

    @Test
    void clearForgetsTheTemplateOnBothSidesAndEnablesAllSlots() throws Exception {
        String out = play(SAVE_TWO_PLANKS, then("click 10 33", "show"));
        // Only text from the first slot listing on is searched; after clear, no slot there may be
        // disabled.
        assertFalse(out.substring(out.indexOf("slot 0:")).contains("(disabled)"), out);
        assertShown(out, "template " + EMPTY_TEMPLATE + ", limit 64, expected output empty",
                "client: crafter 0 64 0, template " + EMPTY_TEMPLATE + ", limit 64, expected output empty");
    }

    @Test
    void limitButtonsSetTheLimitOnBothSides() throws Exception {
        // Splitting on "slot 0:" puts the output before the first show at index 0, then one piece
        // per show: index 1 after the limit-1 button at 10,47, index 2 after the limit-64 button
        // at 10,61.
        String[] shows = play(then("open", "click 10 47", "show", "click 10 61", "show")).split("slot 0:");
        assertShown(shows[1], "], limit 1,", "client: crafter 0 64 0, template " + EMPTY_TEMPLATE + ", limit 1,");
        assertShown(shows[2], "], limit 64,", "client: crafter 0 64 0, template " + EMPTY_TEMPLATE + ", limit 64,");
    }

    @Test
    void screenDrawsButtonsTooltipsAndGhostItems() throws Exception {
        // Emptying slot 1 after the save leaves a template item there, so it is drawn as a ghost:
        // a light fill, the item, then a darker overlay. With the mouse at 10,47 the limit-1
        // button is highlighted and shows its tooltip.
        String out = play(SAVE_TWO_PLANKS, then("set 1 air 0", "render 10 47"));
        assertShown(out, "text \"S\" at 11,19", "text \"X\" at 11,33", "text \"64\" at 8,61",
                "fill 8,45 to 20,57 color 14000000\ntext \"1\" at 11,47 color FFFFFFFF\ntooltip \"Limit slots to 1\"",
                "fill 44,17 to 60,33 color 44FFFFFF\nitem minecraft:oak_planks at 44,17\nfill 44,17 to 60,33 color 77555555");
        // The save button is not under the mouse, so it gets no highlight; slot 0 still holds
        // planks and slot 2 was empty in the template, so neither gets a ghost fill.
        assertFalse(out.contains("fill 8,17 to 20,29") || out.contains("fill 26,17 to") || out.contains("fill 62,17 to"), out);
    }

    @Test
    void messagesFromElsewhereChangeOnlyWhatTheyShould() throws Exception {
        // An action name the mod does not know leaves the saved template and limit as they were.
        assertShown(play(SAVE_TWO_PLANKS, then("send NOT_AN_ACTION", "show")), "template " + PLANKS_TEMPLATE + ", limit 64");
        // No crafter at 5 64 5, and 0 64 200 is not loaded: nothing is saved or marked.
        String out = play(then("set 0 oak_planks 1", "open 5 64 5", "click 10 19", "open 0 64 200", "send SAVE", "show"));
        assertShown(out, "template " + EMPTY_TEMPLATE + ", limit 64", "marked dirty 0 times");

        play(then("open"));
        class_1799 stick = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("stick")));
        // The screen was opened at 0 64 0, so a sync for 5 64 5 must not change the client state:
        // no template appears and the limit stays 64.
        ServerPlayNetworking.send(class_310.method_1551().serverPlayer,
                TemplateCrafterSyncPayload.fromStacks(new class_2338(5, 64, 5), List.of(stick), stick, 1));
        assertFalse(TemplateCrafterClientState.hasTemplate());
        assertEquals(64, TemplateCrafterClientState.getSlotLimit());

        // A loaded crafter out of the player's reach takes no action.
        class_8887 far = new class_8887(new class_2680());
        // Slot 0 holds a stick so that a SAVE, had it been taken, would have left a template.
        far.method_5447(0, stick);
        class_310.method_1551().serverPlayer.method_37908().addBlockEntity(new class_2338(0, 64, 100), far);
        ClientPlayNetworking.send(TemplateCrafterActionPayload.of(new class_2338(0, 64, 100), TemplateCrafterAction.SAVE));
        assertFalse(((TemplateCrafterAccess) far).templatecrafter$hasTemplate());
    }

    @Test
    void clickedStacksGoOnlyIntoTheirTemplateSlotUpToTheLimit() throws Exception {
        // Slot 0 is emptied and then filled by clicks: 10 planks, then 10 more, then 64 more of
        // which only 44 fit under limit 64, so 20 stay held; the 5 sticks do not match the
        // template and stay held.
        String out = play(SAVE_TWO_PLANKS, then("set 0 air 0", "hold oak_planks 10", "click 30 20", "hold oak_planks 10",
                "click 30 20", "hold oak_planks 64", "click 30 20", "hold stick 5", "click 30 20", "show"));
        assertShown(out, "clicked 30 20, holding 20 minecraft:oak_planks", "clicked 30 20, holding 5 minecraft:stick",
                "slot 0: 64 minecraft:oak_planks");
        // With limit 1, the first click moves one of 5 planks and keeps 4 held; the second click
        // finds the slot full and keeps 4 again.
        out = play(SAVE_TWO_PLANKS, then("click 10 47", "set 0 air 0", "hold oak_planks 5", "click 30 20", "click 30 20"));
        assertShown(out, "clicked 30 20, holding 4 minecraft:oak_planks\nclicked 30 20, holding 4 minecraft:oak_planks");
        // Without a template the sticks go into slot 0 and nothing stays held.
        assertShown(play(then("open", "hold stick 3", "click 30 20")), "clicked 30 20, holding empty");
    }

    @Test
    void hopperFillsOnlyMatchingSlotsUpToTheLimit() throws Exception {
        // At limit 64 all three planks go into slot 0 and the stick goes nowhere. At limit 1,
        // slots 0 and 1 take one plank each and one is left. Clicking the empty slot 0 with
        // nothing held disables it, so the last push fills only slot 1.
        String out = play(SAVE_TWO_PLANKS, then("set 0 air 0", "set 1 air 0", "hopper oak_planks 3", "hopper stick 1",
                "click 10 47", "set 0 air 0", "set 1 air 0", "hopper oak_planks 3", "set 0 air 0", "set 1 air 0",
                "click 30 20", "hopper oak_planks 3"));
        assertShown(out, "pushed 3 of 3 minecraft:oak_planks into slots [0, 0, 0]", "pushed 0 of 1 minecraft:stick\n",
                "pushed 2 of 3 minecraft:oak_planks into slots [0, 1]", "pushed 1 of 3 minecraft:oak_planks into slots [1]");
    }

    @Test
    void setStackKeepsOnlyMatchingItemsWithinTheLimit() throws Exception {
        // Planks set into slot 2 (empty in the template) and a stick set into slot 0 (planks in
        // the template) both end up empty; 40 planks fit under limit 64, but at limit 1 only one
        // of 40 is kept.
        assertShown(play(SAVE_TWO_PLANKS, then("set 2 oak_planks 5", "set 0 stick 1", "set 1 oak_planks 40",
                "click 10 47", "set 0 oak_planks 40")), "slot 2 holds empty", "slot 0 holds empty",
                "slot 1 holds 40 minecraft:oak_planks", "slot 0 holds 1 minecraft:oak_planks");
    }

    @Test
    void templateEmptySlotsStayDisabledUntilClear() throws Exception {
        // With only slot 0 saved, slot 1 starts disabled, and neither clicking it nor setting
        // planks there enables it. After clear, one click disables slot 1 as for any empty slot
        // and a second click enables it, so the third listing shows no disabled slot.
        String[] shows = play(then("set 0 oak_planks 1", "open", "click 10 19", "click 48 20", "set 1 oak_planks 1",
                "show", "click 10 33", "click 48 20", "show", "click 48 20", "show")).split("slot 0:");
        assertShown(shows[1], "slot 1: empty (disabled)");
        assertShown(shows[2], "slot 1: empty (disabled)");
        assertFalse(shows[3].contains("(disabled)"), shows[3]);
    }

    @Test
    void crafterCraftsOnlyTheTemplatesOutput() throws Exception {
        // The first redstone pulse finds slots 3 and 4 empty, so the grid lacks the saved recipe
        // and nothing is ejected; after refilling, crafting uses one plank from each slot, leaving
        // one in slots 0 and 4.
        String out = play(SAVE_TABLE, then("redstone", "set 3 oak_planks 2", "set 4 oak_planks 2", "redstone", "show"));
        assertShown(out, "the Crafter ejected nothing\n", "the Crafter ejected 1 minecraft:crafting_table",
                "slot 0: 1 minecraft:oak_planks\n", "slot 4: 1 minecraft:oak_planks\n");
        assertShown(play(then("set 0 oak_planks 1", "set 1 oak_planks 1", "redstone")), "the Crafter ejected 4 minecraft:stick");
    }

    @Test
    void resultSlotShowsTheExpectedOutput() throws Exception {
        // With a template the result slot shows the saved output even though slots 3 and 4 are
        // empty; without one it follows the grid.
        assertShown(play(SAVE_TABLE, then("show")), "result slot: 1 minecraft:crafting_table");
        assertShown(play(then("open", "show", "set 0 oak_planks 1", "set 1 oak_planks 1", "show")),
                "result slot: empty", "result slot: 4 minecraft:stick");
    }

    @Test
    void reloadKeepsTemplateLimitOutputAndSlots() throws Exception {
        // The printed NBT lists only the two non-empty template slots, each with its index, then
        // the limit and the expected output, and names the empty slots 2 to 8 as disabled.
        String out = play(SAVE_TWO_PLANKS, then("click 10 47", "reload", "open", "show"));
        assertShown(out, "TemplateCrafterTemplate:{Items:[{id:\"minecraft:oak_planks\",count:1,Slot:0}, "
                + "{id:\"minecraft:oak_planks\",count:1,Slot:1}]},TemplateCrafterSlotLimit:1,"
                + "TemplateCrafterExpectedOutput:{id:\"minecraft:stick\",count:4}", "disabled_slots:[2, 3, 4, 5, 6, 7, 8]");
        // The listing after "loaded it" must show the restored slots, template, limit and output
        // on both sides.
        assertShown(out.substring(out.indexOf("loaded it")), "slot 0: 5 minecraft:oak_planks", "slot 8: empty (disabled)",
                "template " + PLANKS_TEMPLATE + ", limit 1, expected output 4 minecraft:stick",
                "client: crafter 0 64 0, template " + PLANKS_TEMPLATE + ", limit 1, expected output 4 minecraft:stick");
    }

    @Test
    void nbtWithoutTheModsKeysOrWithAnOddLimitLoadsAsDefaults() {
        class_8887 crafter = new class_8887(new class_2680());
        TemplateCrafterAccess access = (TemplateCrafterAccess) crafter;
        crafter.method_5447(0, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("stick"))));
        access.templatecrafter$setTemplateFromCurrentInventory();
        access.templatecrafter$setSlotLimit(1);
        // A compound without the mod's keys drops the template and resets the limit to 64.
        crafter.read(new class_2487(), null);
        assertFalse(access.templatecrafter$hasTemplate());
        assertEquals(64, access.templatecrafter$getSlotLimit());

        class_2487 nbt = new class_2487();
        // Buttons only set 1 or 64; a stored 5 loads as 64.
        nbt.method_10569("TemplateCrafterSlotLimit", 5);
        // The limit is set to 1 first, so a read that kept the old value would fail the check.
        access.templatecrafter$setSlotLimit(1);
        crafter.read(nbt, null);
        assertEquals(64, access.templatecrafter$getSlotLimit());
    }
}
