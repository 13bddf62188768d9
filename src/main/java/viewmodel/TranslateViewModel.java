/*
 * Empty view model for the translate screen; it holds no state.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

public class TranslateViewModel extends ViewModel {
}
