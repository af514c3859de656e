/*
 * ViewModel holding list screen state: a page-state object, plus observable values for a page
 * number starting at 0, a query starting as an empty string and a selected item starting as null.
 * Because they live in a ViewModel, they outlast configuration changes.
 */
package app.list2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ListViewModel extends ViewModel {

    public final ListPage pageState = new ListPage();

    public final MutableLiveData<Integer> pageNumber;
    public final MutableLiveData<String> query;
    public final MutableLiveData selectedItem;

    public ListViewModel() {
        new MutableLiveData<>(null);
        this.pageNumber = new MutableLiveData<>(0);
        this.query = new MutableLiveData<>("");
        this.selectedItem = new MutableLiveData<>(null);
    }
}
