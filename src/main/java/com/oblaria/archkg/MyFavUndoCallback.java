package com.oblaria.archkg;

import android.os.Parcelable;

import com.oblaria.archkg.core.PostInfo;

/**
 * Undo-bar callback for a removed favourite: onHide() deletes it for good, and onUndo() restores it.
 */
final class MyFavUndoCallback implements com.jensdriller.libs.undobar.UndoBar.Listener {
  private FavoriteUndoCallback holder;
  private PostInfo favItem;

  MyFavUndoCallback(FavoriteUndoCallback holderRef, PostInfo item) {
    holder = holderRef;
    favItem = item;
  }

  @Override
  public final void onHide() {
    MyFavActivity.removeFavorite(holder.activity, favItem);
  }

  @Override
  public final void onUndo(Parcelable token) {

    // Reinserts at the old index. If the list has since shrunk below that index, add throws.
    holder.activity.favorites.add(holder.position, favItem);
    holder.activity.adapter.notifyDataSetChanged();
  }
}
