/*
 * Drives an image view through a chain of animation phases played by an AnimImageView, which
 * reports back through onFinish and onProcess. enterAnim leads to ENTER, then FLY, then SPEAK.
 * putAwayAnim leads to PUT_AWAY, then HIDE_LEFT or HIDE_RIGHT, then the matching STAY phase, with
 * isLeft choosing the side. Per-step movement and closing are pushed to a Listener; with no
 * listener set, phases still advance but nothing moves.
 */
package com.sylarel.enplus.ui.common.customview.pixie;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;

public class PixieImageView extends AppCompatImageView implements AnimImageView.AnimListener {

    private AnimImageView animView;

    /**
     * 4dp converted to pixels and applied on each progress tick of FLY and the hide phases; at
     * density 1.5 this is 6px.
     */
    private int moveDistance = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

    /**
     * 55dp in pixels, applied once on close; at density 1.5, 82.5 is truncated by the int cast to
     * 82px.
     */
    private int closeDistance = (int)TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,55,getResources().getDisplayMetrics());

    private Listener mListener;

    /**
     * Defaults to true. It picks the hide direction, the stay phase and the sign of the close
     * offset, so setLeft must be called before putAwayAnim's chain reaches hideAnim.
     */
    private boolean isLeft = true;

    public PixieImageView( Context context) {
        super(context);
        animView = new AnimImageView();
        animView.setAnimListener(this);
    }


    public void enterAnim(){
        animView.setAnimation(this, AnimResourceTools.AnimType.ENTER);
        animView.start(false, 60);
    }

    private void flyAnim(){
        animView.setAnimation(this, AnimResourceTools.AnimType.FLY);
        animView.start(false, 60);
    }

    private void speakAnim(){
        animView.setAnimation(this, AnimResourceTools.AnimType.SPEAK);
        animView.start(true, 60);
    }

    public void putAwayAnim(){
        animView.setAnimation(this, AnimResourceTools.AnimType.PUT_AWAY);
        animView.start(false, 60);
    }

    private void hideAnim(){
        if( isLeft ){
            animView.setAnimation(this, AnimResourceTools.AnimType.HIDE_LEFT);
        }else {
            animView.setAnimation(this, AnimResourceTools.AnimType.HIDE_RIGHT);
        }

        animView.start(true, 60);
    }

    private void stayLeftAnim(){
        animView.setAnimation(this, AnimResourceTools.AnimType.STAY_LEFT);
        animView.start(true, 60);
    }

    private void stayRightAnim(){
        animView.setAnimation(this, AnimResourceTools.AnimType.STAY_RIGHT);
        animView.start(true, 60);
    }

    public void closeAnim(){
        // When CLOSE is already the current type, the animation is not replayed and the listener's
        // close is called straight away.
        if( animView.getmType() != AnimResourceTools.AnimType.CLOSE ){
            // Outside the entrance phases the view is first shifted by +closeDistance on the left
            // side or -closeDistance on the right.
            if( animView.getmType() != AnimResourceTools.AnimType.SPEAK
                    && animView.getmType() != AnimResourceTools.AnimType.ENTER
                    && animView.getmType() != AnimResourceTools.AnimType.FLY){
                if( mListener != null ){
                    if( isLeft ){
                        mListener.updateViewPosition(closeDistance,0);
                    }else {
                        mListener.updateViewPosition(-closeDistance,0);
                    }
                }
            }
            animView.setAnimation(this, AnimResourceTools.AnimType.CLOSE);
            animView.start(false, 60);
        }else {
            if( mListener != null ){
                mListener.close();
            }
        }
    }


    public void setLeft(boolean left) {
        isLeft = left;
    }

    /**
     * Uses the same isLeft test as hideAnim, so the hide type passed matches the one that was
     * started.
     */
    public void senStopHide(){
        if( isLeft ){
            animView.senStopAnimType(AnimResourceTools.AnimType.HIDE_LEFT);
        } else {
            animView.senStopAnimType(AnimResourceTools.AnimType.HIDE_RIGHT);
        }
    }


    @Override
    public void onFinish(AnimResourceTools.AnimType type) {
        // Each finished phase starts the next one; SPEAK and the STAY phases have no case, so they
        // end their chains.
        switch (type){
            case ENTER:
                this.flyAnim();
                break;
            case FLY:
                this.speakAnim();
                break;
            case CLOSE:
                if( mListener != null ){
                    mListener.close();
                }
                break;
            case PUT_AWAY:
                this.hideAnim();
                break;
            case HIDE_LEFT:
                this.stayLeftAnim();
                break;
            case HIDE_RIGHT:
                this.stayRightAnim();
                break;
        }
    }

    @Override
    public void onProcess(AnimResourceTools.AnimType type, int process) {
        // Progress ticks are dropped when no listener is set, but phases still advance through
        // onFinish.
        if( mListener == null ){
            return;
        }
        switch (type){
            case FLY:
                mListener.updateViewY(moveDistance);
                break;
            case SPEAK:
                mListener.speaking();
                break;
            case HIDE_LEFT:
                // Left hides move by -moveDistance per tick and right hides by +moveDistance, so
                // the total shift grows with the number of ticks reported.
                mListener.updateViewPosition(-moveDistance,0);
                break;
            case HIDE_RIGHT:
                mListener.updateViewPosition(moveDistance,0);
                break;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener{

        void updateViewY(int offsetY);

        void speaking();

        void updateViewPosition(int offsetX,int offsetY);

        void close();
    }

}
