// Stand-in for Minecraft's client (the game is not available here): the open screen, the client level and player, a font
// and an 854x480 window; setScreen initialises the new screen and render() draws one frame of it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Level level;
    public AbstractClientPlayer player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }

    public void tick() {
        if (screen != null) {
            screen.tick();
        }
    }

    public GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) {
            screen.extractBackground(graphics, 0, 0, 0.0F);
            screen.extractRenderState(graphics, 0, 0, 0.0F);
        }
        return graphics;
    }
}
