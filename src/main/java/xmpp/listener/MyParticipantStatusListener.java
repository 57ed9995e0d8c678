/*
 * Overrides five room-participant callbacks of Smack's DefaultParticipantStatusListener; each
 * writes one info line to the log under TAG. Any other callbacks keep the base class behaviour.
 */
package xmpp.listener;

import android.util.Log;

import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;

/** Logs who joins, leaves, is kicked or banned, or changes nick in a chat room. */
public class MyParticipantStatusListener extends DefaultParticipantStatusListener {
    private static final String TAG = "MucParticipant";

    @Override
    public void joined(String participant) {
        Log.i(TAG, participant + " joined");
    }

    @Override
    public void left(String participant) {
        Log.i(TAG, participant + " left");
    }

    @Override
    public void kicked(String participant, String actor, String reason) {
        // actor and reason are joined as they arrive, so a missing one shows as "null" in the log.
        Log.i(TAG, participant + " kicked by " + actor + ": " + reason);
    }

    @Override
    public void banned(String participant, String actor, String reason) {
        Log.i(TAG, participant + " banned by " + actor + ": " + reason);
    }

    @Override
    public void nicknameChanged(String participant, String newNickname) {
        Log.i(TAG, participant + " is now " + newNickname);
    }
}
