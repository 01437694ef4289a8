package com.oblaria.archkg.Adapters.emoticon;

/**
 * An editor that takes the code of a picked emoticon.
 */
public interface EmoticonSelectListener {
    void onEmoticonSelected(String code);
}
