/*
 * Holds the root ConstraintLayout of an inflated fragment layout, set once in the constructor.
 */
package views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The bound views of a fragment's layout; the fragments read only its root.
 */
public class FragmentBinding {

    public final ConstraintLayout root;

    public FragmentBinding(ConstraintLayout root, View first, View second, View third) {
        this.root = root;
    }
}
