/*
 * Empty view model for the learn screen; it holds no state.
 */
package learn;

import androidx.lifecycle.ViewModel;

public class LearnViewModel extends ViewModel {
}
