// Stand-in for Minecraft's ItemModelResolver (the game is not available here): picks a stack's model, its ITEM_MODEL
// component or else the item's own id.
package net.minecraft.client.renderer.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public void appendItemLayers(ItemStackRenderState output, ItemStack stack) {
        Identifier model = stack.getOrDefault(DataComponents.ITEM_MODEL, BuiltInRegistries.ITEM.getKey(stack.getItem()));
        output.model = model;
        output.modelFound = ClasspathResources.exists("assets/" + model.getNamespace() + "/items/" + model.getPath() + ".json");
        output.foil = stack.hasFoil();
    }
}
