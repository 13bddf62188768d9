/*
 * Item click handler for the learn list, with an empty onItemClick body.
 */
package es.evlavia.ui.learn;

import android.view.View;
import android.widget.AdapterView;

public final class LearnItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking an item does nothing
    }
}
