/*
 * Stand-in for JPushInterface of the JPush Android client (cn.jpush.android), which no package
 * registry serves. There is no push service: the alias and tags are kept in the app's
 * preferences file "jpush" (keys "alias", "tags") and the callback answers 0 on the main looper.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias)
                .putStringSet("tags", tags)
                .apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
