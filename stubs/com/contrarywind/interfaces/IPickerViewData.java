// Stand-in for the Android-PickerView library's wheel module (com.contrarywind), written for this project;
// members as the app calls them.
package com.contrarywind.interfaces;

/**
 * An option item that gives the text the picker shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
