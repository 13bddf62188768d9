/*
 * Shows a list of 27 letters (A to Z plus Ñ), each paired with a subtitle string, with custom
 * fonts. onCreateView checks the three required views and binds them. It fonts the header texts,
 * stores the root layout and list, and attaches LearnItemAdapter and LearnItemClickListener. The
 * adapter loads its fonts through rootLayout, so rootLayout must be set before the list draws any
 * row. onDestroyView clears every view reference.
 */
package es.evlavia.ui.learn;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import entries.TitleEntry;

import es.evlavia.R;

import java.util.Calendar;
import java.util.Date;

import learn.LearnViewModel;

import phonetics.SpanishPhonetics;

import views.FragmentBinding;

public class LearnFragment extends Fragment {

    public FragmentBinding binding;
    /**
     * Set in onCreateView before the adapter is created, because getView loads its fonts through
     * this layout's context.
     */
    public ConstraintLayout rootLayout;
    /**
     * Each title and subtitle is wrapped in tab characters. Rows are drawn by indexing this array
     * with the adapter position, so its length (27) fixes the number of rows.
     */
    public final TitleEntry[] items = new TitleEntry[]{
            new TitleEntry("\tA\t","\t`C\t"),
            new TitleEntry("\tB\t","\tw\t"),
            new TitleEntry("\tC\t","\t8\t"),
            new TitleEntry("\tD\t","\t2\t"),
            new TitleEntry("\tE\t","\t`V\t"),
            new TitleEntry("\tF\t","\te\t"),
            new TitleEntry("\tG\t","\tx\t"),
            new TitleEntry("\tH\t","\t9\t"),
            new TitleEntry("\tI\t","\t`B\t"),
            new TitleEntry("\tJ\t","\tc\t"),
            new TitleEntry("\tK\t","\tz\t"),
            new TitleEntry("\tL\t","\tj\t"),
            new TitleEntry("\tM\t","\tt\t"),
            new TitleEntry("\tN\t","\t5\t"),
            new TitleEntry("\tÑ\t","\tg\t"),
            new TitleEntry("\tO\t","\t`N\t"),
            new TitleEntry("\tP\t","\tq\t"),
            new TitleEntry("\tQ\t","\tz\t"),
            new TitleEntry("\tR\t","\t7\t"),
            new TitleEntry("\tS\t","\t8\t"),
            new TitleEntry("\tT\t","\t1\t"),
            new TitleEntry("\tU\t","\t`\t"),
            new TitleEntry("\tV\t","\tw\t"),
            new TitleEntry("\tW\t","\ty\t"),
            new TitleEntry("\tX\t","\tz8\t"),
            new TitleEntry("\tY\t","\tf\t"),
            new TitleEntry("\tZ\t","\t8\t")
    };
    /**
     * Set to the same ListView as the bound LstOpciones, and cleared in onDestroyView.
     */
    public ListView listView;

    /**
     * Adapter showing each entry's title and subtitle in the list item layout,
     * each with its own font.
     */
    public final class LearnItemAdapter extends ArrayAdapter<TitleEntry> {

        /**
         * convertedView is ignored, so each call inflates a new row and loads both typefaces
         * again. The row text comes from the outer items array by position; this matches getItem
         * because onCreateView builds the adapter from that same array.
         */
        @Override
        public final View getView(int position, View convertedView, ViewGroup parent) {

            Typeface tfTitle =
                    Typeface.createFromAsset(rootLayout
                                    .getContext()
                                    .getAssets(),
                            "fonts/lord.ttf");
            Typeface tfSubtitle =
                    Typeface.createFromAsset(rootLayout
                                    .getContext()
                                    .getAssets(),
                            "fonts/tngan.ttf");
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_titular, null);
            TextView text = view.findViewById(R.id.LblTitulo);
            text.setText(items[position].title);
            text.setTypeface(tfTitle);

            // The subtitle uses a second font asset, separate from the one used for the title.
            TextView text2 = view.findViewById(R.id.LblSubTitulo);
            text2.setText(items[position].subtitle);
            text2.setTypeface(tfSubtitle);

            return view;
        }

        /**
         * ArrayAdapter keeps the array and reports items.length as its count, which bounds the
         * positions passed to getView.
         */
        public LearnItemAdapter(Context context, TitleEntry[] items) {
            super(context, R.layout.listitem_titular, items);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LearnViewModel model =
                new ViewModelProvider(this).get(LearnViewModel.class);
        View view = inflater.inflate(R.layout.fragment_learn, container, false);
        // Bind the required child views; the id of the first missing one is reported
        int missingId = R.id.LstOpciones;
        // Here missingId is only changed in the failure branches. It stays LstOpciones if the list
        // is missing, becomes subtituloAprender in the else branch, and becomes tituloLearn when
        // only the title is missing.
        ListView lstOpciones = (ListView) SpanishPhonetics.findChildViewById(view, R.id.LstOpciones);
        if (lstOpciones != null) {
            TextView subtitulo = (TextView) SpanishPhonetics.findChildViewById(view, R.id.subtituloAprender);
            if (subtitulo != null) {
                TextView titulo = (TextView) SpanishPhonetics.findChildViewById(view, R.id.tituloLearn);
                if (titulo != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    binding = new FragmentBinding(layout, lstOpciones, subtitulo, titulo);
                    // Stored before the adapter is attached, so that getView can reach the assets.
                    rootLayout = layout;

                    Typeface typeface = Typeface.createFromAsset(layout.getContext().getAssets(), "fonts/lord.ttf");
                    TextView tv1 = binding.root.findViewById(R.id.tituloLearn);
                    TextView tv2 = binding.root.findViewById(R.id.subtituloAprender);
                    tv1.setTypeface(typeface);
                    tv2.setTypeface(typeface);

                    listView = rootLayout.findViewById(R.id.LstOpciones);

                    Calendar targetDate = Calendar.getInstance();
                    targetDate.set(2023, Calendar.FEBRUARY, 14);

                    Date currentDate = targetDate.getTime();
                    Date today = new Date();

                    // The adapter is built from the field items, the same array getView reads.
                    LearnItemAdapter adapter = new LearnItemAdapter(rootLayout.getContext(), items);

                    listView.setAdapter(adapter);
                    // Taps are passed to LearnItemClickListener.
                    listView.setOnItemClickListener(new LearnItemClickListener());

                    return layout;
                }
                missingId = R.id.tituloLearn;
            } else {
                missingId = R.id.subtituloAprender;
            }
        }
        // Converts the failing id into its full "package:id/name" resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding and the view fields are cleared to
        // drop the destroyed hierarchy.
        binding = null;
        rootLayout = null;
        listView = null;
    }

}
