// Stand-in for Minecraft's TooltipDisplay (the game is not available here): which tooltip parts are shown; here always all.
package net.minecraft.world.item.component;

public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();

    private TooltipDisplay() {
    }
}
