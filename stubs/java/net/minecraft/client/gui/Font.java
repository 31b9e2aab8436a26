// Stand-in for Minecraft's Font (the game is not available here): measures text, six pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
