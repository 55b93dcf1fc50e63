/*
 * Server-to-client snapshot of a crafter template. It carries the crafter's position, nine item-id
 * strings (blank for an empty cell), the expected output as an id and a count, and the slot limit.
 * fromStacks turns stacks into registry ids on the server. getStack and getExpectedOutputStack
 * rebuild new stacks from those ids on the client. Only the item id and the output count cross the
 * wire, so rebuilt template stacks have count 1 and no other data from the originals.
 */
package com.vallatia.templatecrafter.network;

import com.vallatia.templatecrafter.TemplateCrafterMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TemplateCrafterSyncPayload(
        class_2338 pos,
        List<String> itemIds,
        String expectedOutputItemId,
        int expectedOutputCount,
        int slotLimit
) implements class_8710 {
    public static final class_8710.class_9154<TemplateCrafterSyncPayload> ID = new class_8710.class_9154<>(TemplateCrafterMod.id("crafter_template_sync"));

    /**
     * The codec order must match the record components: position, id list, output id, output
     * count, slot limit.
     */
    public static final class_9139<class_2540, TemplateCrafterSyncPayload> CODEC = class_9139.method_56906(
            class_2338.field_48404,
            TemplateCrafterSyncPayload::pos,
            class_9135.field_48554.method_56433(class_9135.method_56363()),
            TemplateCrafterSyncPayload::itemIds,
            class_9135.field_48554,
            TemplateCrafterSyncPayload::expectedOutputItemId,
            class_9135.field_49675,
            TemplateCrafterSyncPayload::expectedOutputCount,
            class_9135.field_49675,
            TemplateCrafterSyncPayload::slotLimit,
            TemplateCrafterSyncPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Always yields exactly nine ids; missing, null or empty entries become blank strings. For
     * example, a three-stack list gives three ids followed by six blanks.
     */
    public static TemplateCrafterSyncPayload fromStacks(class_2338 pos, List<class_1799> stacks, class_1799 expectedOutputStack, int slotLimit) {
        List<String> itemIds = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i >= stacks.size()) {
                itemIds.add("");
                continue;
            }

            class_1799 stack = stacks.get(i);
            if (stack == null || stack.method_7960()) {
                itemIds.add("");
            } else {
                itemIds.add(class_7923.field_41178.method_10221(stack.method_7909()).toString());
            }
        }

        // An empty output is sent as a blank id with count 0, which getExpectedOutputStack reads
        // back as empty.
        String expectedOutputId = expectedOutputStack.method_7960() ? "" : class_7923.field_41178.method_10221(expectedOutputStack.method_7909()).toString();
        int expectedOutputCount = expectedOutputStack.method_7960() ? 0 : expectedOutputStack.method_7947();

        return new TemplateCrafterSyncPayload(pos, itemIds, expectedOutputId, expectedOutputCount, slotLimit);
    }

    /**
     * Out-of-range indices and blank ids give the empty stack; otherwise a new count-1 stack of
     * the registered item is built.
     */
    public class_1799 getStack(int slot) {
        if (slot < 0 || slot >= itemIds.size()) {
            return class_1799.field_8037;
        }

        String raw = itemIds.get(slot);
        if (raw == null || raw.isBlank()) {
            return class_1799.field_8037;
        }

        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(raw));
        return new class_1799(item);
    }

    /**
     * Needs a non-blank id and a positive count; for example, a valid id with count 0 still gives
     * the empty stack.
     */
    public class_1799 getExpectedOutputStack() {
        if (expectedOutputItemId == null || expectedOutputItemId.isBlank() || expectedOutputCount <= 0) {
            return class_1799.field_8037;
        }

        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(expectedOutputItemId));
        return new class_1799(item, expectedOutputCount);
    }
}
