/*
 * Drives MainActivity under Robolectric as a user would, clicking buttons, typing input and
 * reading output text, list rows and fonts. Each test gets a freshly set-up activity with the main
 * looper drained. idle must follow any step whose fragment commit or posted work the next check
 * depends on.
 */
package es.evlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.evlavia.ui.examples.ExamplesFragment;
import es.evlavia.ui.learn.LearnFragment;
import es.evlavia.ui.translate.TranslateFragment;

/**
 * Each job from the launcher activity, as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup runs create, start and resume, which queues the translate fragment's commit; idle
        // then runs it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void opensOnTranslateAndEachButtonOpensItsScreen() {
        assertTrue(screen() instanceof TranslateFragment);
        open(R.id.botonAprender);
        assertTrue(screen() instanceof LearnFragment);
        open(R.id.botonEjemplos);
        assertTrue(screen() instanceof ExamplesFragment);
        open(R.id.botonTraducir);
        assertTrue(screen() instanceof TranslateFragment);
    }

    @Test
    public void typingShowsTheGlyphCodesAndClearingHidesThem() {
        TextView salida = activity.findViewById(R.id.salida);
        View saveB = activity.findViewById(R.id.saveB);
        assertEquals("zDIE", type("casa"));
        assertEquals(View.VISIBLE, salida.getVisibility());
        assertEquals(View.VISIBLE, saveB.getVisibility());
        assertEquals("fonts/tngan.ttf", font(salida));
        // Empty input makes both views INVISIBLE rather than GONE, so they keep their space in the
        // layout.
        type("");
        assertEquals(View.INVISIBLE, salida.getVisibility());
        assertEquals(View.INVISIBLE, saveB.getVisibility());
    }

    @Test
    public void theScanTakesTheLongestChunkAndTheLaterRule() {
        String[][] cases = {
                {"chico", "aTzY"},        // three characters with more to come, then two at the end
                {"la noche", "j# 5^aR"},  // two, one (the space), three at the end
                {"sol", "IYj"},           // three left: two, then the last one
                {"al", "`Cj"},            // two left that no rule names: one and one
                {"guerra", "cRuE"},       // "gue" rewritten first; the later "ge" rule wins
                {"ch", "a"},              // the later "ch" rule wins
                {"ni\u00f1o", "5%g`N"},   // ñ and the accented vowels are rules too
                {"mam\u00e1", "t#t~C"},
                {"Casa 2", "C`CIE 2"},    // what no rule names is kept
        };
        for (String[] c : cases) {
            // The input doubles as the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], type(c[0]));
        }
    }

    @Test
    public void shareWritesThePngAndOffersItWithTheCaption() {
        type("casa");
        // Drains the main looper so that work posted after typing finishes before the share click.
        idle();
        activity.findViewById(R.id.saveB).performClick();

        assertTrue(new File(activity.getCacheDir(), "imagen.png").length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is offered through a content URI under the fileprovider authority, not as a
        // file path.
        assertEquals("content://es.evlavia.fileprovider/imagenes/imagen.png", stream.toString());
        // The caption is the typed text, then a space and a dash, then the mensajeshare string.
        assertEquals("casa -" + activity.getString(R.string.mensajeshare), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void learnListsTheAlphabetWithItsGlyphCodes() {
        open(R.id.botonAprender);
        ListView list = activity.findViewById(R.id.LstOpciones);
        ListAdapter adapter = list.getAdapter();
        // There are 27 rows: the alphabet including Ñ. With A at 0, Ñ falls at 14, right after N.
        assertEquals(27, adapter.getCount());
        // Titles and codes are wrapped in tab characters, so the expected strings include them.
        assertRow(adapter.getView(0, null, list), "\tA\t", "\t`C\t");
        assertRow(adapter.getView(14, null, list), "\t\u00d1\t", "\tg\t");
    }

    @Test
    public void examplesShowsTitleAndSummaryInTheLordFont() {
        open(R.id.botonEjemplos);
        for (int id : new int[]{R.id.tituloEjemplos, R.id.resumenEjemplos}) {
            TextView view = activity.findViewById(id);
            // isShown needs the view and all its ancestors visible, so this also checks that the
            // examples screen is attached.
            assertTrue(view.isShown());
            assertTrue(view.getText().length() > 0);
            assertEquals("fonts/lord.ttf", font(view));
        }
    }

    /**
     * Titles use the lord font and codes the tngan font, the same font as the translate output.
     */
    private static void assertRow(View row, String title, String code) {
        TextView titleView = row.findViewById(R.id.LblTitulo);
        TextView codeView = row.findViewById(R.id.LblSubTitulo);
        assertEquals(title, titleView.getText().toString());
        assertEquals("fonts/lord.ttf", font(titleView));
        assertEquals(code, codeView.getText().toString());
        assertEquals("fonts/tngan.ttf", font(codeView));
    }

    /**
     * setText fires the input's text listeners synchronously, so the output can be read straight
     * back without idling.
     */
    private String type(String text) {
        ((EditText) activity.findViewById(R.id.textotraducir)).setText(text);
        return ((TextView) activity.findViewById(R.id.salida)).getText().toString();
    }

    private void open(int button) {
        // show commits asynchronously, so idle runs the fragment swap before screen() looks.
        activity.findViewById(button).performClick();
        idle();
    }

    private Fragment screen() {
        // The fragment now in the shared container, where MainActivity.show placed it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private static String font(TextView view) {
        // Robolectric's typeface shadow records the asset path the typeface was created from, and
        // the tests compare that path as the family name.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
