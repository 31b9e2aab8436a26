// Stand-in for Minecraft's ItemStackRenderState (the game is not available here): the model chosen for a stack.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.Identifier;

public class ItemStackRenderState {
    public Identifier model;
    /** Whether the model's definition (assets/<ns>/items/<path>.json) is on the classpath. */
    public boolean modelFound;
    public boolean foil;
}
