/*
 * Runs the library sections one after another inside a single Robolectric test. An exception that
 * a section does not catch ends the test there, skips the later sections and makes main exit with
 * 1.
 */
package example;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.applovin.exoplayer2.v_2;
import com.bumptech.glide.util.pool.FactoryPools;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.output.Java2DRenderer;

/**
 * Calls each library on input it makes and prints the results. Runs under Robolectric:
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=example.LibraryExample
 * -Drobolectric.usePreinstrumentedJars=false}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryExample {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LibraryExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        barcodes();
        imagePieces();
        encodersRetriesTraces();
        crypto();
        facebook();
        remnants();
    }

    private static void barcodes() throws Exception {
        BitMatrix dm = new app.datamatrix.DataMatrixWriter().encode("Data Matrix 42", BarcodeFormat.DATA_MATRIX, 120, 120);
        print("Data Matrix", new app.datamatrix.DataMatrixReader().decode(bitmap(dm),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        BitMatrix aztec = new aztec.AztecWriter().encode("Aztec text", BarcodeFormat.AZTEC, 200, 200);
        print("Aztec", new aztec.AztecReader().decode(bitmap(aztec)).getText());

        // Two 150-pixel QR codes sit side by side on a 340 by 170 matrix. The left one covers x 10
        // to 159 and the right one x 180 to 329, both at y 10 to 159, which leaves a 20-column gap
        // between them.
        BitMatrix both = new BitMatrix(340, 170);
        BitMatrix left = new QRCodeWriter().encode("first QR", BarcodeFormat.QR_CODE, 150, 150);
        BitMatrix right = new QRCodeWriter().encode("second QR", BarcodeFormat.QR_CODE, 150, 150);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                if (left.get(x, y)) {
                    both.set(x + 10, y + 10);
                }
                if (right.get(x, y)) {
                    both.set(x + 180, y + 10);
                }
            }
        }
        StringBuilder texts = new StringBuilder();
        for (Result result : new qrcode.multi.MultiQrReader().decodeMultiple(bitmap(both))) {
            texts.append('[').append(result.getText()).append(']');
        }
        print("two QR codes", texts);

        BitMatrix ean = new barcode.product.ProductCodeReaderTest.Ean13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 0, 10);
        Result eanResult = new barcode.product.ProductCodeReaderTest.Ean13Reader().decodeRow(5, ean.getRow(5, null), null);
        print("EAN-13", eanResult.getText() + " " + eanResult.getResultMetadata());

        MaxiCode maxi = new MaxiCode();
        maxi.setMode(4);
        maxi.setContent("MAXICODE 0042");
        BufferedImage image = new BufferedImage(maxi.getWidth() * 6, maxi.getHeight() * 6, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        new Java2DRenderer(g, 6, Color.WHITE, Color.BLACK).render(maxi);
        g.dispose();
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap maxiBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        print("MaxiCode", new reader.maxicode.MaxiCodeReader().decode(maxiBitmap,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @SuppressWarnings("unchecked")
    private static void imagePieces() throws Exception {
        print("bytes resource size", new data.buffer.BytesResource(new byte[]{1, 2, 3}).getSize());
        image.decode.SimpleResource<String> resource = new image.decode.SimpleResource<>("pixels");
        print("unit transformation keeps", image.decode.UnitTransformation.<String>get().transform(null, resource, 1, 1).get());
        ByteBuffer buffer = ByteBuffer.wrap(new byte[8]);
        buffer.position(5);
        print("rewound position", new data.buffer.ByteBufferRewinder(buffer).rewindAndGet().position());
        FactoryPools.Factory<List> factory = (FactoryPools.Factory<List>) make("pool.ArrayListFactory");
        FactoryPools.Resetter<List> resetter = (FactoryPools.Resetter<List>) make("pool.ListResetter");
        List list = factory.create();
        list.add("item");
        resetter.reset(list);
        print("pooled list after reset", list);
        ExecutorService executor = util.async.AsyncExecutor.newExecutor(1, "example", false, util.async.AsyncExecutor.IGNORE);
        print("executor thread", executor.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS));
        executor.shutdown();
    }

    private static void encodersRetriesTraces() throws Exception {
        encoding.ObjectEncoder encoder = new encoding.Encodings()
                .registerEncoder(int[].class, (encoding.ObjectContextEncoder<int[]>) (value, context) ->
                        ((encoding.ObjectWriter) context).add("first", ((int[]) value)[0]).add("count", ((int[]) value).length))
                .build();
        print("encoded", encoder.encode(new int[]{7, 8, 9}));
        int[] calls = {0};
        // The second lambda returns the next attempt number while the result starts with fail, and
        // null once it does not; calls[0] counts how often the first lambda ran.
        String answer = util.retry.Retries.applyWithRetry(3, 1, attempt -> {
            calls[0]++;
            return attempt < 3 ? "fail" : "ok at " + attempt;
        }, (previous, result) -> result.startsWith("fail") ? previous + 1 : null);
        print("retry", answer + " after " + calls[0] + " calls");
        // The exception is made in the deepest call, so its trace starts with the 301 frames from
        // recurse(300) down to recurse(0), a long repeated run for the filters to work on.
        Throwable deep = recurse(300);
        stacktrace.ThrowableInfo info = new stacktrace.ThrowableInfo(deep,
                new stacktrace.ChainedStackTraceFilter(64, new stacktrace.RepeatedCycleStackTraceFilter()));
        print("trimmed trace", deep.getStackTrace().length + " -> " + info.stackTrace.length + " frames");
    }

    private static Throwable recurse(int depth) {
        return depth == 0 ? new IllegalStateException("deep") : recurse(depth - 1);
    }

    private static void crypto() throws Exception {
        print("StringCrypto (hidden cipher values are empty here)", crypto.StringCrypto.encrypt("text", "key"));
        AeadConfig.register();
        KeysetHandle keyset = KeysetHandle.generateNew(AesGcmKeyManager.aes256GcmTemplate());
        crypto.keyset.KeyHandle handle = crypto.keyset.KeyHandle.wrap(
                CleartextKeysetHandle.getKeyset(keyset).getKey(0).getKeyData(), KeyTemplate.OutputPrefixType.TINK);
        try {
            handle.getKey(crypto.keyset.KeyAccess.denied());
        } catch (java.security.GeneralSecurityException e) {
            print("keyset secret with denied access", e.getMessage());
        }
        try {
            com.unity3d.sdk.services.AeadCipher cipher = com.unity3d.sdk.services.AeadCipher.getInstance(RuntimeEnvironment.getApplication());
            print("AeadCipher", cipher.decrypt(cipher.encrypt("coins=10", null), null));
        } catch (Throwable e) {
            print("AeadCipher (hidden key alias is empty here)", e);
        }
    }

    private static void facebook() {
        try {
            FacebookSdk.setApplicationId("1234567890");
            FacebookSdk.setClientToken("client-token");
            FacebookSdk.setFacebookDomain("invalid");
            FacebookSdk.setExecutor(Runnable::run);
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
            AccessToken.setCurrentAccessToken(new AccessToken("user-token", "1234567890", "42",
                    null, null, null, null, null, null, null, null));
            brasafen.ImageUploader.uploadBitmap("Title", "Body", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 60,
                    null, response -> print("request built", response.getRequest().getGraphPath() + " "
                            + response.getRequest().getParameters()));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable e) {
            print("Facebook", e);
        }
    }

    private static void remnants() throws Exception {
        Continuation<String> completion = new Continuation<String>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                print("coroutine result", value);
            }
        };
        re.CoroutineIntrinsics.intercepted(re.CoroutineIntrinsics.createCoroutineUnintercepted(continuation -> "resumed", completion)).resumeWith(Unit.INSTANCE);
        print("text", app.text.StringFunctionsKt.padStart("7", 3, '0') + " "
                + app.text.StringFunctionsKt.substringBefore$default("a:b", ':', "", 2, null));
        app.proto.ProtoOutputStream proto = new app.proto.ProtoOutputStream();
        proto.writeUInt32NoTag(300);
        print("varint 300", java.util.Arrays.toString(proto.toByteArray()));
        print("bytes", app.proto.ProtoByteUtils.bytesToInt(app.proto.ProtoByteUtils.intToBytes(123456)));
        print("ExoPlayer DRM type of protected format", com.applovin.exoplayer2.d.h_2.b.a(new v_2(new Object())));
        print("extractors", com.applovin.exoplayer2.e.a.b_2.INSTANCE.createExtractors().length);

        File file = File.createTempFile("example", ".bin");
        file.deleteOnExit();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
            Object copier = make("channel.FileChannelCopier", channel);
            Method copyFrom = copier.getClass().getDeclaredMethod("copyFrom", long.class, okio.Buffer.class, long.class);
            Method copyTo = copier.getClass().getDeclaredMethod("copyTo", long.class, okio.Buffer.class, long.class);
            copyFrom.setAccessible(true);
            copyTo.setAccessible(true);
            // Writes the 13 bytes of "hello channel" at offset 0. The read then takes 7 bytes from
            // offset 6, which gives "channel".
            copyFrom.invoke(copier, 0L, new okio.Buffer().writeUtf8("hello channel"), 13L);
            okio.Buffer sink = new okio.Buffer();
            copyTo.invoke(copier, 6L, sink, 7L);
            print("file channel copy", sink.readUtf8());
        }

        app.gaid.GaidStore.saveGaid("38400000-8cf0-11bd-b23e-10b96e40000d");
        print("GaidStore", app.gaid.GaidStore.getInstance().getGaid());
        com.unity3d.sdk.services.LoadingProgressSaveState state =
                new com.unity3d.sdk.services.LoadingProgressSaveState(View.BaseSavedState.EMPTY_STATE);
        state.progress = 64;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would read from after
        // the written data.
        parcel.setDataPosition(0);
        print("saved progress", com.unity3d.sdk.services.LoadingProgressSaveState.CREATOR.createFromParcel(parcel).progress);
        print("EventRecord", new com.unity3d.sdk.services.EventRecord("level", "start", 3).toJson());
        app.device.Vibration.vibrate(RuntimeEnvironment.getApplication(), 50);
        print("Vibration", "vibrate(50) done (the hidden service name is empty here, so no vibrator)");
    }

    /**
     * Takes the first declared constructor with as many parameters as there are arguments,
     * whatever their types, and calls setAccessible so non-public constructors work too; if none
     * matches, it throws NoSuchMethodException.
     */
    private static Object make(String className, Object... args) throws Exception {
        for (Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(className);
    }

    /**
     * Adds a 20-pixel white margin on every side and turns set bits black, so a 120 by 120 Data
     * Matrix becomes a 160 by 160 image.
     */
    private static BinaryBitmap bitmap(BitMatrix m) {
        BitMatrix framed = new BitMatrix(m.getWidth() + 40, m.getHeight() + 40);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    framed.set(x + 20, y + 20);
                }
            }
        }
        int[] pixels = new int[framed.getWidth() * framed.getHeight()];
        for (int y = 0; y < framed.getHeight(); y++) {
            for (int x = 0; x < framed.getWidth(); x++) {
                pixels[y * framed.getWidth() + x] = framed.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(framed.getWidth(), framed.getHeight(), pixels)));
    }

    private static void print(String job, Object result) {
        System.out.println(job + ": " + result);
    }
}
