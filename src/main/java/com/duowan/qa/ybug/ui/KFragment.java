/*
 * Base for screen fragments: each subclass supplies a layout id and fills in its views, while this
 * class inflates the layout, makes it fill its parent when it lacks layout params, and swallows
 * touches on the root. A LifeCyclePacket's bundle and request code are kept in fields for
 * subclasses, and onAdd, onPop and onBackPressed are hooks they may override.
 */
package com.duowan.qa.ybug.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class KFragment extends Fragment {
    protected Bundle bundle;
    protected int code;
    protected ViewGroup rootView;

    protected FragmentHelper delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        delegate=new FragmentHelper(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout root's own layout attributes, so params
        // can be missing here.
        rootView = (ViewGroup)inflater.inflate(getLayoutResId(), null);
        if (rootView.getLayoutParams() == null) {
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ConsumeTouchListener consumeTouchListener = new ConsumeTouchListener(this);
        // Returning true on every touch keeps taps on empty areas from falling through to views
        // behind this fragment.
        rootView.setOnTouchListener(consumeTouchListener);

        initViews(rootView, savedInstanceState);
        return rootView;
    }


    public void setBundleAndCode(LifeCyclePacket packet) {
        this.bundle = packet.bundle;
        this.code = packet.requestCode;
    }

    /**
     * Throws ClassCastException if the host activity is not a KFragmentActivity.
     */
    public KFragmentActivity getKFragmentActivity(){
        return (KFragmentActivity)getActivity();
    }

    public void onAdd(LifeCyclePacket packet){
        //Subclasses may override
    }
    public void onPop(LifeCyclePacket packet){
        //Subclasses may override
    }
    public boolean onBackPressed(){
        //Override to handle the back operation
        return true;
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews(ViewGroup rootView, Bundle savedInstanceState);


    class ConsumeTouchListener implements View.OnTouchListener{
        final KFragment fragment;
        ConsumeTouchListener(KFragment fragment){
            this.fragment=fragment;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //Consume touch event
            return true;
        }
    }
}
