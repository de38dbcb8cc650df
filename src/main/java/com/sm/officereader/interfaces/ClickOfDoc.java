package com.sm.officereader.interfaces;

/**
 * Row events of DocumentListAdapter; positions index the adapter's current list.
 */
public interface ClickOfDoc {
    void onClickOfDoc(int position);

    void onClickOfInfo(int position);

    void onLongOfItem(int position);

    void clickOfImageOnLong(int position, boolean isSelected);
}
