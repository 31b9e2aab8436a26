// Stand-in for Minecraft's GuiGraphicsExtractor (the game is not available here): instead of drawing, records each text,
// fill, outline, item, texture and sprite in order, so a run can print what a screen shows. A texture or sprite that is
// not on the classpath is recorded as MISSING.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderPipeline;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    /** Moves what is drawn next, as the pose stack does. */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    private String at(int x, int y) {
        return " at " + (x + offsetX) + "," + (y + offsetY);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d..%d,%d #%08X", x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        drawn.add(String.format("outline %dx%d%s #%08X", width, height, at(x, y), color));
    }

    public void text(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("text \"%s\"%s #%08X", text, at(x, y), color));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        int shown = text instanceof MutableComponent mutable && mutable.getColor() != null ? 0xFF000000 | mutable.getColor().getColor() : color;
        text(font, text.getString(), x, y, shown);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color);
    }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) {
        text(font, text, x, y, color);
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + at(x, y));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = ClasspathResources.exists("assets/" + texture.getNamespace() + "/" + texture.getPath());
        drawn.add((found ? "texture " : "MISSING texture ") + texture + " " + width + "x" + height + at(x, y));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        boolean found = ClasspathResources.exists("assets/" + sprite.getNamespace() + "/textures/gui/sprites/" + sprite.getPath() + ".png");
        drawn.add((found ? "sprite " : "MISSING sprite ") + sprite + " " + width + "x" + height + at(x, y));
    }
}
