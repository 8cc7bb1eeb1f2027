/*
 * Builds an ObjectEncoder from Encodings with two registered encoders and checks the JSON it
 * writes. Score writes named fields through the ObjectWriter. Level writes a bare value through
 * the PrimitiveWriter, so it appears as 3 and not as a nested object. A type with no registered
 * encoder makes encode throw EncodingException.
 */
package encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class EncodingsTest {

    static final class Score {
        final String player;
        final int points;
        final Level level;

        Score(String player, int points, Level level) {
            this.player = player;
            this.points = points;
            this.level = level;
        }
    }

    static final class Level {
        final int number;

        Level(int number) {
            this.number = number;
        }
    }

    private static final FieldDescriptor PLAYER = FieldDescriptor.of("player");
    private static final FieldDescriptor POINTS = FieldDescriptor.of("points");

    @Test
    public void writesAnObjectWithItsRegisteredEncoders() {
        ObjectEncoder encoder = new Encodings()
                .registerEncoder(Score.class, (ObjectContextEncoder<Score>) (value, context) -> {
                    Score score = (Score) value;
                    ((ObjectWriter) context).encodeField(PLAYER, score.player).encodeField(POINTS, score.points)
                            .add("level", score.level).add("tags", Arrays.asList("a", "b"));
                })
                .registerEncoder(Level.class, (ValueContextEncoder<Level>) (value, context) ->
                        ((PrimitiveWriter) context).add(((Level) value).number))
                .build();

        // The field order in the expected JSON matches the order of the writer calls; strings are
        // quoted, and the list becomes a JSON array.
        assertEquals("{\"player\":\"ann\",\"points\":7,\"level\":3,\"tags\":[\"a\",\"b\"]}",
                encoder.encode(new Score("ann", 7, new Level(3))));
        assertThrows(EncodingException.class, () -> encoder.encode(new Object()));
    }
}
