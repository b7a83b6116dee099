/*
 * Renders the app's custom views into bitmaps and checks their colours and line positions. Each
 * test takes a view either from the MfaActivity main screen, already laid out, or builds one
 * directly and gives it a size. draw paints a view through View.draw, mostCommon picks the
 * dominant colour of a band of rows so that small details don't matter, and whiteSpan finds graph
 * lines by their pure white pixels. Colour checks allow a small per-channel tolerance where
 * blending can round.
 */
package ixneno.mfa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ixneno.mfacore.MfaActivity;

/**
 * Native graphics mode makes Canvas really paint pixels, which every pixel check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnViewsTest {
    // Placeholder colours of the shore strips
    private static final int ROUGH = Color.rgb(0, 50, 140);
    private static final int ICE = Color.rgb(240, 250, 255);

    private Activity main;
    private ViewGroup screen;

    /**
     * Runs before each test, so every test gets a new activity whose views hold their default
     * settings and real laid-out sizes.
     */
    @Before
    public void startMainScreen() {
        main = Robolectric.buildActivity(MfaActivity.class).setup().get();
        screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The bitmap size is independent of the view's layout, which lets unattached views be drawn at
     * a chosen size.
     */
    private static Bitmap draw(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * On a view that was never laid out the size is 0, and createBitmap throws
     * IllegalArgumentException.
     */
    private static Bitmap draw(View view) {
        return draw(view, view.getWidth(), view.getHeight());
    }

    /** The colour most pixels of rows top..bottom have: the sky or the water, not stars or clouds. */
    private static int mostCommon(Bitmap bitmap, int top, int bottom) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                counts.merge(pixel, 1, Integer::sum);
                // Ties keep the colour that reached the count first; an empty row range returns 0,
                // transparent black.
                if (counts.get(pixel) > counts.getOrDefault(best, 0)) best = pixel;
            }
        }
        return best;
    }

    /**
     * Only red, green and blue are compared, each within the tolerance, and alpha is ignored.
     */
    private static void assertColor(int expected, int actual, int tolerance) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), tolerance);
        assertEquals(message, Color.green(expected), Color.green(actual), tolerance);
        assertEquals(message, Color.blue(expected), Color.blue(actual), tolerance);
    }

    /** The x of the first and last white pixel of a row, or -1, -1. */
    private static int[] whiteSpan(Bitmap bitmap, int y) {
        int[] span = {-1, -1};
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Only exact opaque white counts, so antialiased edge pixels of a line are not part of
            // the span.
            if (bitmap.getPixel(x, y) == Color.WHITE) {
                if (span[0] < 0) span[0] = x;
                span[1] = x;
            }
        }
        return span;
    }

    @Test
    public void coreWeatherSkyFollowsLightAndCloudCover() {
        // Child 0 of the main screen; rows 0 to 40 are read as the sky band.
        ixneno.mfacore.WeatherImage weather = (ixneno.mfacore.WeatherImage) screen.getChildAt(0);
        // The defaults: night (light 0) with 30% cover
        assertColor(Color.rgb(14, 21, 35), mostCommon(draw(weather), 0, 40), 0);
        weather.setCloudCover(75);
        assertColor(Color.rgb(24, 28, 35), mostCommon(draw(weather), 0, 40), 0);
        // Light is raised before cover goes back to 30, so the last check sees daylight with the
        // default cover.
        weather.setLightLevel(100);
        weather.setCloudCover(30);
        assertColor(Color.rgb(193, 224, 255), mostCommon(draw(weather), 0, 40), 0);
    }

    @Test
    public void coreWeatherShoreFollowsWindAndIce() {
        ixneno.mfacore.WeatherImage weather = (ixneno.mfacore.WeatherImage) screen.getChildAt(0);
        weather.setLightLevel(100);
        weather.setWindSpeed(0);
        // Calm at alpha 229 over the sky
        assertColor(Color.rgb(127, 202, 255), mostCommon(draw(weather), 45, 70), 2);
        weather.setWindSpeed(20);
        assertColor(ROUGH, mostCommon(draw(weather), 45, 70), 1);
        // Wind stays at 20, so the ICE colour shows that ice cover wins over the rough sea.
        weather.setIceCover(true);
        Bitmap iced = draw(weather);
        assertColor(ICE, mostCommon(iced, 45, 70), 1);
        // The land lies over the lower rows
        assertColor(Color.rgb(200, 175, 120), mostCommon(iced, 80, 100), 1);
    }

    @Test
    public void coreWeatherRedrawsAfterClearBuffer() {
        ixneno.mfacore.WeatherImage weather = (ixneno.mfacore.WeatherImage) screen.getChildAt(0);
        draw(weather);
        // Clearing the buffer after a first draw must still give the default night sky on the next
        // draw.
        weather.clearBuffer();
        assertColor(Color.rgb(14, 21, 35), mostCommon(draw(weather), 0, 40), 0);
    }

    @Test
    public void weatherImageDrawsItsSettings() {
        // Built directly and never laid out, so it is drawn at an explicit 480 by 100; its setters
        // are setBrightness, setSeaState and setIceCovered, not the core names.
        WeatherImage weather = new WeatherImage(main, null);
        weather.setBrightness(100);
        weather.setCloudCover(75);
        weather.setSeaState(20);
        Bitmap rough = draw(weather, 480, 100);
        assertColor(Color.rgb(224, 239, 255), mostCommon(rough, 0, 40), 0);
        assertColor(ROUGH, mostCommon(rough, 45, 70), 1);
        weather.setIceCovered(true);
        assertColor(ICE, mostCommon(draw(weather, 480, 100), 45, 70), 1);
    }

    @Test
    public void coreGraphJoinsCentredPointsOneBarApart() {
        ixneno.mfacore.TableViewGraph graph = (ixneno.mfacore.TableViewGraph) screen.getChildAt(1);
        int middle = graph.getWidth() / 2;
        // Six equal values give a flat line: 49 * 88 / 100 is 43 in integer division, and 6 + 88 -
        // 43 = 51, the row the spans read.
        for (int i = 0; i < 6; i++) graph.addValue(50);
        // 50 is stored as 49, on a 100 px view at y = 6 + 88 - 49 * 88 / 100
        int[] span = whiteSpan(draw(graph), 51);
        assertEquals(middle - 50, span[0]);
        assertEquals(middle + 49, span[1]);

        // fadeRest is a public field set directly; with it on, pure white stops at middle + 9, so
        // the line past that point is no longer white.
        graph.fadeRest = true;
        span = whiteSpan(draw(graph), 51);
        assertEquals(middle - 50, span[0]);
        assertEquals(middle + 9, span[1]);

        graph.clearValues();
        // After clearValues no white pixel is left in row 51, which whiteSpan reports as -1.
        assertEquals(-1, whiteSpan(draw(graph), 51)[0]);
    }

    @Test
    public void graphJoinsItsValues() {
        TableViewGraph graph = new TableViewGraph(main, null);
        // layout gives the unattached graph a 200 by 100 size, which draw(view) then uses.
        graph.layout(0, 0, 200, 100);
        graph.addValue(0);
        graph.addValue(50);
        graph.addValue(50);
        Bitmap drawn = draw(graph);
        // 0 sits at y = 94, 50 at y = 50; the points are 20 px apart around x = 100
        assertEquals(Color.WHITE, drawn.getPixel(80, 93));
        // (90, 72) is halfway between the 0 at (80, 94) and the first 50 at (100, 50), so the
        // points must be joined by a line, not only marked.
        assertEquals(Color.WHITE, drawn.getPixel(90, 72));
        int[] span = whiteSpan(drawn, 50);
        // The flat segment between the two 50s starts at 100, with 1 px of slack, and ends at 119,
        // one short of the last point.
        assertEquals(100, span[0], 1);
        assertEquals(119, span[1]);
    }

    @Test
    public void twoLayerImageTintsItsTopLayer() {
        TwoLayerImageView view = (TwoLayerImageView) screen.getChildAt(3);
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        view.setTopDrawable(main.getDrawable(R.drawable.cloud1));
        // The cloud must be opaque white at the centre, and the tint must turn that pixel into
        // exactly 0, 255, 0.
        assertEquals(Color.WHITE, draw(view).getPixel(x, y));
        view.setColor(0, 255, 0);
        assertEquals(Color.GREEN, draw(view).getPixel(x, y));
    }
}
