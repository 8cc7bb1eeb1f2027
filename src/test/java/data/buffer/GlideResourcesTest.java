/*
 * Checks three small Glide adapters in one test. BytesResource must report the array length as its
 * size and hand back the very same array. UnitTransformation must return the resource it was
 * given, keeping its resource class. ByteBufferRewinder must reset a buffer's position so that the
 * whole content can be read again.
 */
package data.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.Resource;

import image.decode.SimpleResource;
import image.decode.UnitTransformation;

import java.nio.ByteBuffer;

import org.junit.Test;

public class GlideResourcesTest {

    @Test
    public void wrapsObjectsAndBytesAndRewindsBuffers() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        BytesResource bytesResource = new BytesResource(bytes);
        assertEquals(4, bytesResource.getSize());
        assertSame(bytes, bytesResource.get());

        SimpleResource<String> text = new SimpleResource<>("image");
        Resource<String> same = UnitTransformation.<String>get().transform(null, text, 10, 10);
        assertSame(text, same);
        assertEquals(String.class, same.getResourceClass());

        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Moving the position to 3 first shows that rewindAndGet really resets it to 0, rather
        // than just returning a buffer that was already at its start.
        buffer.position(3);
        DataRewinder<ByteBuffer> rewinder = new ByteBufferRewinder.Factory().build(buffer);
        assertEquals(0, rewinder.rewindAndGet().position());
        byte[] read = new byte[4];
        rewinder.rewindAndGet().get(read);
        assertArrayEquals(bytes, read);
    }
}
