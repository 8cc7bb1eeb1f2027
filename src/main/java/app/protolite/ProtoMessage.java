/*
 * Declares the contract for a protobuf-lite style message. A message reports its serialized size
 * and writes itself to a CodedOutputStream, to a plain or length-delimited stream, or out as a
 * ByteString or byte array. Its Builder merges data from the same kinds of sources, optionally
 * with an ExtensionRegistryLite, before build or buildPartial produces a message. toBuilder and
 * newBuilderForType lead from a message to a builder, and getParserForType supplies the parser for
 * reading messages back.
 */
package app.protolite;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ByteString;

public interface ProtoMessage extends ProtoMessageOrBuilder {
    void writeTo(CodedOutputStream output) throws IOException;

    Parser<? extends ProtoMessage> getParserForType();

    int getSerializedSize();

    ByteString toByteString();

    byte[] toByteArray();

    void writeTo(OutputStream output) throws IOException;

    /**
     * Under protobuf's length-prefix framing, data written this way is read back with
     * Builder.mergeDelimitedFrom, not with the plain mergeFrom overloads.
     */
    void writeDelimitedTo(OutputStream output) throws IOException;

    Builder newBuilderForType();

    Builder toBuilder();

    public interface Builder extends ProtoMessageOrBuilder, Cloneable {
        Builder mergeFrom(CodedInputStream input) throws IOException;

        Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException;

        Builder mergeFrom(ByteString data) throws InvalidProtocolBufferException;

        Builder mergeFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException;

        Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException;

        Builder mergeFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException;

        Builder mergeFrom(ProtoMessage other);

        ProtoMessage build();

        /**
         * By protobuf's builder convention, build is the form that checks isInitialized and
         * buildPartial is the form that does not.
         */
        ProtoMessage buildPartial();

        Builder clone();

        Builder mergeFrom(InputStream input) throws IOException;

        Builder mergeFrom(InputStream input, ExtensionRegistryLite registry) throws IOException;

        boolean mergeDelimitedFrom(InputStream input) throws IOException;

        boolean mergeDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException;

        Builder clear();

        Builder mergeFrom(byte[] data, int offset, int length) throws InvalidProtocolBufferException;

        Builder mergeFrom(byte[] data, int offset, int length, ExtensionRegistryLite registry) throws InvalidProtocolBufferException;
    }
}
