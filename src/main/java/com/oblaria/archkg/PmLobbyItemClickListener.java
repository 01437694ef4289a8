/*
 * Opens the conversation screen for the tapped row of the private-message lobby, passing the row's
 * target id and name as the "targetId" and "targetName" extras.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class PmLobbyItemClickListener implements AdapterView.OnItemClickListener
{
    private PmLobbyActivity activity;

    PmLobbyItemClickListener(PmLobbyActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes activity.conversations directly, so the list view must show the
        // conversations in that list's order.
        PmConversation conversation = this.activity.conversations.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("targetId", conversation.targetId);
        bundle.putString("targetName", conversation.targetName);
        intent.putExtras(bundle);
        intent.setClass(this.activity, PmConversationActivity.class);
        this.activity.startActivity(intent);
    }
}
