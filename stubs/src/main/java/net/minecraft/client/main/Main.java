// The stand-in game, in the place of Minecraft 1.21.1's client: registers items and recipes, runs the mods'
// entrypoints, places a Crafter at 0 64 0 in a loaded world, joins one player beside it, then reads commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.Loader;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1867;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_8786;
import net.minecraft.class_8881;
import net.minecraft.class_8886;
import net.minecraft.class_8887;
import net.minecraft.class_8898;
import net.minecraft.server.MinecraftServer;

/**
 * Turns each line of standard input into one game action. run picks the action by the first word,
 * and any bad argument or failed reflective call becomes a printed error line instead of ending
 * the loop. Several commands need "open" to have run first, since they use the screen, handler and
 * looked-at block that it sets. show and send reach the mod's crafter state, client state and
 * payload class only by reflection on their names, so this class compiles without them.
 */
public final class Main {
    public static final class_2338 CRAFTER_POS = new class_2338(0, 64, 0);

    static {
        for (String id : List.of("oak_log", "oak_planks", "stick", "crafting_table", "cobblestone", "furnace")) {
            class_7923.field_41178.register(id);
        }
    }

    private final PrintStream out;
    private final class_3218 world = new class_3218();
    private final class_310 client = new class_310(new class_3222(new MinecraftServer(), world));
    private final class_2680 crafterState = new class_2680();
    private class_8887 crafter;
    private class_8881 handler;

    public Main(PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        recipe("oak_planks", 4, "oak_log", 1);
        recipe("stick", 4, "oak_planks", 2);
        recipe("crafting_table", 1, "oak_planks", 4);
        recipe("furnace", 1, "cobblestone", 8);
        Loader.runEntrypoints();
        placeCrafter();
        client.serverPlayer.x = 0.5;
        client.serverPlayer.y = 64;
        client.serverPlayer.z = 2.5;
    }

    /**
     * The arguments are ignored and no window or render loop is started, unlike Minecraft's client
     * main, which parses its launch options and starts the game. Here the process runs until
     * standard input ends.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(System.out);
        System.out.println("Crafter placed at " + CRAFTER_POS + "; type a command");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.run(line);
        }
    }

    /**
     * Runs one command line and prints what it did; a bad command prints one error line.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "open" -> open(words.length > 1 ? new class_2338(number(words, 1), number(words, 2), number(words, 3)) : CRAFTER_POS);
                case "hold" -> {
                    handler().method_34254(words.length > 1 ? stack(words, 1) : class_1799.field_8037);
                    out.println("holding " + handler.method_34255());
                }
                case "click" -> {
                    boolean clicked = screen().method_25402(number(words, 1), number(words, 2), 0);
                    out.println((clicked ? "clicked " : "nothing at ") + words[1] + " " + words[2] + ", holding "
                            + handler.method_34255());
                }
                case "render" -> screen().method_25394(new class_332(out), words.length > 2 ? number(words, 1) : -1,
                        words.length > 2 ? number(words, 2) : -1, 0);
                case "hopper" -> hopper(stack(words, 1));
                case "set" -> {
                    crafter.method_5447(number(words, 1), stack(words, 2));
                    out.println("slot " + words[1] + " holds " + crafter.method_5438(number(words, 1)));
                }
                case "redstone" -> {
                    world.droppedItems.clear();
                    new class_8886().method_54478(crafterState, world, CRAFTER_POS);
                    out.println("the Crafter ejected " + (world.droppedItems.isEmpty() ? "nothing" : world.droppedItems.get(0)));
                }
                case "reload" -> reload();
                case "send" -> send(words[1]);
                case "show" -> show();
                default -> throw new IllegalArgumentException("unknown command: " + words[0]);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private void open(class_2338 lookedAt) {
        client.field_1765 = new class_3965(lookedAt);
        handler = new class_8881(crafter);
        client.method_1507(new class_8898(handler, new class_1661(), class_2561.method_43471("container.crafter")));
        out.println("opened the Crafter's screen, looking at " + lookedAt);
    }

    /**
     * A hopper above pushes the items one at a time into the first slot that is valid for each.
     */
    private void hopper(class_1799 stack) {
        List<Integer> slots = new ArrayList<>();
        for (int item = 0; item < stack.method_7947(); item++) {
            for (int slot = 0; slot < 9; slot++) {
                class_1799 current = crafter.method_5438(slot);
                if (crafter.method_5437(slot, stack.method_46651(1))
                        && (current.method_7960() || class_1799.method_31577(current, stack))) {
                    crafter.method_5447(slot, stack.method_46651(current.method_7947() + 1));
                    slots.add(slot);
                    break;
                }
            }
        }
        out.println("the hopper pushed " + slots.size() + " of " + stack + (slots.isEmpty() ? "" : " into slots " + slots));
    }

    private void reload() {
        class_2487 nbt = crafter.createNbt(world.method_30349());
        out.println("saved " + nbt);
        placeCrafter().read(nbt, world.method_30349());
        client.method_1507(null);
        handler = null;
        out.println("loaded it into a fresh Crafter at " + CRAFTER_POS + "; the screen is closed");
    }

    private void send(String action) throws ReflectiveOperationException {
        if (!(client.field_1765 instanceof class_3965 hit)) {
            throw new IllegalStateException("not looking at a block: open first");
        }
        Class<?> payload = Class.forName("com.vallatia.templatecrafter.network.TemplateCrafterActionPayload");
        ClientPlayNetworking.send((class_8710) payload.getConstructor(class_2338.class, String.class)
                .newInstance(hit.method_17777(), action));
        out.println("sent " + action + " for " + hit.method_17777());
    }

    private void show() throws ReflectiveOperationException {
        for (int slot = 0; slot < 9; slot++) {
            out.println("slot " + slot + ": " + crafter.method_5438(slot) + (crafter.isSlotDisabled(slot) ? " (disabled)" : ""));
        }
        out.println("template " + call(crafter, "templatecrafter$getTemplateStacks") + ", limit "
                + call(crafter, "templatecrafter$getSlotLimit") + ", expected output "
                + call(crafter, "templatecrafter$getExpectedOutputStack"));
        out.println("result slot: " + (handler == null ? "no screen open" : handler.method_7611(9).method_7677())
                + "; marked dirty " + crafter.dirtyMarks + " times, block updates " + world.blockUpdates);
        Class<?> state = Class.forName("com.vallatia.templatecrafter.api.TemplateCrafterClientState");
        List<Object> template = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) {
            template.add(call(state, "getTemplateStack", slot));
        }
        out.println("client: crafter " + call(state, "getCurrentCrafterPos") + ", template " + template + ", limit "
                + call(state, "getSlotLimit") + ", expected output " + call(state, "getExpectedOutputStack"));
    }

    private static Object call(Object target, String name, Object... args) throws ReflectiveOperationException {
        for (Method method : (target instanceof Class<?> type ? type : target.getClass()).getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private class_8887 placeCrafter() {
        crafter = new class_8887(crafterState);
        world.addBlockEntity(CRAFTER_POS, crafter);
        return crafter;
    }

    private void recipe(String result, int count, String ingredient, int ingredients) {
        world.recipes.add(new class_8786<>(
                new class_1867(Collections.nCopies(ingredients, item(ingredient)), new class_1799(item(result), count))));
    }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
        if (item == class_7923.field_41178.air && !class_2960.method_60654(id).path().equals("air")) {
            throw new IllegalArgumentException("unknown item: " + id);
        }
        return item;
    }

    private static class_1799 stack(String[] words, int at) {
        return new class_1799(item(words[at]), number(words, at + 1));
    }

    private static int number(String[] words, int at) {
        if (at >= words.length) {
            throw new IllegalArgumentException("missing argument " + at);
        }
        return Integer.parseInt(words[at]);
    }

    private class_465<?> screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    private class_8881 handler() {
        screen();
        return handler;
    }
}
