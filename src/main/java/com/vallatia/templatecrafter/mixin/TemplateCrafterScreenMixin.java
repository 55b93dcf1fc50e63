/*
 * Adds template controls to the crafter screen and draws the saved template as ghost items. On
 * init it records the position of the block the client's hit result points at, resets the shared
 * TemplateCrafterClientState to that position, and adds four small buttons stacked down the left
 * side. It then asks the server for a sync. Each button sends an action payload tagged with the
 * stored position. The server's reply fills the client state, which drawBackground reads to paint
 * placeholder items into empty grid slots. A null stored position turns off sending and ghost
 * drawing alike.
 */
package com.vallatia.templatecrafter.mixin;

import com.vallatia.templatecrafter.api.TemplateCrafterClientState;
import com.vallatia.templatecrafter.client.widget.TextIconButtonWidget;
import com.vallatia.templatecrafter.network.TemplateCrafterAction;
import com.vallatia.templatecrafter.network.TemplateCrafterActionPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_465;
import net.minecraft.class_7919;
import net.minecraft.class_8881;
import net.minecraft.class_8898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8898.class)
public abstract class TemplateCrafterScreenMixin extends class_465<class_8881> {
    /**
     * Set once per init. It is null when the client was not pointing at a block; every send and
     * the ghost drawing then return early.
     */
    @Unique
    private class_2338 templatecrafter$blockPos;

    protected TemplateCrafterScreenMixin(class_8881 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void templatecrafter$initTemplateUi(CallbackInfo ci) {
        // Clearing before setting the position keeps template data from a previously shown crafter
        // from being matched against this one.
        templatecrafter$blockPos = templatecrafter$resolveCrafterPos(class_310.method_1551());
        TemplateCrafterClientState.clearAll();
        TemplateCrafterClientState.setCurrentCrafterPos(templatecrafter$blockPos);

        // Buttons are 12x12 with 2px gaps, placed 8px right and 17px down from the screen origin.
        // The n-th button (from 0) sits at buttonY + n*14; for example, the "64" button is at
        // buttonY + 42.
        int buttonSize = 12;
        int buttonSpacing = 2;
        int buttonX = this.field_2776 + 8;
        int buttonY = this.field_2800 + 17;

        this.method_37063(new TextIconButtonWidget(
                buttonX,
                buttonY,
                buttonSize,
                buttonSize,
                class_2561.method_43470("S"),
                button -> templatecrafter$sendAction(TemplateCrafterAction.SAVE),
                class_7919.method_47407(class_2561.method_43471("tooltip.templatecrafter.save_template"))
        ));

        this.method_37063(new TextIconButtonWidget(
                buttonX,
                buttonY + buttonSize + buttonSpacing,
                buttonSize,
                buttonSize,
                class_2561.method_43470("X"),
                button -> templatecrafter$sendAction(TemplateCrafterAction.CLEAR),
                class_7919.method_47407(class_2561.method_43471("tooltip.templatecrafter.clear_template"))
        ));

        this.method_37063(new TextIconButtonWidget(
                buttonX,
                buttonY + (buttonSize + buttonSpacing) * 2,
                buttonSize,
                buttonSize,
                class_2561.method_43470("1"),
                button -> templatecrafter$sendAction(TemplateCrafterAction.SET_LIMIT_1),
                class_7919.method_47407(class_2561.method_43471("tooltip.templatecrafter.limit_1"))
        ));

        this.method_37063(new TextIconButtonWidget(
                buttonX,
                buttonY + (buttonSize + buttonSpacing) * 3,
                buttonSize,
                buttonSize,
                class_2561.method_43470("64"),
                button -> templatecrafter$sendAction(TemplateCrafterAction.SET_LIMIT_64),
                class_7919.method_47407(class_2561.method_43471("tooltip.templatecrafter.limit_64"))
        ));

        // Asks the server for this position's template, slot limit and expected output, since the
        // client state was just cleared.
        if (templatecrafter$blockPos != null) {
            ClientPlayNetworking.send(TemplateCrafterActionPayload.of(templatecrafter$blockPos, TemplateCrafterAction.REQUEST_SYNC));
        }
    }

    @Inject(method = "drawBackground", at = @At("TAIL"))
    private void templatecrafter$drawGhostTemplate(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if (templatecrafter$blockPos == null) {
            return;
        }

        // The client state is static and shared, so this guard stops drawing a template that
        // belongs to another crafter position.
        if (!TemplateCrafterClientState.matchesCurrentCrafter(templatecrafter$blockPos)) {
            return;
        }

        if (!TemplateCrafterClientState.hasTemplate()) {
            return;
        }

        // Only the first nine handler slots are checked, and the loop stops early if the handler
        // has fewer. A ghost is drawn only where the template entry is non-empty and the real slot
        // is empty, so real items are never covered.
        for (int slotIndex = 0; slotIndex < 9 && slotIndex < this.field_2797.field_7761.size(); slotIndex++) {
            class_1735 slot = this.field_2797.field_7761.get(slotIndex);
            if (slot == null) {
                continue;
            }

            class_1799 ghostStack = TemplateCrafterClientState.getTemplateStack(slotIndex);
            if (ghostStack.method_7960() || !slot.method_7677().method_7960()) {
                continue;
            }

            templatecrafter$drawGhostStack(context, slot, ghostStack);
        }
    }

    @Unique
    private void templatecrafter$drawGhostStack(class_332 context, class_1735 slot, class_1799 ghostStack) {
        // Slot coordinates are relative to the screen origin, so the origin offsets are added;
        // each ghost covers a 16x16 cell.
        int drawX = this.field_2776 + slot.field_7873;
        int drawY = this.field_2800 + slot.field_7872;

        // The order is a low-alpha white fill, then the item, then the grey fill; putting the grey
        // fill before the item would leave the item at full colour.
        context.method_25294(drawX, drawY, drawX + 16, drawY + 16, 0x44FFFFFF);
        context.method_51427(ghostStack, drawX, drawY);
        // Grey overlay on top of the item so it reads as a placeholder
        context.method_25294(drawX, drawY, drawX + 16, drawY + 16, 0x77555555);
    }

    @Unique
    private void templatecrafter$sendAction(TemplateCrafterAction action) {
        // Without a resolved position the buttons do nothing. CLEAR also empties the local
        // template at once, so the ghosts disappear before any reply arrives; the other actions
        // wait for the server's sync.
        if (templatecrafter$blockPos == null) {
            return;
        }

        ClientPlayNetworking.send(TemplateCrafterActionPayload.of(templatecrafter$blockPos, action));
        if (action == TemplateCrafterAction.CLEAR) {
            TemplateCrafterClientState.clearTemplate();
        }
    }

    @Unique
    private class_2338 templatecrafter$resolveCrafterPos(class_310 client) {
        if (client == null || client.field_1765 == null) {
            return null;
        }

        if (client.field_1765 instanceof class_3965 blockHitResult && client.field_1765.method_17783() == class_239.class_240.field_1332) {
            return blockHitResult.method_17777();
        }

        return null;
    }
}
