package app.protolite;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Messages make builders through newBuilderForType and toBuilder, and builders make messages
 * through build and buildPartial.
 */
public interface ProtoMessage extends ProtoMessageOrBuilder {
    void writeTo2(BillingCallbacks output) throws IOException;

    ProtoParser<? extends ProtoMessage> getParserForType();

    /**
     * Returns an int, so a reported serialized size cannot exceed Integer.MAX_VALUE bytes.
     */
    int getSerializedSize();

    PrefsStore toByteString();

    byte[] toByteArray();

    void writeTo(OutputStream output) throws IOException;

    void writeDelimitedTo(OutputStream output) throws IOException;

    Builder newBuilderForType();

    Builder toBuilder();

    public interface Builder extends ProtoMessageOrBuilder, Cloneable {
        Builder mergeFrom(CodedInput input) throws IOException;

        Builder mergeFrom(CodedInput input, ExtensionRegistry registry) throws IOException;

        Builder mergeFrom(PrefsStore data) throws InvalidProtocolException;

        Builder mergeFrom(PrefsStore data, ExtensionRegistry registry) throws InvalidProtocolException;

        Builder mergeFrom(byte[] data) throws InvalidProtocolException;

        Builder mergeFrom(byte[] data, ExtensionRegistry registry) throws InvalidProtocolException;

        Builder mergeFrom(ProtoMessage other);

        ProtoMessage build();

        ProtoMessage buildPartial();

        /**
         * Declared here without a protected modifier, so implementations must make clone public,
         * unlike the protected Object.clone.
         */
        Builder clone();

        Builder mergeFrom(InputStream input) throws IOException;

        Builder mergeFrom(InputStream input, ExtensionRegistry registry) throws IOException;

        /**
         * Returns a boolean, unlike the other merge methods, which return the builder for
         * chaining.
         */
        boolean mergeDelimitedFrom(InputStream input) throws IOException;

        boolean mergeDelimitedFrom(InputStream input, ExtensionRegistry registry) throws IOException;

        Builder clear();

        Builder mergeFrom(byte[] data, int offset, int length) throws InvalidProtocolException;

        Builder mergeFrom(byte[] data, int offset, int length, ExtensionRegistry registry) throws InvalidProtocolException;
    }
}
