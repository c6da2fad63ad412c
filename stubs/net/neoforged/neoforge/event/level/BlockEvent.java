// Stand-in for NeoForge's BlockEvent: a block broken by a player, or placed by an entity.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

/**
 * Holds only the block state, unlike NeoForge, whose BlockEvent also gives level and position;
 * neither subclass here is cancellable.
 */
public abstract class BlockEvent extends Event {
    private final BlockState state;

    protected BlockEvent(BlockState state) {
        this.state = state;
    }

    public BlockState getState() {
        return state;
    }

    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(Player player, BlockState state) {
            super(state);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        public EntityPlaceEvent(Entity entity, BlockState state) {
            super(state);
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
