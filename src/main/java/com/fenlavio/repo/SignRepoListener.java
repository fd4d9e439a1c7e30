/*
 * Callback the sign repo calls after its set of signs changes.
 */
package com.fenlavio.repo;

public interface SignRepoListener {
    public void onChange();
}
