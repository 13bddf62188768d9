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
 * Screen that rewrites typed text in two stages: rule replacements first, then greedy chunk
 * mapping through SpanishPhonetics. It shows the result in a custom font and can share it as a PNG
 * image.
 */
public class TranslateFragment extends Fragment {
 public ConstraintLayout rootLayout;
    public Typeface labelTypeface;
    public Typeface outputTypeface;

    /**
     * Inflates the layout, checks that salida, saveB, textotraducir and ttexto2 exist, and then
     * wires the live conversion and the share button. If any of them is missing, it throws
     * NullPointerException naming the first one.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //  Log version android
        int deviceAndroidVersion = Build.VERSION.SDK_INT;
        String androidVersionName = Build.VERSION.RELEASE;

        Log.d("VERSION", "Android version: " + androidVersionName + " (API level " + deviceAndroidVersion + ")");
        // Scoped to this fragment through ViewModelProvider(this), so it is kept across
        // configuration changes.
        TranslateViewModel translateViewModel = new ViewModelProvider(this).get(TranslateViewModel.class);


        View root = inflater.inflate(R.layout.fragment_translate, container, false);
        // i always holds the ID being checked, so the exception thrown after the nested checks
        // names the first missing view.
        int i = R.id.salida;
        if (((TextView) SpanishPhonetics.findChildViewById(root, R.id.salida)) != null) {
            i = R.id.saveB;
            if (((TextView) SpanishPhonetics.findChildViewById(root, R.id.saveB)) != null) {
                i = R.id.textotraducir;
                if (((EditText) SpanishPhonetics.findChildViewById(root, R.id.textotraducir)) != null) {
                    i = R.id.ttexto2;
                    if (((TextView) SpanishPhonetics.findChildViewById(root, R.id.ttexto2)) != null) {
                        // The layout's root must be a ConstraintLayout, or this cast fails.
                        ConstraintLayout constraintLayout = (ConstraintLayout) root;
                        this.rootLayout = constraintLayout;

                        // get date
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(2023, 1, 14);
                        calendar.getTime();
                        new Date();

                        // createFromAsset throws if the font file is not under assets, so both
                        // fonts must ship with the app.
                        this.labelTypeface = Typeface.createFromAsset(rootLayout.getContext().getAssets(), "fonts/lord.ttf");
                        this.outputTypeface = Typeface.createFromAsset(rootLayout.getContext().getAssets(), "fonts/tngan.ttf");
                        // ttexto2 gets the label font and salida gets the output font. The two
                        // variable names differ by one letter and are easy to swap.
                        TextView traducido = (TextView) rootLayout.findViewById(R.id.ttexto2);
                        TextView traducid = (TextView) rootLayout.findViewById(R.id.salida);
                        traducid.setTypeface(this.outputTypeface);
                        traducido.setTypeface(this.labelTypeface);
                        traducido.setTextSize(19.0f);
                        TextView botonG = (TextView) rootLayout.findViewById(R.id.saveB);
                        // Both views start hidden; the text listener is the only place that shows
                        // them.
                        botonG.setVisibility(View.INVISIBLE);
                        botonG.setTextSize(19.0f);
                        botonG.setClickable(true);
                        botonG.setTypeface(this.labelTypeface);
                        traducid.setVisibility(View.INVISIBLE);
                        ((EditText) rootLayout.findViewById(R.id.textotraducir)).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                            }

                            @Override
                            public void onTextChanged(CharSequence textInput, int start, int before, int count) {

                                // Stays empty when the field is cleared. The check further down
                                // then hides the output and the save button.
                                String resultStage1or3 = "";

                                // Empty input skips both stages.
                                if (textInput.length() > 0) {

                                    String inputString = textInput.toString(); // Convertir a String

                                        // rulesMain, rulesSecond and rulesThird are static on
                                        // SpanishPhonetics and are rebuilt on every keystroke.
                                        // Anything else reading them sees whichever set this
                                        // listener built last.
                                        SpanishPhonetics.rulesMain = new ArrayList<PhoneticRule>();
                                        SpanishPhonetics.rulesMain.add(new PhoneticRule("ca", "ka"));

                                        // Each RuleChain.addAndNext call receives the list and the
                                        // current rule, and its return value becomes the current rule.
                                        // Only the rule left after the last call is added explicitly.
                                        PhoneticRule chForward = new PhoneticRule("ca", "ka");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"ch","ch");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"ce","se");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"ci","si");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"co","ko");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"ca","ka");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"cu","ku");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"que","ke");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"qui","ki");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"ge","je");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"gi","ji");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"gue","ge");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"gui","gi");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"ll","y");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"v","b");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"x","ks");
                                        chForward = RuleChain.addAndNext(SpanishPhonetics.rulesMain,chForward,"z","s");
                                        SpanishPhonetics.rulesMain.add(chForward);

                                        // Rules run in list order, each on the output of the
                                        // previous one. replaceAll reads from as a regular
                                        // expression and to as a replacement string, so a '$' or
                                        // '\' in to is taken as a group reference. Rules run
                                        // through this loop must be plain text or escaped.
                                        // Example: the first rule turns "casa" into "kasa".
                                        for(PhoneticRule phoneticRule : SpanishPhonetics.rulesMain){
                                            inputString = inputString.replaceAll(phoneticRule.from, phoneticRule.to);
                                        }
                                        // Clearing and then replacing the list leaves no stage-one
                                        // rules behind for the second stage.
                                        SpanishPhonetics.rulesMain.clear();

                                        // Three fresh lists are created on every change, so rules
                                        // never pile up across keystrokes.
                                        SpanishPhonetics.rulesMain = new ArrayList<PhoneticRule>();
                                        SpanishPhonetics.rulesSecond = new ArrayList<PhoneticRule>();
                                        SpanishPhonetics.rulesThird = new ArrayList<PhoneticRule>();

                                        // Same chaining as stage one, but each call names one of
                                        // the three lists as its first argument.
                                        PhoneticRule caFProvisional = new PhoneticRule("ca", "ka");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ca", "ka");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ch", "ch");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ce", "se");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ci", "si");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "co", "ko");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ca", "ka");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "cu", "ku");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "que", "ke");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "qui", "ki");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ge", "je");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "gi", "ji");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "gue", "ge");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "gui", "gi");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "ll", "y");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "v", "b");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "x", "ks");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "z", "s");

                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "cha", "aE");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "che", "aR");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "chi", "aT");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "cho", "aY");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "chu", "aU");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "rra", "uE");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "rre", "uR");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "rri", "uT");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "rro", "uY");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "rru", "uU");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "sha", "dE");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "she", "d$");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "shi", "dT");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "sho", "d^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "shu", "d&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesThird,caFProvisional, "ba", "w#");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "be", "w$");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "bi", "w%");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "bo", "w^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "bu", "w&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "da", "2#");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "de", "2$");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "di", "2%");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "do", "2^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "du", "du");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "fa", "eD");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "fe", "eF");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "fi", "eG");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "fo", "eH");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "fu", "eJ");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ga", "x#");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ge", "cR");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "gi", "cT");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "go", "x^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "gu", "x&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ha", "9C");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "he", "9V");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "hi", "9B");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ho", "9N");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "hu", "9M");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ja", "cE");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "je", "cR");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ji", "cT");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "jo", "c^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ju", "c&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ka", "zD");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ke", "zR");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ki", "zG");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ko", "zY");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ku", "zU");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "la", "j#");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "le", "j$");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "li", "j%");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "lo", "j^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "lu", "j&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ma", "t#");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "me", "t$");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "mi", "t%");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "mo", "t^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "mu", "t&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "na", "5#");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ne", "5$");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ni", "5%");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "no", "5^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "nu", "5&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "\u00f1", "g");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "\u00f1a", "g`C");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "\u00f1e", "g`V");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "\u00f1i", "g`B");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "\u00f1o", "g`N");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "\u00f1u", "g`M");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "pa", "qE");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "pe", "qR");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "pi", "qT");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "po", "qY");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "pu", "qU");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ra", "7E");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "re", "7R");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ri", "7T");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ro", "7Y");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ru", "7U");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "sa", "IE");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "se", "IR");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "si", "IT");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "so", "IY");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "su", "IU");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ta", "1E");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "te", "1R");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ti", "1T");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "to", "1Y");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "tu", "1U");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ya", "f&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ye", "f$");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "yi", "f%");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "yo", "f^");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "yu", "f&");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "sh", "d");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "ch", "a");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "rr", "u");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesSecond,caFProvisional, "a", "`C");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "\u00e1", "~C");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "e", "`V");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "\u00e9", "~V");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "i", "`B");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "\u00ed", "~B");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "o", "`N");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "\u00f3", "~N");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "u", "`M");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "\u00fa", "~M");

                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "b", "w");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "c", "z");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "d", "2");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "f", "e");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "g", "x");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "h", "9");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "j", "c");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "k", "z");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "l", "j");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "m", "t");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "n", "5");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "p", "q");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "r", "7");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "s", "8");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "t", "1");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "w", "y");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, "y", "f");
                                        caFProvisional = RuleChain.addAndNext(SpanishPhonetics.rulesMain,caFProvisional, " ", " ");
                                        // Only the rule returned by the last call is added here; any
                                        // other list changes happen inside the RuleChain.addAndNext
                                        // calls.
                                        SpanishPhonetics.rulesMain.add(caFProvisional);

                                        // Length is taken after the stage-one replacements, so
                                        // contador indexes the rewritten text, not what the user
                                        // typed.
                                        int length = inputString.length();

                                        boolean isDone = false;

                                        // Greedy match: three characters first, then two, then one
                                        int contador = 0;
                                        // Greedy scan over the rewritten text. At each position
                                        // the longest chunk accepted by matchesThree or matchesTwo
                                        // goes to its map method; otherwise one character goes to
                                        // mapOne. contador then advances by that chunk's width.
                                        // When the text starts non-empty, no branch leaves len at
                                        // 0. From len 4, a three-character step leaves 1. From len
                                        // 3, a two- or one-character step leaves 1 or 2. From len
                                        // 2, a one-character step leaves 1. The len 3, 2 and 1
                                        // branches then end the loop. There is no branch for len
                                        // 0, so any new step must keep this, or the loop never
                                        // stops.
                                        while (!isDone) {
                                            int len = length - contador;
                                            // len > 3 means at least four characters remain, so
                                            // all three substrings below stay in bounds.
                                            if (len > 3) {

                                                // For "abcdef" at contador 0 the candidates are
                                                // "abc", "ab" and "a"; a two-character match moves
                                                // contador to 2.
                                                String subtext = inputString.substring(contador, contador + 3);

                                                String subtext2 = inputString.substring(contador, contador + 2);

                                                String subtext3 = inputString.substring(contador, contador + 1);


                                                // check existence to next subtext
                                                if (SpanishPhonetics.matchesThree(subtext)) {
                                                    resultStage1or3 += SpanishPhonetics.mapThree(subtext);
                                                    contador += 3;
                                                } else if (SpanishPhonetics.matchesTwo(subtext2)) {
                                                    resultStage1or3 += SpanishPhonetics.mapTwo(subtext2);
                                                    contador += 2;
                                                } else {
                                                    resultStage1or3 += SpanishPhonetics.mapOne(subtext3);
                                                    contador += 1;
                                                }

                                            } else if (len == 3) {

                                                String subtext4 = inputString.substring(contador, contador + 3);
                                                String subtext5 = inputString.substring(contador, contador + 2);
                                                String subtext6 = inputString.substring(contador, contador + 1);


                                                if (SpanishPhonetics.matchesThree(subtext4)) {
                                                    resultStage1or3 += SpanishPhonetics.mapThree(subtext4);
                                                    isDone = true;
                                                } else if (SpanishPhonetics.matchesTwo(subtext5)) {
                                                    resultStage1or3 += SpanishPhonetics.mapTwo(subtext5);
                                                    contador += 2;
                                                } else {
                                                    resultStage1or3 += SpanishPhonetics.mapOne(subtext6);
                                                    contador += 1;
                                                }

                                            } else if (len == 1) {

                                                String subString3 = inputString.substring(contador, contador + 1);

                                                resultStage1or3 += SpanishPhonetics.mapOne(subString3);
                                                isDone = true;

                                            } else if (len == 2) {

                                                String subtext7 = inputString.substring(contador, contador + 2);
                                                String subText8 = inputString.substring(contador, contador + 1);

                                                if (SpanishPhonetics.matchesTwo(subtext7)) {
                                                    resultStage1or3 += SpanishPhonetics.mapTwo(subtext7);
                                                    isDone = true;
                                                } else {
                                                    resultStage1or3 += SpanishPhonetics.mapOne(subText8);
                                                    contador += 1;
                                                }
                                            }
                                        }

                                    }


                                        // This runs for empty input too, so clearing the field
                                        // hides both views again.
                                        TextView outputTextView = rootLayout.findViewById(R.id.salida);
                                        TextView saveButtonTextView = rootLayout.findViewById(R.id.saveB);

                                        String convertedTextString = resultStage1or3.toString();

                                        // The save button is shown only together with a non-empty
                                        // output, so a share captures visible text.
                                        if (convertedTextString.length() > 0) {
                                            saveButtonTextView.setVisibility(View.VISIBLE);
                                            outputTextView.setText(resultStage1or3);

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

                        // Sharing renders salida to a bitmap, writes it as a PNG to the cache
                        // directory and hands it out through a content URI.
                        final TextView saveButton = (TextView) rootLayout.findViewById(R.id.saveB);

                        saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    TextView view = (TextView) rootLayout.findViewById(R.id.salida);
                                    // The drawing cache is turned on only for the copy and off
                                    // again straight after.
                                    view.setDrawingCacheEnabled(true);
                                    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                                    view.setDrawingCacheEnabled(false);
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 is ignored.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                                    // The typed text, not the converted output, becomes the share
                                    // caption.
                                    String textprov = ((EditText) rootLayout.findViewById(R.id.textotraducir)).getText().toString();
                                    // Fixed name in the app cache directory, so each share
                                    // overwrites the previous image.
                                    File f = new File(rootLayout.getContext().getCacheDir(), "imagen.png");
                                    FileOutputStream fo = new FileOutputStream(f);
                                    try {
                                        fo.write(bytes.toByteArray());
                                        fo.flush();
                                    } finally {
                                        fo.close();
                                    }
                                    // The authority must match a FileProvider declared in the
                                    // manifest whose paths include the cache directory. Otherwise
                                    // getUriForFile throws IllegalArgumentException, which falls
                                    // outside the catches below.
                                    Uri imageUri = FileProvider.getUriForFile(rootLayout.getContext(), "es.evlavia.fileprovider", f);
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("image/png");
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    // The receiving app can read the content URI only because of
                                    // this grant.
                                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The same caption, typed text followed by " -" and the
                                    // mensajeshare string, serves as both share text and chooser
                                    // title.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, textprov + " -" + TranslateFragment.this.getString(R.string.mensajeshare));
                                    TranslateFragment.this.startActivity(Intent.createChooser(sendIntent, textprov + " -" + TranslateFragment.this.getString(R.string.mensajeshare)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Toast.makeText(rootLayout.getContext(), R.string.error_compartir, Toast.LENGTH_SHORT).show();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                    Toast.makeText(rootLayout.getContext(), R.string.error_compartir, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // The result goes to the host activity under request code 23, not to this
                        // fragment. The request is made every time the view is created.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 23);
                        return constraintLayout;
                    }
                }
            }
        }
        // Reached only when one of the four views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootLayout = null;
    }
}
