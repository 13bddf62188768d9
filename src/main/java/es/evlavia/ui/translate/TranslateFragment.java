/*
 * Turns typed text into a string of output symbols shown in a custom font, and lets the user share
 * that output as a PNG image. onCreateView inflates the layout, checks that four required views
 * exist, and sets fonts and starting visibility. It then attaches a text watcher and a click
 * listener, which both reach the views through the rootLayout field that onDestroyView clears. On
 * each text change the watcher rebuilds the static rule lists in SpanishPhonetics and runs a first
 * pass of regex replacements. It then walks the result greedily in three-, two- or one-character
 * chunks through SpanishPhonetics lookups. The save button renders the output view to a cache file
 * and offers it through a share chooser using a FileProvider URI.
 */
package es.evlavia.ui.translate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import es.evlavia.R;
import phonetics.SpanishPhonetics;
import rules.PhoneticRule;
import rules.RuleChain;
import viewmodel.TranslateViewModel;

/**
 * Fragment whose public fields hold the inflated root and two fonts loaded from assets; the
 * listeners created in onCreateView look up views through rootLayout when they fire, so they
 * depend on that field being set at event time.
 */
public class TranslateFragment extends Fragment {
 /**
  * Set only after all four required views are found, and reset to null in onDestroyView; the text
  * watcher and the share listener both read this field when an event arrives instead of keeping
  * the local layout.
  */
 public ConstraintLayout rootLayout;
    /**
     * Loaded from fonts/lord.ttf on each onCreateView and applied to the ttexto2 label and to the
     * save button.
     */
    public Typeface labelTypeface;
    /**
     * Loaded from fonts/tngan.ttf and applied only to the salida output view, so the translated
     * symbols are drawn in this face.
     */
    public Typeface outputTypeface;

    /**
     * Returns the inflated layout only when salida, saveB, textotraducir and ttexto2 are all
     * present; otherwise control falls out of the nested ifs to the exception at the end. On
     * success it styles the views, wires the translation watcher and the share listener, and
     * requests the storage permission before returning.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //  Log version android
        int deviceAndroidVersion = Build.VERSION.SDK_INT;
        String androidVersionName = Build.VERSION.RELEASE;

        // Logs the release string and the API level side by side under the tag VERSION, for
        // debugging only; nothing else reads these values.
        Log.d("VERSION", "Android version: " + androidVersionName + " (API level " + deviceAndroidVersion + ")");
        TranslateViewModel translateViewModel = new ViewModelProvider(this).get(TranslateViewModel.class);


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would make that later add fail, since the view
        // would already have a parent.
        View root = inflater.inflate(R.layout.fragment_translate, container, false);
        // missingId always holds the ID being checked, so the exception thrown after the nested
        // checks names the first missing view.
        int missingId = R.id.salida;
        // A null result from SpanishPhonetics.findChildViewById counts as missing; the checks run
        // in the order salida, saveB, textotraducir, ttexto2, and a miss at any level skips the
        // rest and reaches the throw.
        if (SpanishPhonetics.findChildViewById(root, R.id.salida) != null) {
            missingId = R.id.saveB;
            if (SpanishPhonetics.findChildViewById(root, R.id.saveB) != null) {
                missingId = R.id.textotraducir;
                if (SpanishPhonetics.findChildViewById(root, R.id.textotraducir) != null) {
                    missingId = R.id.ttexto2;
                    if (SpanishPhonetics.findChildViewById(root, R.id.ttexto2) != null) {
                        // The cast needs the layout's root element to be a ConstraintLayout; any
                        // other root type throws ClassCastException here, before any listener is
                        // attached.
                        ConstraintLayout constraintLayout = (ConstraintLayout) root;
                        this.rootLayout = constraintLayout;

                        // get date
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(2023, Calendar.FEBRUARY, 14);
                        calendar.getTime();
                        new Date();

                        // Both fonts are created from the context's AssetManager each time the
                        // view is created; if an asset file is missing, Typeface.createFromAsset
                        // throws and onCreateView ends with that exception.
                        this.labelTypeface = Typeface.createFromAsset(rootLayout.getContext().getAssets(), "fonts/lord.ttf");
                        this.outputTypeface = Typeface.createFromAsset(rootLayout.getContext().getAssets(), "fonts/tngan.ttf");
                        // ttexto2 gets the label font and salida gets the output font.
                        TextView etiqueta = rootLayout.findViewById(R.id.ttexto2);
                        TextView salida = rootLayout.findViewById(R.id.salida);
                        salida.setTypeface(this.outputTypeface);
                        etiqueta.setTypeface(this.labelTypeface);
                        // setTextSize with a bare float uses scaled pixels, so the size of 19
                        // follows the user's font-size setting.
                        etiqueta.setTextSize(19.0f);
                        TextView botonGuardar = rootLayout.findViewById(R.id.saveB);
                        // The save button and the output both start invisible and only become
                        // visible once a text change produces a non-empty result, so there is
                        // nothing to share on an empty screen.
                        botonGuardar.setVisibility(View.INVISIBLE);
                        botonGuardar.setTextSize(19.0f);
                        // Keeps the TextView clickable so the listener registered further down
                        // receives taps.
                        botonGuardar.setClickable(true);
                        botonGuardar.setTypeface(this.labelTypeface);
                        salida.setVisibility(View.INVISIBLE);
                        ((EditText) rootLayout.findViewById(R.id.textotraducir)).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                            }

                            // Runs on the UI thread for each edit and ends by setting the output
                            // text and the visibility of both salida and saveB from the local
                            // result string.
                            @Override
                            public void onTextChanged(CharSequence textInput, int start, int before, int count) {

                                // Stays empty when the field is empty; the visibility block at the
                                // end relies on that to hide both views.
                                String result = "";

                                // An empty field skips both rule passes and the chunk loop, so
                                // result remains "" and only the visibility update below runs.
                                if (textInput.length() > 0) {

                                    String inputString = textInput.toString(); // Convertir a String

                                        // rulesMain is a static field shared through
                                        // SpanishPhonetics, so it gets a fresh list on every
                                        // keystroke; the ca-to-ka rule is added before any chained
                                        // call.
                                        SpanishPhonetics.rulesMain = new ArrayList<PhoneticRule>();
                                        SpanishPhonetics.rulesMain.add(new PhoneticRule("ca", "ka"));

                                        // Each RuleChain.addAndNext call receives the list and the
                                        // current rule, and its return value becomes the current rule.
                                        // Only the rule left after the last call is added explicitly.
                                        PhoneticRule stageOneRule = new PhoneticRule("ca", "ka");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"ch","ch");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"ce","se");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"ci","si");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"co","ko");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"ca","ka");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"cu","ku");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"que","ke");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"qui","ki");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"ge","je");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"gi","ji");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"gue","ge");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"gui","gi");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"ll","y");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"v","b");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"x","ks");
                                        stageOneRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageOneRule,"z","s");
                                        // The rule returned by the last chained call is added
                                        // after the chain, so it ends up at the end of rulesMain
                                        // and is applied last in the loop below.
                                        SpanishPhonetics.rulesMain.add(stageOneRule);

                                        // Rules run in list order and each replaceAll rewrites the
                                        // whole string, so a later rule sees the output of earlier
                                        // ones; the leading rule turns "casa" into "kasa".
                                        // Matching is case-sensitive, so "Casa" is left as it is
                                        // by that rule.
                                        for(PhoneticRule phoneticRule : SpanishPhonetics.rulesMain){
                                            // replaceAll reads from as a regular expression and to
                                            // as a replacement string in which $ and backslash are
                                            // special, so rule texts used here must be written
                                            // with that in mind.
                                            inputString = inputString.replaceAll(phoneticRule.from, phoneticRule.to);
                                        }
                                        // Emptied right after use and then replaced by a new list
                                        // on the next line, so no first-pass rule remains in
                                        // rulesMain when the second set is built.
                                        SpanishPhonetics.rulesMain.clear();

                                        // All three static lists start empty here, so after this
                                        // point they hold only rules added during the current
                                        // call.
                                        SpanishPhonetics.rulesMain = new ArrayList<PhoneticRule>();
                                        SpanishPhonetics.rulesSecond = new ArrayList<PhoneticRule>();
                                        SpanishPhonetics.rulesThird = new ArrayList<PhoneticRule>();

                                        // The starting rule is only handed to the first chained
                                        // call; as in the first pass, this code does not add it to
                                        // any list directly.
                                        PhoneticRule stageTwoRule = new PhoneticRule("ca", "ka");
                                        // In this chain the first argument picks which of the
                                        // three static lists each call receives, and it changes
                                        // along the way: for example rulesThird for gui and ll,
                                        // rulesSecond for v, and rulesMain for x and z.
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ca", "ka");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ch", "ch");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ce", "se");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ci", "si");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "co", "ko");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ca", "ka");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "cu", "ku");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "que", "ke");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "qui", "ki");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ge", "je");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "gi", "ji");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "gue", "ge");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "gui", "gi");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "ll", "y");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "v", "b");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "x", "ks");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "z", "s");

                                        // Three-character patterns follow, each a two-letter
                                        // cluster plus a vowel; these are the shapes the loop
                                        // below tries first, as three-character chunks.
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "cha", "aE");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "che", "aR");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "chi", "aT");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "cho", "aY");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "chu", "aU");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "rra", "uE");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "rre", "uR");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "rri", "uT");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "rro", "uY");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "rru", "uU");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "sha", "dE");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "she", "d$");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "shi", "dT");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "sho", "d^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "shu", "d&");
                                        // Two-character consonant-plus-vowel patterns follow,
                                        // grouped by consonant with the vowels in the order a, e,
                                        // i, o, u.
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesThird,stageTwoRule, "ba", "w#");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "be", "w$");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "bi", "w%");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "bo", "w^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "bu", "w&");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "da", "2#");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "de", "2$");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "di", "2%");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "do", "2^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "du", "du");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "fa", "eD");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "fe", "eF");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "fi", "eG");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "fo", "eH");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "fu", "eJ");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ga", "x#");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ge", "cR");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "gi", "cT");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "go", "x^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "gu", "x&");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ha", "9C");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "he", "9V");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "hi", "9B");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ho", "9N");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "hu", "9M");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ja", "cE");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "je", "cR");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ji", "cT");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "jo", "c^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ju", "c&");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ka", "zD");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ke", "zR");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ki", "zG");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ko", "zY");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ku", "zU");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "la", "j#");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "le", "j$");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "li", "j%");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "lo", "j^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "lu", "j&");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ma", "t#");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "me", "t$");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "mi", "t%");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "mo", "t^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "mu", "t&");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "na", "5#");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ne", "5$");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ni", "5%");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "no", "5^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "nu", "5&");
                                        // The one-character ñ rule is passed before the
                                        // two-character ñ-plus-vowel rules; the first of those
                                        // goes with rulesMain and the other four with rulesSecond.
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "\u00f1", "g");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "\u00f1a", "g`C");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "\u00f1e", "g`V");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "\u00f1i", "g`B");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "\u00f1o", "g`N");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "\u00f1u", "g`M");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "pa", "qE");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "pe", "qR");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "pi", "qT");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "po", "qY");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "pu", "qU");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ra", "7E");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "re", "7R");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ri", "7T");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ro", "7Y");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ru", "7U");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "sa", "IE");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "se", "IR");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "si", "IT");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "so", "IY");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "su", "IU");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ta", "1E");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "te", "1R");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ti", "1T");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "to", "1Y");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "tu", "1U");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ya", "f&");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ye", "f$");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "yi", "f%");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "yo", "f^");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "yu", "f&");
                                        // Bare two-letter clusters sh, ch and rr without a
                                        // following vowel, passed after all of the
                                        // cluster-plus-vowel forms.
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "sh", "d");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "ch", "a");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "rr", "u");
                                        // Single vowels come next, each plain vowel followed by
                                        // its acute-accented form; from the accented a onward
                                        // every call passes rulesMain.
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,stageTwoRule, "a", "`C");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "\u00e1", "~C");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "e", "`V");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "\u00e9", "~V");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "i", "`B");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "\u00ed", "~B");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "o", "`N");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "\u00f3", "~N");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "u", "`M");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "\u00fa", "~M");

                                        // Single consonants close the chain, all passed with
                                        // rulesMain, and the last call pairs a space with a space.
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "b", "w");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "c", "z");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "d", "2");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "f", "e");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "g", "x");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "h", "9");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "j", "c");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "k", "z");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "l", "j");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "m", "t");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "n", "5");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "p", "q");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "r", "7");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "s", "8");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "t", "1");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "w", "y");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, "y", "f");
                                        stageTwoRule = RuleChain.addAndNext(SpanishPhonetics.rulesMain,stageTwoRule, " ", " ");
                                        // Only the rule returned by the last call is added here; any
                                        // other list changes happen inside the RuleChain.addAndNext
                                        // calls.
                                        SpanishPhonetics.rulesMain.add(stageTwoRule);

                                        // Length of the first-pass output, not of the typed text;
                                        // the loop below indexes into inputString only.
                                        int length = inputString.length();

                                        // Becomes true only when a branch uses up the final
                                        // characters; the loop has no other exit.
                                        boolean isDone = false;

                                        // Greedy match: three characters first, then two, then one
                                        int contador = 0;
                                        // Each pass looks at the characters from contador to the
                                        // end and appends one mapped chunk. For "kasa" (length 4),
                                        // at contador 0 len is 4, so "kas", "ka" and "k" are tried
                                        // in that order; if only "ka" matches, contador becomes 2,
                                        // len is 2, and the len == 2 branch then checks "sa".
                                        while (!isDone) {
                                            // Number of characters not yet consumed; it decides
                                            // which branch runs and keeps the substring bounds
                                            // inside the string.
                                            int len = length - contador;
                                            // With more than three characters left, all three
                                            // substrings are in range, and the loop continues
                                            // whichever chunk matches.
                                            if (len > 3) {

                                                // Stays inside the string because len > 3 means
                                                // contador + 3 is less than length.
                                                String threeChars = inputString.substring(contador, contador + 3);

                                                String twoChars = inputString.substring(contador, contador + 2);

                                                String oneChar = inputString.substring(contador, contador + 1);


                                                // check existence to next chunk
                                                if (SpanishPhonetics.matchesThree(threeChars)) {
                                                    result += SpanishPhonetics.mapThree(threeChars);
                                                    contador += 3;
                                                } else if (SpanishPhonetics.matchesTwo(twoChars)) {
                                                    result += SpanishPhonetics.mapTwo(twoChars);
                                                    contador += 2;
                                                } else {
                                                    // The one-character case consumes a character
                                                    // without any check, so every pass through this
                                                    // branch advances contador by at least one.
                                                    result += SpanishPhonetics.mapOne(oneChar);
                                                    contador += 1;
                                                }

                                            } else if (len == 3) {

                                                String threeChars = inputString.substring(contador, contador + 3);
                                                String twoChars = inputString.substring(contador, contador + 2);
                                                String oneChar = inputString.substring(contador, contador + 1);


                                                if (SpanishPhonetics.matchesThree(threeChars)) {
                                                    result += SpanishPhonetics.mapThree(threeChars);
                                                    isDone = true;
                                                } else if (SpanishPhonetics.matchesTwo(twoChars)) {
                                                    result += SpanishPhonetics.mapTwo(twoChars);
                                                    // Leaves one character, which the len == 1 branch
                                                    // handles on the next pass.
                                                    contador += 2;
                                                } else {
                                                    result += SpanishPhonetics.mapOne(oneChar);
                                                    // Leaves two characters for the len == 2 branch on
                                                    // the next pass.
                                                    contador += 1;
                                                }

                                            } else if (len == 1) {

                                                String oneChar = inputString.substring(contador, contador + 1);

                                                result += SpanishPhonetics.mapOne(oneChar);
                                                isDone = true;

                                            } else if (len == 2) {

                                                String twoChars = inputString.substring(contador, contador + 2);
                                                String oneChar = inputString.substring(contador, contador + 1);

                                                if (SpanishPhonetics.matchesTwo(twoChars)) {
                                                    result += SpanishPhonetics.mapTwo(twoChars);
                                                    isDone = true;
                                                } else {
                                                    result += SpanishPhonetics.mapOne(oneChar);
                                                    contador += 1;
                                                }
                                            }
                                        }

                                    }


                                        // These lookups sit outside the length check, so they also
                                        // run when the field has just been cleared.
                                        TextView outputTextView = rootLayout.findViewById(R.id.salida);
                                        TextView saveButtonTextView = rootLayout.findViewById(R.id.saveB);

                                        // An empty result hides both the output and the save
                                        // button again, for example after the user deletes all the
                                        // text.
                                        if (result.length() > 0) {
                                            saveButtonTextView.setVisibility(View.VISIBLE);
                                            outputTextView.setText(result);

                                            outputTextView.setVisibility(View.VISIBLE);
                                        } else{
                                            saveButtonTextView.setVisibility(View.INVISIBLE);
                                            outputTextView.setVisibility(View.INVISIBLE);
                                        }


                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }

                        });

                        // Same view as botonGuardar above; it is only used to register the click
                        // listener, which reads its views through rootLayout.
                        final TextView saveButton = rootLayout.findViewById(R.id.saveB);

                        // On click, the current salida content is rendered to a bitmap, written as
                        // a PNG into the cache directory and offered to other apps; file and
                        // stream failures end in a toast instead of a share.
                        saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    TextView view = rootLayout.findViewById(R.id.salida);
                                    // The drawing cache is enabled only around getDrawingCache,
                                    // which renders the view's current pixels into a bitmap; it is
                                    // turned off again once the bitmap has been created from it.
                                    view.setDrawingCacheEnabled(true);
                                    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                                    view.setDrawingCacheEnabled(false);
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 does not change
                                    // the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                                    // Read at click time, so the share text matches whatever the
                                    // field holds when the button is pressed.
                                    String typedText = ((EditText) rootLayout.findViewById(R.id.textotraducir)).getText().toString();
                                    // A fixed file name in the app's cache directory, so each
                                    // share overwrites the image from the previous one.
                                    File f = new File(rootLayout.getContext().getCacheDir(), "imagen.png");
                                    FileOutputStream fo = new FileOutputStream(f);
                                    // The finally block closes the stream even when write or flush
                                    // throws; that exception then reaches the IOException handler
                                    // below.
                                    try {
                                        fo.write(bytes.toByteArray());
                                        fo.flush();
                                    } finally {
                                        fo.close();
                                    }
                                    // The authority string must match a FileProvider declared for
                                    // the app, and the file must sit in a directory that provider
                                    // exposes, or getUriForFile throws IllegalArgumentException.
                                    Uri imageUri = FileProvider.getUriForFile(rootLayout.getContext(), "es.evlavia.fileprovider", f);
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("image/png");
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    // Grants the receiving app read access to this content URI, so
                                    // it can open the image without holding any storage
                                    // permission.
                                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // For example, with "hola" in the field the text is "hola -"
                                    // followed by the mensajeshare string; the same value is used
                                    // as the chooser title below.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, typedText + " -" + getString(R.string.mensajeshare));
                                    startActivity(Intent.createChooser(sendIntent, typedText + " -" + getString(R.string.mensajeshare)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Toast.makeText(rootLayout.getContext(), R.string.error_compartir, Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(rootLayout.getContext(), R.string.error_compartir, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Requested on every onCreateView; request code 23 identifies this request
                        // in the permission result delivered to the activity. The share path above
                        // writes only to the app's cache directory.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 23);
                        // Returned as the fragment's view; this is the only normal exit from the
                        // method.
                        return constraintLayout;
                    }
                }
            }
        }
        // getResourceName returns the full name in package:type/entry form, so the message
        // identifies the layout id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Drops the reference to the view hierarchy once the fragment's view is destroyed, so the
     * fragment does not keep the old layout alive; any code that reads rootLayout after this point
     * must expect null.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootLayout = null;
    }
}
