// Stand-in for Minecraft's RenderPipeline (the game is not available here): how something is drawn.
package net.minecraft.client.renderer;

public record RenderPipeline(String name) {
}
