/*
 * Stand-in for TagAliasCallback of the JPush Android client (cn.jpush.android), which no
 * package registry serves.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 means the alias and tags were set. */
    void gotResult(int code, String alias, Set<String> tags);
}
