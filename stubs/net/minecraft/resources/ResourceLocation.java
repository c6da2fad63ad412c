// Stand-in for Minecraft's ResourceLocation: an id, "<namespace>:<path>".
package net.minecraft.resources;

/**
 * Unlike Minecraft's, no character validation here.
 */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
