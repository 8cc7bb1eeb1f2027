package app;

import com.adjust.sdk.Adjust;

import java.util.HashMap;

import strings.StringDecoder;

/**
 * HashMap that its initializer fills with one decoded entry and the Adjust SDK version string,
 * read each time an instance is created.
 */
class SdkInfoMap extends HashMap<String, Object> {
    {
        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        put(StringDecoder.decode(new byte[]{}, ""), Adjust.getSdkVersion());
    }
}
