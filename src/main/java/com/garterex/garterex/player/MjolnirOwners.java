/*
 * Keeps a world-wide list of at most MAX_OWNERS players, each stored as a UUID and a last known
 * name, in saved data attached to the overworld. claim records a player or refreshes their name.
 * isOwner and isLockedFor answer whether a given UUID may still hold the item once the list is
 * full. Every change calls setDirty so the game writes the list through save. load rebuilds the
 * list from NBT, keeps only well-formed entries and stops at the cap.
 */
package com.garterex.garterex.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MjolnirOwners extends SavedData {
    public static final int MAX_OWNERS = 2;

    private static final String DATA_NAME = "garterex_mjolnir_owners";
    private static final Factory<MjolnirOwners> FACTORY = new Factory<>(MjolnirOwners::new, MjolnirOwners::load);
    private final List<Owner> owners = new ArrayList<>();

    public static MjolnirOwners get(ServerLevel level) {
        // Always uses the overworld's storage, whatever level is passed in, so every dimension
        // shares one list. computeIfAbsent either loads the stored data through FACTORY or creates
        // an empty instance.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public ClaimResult claim(UUID uuid, String name) {
        int existingIndex = indexOf(uuid);
        // A known UUID keeps its slot. Only a changed name is rewritten and marked dirty, so a
        // repeated claim with the same name writes nothing.
        if (existingIndex >= 0) {
            Owner existing = owners.get(existingIndex);
            if (!existing.name().equals(name)) {
                owners.set(existingIndex, new Owner(uuid, name));
                setDirty();
            }
            // Positions are 1-based. An owner in index 1 is reported as position 2 of 2.
            return new ClaimResult(true, false, existingIndex + 1, owners.size());
        }

        if (owners.size() >= MAX_OWNERS) {
            // Refused claims report the current size as both position and total, for example
            // (false, false, 2, 2).
            return new ClaimResult(false, false, owners.size(), owners.size());
        }

        owners.add(new Owner(uuid, name));
        setDirty();
        // The newest owner's position equals the new size. The first claim on an empty list
        // returns (true, true, 1, 1).
        return new ClaimResult(true, true, owners.size(), owners.size());
    }

    public boolean isOwner(UUID uuid) {
        return indexOf(uuid) >= 0;
    }

    public boolean isLockedFor(UUID uuid) {
        // Nobody is locked while fewer than MAX_OWNERS are recorded; after that, only the recorded
        // UUIDs are let through.
        return owners.size() >= MAX_OWNERS && !isOwner(uuid);
    }

    private int indexOf(UUID uuid) {
        for (int i = 0; i < owners.size(); i++) {
            if (owners.get(i).uuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag ownerTags = new ListTag();
        for (Owner owner : owners) {
            CompoundTag ownerTag = new CompoundTag();
            ownerTag.putUUID("uuid", owner.uuid());
            ownerTag.putString("name", owner.name());
            ownerTags.add(ownerTag);
        }
        tag.put("owners", ownerTags);
        return tag;
    }

    private static MjolnirOwners load(CompoundTag tag, HolderLookup.Provider registries) {
        MjolnirOwners data = new MjolnirOwners();
        // Entries of any other shape are skipped.
        ListTag ownerTags = tag.getList("owners", Tag.TAG_COMPOUND);
        // Stops after MAX_OWNERS valid entries, so any further stored owners are dropped from the
        // loaded list.
        for (int i = 0; i < ownerTags.size() && data.owners.size() < MAX_OWNERS; i++) {
            CompoundTag ownerTag = ownerTags.getCompound(i);
            if (ownerTag.hasUUID("uuid") && ownerTag.contains("name", Tag.TAG_STRING)) {
                data.owners.add(new Owner(ownerTag.getUUID("uuid"), ownerTag.getString("name")));
            }
        }
        return data;
    }

    private record Owner(UUID uuid, String name) {
    }

    /**
     * allowed says whether the player may keep ownership. addedNewOwner is true only for a new
     * slot. position is 1-based, and totalOwners is the list size after the claim.
     */
    public record ClaimResult(boolean allowed, boolean addedNewOwner, int position, int totalOwners) {
    }
}
