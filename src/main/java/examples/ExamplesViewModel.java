/*
 * Empty view model for the examples screen; it holds no state.
 */
package examples;

import androidx.lifecycle.ViewModel;

public class ExamplesViewModel extends ViewModel {
}
