// Stand-in of NeoForge's PlayerEvent and its nested player events (login/logout, name formats, clone).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    protected PlayerEvent(Player player) {
        super(player);
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }

    // The display name; starts as the user name.
    public static class NameFormat extends PlayerEvent {
        private Component displayname;

        public NameFormat(Player player, Component username) {
            super(player);
            this.displayname = username;
        }

        public Component getDisplayname() { return displayname; }
        public void setDisplayname(Component displayname) { this.displayname = displayname; }
    }

    // The tab-list name; null means the default.
    public static class TabListNameFormat extends PlayerEvent {
        private Component displayName;

        public TabListNameFormat(Player player) {
            super(player);
        }

        public Component getDisplayName() { return displayName; }
        public void setDisplayName(Component displayName) { this.displayName = displayName; }
    }

    // A new player object replaces the old one (respawn after death, or a return from the End).
    public static class Clone extends PlayerEvent {
        private final Player original;
        private final boolean wasDeath;

        public Clone(Player newPlayer, Player original, boolean wasDeath) {
            super(newPlayer);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public Player getOriginal() { return original; }
        public boolean isWasDeath() { return wasDeath; }
    }
}
