/*
 * Client-to-server packet carrying a crafter position and an action name, encoded as the position
 * followed by a string.
 */
package com.vallatia.templatecrafter.network;

import com.vallatia.templatecrafter.TemplateCrafterMod;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TemplateCrafterActionPayload(class_2338 pos, String action) implements class_8710 {
    public static final class_8710.class_9154<TemplateCrafterActionPayload> ID = new class_8710.class_9154<>(TemplateCrafterMod.id("crafter_action"));

    public static final class_9139<class_2540, TemplateCrafterActionPayload> CODEC = class_9139.method_56435(
            class_2338.field_48404,
            TemplateCrafterActionPayload::pos,
            class_9135.field_48554,
            TemplateCrafterActionPayload::action,
            TemplateCrafterActionPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Parses the name back into an action; an unknown name gives null instead of throwing, and the
     * server receiver drops such packets.
     */
    public TemplateCrafterAction getResolvedAction() {
        try {
            return TemplateCrafterAction.valueOf(action);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Sends name(), which getResolvedAction parses, so client and server must share the same
     * constant names.
     */
    public static TemplateCrafterActionPayload of(class_2338 pos, TemplateCrafterAction action) {
        return new TemplateCrafterActionPayload(pos, action.name());
    }
}
