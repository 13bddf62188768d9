/*
 * Inflates the examples screen and binds its summary text, scroll view and title into a
 * FragmentBinding. It then gives the title and summary a font loaded from the app's assets. If any
 * of the three child views is missing, it throws an exception that names the first missing view.
 * The binding exists only between onCreateView and onDestroyView.
 */
package es.evlavia.ui.examples;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import es.evlavia.R;

import examples.ExamplesViewModel;

import java.util.Calendar;
import java.util.Date;

import phonetics.SpanishPhonetics;

import views.FragmentBinding;

public class ExamplesFragment extends Fragment {

    /**
     * Assigned only after all three child lookups succeed, and reset to null in onDestroyView, so
     * it is null whenever there is no view.
     */
    public FragmentBinding binding;
    public Typeface typeface;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExamplesViewModel model = new ViewModelProvider(this).get(ExamplesViewModel.class);
        View view = inflater.inflate(R.layout.fragment_examples, container, false);
        // Bind the required child views; the id of the first missing one is reported
        int missingId = R.id.resumenEjemplos;
        // missingId is moved forward before each lookup, so a null result leaves it on the view
        // that failed. For example, if the scroll view is absent, the exception names
        // R.id.scrollView.
        TextView resumen = (TextView) SpanishPhonetics.findChildViewById(view, R.id.resumenEjemplos);
        if (resumen != null) {
            missingId = R.id.scrollView;
            ScrollView scrollView = (ScrollView) SpanishPhonetics.findChildViewById(view, R.id.scrollView);
            if (scrollView != null) {
                missingId = R.id.tituloEjemplos;
                TextView titulo = (TextView) SpanishPhonetics.findChildViewById(view, R.id.tituloEjemplos);
                if (titulo != null) {
                    // The cast requires fragment_examples to have a ConstraintLayout as its root,
                    // and that root becomes binding.root.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    binding = new FragmentBinding(layout, resumen, scrollView, titulo);

                    Calendar targetDate = Calendar.getInstance();
                    targetDate.set(2023, Calendar.FEBRUARY, 14);
                    Date currentDate = targetDate.getTime();
                    Date today = new Date();

                    // The font is read from the assets each time the view is created. The two
                    // lookups below return the same title and summary views that were bound above.
                    typeface = Typeface.createFromAsset(binding.root.getContext().getAssets(), "fonts/lord.ttf");
                    TextView tv1 = binding.root.findViewById(R.id.tituloEjemplos);
                    TextView tv2 = binding.root.findViewById(R.id.resumenEjemplos);
                    tv1.setTypeface(typeface);
                    tv2.setTypeface(typeface);

                    return layout;
                }
            }
        }
        // The full resource name has the form "package:id/name", for example
        // "es.evlavia:id/scrollView", so the message names the exact view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here.
        binding = null;
    }
}
