// Stand-in for NeoForge's IEventBus: listeners registered, events posted to them.
package net.neoforged.bus.api;

public interface IEventBus {
    /** An object: its @SubscribeEvent instance methods; a Class: its static ones. */
    void register(Object target);

    <T extends Event> T post(T event);
}
