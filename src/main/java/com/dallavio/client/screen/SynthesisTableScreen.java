/*
 * Displays SynthesisTableMenu with the standard two-input item-combiner layout, drawn with this
 * mod's own background texture. The constructor moves the title to x 55, y 12 within the
 * container. The error icon reuses the built-in anvil error sprite and appears only when the menu
 * reports a recipe error.
 */
package com.dallavio.client.screen;

import com.dallavio.screen.SynthesisTableMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class SynthesisTableScreen extends ItemCombinerScreen<SynthesisTableMenu> {
    private static final Identifier GUI_TEXTURE = Identifier.fromNamespaceAndPath("netherite_anvil", "textures/gui/synthesis_table.png");

    public SynthesisTableScreen(SynthesisTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, GUI_TEXTURE);
        this.titleLabelX = 55;
        this.titleLabelY = 12;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
    }

    @Override
    protected void extractErrorIcon(GuiGraphicsExtractor graphics, int xo, int yo) {
        if (this.menu.hasRecipeError()) {
            // The sprite is 28 by 21 pixels and is placed 99 across and 45 down from the offsets
            // passed in.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("container/anvil/error"), xo + 99, yo + 45, 28, 21);
        }
    }
}
