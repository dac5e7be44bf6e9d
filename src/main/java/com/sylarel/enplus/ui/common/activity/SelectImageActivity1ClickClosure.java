/*
 * Lets AspectJ around advice resume the album-choosing click. run takes the
 * ChooseAlbumClickListener, the View and the JoinPoint from the state array, in that order, and
 * passes them to handleChooseAlbumClick; the args given to run are not read.
 */
package com.sylarel.enplus.ui.common.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectImageActivity1ClickClosure extends AroundClosure {
    public SelectImageActivity1ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectImageActivity.ChooseAlbumClickListener.handleChooseAlbumClick((SelectImageActivity.ChooseAlbumClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
