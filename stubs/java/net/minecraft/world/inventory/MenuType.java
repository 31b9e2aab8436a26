// Stand-in for Minecraft's MenuType (the game is not available here): builds a menu of one kind on the client side.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> ANVIL = Registry.register(BuiltInRegistries.MENU, Identifier.withDefaultNamespace("anvil"),
            new MenuType<>(AnvilMenu::new, FeatureFlags.VANILLA_SET));

    private final MenuSupplier<T> constructor;

    /**
     * requiredFeatures is ignored here, whereas Minecraft keeps it as the menu type's required
     * feature set.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
