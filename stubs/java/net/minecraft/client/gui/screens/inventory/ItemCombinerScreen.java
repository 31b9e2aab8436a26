// Stand-in for Minecraft's ItemCombinerScreen (the game is not available here): an item-combiner menu's screen with its
// background texture and an error icon the subclass decides on.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ItemCombinerMenu;

/**
 * Unlike the game's class, this one registers no slot listener on its menu, and only the textured
 * background and the error icon are drawn here.
 */
public abstract class ItemCombinerScreen<T extends ItemCombinerMenu> extends AbstractContainerScreen<T> {
    private final Identifier menuResource;

    protected ItemCombinerScreen(T menu, Inventory inventory, Component title, Identifier menuResource) {
        super(menu, inventory, title);
        this.menuResource = menuResource;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, menuResource, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
        extractErrorIcon(graphics, leftPos, topPos);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
    }

    protected abstract void extractErrorIcon(GuiGraphicsExtractor graphics, int xo, int yo);
}
