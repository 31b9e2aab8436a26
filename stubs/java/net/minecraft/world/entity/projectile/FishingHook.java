// Stand-in for Minecraft's FishingHook (the game is not available here): a cast hook; reeling it in while a fish bites
// rolls the server's fishing loot table and throws the catch toward the player. retrieve returns 1 for a catch and 2 for
// a hook lying on the ground with no bite.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class FishingHook extends Entity {
    private final Player owner;
    private boolean biting;
    private boolean onGround;

    public FishingHook(Player owner, Level level) {
        super(level);
        this.owner = owner;
        setPos(owner.getX(), owner.getY(), owner.getZ() + 8.0);
    }

    public Player getPlayerOwner() {
        return owner;
    }

    /** The host's bite timer: a fish is on the hook. */
    public void setBiting(boolean biting) {
        this.biting = biting;
    }

    /** The host's physics: the hook lies on the ground. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public int retrieve(ItemStack rod) {
        int caught = 0;
        if (level() instanceof ServerLevel serverLevel && biting) {
            LootParams params = new LootParams.Builder(serverLevel)
                    .withParameter(LootContextParams.ORIGIN, position())
                    .withParameter(LootContextParams.TOOL, rod)
                    .withParameter(LootContextParams.THIS_ENTITY, this)
                    .withLuck(owner.getLuck())
                    .create(LootContextParamSets.FISHING);
            List<ItemStack> items = serverLevel.getServer().reloadableRegistries().getLootTable(BuiltInLootTables.FISHING).getRandomItems(params);
            for (ItemStack item : items) {
                ItemEntity entity = new ItemEntity(serverLevel, getX(), getY(), getZ(), item);
                entity.setDeltaMovement((owner.getX() - getX()) * 0.1, (owner.getY() - getY()) * 0.1 + 0.1, (owner.getZ() - getZ()) * 0.1);
                serverLevel.addFreshEntity(entity);
            }
            caught = 1;
        } else if (onGround) {
            caught = 2;
        }
        discard();
        return caught;
    }
}
