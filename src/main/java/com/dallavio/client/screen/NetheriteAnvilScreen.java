package com.dallavio.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

/**
 * The vanilla anvil screen plus a frame for the netherite anvil's material slot.
 */
public class NetheriteAnvilScreen extends AnvilScreen {
    private static final Identifier SLOT_SPRITE = Identifier.withDefaultNamespace("container/slot");

    public NetheriteAnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // The material slot sits at (8, 47), where the anvil texture has no slot; the frame is 1 pixel larger each way.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_SPRITE, this.leftPos + 7, this.topPos + 46, 18, 18);
    }
}
