/*
 * Registers the mod's networking through TemplateCrafterNetworking.init() when the mod
 * initializes, then logs a single line. The static id() helper builds a class_2960 under the
 * MOD_ID namespace through class_2960.method_60655.
 */
package com.vallatia.templatecrafter;

import com.vallatia.templatecrafter.network.TemplateCrafterNetworking;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateCrafterMod implements ModInitializer {
    public static final String MOD_ID = "craftemplate";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        TemplateCrafterNetworking.init();
        LOGGER.info("Craftemplate initialized");
    }
}
