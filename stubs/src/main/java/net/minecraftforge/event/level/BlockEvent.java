// Stand-in for Forge's BlockEvent and its break event, posted before a player breaks a block.
package net.minecraftforge.event.level;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(Player player) { this.player = player; }

        public Player getPlayer() { return player; }
    }
}
