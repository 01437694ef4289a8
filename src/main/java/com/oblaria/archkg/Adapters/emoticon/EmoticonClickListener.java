package com.oblaria.archkg.Adapters.emoticon;

/**
 * Told the code of the emoticon tapped in an EmoticonAdapter's grid.
 */
public interface EmoticonClickListener {
    void onEmoticonClick(String code);
}
