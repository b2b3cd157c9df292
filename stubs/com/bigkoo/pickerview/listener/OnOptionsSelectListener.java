// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this project;
// members as the app calls them.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index of each level when the user confirms the options picker.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
