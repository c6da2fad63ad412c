// Stand-in for Minecraft's DamageSource: what killed an entity, and who.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final @Nullable Entity attacker;

    public DamageSource(@Nullable Entity attacker) {
        this.attacker = attacker;
    }

    public @Nullable Entity getEntity() {
        return attacker;
    }
}
