/*
 * Sorts a list of Integers in place into ascending order by copying the values to an int array,
 * insertion-sorting the array and writing the values back; a null list or one with a single
 * element is left untouched.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.waterfall;

import java.util.List;

public class IntegerListSorter {
    public static void sort(List<Integer> list) {
        if (list == null || list.size() <= 1) {
            return;
        }
        int size = list.size();
        int[] values = new int[size];
        for (int index = 0; index < size; index++) {
            values[index] = list.get(index).intValue();
        }
        insertionSort(values, size);
        list.clear();
        for (int index = 0; index < size; index++) {
            list.add(Integer.valueOf(values[index]));
        }
    }

    /**
     * Shifts larger values right until the key's slot is found; the strict > keeps equal values in
     * their order, for example [3,1,2] becomes [1,3,2] and then [1,2,3].
     */
    private static void insertionSort(int[] values, int count) {
        for (int i = 1; i < count; i++) {
            int key = values[i];
            int j = i;
            while (j > 0 && values[j - 1] > key) {
                values[j] = values[j - 1];
                j--;
            }
            values[j] = key;
        }
    }
}
