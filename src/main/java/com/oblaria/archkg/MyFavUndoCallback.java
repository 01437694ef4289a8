package com.oblaria.archkg;

import com.oblaria.archkg.core.PostInfo;

/**
 * Undo-bar callback for a removed favourite: a() deletes it for good, and b() restores it.
 */
final class MyFavUndoCallback implements com.jensdriller.libs.undobar.g {
  private FavoriteUndoCallback holder;
  private PostInfo favItem;

  MyFavUndoCallback(FavoriteUndoCallback holderRef, PostInfo item) {
    holder = holderRef;
    favItem = item;
  }

  @Override
  public final void a () {
    MyFavActivity.removeFavorite(holder.activity, favItem);
  }

  @Override
  public final void b () {

    // Reinserts at the old index. If the list has since shrunk below that index, add throws.
    holder.activity.favorites.add(holder.position, favItem);
    holder.activity.adapter.notifyDataSetChanged();
  }
}
