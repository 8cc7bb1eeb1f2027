/*
 * Holds the members shared by messages and builders: the default instance and an initialization
 * check.
 */
package app.protolite;

public interface ProtoMessageOrBuilder {
    ProtoMessage getDefaultInstanceForType();

    boolean isInitialized();
}
